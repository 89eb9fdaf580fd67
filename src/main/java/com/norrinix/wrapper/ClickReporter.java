/*
 * Main-thread task that forwards a native ad click to the event listener's NativeAdListener,
 * passing the wrapped callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

class ClickReporter implements MainThreadExecutor.MainThreadTask {

    final NativeEventListener eventListener;

    ClickReporter(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        eventListener.listener.onNativeAdClick(eventListener.nativeCallback);
        AdLog.info(logTag, "reaper_callback onAdClicked. uuid: " + eventListener.adInfo.getUuid());
    }
}
