/*
 * Rewarded video callback that reads the requester's rewardVideoAd through its adapter.
 * showRewardedVideoAd shows an unshown ad and posts an AdShowEvent with the wrapper's activity. If
 * the ad is missing or already shown, it instead posts an error task, which calls the adapter
 * listener's onAdShowError on the main thread.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import android.app.Activity;

import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.MainThreadExecutor;
import com.norrinix.loader.listener.RewardeVideoCallBack;

/**
 * 激励视频广告的回调，负责展示广告及上报展示事件。
 */
class GdtRewardVideoCallBack extends RewardeVideoCallBack {

    final RewardVideoAdapter adapter;

    GdtRewardVideoCallBack(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @return 此条广告是否可用
     */
    @Override
    public boolean isAdValidity() {
        return adapter.requester.rewardVideoAd.isValid();
    }

    /**
     * @return 当前是否已经加载过广告
     */
    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Loaded means only that the requester holds an ad object; neither hasShown nor isValid is
        // checked.
        boolean flag = adapter.requester.rewardVideoAd != null;
        return flag;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        MainThreadExecutor.MainThreadTask task;
        AdLog.info(logTag, "requestRewardVideoAd showRewardedVideoAd. uuid: "
                + adapter.adInfo.getUuid());
        if (adapter.requester.rewardVideoAd != null) {
            // A second show of the same ad reports an error instead of calling showAD again.
            if (adapter.requester.rewardVideoAd.hasShown()) {
                String errMsg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
                AdLog.warn(logTag, errMsg);
                task = new ShowErrorTask(this, errMsg);
            } else {
                adapter.requester.rewardVideoAd.showAD();
                // 上报【广告展示】事件
                AdEventBus.getInstance().post(adapter.requester.wrapper.activity,
                        new AdShowEvent(adapter.adInfo));
                // A successful show returns here, so no error task is posted.
                return;
            }
        } else {
            String errMsg = "请成功加载广告后再进行广告展示！";
            AdLog.warn(logTag, errMsg);
            // Both error tasks call onAdShowError; the two paths differ only in the message and
            // the task class posted.
            task = new PreloadShowErrorTask(this, errMsg);
        }
        MainThreadExecutor.post(task);
    }
}
