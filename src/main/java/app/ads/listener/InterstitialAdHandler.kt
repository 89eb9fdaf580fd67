/*
 * Receives interstitial ad callbacks for an Activity held through AdListenerBase; all six
 * callbacks do nothing here, and onlyLoad is kept only as a public property that this class never
 * reads.
 */
package app.ads.listener

import android.app.Activity
import app.session.AdListenerBase
import com.pribefen.android.core.inter.YFInterstitialListener
import com.pribefen.android.model.YFAdError

open class InterstitialAdHandler(activity: Activity?, val onlyLoad: Boolean) :
    AdListenerBase<Activity>(activity), YFInterstitialListener {

    override fun onAdClosed() { }

    override fun onAdFailed(yfAdError: YFAdError) {
    }

    override fun onAdRenderFailed() {
    }

    override fun onAdExposure() { }

    override fun onAdClicked() {
    }

    override fun onAdSuccess() {
    }

}
