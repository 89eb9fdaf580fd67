package com.norrinix.wrapper;

import com.anyun.immo.NativeAdUtil;

/**
 * Listener passed to NativeAdUtil.notifySuccess when an ad of type 1 is clicked. Its success
 * method has an empty body.
 */
class SuccessCallback implements NativeAdUtil.SuccessListener {

    final NativeEventListener eventListener;

    SuccessCallback(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void success() {

    }
}
