/*
 * Receives GDT event callbacks for one native ad registered by GdtNativeAdCallBack. Exposures and
 * clicks are forwarded to the publisher's NativeAdListener on the main thread through ShowReporter
 * and ClickReporter. They are also sent as AdExposureEvent and AdClickEvent on the AdEventBus with
 * the wrapper's activity. Status changes of app ads report download progress to the wrapper's
 * download callback or call NativeAdUtil.notifySuccess.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NativeAdUtil;
import com.norrinix.ad.AdInfo2;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class NativeEventListener implements NativeADEventListener {

    final GdtNativeAdCallBack callback;

    final AdInfo2 adInfo;

    final NativeAdListener listener;

    final SimpleNativeAdCallBack nativeCallback;

    final NativeUnifiedADData data;

    NativeEventListener(GdtNativeAdCallBack callback, AdInfo2 adInfo,
                        NativeAdListener listener, SimpleNativeAdCallBack nativeCallback,
                        NativeUnifiedADData data) {
        this.callback = callback;
        this.adInfo = adInfo;
        this.listener = listener;
        this.nativeCallback = nativeCallback;
        this.data = data;
    }

    @Override
    public void onADExposed() {
        AdLog.info(logTag, "onADExposed");
        // With no listener the show callback is skipped, but the exposure event below is still
        // dispatched and posted.
        if (listener != null) {
            MainThreadExecutor.post(new ShowReporter(this));
        } else {
            AdLog.info(logTag, "listener is null, not reaper_callback onAdShow. uuid: "
                    + adInfo.getUuid());
        }
        // 通知曝光事件
        AdExposureEvent event = new AdExposureEvent();
        event.adInfo = adInfo;
        event.type = 1;
        // The exposure event is dispatched itself and also posted on the bus, whereas the click
        // event below is only posted.
        event.dispatch();
        // 事件通知
        AdEventBus.getInstance().post(callback.loadListener.requester.wrapper.activity, event);
    }

    @Override
    public void onADClicked() {
        // Only ads whose AdInfo2 type is 1 trigger notifySuccess; app ads were set to type 2
        // during inflation, so they skip it.
        if (adInfo.getType() == 1) {
            NativeAdUtil.notifySuccess(
                    callback.loadListener.requester.wrapper.activity, new SuccessCallback(this));
        }
        if (listener != null) {
            MainThreadExecutor.post(new ClickReporter(this));
        } else {
            AdLog.info(logTag, "listener is null, not reaper_callback onAdClicked. uuid: "
                    + adInfo.getUuid());
        }
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        AdEventBus.getInstance().post(callback.loadListener.requester.wrapper.activity, event);
    }

    @Override
    public void onADError(AdError adError) {
        // Errors are only logged; no listener or bus event is notified.
        AdLog.info(logTag, "onADError :" + adError.getErrorCode()
                + " , " + adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {
        // Only app ads react. Status 4 forwards the current progress, status 8 calls notifySuccess
        // with no listener, and any other status does nothing.
        if (data.isAppAd()) {
            if (data.getAppStatus() == 4) {
                int progress = data.getProgress();
                AdLog.info(logTag, "onADStatusChanged AD_STATUS_CHANGED progress: " + progress);
                // When the download callback is missing, the progress update is dropped with a
                // warning.
                if (callback.loadListener.requester.wrapper.downloadCallback != null) {
                    callback.loadListener.requester.wrapper.downloadCallback
                            .onDownloadActive(adInfo, progress);
                } else {
                    AdLog.warn(logTag, "bindDownloadListener onDownloadActive, ttDownload the "
                            + "mCallback is null");
                }
            } else if (data.getAppStatus() == 8) {
                AdLog.info(logTag, "onADStatusChanged MEDIA_LOADED");
                NativeAdUtil.notifySuccess(callback.loadListener.requester.wrapper.activity, null);
            }
        }
    }
}
