package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that calls onVideoComplete on the adapter's listener and then logs the
 * adapter's ad uuid; its only state is the adapter.
 */
class RewardCompleteTask implements MainThreadExecutor.MainThreadTask {

    final RewardVideoAdapter adapter;

    RewardCompleteTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onVideoComplete();
        AdLog.info(logTag, "reaper_callback onVideoComplete. uuid: "
                + adapter.adInfo.getUuid());
    }
}
