/*
 * Receives banner ad callbacks for a context held through AdListenerBase; every callback body here
 * is empty, so an open subclass supplies any behavior.
 */
package app.ads.listener

import android.content.Context
import app.session.AdListenerBase
import com.pribefen.android.core.banner.YFBannerListener
import com.pribefen.android.model.YFAdError

open class BannerAdHandler(context: Context?) : AdListenerBase<Context>(context),
    YFBannerListener {
    override fun onAdClicked() {}

    override fun onAdClosed() {
    }

    override fun onAdExposure() {
    }

    override fun onAdFailed(yfAdError: YFAdError) {
    }

    override fun onAdRenderFailed() {
    }

    override fun onAdSuccess() {
    }
}
