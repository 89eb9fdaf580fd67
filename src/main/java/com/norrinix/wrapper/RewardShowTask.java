package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that calls onAdShow on the adapter's listener and then logs the adapter's ad
 * uuid, listener first.
 */
class RewardShowTask implements MainThreadExecutor.MainThreadTask {

    final RewardVideoAdapter adapter;

    RewardShowTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onAdShow();
        AdLog.info(logTag, "reaper_callback onAdShow. uuid: " + adapter.adInfo.getUuid());
    }
}
