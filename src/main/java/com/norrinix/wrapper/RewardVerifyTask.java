package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task that reports reward verification to the adapter's listener and then logs the
 * uuid. The arguments true, 0 and a constant string are fixed and are not taken from any ad data.
 */
class RewardVerifyTask implements MainThreadExecutor.MainThreadTask {

    final RewardVideoAdapter adapter;

    RewardVerifyTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onRewardVerify(true, 0, "");
        AdLog.info(logTag, "reaper_callback onRewardVerify. uuid: "
                + adapter.adInfo.getUuid());
    }
}
