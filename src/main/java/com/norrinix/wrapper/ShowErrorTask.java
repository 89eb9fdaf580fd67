package com.norrinix.wrapper;

import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task passing its message to the adapter listener's onAdShowError; it is posted when
 * the reward video ad has already been shown.
 */
class ShowErrorTask implements MainThreadExecutor.MainThreadTask {

    final GdtRewardVideoCallBack callback;

    final String message;

    ShowErrorTask(GdtRewardVideoCallBack callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.adapter.listener.onAdShowError(message);
    }
}
