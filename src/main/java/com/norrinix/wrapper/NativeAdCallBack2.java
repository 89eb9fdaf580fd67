/*
 * Wraps one TTNativeAd from a native load batch as a SimpleNativeAdCallBack so the caller can
 * render it on demand. renderAdView returns null for a destroyed callback or an ad already shown.
 * Otherwise it hands the ad, its AdInfo2 and NativeAdLoadListener's policy to the requester's
 * inflateNativeAdView. Each callback from one batch keeps that batch's list, which
 * isNativeAdLoaded checks.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.anyun.immo.ArgChecker;
import com.anyun.immo.AdLog;
import com.norrinix.ad.AdInfo2;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

class NativeAdCallBack2 extends SimpleNativeAdCallBack {
    final NativeAdLoadListener loadListener;
    final TTNativeAd ad;
    final AdInfo2 adInfo;
    /**
     * The complete list passed to onNativeAdLoad, held by every callback from the same batch, not
     * only the entry for this ad.
     */
    final List ads;

    NativeAdCallBack2(NativeAdLoadListener loadListener, TTNativeAd ad,
                      AdInfo2 adInfo, List ads) {
        super();
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
        this.ads = ads;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        return ads != null && ads.size() > 0;
    }

    @Override
    public boolean isAdValidity() {
        // 广告有效时长按60分钟计算
        return isAdValidity(60);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                                          NativeAdRenderListener renderListener) {
        AdLog.b(TTSDKWrapper.logTag, "requestNativeAd renderAdView");
        ArgChecker.a((Object) context, "context不能为null");
        ArgChecker.a(nativeViewBinder, "nativeViewBinder不能为null");
        // Checked before isAdShown, and both paths return null rather than a view, so the caller
        // must accept null.
        if (isDestroyed()) {
            AdLog.b(TTSDKWrapper.logTag, "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }

        if (isAdShown) {
            AdLog.b(TTSDKWrapper.logTag, "requestNativeAd renderAdView isAdShown return null");
            return null;
        }

        // The policy comes from the load listener, so every ad in a batch renders with the policy
        // given to that request.
        return loadListener.ttRequester.inflateNativeAdView(context, ad, loadListener.policy,
                adInfo, nativeViewBinder, this, renderListener);
    }

    @Override
    protected synchronized void releaseAd() {
        AdLog.b(TTSDKWrapper.logTag, "releaseAd nothing");
    }

    @Override
    public synchronized void resumeVideo() {
        AdLog.b(TTSDKWrapper.logTag, "resumeVideo nothing");
    }
}
