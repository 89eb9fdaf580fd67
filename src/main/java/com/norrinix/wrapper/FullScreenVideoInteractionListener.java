/*
 * Relays playback events of one loaded full-screen video ad to the caller's
 * InteractionExpressAdListener and to AdEventBus. For each relayed event the load listener's
 * listener field is checked. When it is set, a Runnable built from this object goes to
 * MainThreadExecutor; when it is null, only a log line with the ad's H0 value is written. Show and
 * bar-click events reach AdEventBus with the shared AdInfo2 whether or not a listener exists, and
 * a click also reaches the requester's handleAdClick.
 */
package com.norrinix.wrapper;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;
import com.norrinix.ad.AdInfo2;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Created for each loaded ad in FullScreenVideoLoadListener.onFullScreenVideoAdLoad and attached
 * with setFullScreenVideoAdInteractionListener.
 */
class FullScreenVideoInteractionListener implements TTFullScreenVideoAd
        .FullScreenVideoAdInteractionListener {
    // 加载全屏视频广告的监听
    final FullScreenVideoLoadListener loadListener;
    /**
     * The same AdInfo2 that was registered for this ad, so the bus events and log lines refer to
     * the loaded ad.
     */
    final AdInfo2 mAdInfo;

    FullScreenVideoInteractionListener(FullScreenVideoLoadListener loadListener, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.mAdInfo = adInfo;
    }

    @Override
    public void onAdClose() {
        // Closing posts no bus event; only the listener, when present, is told.
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onAdClose");
        if (loadListener.listener != null) {
            MainThreadExecutor.a(new AdCloseRunnable(this));
        } else {
            AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress listener is null," +
                    " not reaper_callback onAdClose. uuid: " + mAdInfo.H0());
        }
    }

    @Override
    public void onAdShow() {
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onAdShow");
        if (loadListener.listener != null) {
            MainThreadExecutor.a(new AdShowRunnable(this));
        } else {
            AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress listener is null," +
                    " not reaper_callback onAdShow. uuid: " + mAdInfo.H0());
        }
        // 上报广告展示事件
        AdExposureEvent adExposureEvent = new AdExposureEvent();
        adExposureEvent.a = mAdInfo;
        adExposureEvent.f = 1;
        adExposureEvent.f();
        // Sent even when no listener is registered, so exposure is reported independently of the
        // caller's callback.
        AdEventBus.a().a(loadListener.ttRequester.wrapper.mContext, adExposureEvent);
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onAdVideoBarClick");
        if (loadListener.listener != null) {
            MainThreadExecutor.a(new AdVideoBarClickRunnable(this));
        } else {
            AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress listener is null," +
                    " not reaper_callback onAdClicked. uuid: " + mAdInfo.H0());
        }

        // 上报广告点击事件
        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.a = mAdInfo;
        adClickEvent.f = 1;
        // Uses the requester's wrapper context, not an activity, so reporting does not depend on
        // the caller's screen.
        AdEventBus.a().a(loadListener.ttRequester.wrapper.mContext, adClickEvent);

        // Runs last, after the bus event, and also regardless of whether a listener exists.
        loadListener.ttRequester.handleAdClick(mAdInfo);
    }

    @Override
    public void onVideoComplete() {
        // Completion and skip are only logged; neither reaches the listener nor the event bus.
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        AdLog.b(TTSDKWrapper.logTag, "requestNewInsertExpress onSkippedVideo");
    }

}
