/*
 * Receives GDT unified native load results for one request. For a non-empty result it builds an
 * AdInfo2 and a GdtNativeAdCallBack for each ad, collects them in the AdLoadCallback and reports
 * them through the requester's callback. Empty results and errors go to the requester's own
 * handlers. Each callback later reads this listener's policy and activity when it renders.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.norrinix.ad.AdInfo2;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.wrapper.AdResponse.AdLoadCallback;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAsyncAdRequester;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 通过该监听器获取 GDT 原生广告。
 */
class NativeLoadListener implements NativeADUnifiedListener {

    final GdtAsyncAdRequester requester;

    final Activity activity;

    final NativePolicy policy;

    final AdLoadCallback loadCallback;

    NativeLoadListener(GdtAsyncAdRequester requester, Activity activity,
                       NativePolicy policy,
                       AdLoadCallback loadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // The request is marked finished before any other check, so expired and empty results also
        // count as finished.
        requester.mFinished = true;
        // Only the first element is checked for null; if it is non-null, the whole list proceeds
        // to the loop.
        if (adList != null && !adList.isEmpty() && adList.get(0) != null) {
            // A result that arrives after the request has expired goes to handleExpiredSuccess,
            // and none of its ads are wrapped.
            if (requester.isExpired()) {
                requester.handleExpiredSuccess();
                return;
            }

            AdLog.info(logTag, "requestNativeAd onNativeAdLoad adSize : "
                    + adList.size());

            for (NativeUnifiedADData ad : adList) {
                AdInfo2 adInfo = requester.mAdRequest.createAdInfo();
                requester.parseNativeAd(ad, adInfo);
                SimpleNativeAdCallBack adCallBack = new GdtNativeAdCallBack(
                        this, ad, adInfo, adList);
                adCallBack.registerAdInfo(adInfo);
                loadCallback.addAd(adInfo);
            }
            // setFinished runs after every ad has been added and before onSuccess receives the
            // collected list.
            loadCallback.setFinished(true);
            requester.mCallback.onSuccess(activity, loadCallback.getAds());
        } else {
            requester.handleSuccessWithoutAd(activity);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLog.warn(logTag, "requestNativeAd onError, code : " + adError.getErrorCode()
                + " ,message : " + adError.getErrorMsg());
        requester.mFinished = true;
        // After expiry the failure goes to handleExpiredFailure instead of the normal failure
        // callback.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }

        // 回调
        requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
    }
}
