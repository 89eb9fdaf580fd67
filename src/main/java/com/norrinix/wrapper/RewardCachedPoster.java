package com.norrinix.wrapper;

import com.anyun.immo.MainThreadExecutor;

/**
 * Posts the video-cached callback to the main thread.
 */
class RewardCachedPoster implements Runnable {

    final RewardVideoAdapter adapter;

    RewardCachedPoster(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Running this only queues the callback; the listener is called later on the main thread.
        MainThreadExecutor.post(new RewardCachedTask(this));
    }
}
