/*
 * Connects the TanX SDK's rendered splash ad to the host mediation framework's splash adapter
 * contract. doLoadAD accepts only an Activity context and starts TanX account initialisation; on
 * success startLoadAD preloads one ad, with a timeout taken from the supplier settings. onLoaded
 * keeps the first ad and its bid price, and bidding results are passed back to that ad. doShowAD
 * adds the ad's view to the given container and registers this object for splash events. Those
 * events are mapped to exposure, click, close and render-failure reports.
 */
package com.pribefen.ads.chanel.tanx;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.pribefen.ads.chanel.tanx.utils.TanXUtil;
import com.pribefen.android.core.splash.YFSplashSetting;
import com.pribefen.android.custom.SplashCustomAdapter;
import com.pribefen.android.model.SdkSupplier;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.InitUtils;
import com.pribefen.android.utils.YFAdsConst;
import com.pribefen.android.utils.YFListUtils;
import com.pribefen.android.utils.YFLog;

import java.util.List;

public class TanXSplashAdapter extends SplashCustomAdapter implements
        ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>,
        ITanxSplashExpressAd.OnSplashAdListener {

    /**
     * Read by load, bidding, show and destroy; it is null before a successful load and after
     * doDestroy.
     */
    public ITanxSplashExpressAd iTanxSplashExpressAd;

    public TanXSplashAdapter(YFSplashSetting pYFSplashSetting) {
        super(pYFSplashSetting);
    }

    @Override
    public int getAdnId() {
        return YFAdsConst.ReportAdnIdValue.TANX.getValue();
    }

    @Override
    public void doDestroy() {
        YFLog.high(tag + "doDestroy");
        super.doDestroy();
        if (iTanxSplashExpressAd!=null){
            iTanxSplashExpressAd.destroy();
            iTanxSplashExpressAd=null;
        }
    }

    @Override
    public void doLoadAD(Context context) {
        // A non-Activity context fails at once with code 9925, and no initialisation is attempted.
        if (context instanceof Activity){
            // An init failure maps to 9916, and the load request is sent only from the success
            // callback.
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
            sendInterruptMsg();
        }else {
            YFLog.error("loadSplashAd context is not activity "+ context);
            handleFailed(YFAdError.parseErr("9925"));
        }
    }

    @Override
    public void doShowAD(Activity pActivity, ViewGroup pViewGroup) {
        YFLog.high(tag + " doShowAD -- ");
        if (iTanxSplashExpressAd != null) {
            // The view is built for the showing Activity and added to the caller's container, so
            // pViewGroup must be non-null.
            View splashView = iTanxSplashExpressAd.getAdView(pActivity);
            pViewGroup.addView(splashView);
            iTanxSplashExpressAd.setOnSplashAdListener(this);
        }
    }

    @Override
    public void startLoadAD(Context context) {
        if (isDestroy || mSplashSetting == null) {
            YFLog.error(tag + " isDestroy or setting null");
            return;
        }
        // Requests exactly one ad as a preload, with the feedback dialog enabled.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPotID()) // Slot ID
                .setFeedBackDialog(true)
                .setLoadType(TanxAdLoadType.PRELOAD).build();
        // For example, a requestTimeout of 2500 passes 2500, while 0 or a negative value passes
        // 3000.
        ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(context);
        // Falls back to 3000 ms when no request timeout is configured
        loader.loadSplashAd(adSlot, this, sdkSupplier.requestTimeout > 0 ? (int) sdkSupplier.requestTimeout : 3000);
    }

    @Override
    public void onError(TanxError pTanxError) {
        YFLog.high("onError");
        handleFailed(YFAdError.parseErr(pTanxError.getCode(), pTanxError.getMessage()));
    }

    @Override
    public void onLoaded(List<ITanxSplashExpressAd> list) {
        // A null or empty list counts as no fill and is reported as code 9901.
        if (YFListUtils.isEmpty(list)) {
            handleFailed("9901", "");
            return;
        }
        iTanxSplashExpressAd = list.get(0);
        // eCPM is updated only when TanX supplies bid info.
        if (iTanxSplashExpressAd.getBidInfo() != null) {
            setEcpm(iTanxSplashExpressAd.getBidInfo().getBidPrice());
        }
        handleSucceed();
    }

    @Override
    public void sendLossBiddingResult(SdkSupplier max, SdkSupplier maxTwo) {
        // On a lost auction, the winner's eCPM becomes the win price when a winner is given.
        if (iTanxSplashExpressAd != null) {
            TanxBiddingInfo biddingInfo = iTanxSplashExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            if (max != null) {
                biddingInfo.setWinPrice(max.ecpm);
            }
            iTanxSplashExpressAd.setBiddingResult(biddingInfo);
        }
    }

    @Override
    public void sendSucBiddingResult(SdkSupplier max) {
        // On a won auction, only the result flag is set before the info is handed back.
        if (iTanxSplashExpressAd != null) {
            TanxBiddingInfo biddingInfo = iTanxSplashExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            iTanxSplashExpressAd.setBiddingResult(biddingInfo);
        }
    }

    @Override
    public void onTimeOut() {
        YFLog.high("onTimeOut");
        handleFailed(YFAdError.parseErr("9902"));
    }

    /**
     * Rendering is only logged; exposure is reported from onAdShow.
     */
    @Override
    public void onAdRender(ITanxSplashExpressAd ad) {
        YFLog.high("onAdRender");
    }

    @Override
    public void onAdShow() {
        YFLog.high("onAdShow");
        handleExposure();
    }

    @Override
    public void onAdClicked() {
        YFLog.high("onAdClicked");
        handleClick();
    }

    @Override
    public void onAdClosed() {
        YFLog.high("onAdClosed");
        // A user close passes true, while a natural finish in onAdFinish passes false; the two end
        // paths differ only in this flag.
        handleClose(true);
    }

    @Override
    public void onAdFinish() {
        YFLog.high("onAdFinish");
        handleClose(false);
    }

    @Override
    public void onAdShake() {
        YFLog.high("onAdShake");
        // A shake interaction is counted as a click.
        handleClick();
    }

    @Override
    public void onShowError(TanxError pTanxError) {
        YFLog.high("onShowError");
        // Show errors that arrive before display has started are only logged and are not reported
        // as render failures.
        if (isStartShow()) {
            handleRenderFailed(pTanxError.getCode(), pTanxError.getMessage());
        }
    }
}
