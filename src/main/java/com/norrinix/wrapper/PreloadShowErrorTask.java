package com.norrinix.wrapper;

import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task passing its message to the adapter listener's onAdShowError; it is posted when
 * a show is attempted with no ad loaded.
 */
class PreloadShowErrorTask implements MainThreadExecutor.MainThreadTask {

    final GdtRewardVideoCallBack callback;

    final String message;

    PreloadShowErrorTask(GdtRewardVideoCallBack callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.adapter.listener.onAdShowError(message);
    }
}
