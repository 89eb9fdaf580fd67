/*
 * Connects the TanX SDK's rendered reward-video ad to the host mediation framework's reward
 * adapter contract. doLoadAD starts TanX account initialisation, and its success callback runs
 * startLoadAD, which requests the ad with the placement id and user id. onLoaded keeps the first
 * ad, records its bid price as eCPM when present and reports success. Bidding outcomes go back to
 * that held ad, and doShowAD plays it and registers this object for its events. TanX callbacks
 * become exposure, click, reward and close reports, and isReady also waits for the video-cached
 * callback.
 */
package com.pribefen.ads.chanel.tanx;

import android.app.Activity;
import android.content.Context;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.RewardParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.pribefen.ads.chanel.tanx.utils.TanXUtil;
import com.pribefen.android.core.reward.YFRewardServerCallBackInf;
import com.pribefen.android.core.reward.YFRewardVideoSetting;
import com.pribefen.android.custom.RewardCustomAdapter;
import com.pribefen.android.model.SdkSupplier;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.InitUtils;
import com.pribefen.android.utils.YFAdsConst;
import com.pribefen.android.utils.YFListUtils;
import com.pribefen.android.utils.YFLog;

import java.util.List;
import java.util.Map;

public class TanXRewardVideoAdapter extends RewardCustomAdapter implements
        ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>,
        ITanxRewardExpressAd.OnRewardAdListener {

    /**
     * Holds the first ad from onLoaded; it is null before a successful load and after doDestroy,
     * and the bidding and show paths check it first.
     */
    private ITanxRewardExpressAd rewardExpressAd;

    public TanXRewardVideoAdapter(YFRewardVideoSetting pYFRewardVideoSetting) {
        super(pYFRewardVideoSetting);
    }

    @Override
    public int getAdnId() {
        return YFAdsConst.ReportAdnIdValue.TANX.getValue();
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // Destroys the TanX ad and clears the reference, so later bidding or show calls do
        // nothing.
        if (rewardExpressAd != null) {
            rewardExpressAd.destroy();
            rewardExpressAd = null;
        }
    }

    @Override
    public void doLoadAD(Context context) {
        // Initialisation is asynchronous: the load request is made only from the success callback,
        // and an init failure is reported as code 9916.
        TanXUtil.initTanXAccount(tag, sdkSupplier, context, this.getInitBean(), new InitUtils.InitListener() {
            @Override
            public void fail(String code, String message) {
                handleFailed(YFAdError.parseErr("9916"));
            }

            @Override
            public void success() {
                startLoadAD(context);
            }
        });
        // Called right after initialisation is started, without waiting for either callback.
        sendInterruptMsg();
    }

    @Override
    public void doShowAD(Activity pActivity) {
        YFLog.high(tag + " doShowAD -- ");
        if (rewardExpressAd != null) {
            VideoParam videoParam = new VideoParam();
            videoParam.mute = sdkSupplier.isMute();
            rewardExpressAd.showAd(pActivity, videoParam);
            // Registers this adapter for the ad's show, click, reward, skip, close and video
            // events.
            rewardExpressAd.setOnRewardAdListener(this);
        }
    }

    @Override
    public void startLoadAD(Context context) {
        // Loading after destroy or without settings returns without reporting any failure.
        if (isDestroy || rewardSetting == null) {
            YFLog.error(tag + " isDestroy or setting null");
            return;
        }

        // The slot carries the placement id, the media user id and a default RewardParam.
        TanxAdSlot mSlot = new TanxAdSlot.Builder()
                .pid(getPotID())
                .setMediaUid(getUserId())
                .setRewardParam(new RewardParam())
                .build();
        ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(context);
        loader.loadRewardAd(mSlot, this);
    }

    @Override
    public void onError(TanxError pTanxError) {
        YFLog.high("onError");
        handleFailed(YFAdError.parseErr(pTanxError.getCode(), pTanxError.getMessage()));
    }

    @Override
    public void onLoaded(List<ITanxRewardExpressAd> rewardAds) {
        // A null or empty list is treated as no fill and reported as code 9901.
        if (YFListUtils.isEmpty(rewardAds)) {
            handleFailed("9901", "");
            return;
        }

        // Only the first ad is kept, and any further ads in the list are ignored.
        rewardExpressAd = rewardAds.get(0);
        // setEcpm is called only when TanX supplies bid info.
        if (rewardExpressAd.getBidInfo() != null) {
            setEcpm(rewardExpressAd.getBidInfo().getBidPrice());
        }
        handleSucceed();
    }

    @Override
    public void sendLossBiddingResult(SdkSupplier max, SdkSupplier maxTwo) {
        // Reports a lost auction to TanX and, when a winner is given, sets the winner's eCPM as
        // the win price.
        if (rewardExpressAd != null) {
            TanxBiddingInfo biddingInfo = rewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            if (max != null) {
                biddingInfo.setWinPrice(max.ecpm);
            }
            rewardExpressAd.setBiddingResult(biddingInfo);
        }
    }

    @Override
    public void sendSucBiddingResult(SdkSupplier max) {
        // Marks the held ad as the auction winner without setting any price.
        if (rewardExpressAd != null) {
            TanxBiddingInfo biddingInfo = rewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            rewardExpressAd.setBiddingResult(biddingInfo);
        }
    }

    @Override
    public void onTimeOut() {
        YFLog.high("onTimeOut");
        // A TanX load timeout becomes failure code 9902.
        handleFailed(YFAdError.parseErr("9902"));
    }

    @Override
    public void onAdShow(ITanxRewardVideoAd ad) {
        YFLog.high("onAdShow");
        handleExposure();
    }

    @Override
    public void onAdClicked(TanxAdView tanxAdView, ITanxRewardVideoAd ad) {
        YFLog.high("onAdClicked");
        handleClick();
    }

    @Override
    public void onAdClose() {
        YFLog.high("onAdClosed");
        handleClose();
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int i, Map<String, Object> map) {
        // Any exception while building or delivering the reward is caught and printed, so it does
        // not propagate into the TanX callback.
        try {
            YFLog.high(tag + " onRewardVerify : rewardVerify = " + isRewardValid);
            // The SDK reward event is reported before handleReward, whatever the value of
            // isRewardValid.
            reportSdk(YFAdsConst.ReportETypeValue.SDK_REWARD.getValue());
            YFRewardServerCallBackInf rewardServerCallBackInf = new YFRewardServerCallBackInf();
            // Only the TanX validity flag is carried into the reward info; the int and map
            // arguments are not passed on.
            rewardServerCallBackInf.rewardInf = new YFRewardServerCallBackInf.TanxRewardInf(isRewardValid);
            // App extra from the reward settings is attached when settings exist.
            if (rewardSetting != null) {
                rewardServerCallBackInf.rewardInf.setAppExtra(rewardSetting.getAppExtra());
            }
            handleReward(rewardServerCallBackInf);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onVideoComplete() {
        YFLog.high("onVideoComplete");
    }

    @Override
    public void onVideoError(TanxPlayerError tanxPlayerError) {
        YFLog.error("onVideoError");
    }

    @Override
    public void onSkippedVideo() {
        YFLog.high("onSkippedVideo");
        // A skip is reported as a close with true, while onAdClose uses the no-argument form.
        handleClose(true);
    }

    @Override
    public void onRewardVideoCached(ITanxRewardExpressAd ad) {
        YFLog.high("onRewardVideoCached");
        // Sets the cache flag that isReady reads.
        setVideoCached(true);
    }

    @Override
    public boolean isReady() {
        // The ad is ready only once the video is cached and the base class also reports ready.
        return isVideoCached() && super.isReady();
    }
}
