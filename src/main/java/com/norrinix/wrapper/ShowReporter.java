package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that forwards a native ad exposure to the event listener's NativeAdListener
 * through onNativeAdShow with the wrapped callback, then logs the ad's uuid.
 */
class ShowReporter implements MainThreadExecutor.MainThreadTask {

    final NativeEventListener eventListener;

    ShowReporter(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        eventListener.listener.onNativeAdShow(eventListener.nativeCallback);
        AdLog.info(logTag, "reaper_callback onAdShow. uuid: " + eventListener.adInfo.getUuid());
    }
}
