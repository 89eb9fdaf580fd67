/*
 * Receives the outcome of a feed ad request and turns it into registered ads. Both callbacks first
 * set the requester's mFinished flag, then go to the requester's expired handlers when isExpired
 * reports true, so late results skip the normal path. On success each TTFeedAd gets its own
 * AdInfo2 and FeedAdCallBack, and the collected result is delivered once through the requester's
 * mCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.norrinix.ad.AdInfo2;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.wrapper.AdResponse.AdLoadCallback;
import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester;

import java.util.List;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final TTAdRequester ttRequester;
    final Activity activity;
    final NativePolicy policy;
    final AdLoadCallback callback;

    FeedAdLoadListener(TTAdRequester ttRequester, Activity activity,
                       NativePolicy policy, AdLoadCallback callback) {
        this.ttRequester = ttRequester;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    // 请求广告失败的回调
    @Override
    public void onError(int code, String message) {
        AdLog.a(TTSDKWrapper.logTag, "requestFeedAd onError, code : " + code
                + " ,message : " + message);
        ttRequester.mFinished = true;
        // mFinished is already set by now, so an expired request counts as finished but is
        // reported only through handleExpiredFailure.
        if (ttRequester.isExpired()) {
            ttRequester.handleExpiredFailure();
            return;
        }

        // 广告加载失败，回调
        ttRequester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        ttRequester.mFinished = true;
        // The empty check comes before the expiry check, so an empty answer to an expired request
        // still goes to handleSuccessWithoutAd. Only the first element is tested for null.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            ttRequester.handleSuccessWithoutAd(activity);
            return;
        }

        if (ttRequester.isExpired()) {
            ttRequester.handleExpiredSuccess();
            return;
        }
        AdLog.b(TTSDKWrapper.logTag, "requestFeedAd onFeedAdLoad adSize : " + ads.size());
        // Each ad gets a fresh AdInfo2 from mAdRequest. For example, two ads yield two AdInfo2
        // objects and two callbacks that share one list.
        for (TTFeedAd ad : ads) {
            AdInfo2 adInfo = ttRequester.mAdRequest.a();
            ttRequester.parseNativeAd(ad, adInfo);

            // 注册广告信息
            new FeedAdCallBack(this, ad, adInfo, ads).registerAdInfo(adInfo);
            callback.a(adInfo);
        }
        // Runs once after the loop, so mCallback receives every parsed ad in a single delivery
        // rather than one per ad.
        callback.a(true);
        ttRequester.mCallback.a(activity, callback.a());
    }
}
