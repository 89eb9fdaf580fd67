/* Stand-in for the pribefen ad-mediation core ("YF", not served by any registry): only the members this app calls. */
package com.pribefen.android.core.inter;

import com.pribefen.android.model.YFAdError;

public interface YFInterstitialListener {
    void onAdSuccess();

    void onAdFailed(YFAdError yfAdError);

    void onAdRenderFailed();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
