package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that calls onAdClose on the adapter's listener and then logs the adapter's ad
 * uuid; its only state is the adapter.
 */
class RewardCloseTask implements MainThreadExecutor.MainThreadTask {

    final RewardVideoAdapter adapter;

    RewardCloseTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdClose();
        AdLog.info(logTag, "reaper_callback onAdClose. uuid: "
                + adapter.adInfo.getUuid());
    }
}
