package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

/**
 * Main-thread task posted by RewardCachedPoster. It reaches the adapter through the poster, calls
 * onRewardVideoCached and logs without a uuid.
 */
class RewardCachedTask implements MainThreadExecutor.MainThreadTask {

    final RewardCachedPoster poster;

    RewardCachedTask(RewardCachedPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        poster.adapter.listener.onRewardVideoCached();
        AdLog.info(logTag, "reaper_callback onRewardVideoCached.");
    }
}
