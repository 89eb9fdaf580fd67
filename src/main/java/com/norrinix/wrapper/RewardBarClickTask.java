package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that calls onAdVideoBarClick on the adapter's listener and then logs the
 * adapter's ad uuid; its only state is the adapter.
 */
class RewardBarClickTask implements MainThreadExecutor.MainThreadTask {

    final RewardVideoAdapter adapter;

    RewardBarClickTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdVideoBarClick();
        AdLog.info(logTag, "reaper_callback onAdVideoBarClick. uuid: "
                + adapter.adInfo.getUuid());
    }
}
