/*
 * Adapts the vivo ad SDK to the banner adapter base class in two modes, chosen by isNative(). One
 * is a template banner (UnifiedVivoBannerAd), whose ready view is added to the container. The
 * other is a self-rendered native ad (VivoNativeAd), whose first response is bound into an
 * inflated template layout. doLoadAD initialises the SDK and, on success, startLoadAD picks the
 * loader; the SDK callbacks report back through handleSucceed/handleFailed, and doShowAD then
 * shows the stored adView or nativeAds. The nativeAds field is shared by rendering, download
 * detection and the bidding notifications, and doDestroy drops this state.
 */
package com.pribefen.ads.chanel.vivo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.pribefen.ads.chanel.vivo.utls.ViVoUtil;
import com.pribefen.ads.chanel.vivo.view.VivoAdBannerViewHolder;
import com.pribefen.android.core.banner.YFBannerSetting;
import com.pribefen.android.custom.BannerCustomAdapter;
import com.pribefen.android.custom.view.AdBannerViewHolder;
import com.pribefen.android.custom.view.AdBaseViewHolder;
import com.pribefen.android.model.DownloadAppInfo;
import com.pribefen.android.model.SdkSupplier;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.model.template.BannerTemplateData;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.template.TemplateRes;
import com.pribefen.android.utils.InitUtils;
import com.pribefen.android.utils.ScreenUtil;
import com.pribefen.android.utils.ViewUtils;
import com.pribefen.android.utils.YFAdsConst;
import com.pribefen.android.utils.YFListUtils;
import com.pribefen.android.utils.YFLog;

import java.util.List;

/**
 * ViVo Banner
 * 自渲染
 */
public class ViVoBannerAdapter extends BannerCustomAdapter implements UnifiedVivoBannerAdListener,
        NativeAdListener {

    /**
     * First response of a native load; null until onADLoaded succeeds and again after doDestroy.
     */
    private NativeResponse nativeAds;
    private VivoNativeAd mVivoNativeAd;
    /**
     * Template banner; each template load destroys the previous one before creating a new one.
     */
    private UnifiedVivoBannerAd vivoBannerAd;
    /**
     * Container remembered only when a template banner is shown; onAdClose and doDestroy use it.
     */
    private ViewGroup viewGroup;
    /**
     * View delivered by onAdReady in template mode; it stays null in native mode.
     */
    private View adView;

    public ViVoBannerAdapter(YFBannerSetting setting) {
        super(setting);
    }

    /**
     * banner 自渲染
     *
     * @param holder
     */
    private void bindDataNative(VivoAdBannerViewHolder holder, BannerTemplateData data) {
        // Fills the holder from nativeAds, then logo, close button, click registration, compliance
        // block and click area, in that order; it does nothing without a loaded response.
        if (nativeAds == null) {
            YFLog.error(tag + " bindData, but is null, return.");
            return;
        }
        holder.adLogoIcon.setVisibility(View.GONE);
        // 素材类型 4、5 为视频
        final boolean isVideo = nativeAds.getMaterialMode() == 4
                || nativeAds.getMaterialMode() == 5;
        YFLog.high(tag + " bindData isVideo " + isVideo);
        // A video shows the blurred first image as its background, or a local placeholder when
        // there is none; an image ad loads its first URL both blurred and plain, and shows nothing
        // when that URL is empty.
        if (isVideo) {
            holder.showStyleView(AdBaseViewHolder.Style.TYPE_VIDEO, false);
            if (!YFListUtils.isEmpty(nativeAds.getImgUrl())
                    && nativeAds.getImgUrl().get(0) != null) {
                ViewUtils.loadBlurImage(nativeAds.getImgUrl().get(0), holder.imageBlur, 20);
            } else {
                ViewUtils.loadImageByLocal(R.mipmap.yf_ad_no_bg, holder.imageBlur);
            }
        } else {
            holder.showStyleView(AdBaseViewHolder.Style.TYPE_IMG, false);
            if (!YFListUtils.isEmpty(nativeAds.getImgUrl())
                    && nativeAds.getImgUrl().get(0) != null) {
                String imgUrl = nativeAds.getImgUrl().get(0);
                if (!TextUtils.isEmpty(imgUrl)) {
                    ViewUtils.loadBlurImage(imgUrl, holder.imageBlur, 20);
                    ViewUtils.loadImage(imgUrl, holder.showImg);
                }
            }
        }
        // Title and description fall back to each other: with an empty title and description
        // "Sale", both views show "Sale"; when both are null, empty text is shown.
        String contentTitle = TextUtils.isEmpty(nativeAds.getTitle()) ? nativeAds.getDesc()
                : nativeAds.getTitle();
        String contentDesc = TextUtils.isEmpty(nativeAds.getDesc()) ? nativeAds.getTitle()
                : nativeAds.getDesc();
        if (data.isShowTitleAndDes()) {
            holder.titleDes.setText(contentTitle == null ? "" : contentTitle);
        }
        holder.adDes.setText(contentDesc == null ? "" : contentDesc);
        if (data.showDownloadBtn()) {
            // A V3 shake template replaces the button with the download bar; otherwise the button
            // label depends on whether the ad downloads an app.
            if (data.isTemplateV3() && data.isShake()) {
                holder.mDownload.setVisibility(View.GONE);
                holder.mDownloadBar.setVisibility(View.VISIBLE);
            } else {
                holder.mDownload.setVisibility(View.VISIBLE);
                holder.mDownload.setText(getContext().getString(isDownloadApp(nativeAds)
                        ? R.string.yf_default_download_text2 : R.string.yf_default_download_text));
            }
        } else {
            holder.mDownload.setVisibility(View.GONE);
        }
        holder.updateShowView(getContext(), data);
        updateLogo(nativeAds, data);
        if (data.isShowAdIcon()) {
            if (!TextUtils.isEmpty(nativeAds.getIconUrl())) {
                holder.adIcon.setVisibility(View.VISIBLE);
                ViewUtils.loadCircleImage(nativeAds.getIconUrl(), holder.adIcon, 20);
            }
        }
        // The close view is chosen by the template data and removes the native ad container.
        holder.getCloseView(data).setOnClickListener((view) -> closeAds(holder.nativeAdContainer));
        registerViewForInteraction(holder, isVideo, nativeAds, data);
        //合规
        complianceContent(holder, data);
        //点击区域
        updateClickSize(holder, data);
    }

    /**
     * The single clickable view registered with the SDK depends on the template: the download
     * button, the title area (falling back to dyClickView when the layout has none), or
     * dyClickView.
     */
    private void bindImageViews(VivoAdBannerViewHolder holder, NativeResponse nativeResponse, BannerTemplateData data) {
        VivoNativeAdContainer nativeAdContainer = holder.nativeAdContainer;
        if (data.isBtnClick()) {
            nativeResponse.registerView(nativeAdContainer, holder.mDownload);
        } else if (data.isOnlyTitleDesClick()) {
            if (holder.titleBtnArea != null) {
                nativeResponse.registerView(nativeAdContainer, holder.titleBtnArea);
            } else {
                nativeResponse.registerView(nativeAdContainer, holder.dyClickView);
            }
        } else {
            nativeResponse.registerView(nativeAdContainer, holder.dyClickView);
        }
    }

    /**
     * Uses the same click-view choice as for images, but first replaces the media frame's content
     * with a new NativeVideoView so that re-binding never stacks players; playback starts only
     * after registration.
     */
    private void bindMediaView(VivoAdBannerViewHolder holder, NativeResponse nativeResponse, BannerTemplateData data) {
        NativeVideoView videoView = new NativeVideoView(getContext());
        holder.mediaViewFrame.removeAllViews();
        holder.mediaViewFrame.addView(videoView);
        VivoNativeAdContainer nativeAdContainer = holder.nativeAdContainer;
        if (data.isBtnClick()) {
            nativeResponse.registerView(nativeAdContainer, holder.mDownload, videoView);
        } else if (data.isOnlyTitleDesClick()) {
            if (holder.titleBtnArea != null) {
                nativeResponse.registerView(nativeAdContainer, holder.titleBtnArea, videoView);
            } else {
                nativeResponse.registerView(nativeAdContainer, holder.dyClickView, videoView);
            }
        } else {
            nativeResponse.registerView(nativeAdContainer, holder.dyClickView, videoView);
        }
        videoView.start();
    }

    /**
     * Only download ads get the compliance block, built from the SDK's app info; for all others it
     * is hidden.
     */
    private void complianceContent(VivoAdBannerViewHolder holder, BannerTemplateData data) {
        if (isDownloadApp(nativeAds)) {
            DownloadAppInfo downloadAppInfo;
            AppElement appElement = nativeAds.getAppMiitInfo();
            downloadAppInfo = new DownloadAppInfo(appElement.getName(),
                    appElement.getVersionName(), appElement.getDeveloper(),
                    appElement.getDescriptionUrl(), appElement.getPermissionUrl(),
                    appElement.getPrivacyPolicyUrl());
            complianceView(holder, data, downloadAppInfo);
        } else {
            holder.complianceContent.setVisibility(View.GONE);
        }
    }

    /**
     * A null response counts as not a download ad.
     */
    private boolean isDownloadApp(NativeResponse nativeResponse) {
        // 广告类型 2 为下载类
        return nativeResponse != null
                && nativeResponse.getAdType() == 2;
    }

    /**
     * Needs an Activity; any other context fails at once with "9923". The refresh interval and
     * WeChat app id come from the supplier config.
     */
    private void loadBannerAd(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AdParams.Builder builder = new AdParams.Builder(super.sdkSupplier.getPotId());
            /*
              设置刷新轮播时间，单位为秒
            */
            YFLog.high(tag + " load banner setRefreshIntervalSeconds " + super.sdkSupplier.getRefreshInterval());
            builder.setRefreshIntervalSeconds(super.sdkSupplier.getRefreshInterval()).setWxAppid(super.sdkSupplier.getWxAppId());
            int width = ScreenUtil.getScreenWidth(getContext());
            int dpi = ScreenUtil.px2dip(getContext(), width);
            /*
              设置广告适配宽度，未配置时取屏幕宽度
            */
            builder.setNativeExpressWidth(setting != null && setting.getViewWidth() > 0
                    ? setting.getViewWidth() : dpi);
            // Destroying the old banner before building a new one keeps reloads from leaving an
            // orphaned banner behind.
            if (vivoBannerAd != null) {
                vivoBannerAd.destroy();
            }
            vivoBannerAd = new UnifiedVivoBannerAd(activity, builder.build(), this);
            vivoBannerAd.loadAd();
        } else {
            handleFailed(YFAdError.parseErr("9923"));
        }
    }

    /**
     * Also needs an Activity, failing with "9923"; exactly one ad is requested, and onADLoaded
     * reads the first list entry.
     */
    private void loadBannerAdByNative(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            String mPosId = super.sdkSupplier.getPotId();
            NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
            builder.setAdCount(1);
            NativeAdParams nativeParams = builder.build();
            mVivoNativeAd = new VivoNativeAd(activity, nativeParams, this);
            mVivoNativeAd.loadAd();
        } else {
            handleFailed(YFAdError.parseErr("9923"));
        }
    }

    private void registerViewForInteraction(VivoAdBannerViewHolder holder, boolean isVideo, NativeResponse nativeResponse, BannerTemplateData data) {
        // This listener only logs; clicks are counted through the SDK callbacks.
        holder.onClickView.setOnClickListener(view -> YFLog.debug("onClickView"));
        if (isVideo) { //视频
            bindMediaView(holder, nativeResponse, data);
        } else { //图片
            bindImageViews(holder, nativeResponse, data);
        }

    }

    /**
     * Fails with "9920" when show is called before a native ad has loaded; otherwise it renders
     * the ad and reports exposure directly.
     */
    private void showNativeADs(Activity activity, ViewGroup adContainer) {
        if (nativeAds == null) {
            YFLog.debug(tag + " nativeAds is null, return. ");
            handleFailed(YFAdError.parseErr("9920"));
            return;
        }
        YFLog.debug(tag + " adId = " + super.sdkSupplier.getAdId()+
                " showNativeADs = " + nativeAds.getMaterialMode());

        addView(activity, adContainer);
        handleExposure();
    }

    private void showTemplateADs(ViewGroup adContainer) {
        // Adding a view that already has a parent throws in Android, so an attached adView is left
        // as is; a null adView or container shows nothing.
        if (adView != null) {
            if (adView.getParent() == null) {
                if (adContainer != null) {
                    adContainer.addView(adView);
                }
            }
        }
    }

    /**
     * Places the SDK logo by template type; -2 is WRAP_CONTENT. For "600x400D" the logo sits 47dp
     * from the top and 10dp from the left; unlisted types get no margins or gravity.
     */
    private void updateLogo(NativeResponse response, BannerTemplateData data) {
        Context context = getContext();
        FrameLayout.LayoutParams adLogoParam = new FrameLayout.LayoutParams(-2,
                -2);
        if ("600x400".equals(data.type)) {
            adLogoParam.topMargin
                    = ScreenUtil.dip2px(context, 8.0F);
            adLogoParam.leftMargin
                    = ScreenUtil.dip2px(context, 10.0F);
            adLogoParam.gravity = Gravity.TOP | Gravity.LEFT;
        } else if ("600x400D".equals(data.type)) {
            adLogoParam.topMargin
                    = ScreenUtil.dip2px(context, 47.0F);
            adLogoParam.leftMargin
                    = ScreenUtil.dip2px(context, 10.0F);
            adLogoParam.gravity = Gravity.TOP | Gravity.LEFT;
        } else if ("640x100".equals(data.type)
                || "600x150".equals(data.type)) {
            adLogoParam.bottomMargin
                    = ScreenUtil.dip2px(context, 5.0F);
            adLogoParam.leftMargin
                    = ScreenUtil.dip2px(context, 5.0F);
            adLogoParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if ("640x100R".equals(data.type)
                || "600x150R".equals(data.type)) {
            adLogoParam.bottomMargin
                    = ScreenUtil.dip2px(context, 5.0F);
            adLogoParam.rightMargin
                    = ScreenUtil.dip2px(context, 5.0F);
            adLogoParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        response.bindLogoView(adLogoParam);
    }

    @Override
    public void addView(Activity activity, ViewGroup adContainer) {
        // "W600xH400" is the default key when the supplier configures no template.
        final String templateKey = super.sdkSupplier.getTemplateKey("W600xH400");
        int viewTemplate = TemplateRes.getTemplate(templateKey);
        final View contentView = LayoutInflater.from(getContext()).inflate(
                viewTemplate, adContainer, false);
        // The template data takes the configured view size and the download flag, and its
        // popWidth/popHeight size the inflated root.
        BannerTemplateData data = createTemplateData(templateKey, super.sdkSupplier.getTemplateConf(),
                setting.getViewWidth(),
                setting.getViewHeight(), isDownloadType());
        //设置布局大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                data.popWidth, data.popHeight
        );
        contentView.setLayoutParams(layoutParams);
        VivoAdBannerViewHolder holder = new VivoAdBannerViewHolder(getContext(), contentView, data);
        bindDataNative(holder, data);
        // The dislike button works only when an activity is present to supply a FragmentManager.
        if (null != activity) {
            FragmentManager fm = activity.getFragmentManager();
            holder.dislikeBtn.setOnClickListener(view -> showFeedBackDialog(fm, "dislike"));
        }
        // Clearing the container first ensures that only the newly built ad is shown.
        adContainer.removeAllViews();
        adContainer.addView(holder.nativeAdContainer);
    }

    @Override
    public void bindData(Activity activity, BannerTemplateData data, ViewGroup adContainer, AdBannerViewHolder holder) {

    }

    @Override
    public void doDestroy() {
        // Exceptions while tearing down are logged rather than propagated to the caller.
        try {
            if (vivoBannerAd != null) {
                vivoBannerAd.destroy();
                vivoBannerAd = null;
            }
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            if (mVivoNativeAd != null) {
                mVivoNativeAd = null;
            }
            if (nativeAds != null) {
                nativeAds = null;
            }
        } catch (Exception e) {
            YFLog.error(tag + " doDestroy " + e.getMessage());
        }
    }

    /**
     * Loading is asynchronous: a failed SDK init goes to handleFailed and a successful one starts
     * the real load; sendInterruptMsg is sent right after init begins, without waiting for either
     * callback.
     */
    @Override
    public void doLoadAD(Context context) {
        //初始化
        ViVoUtil.initVivo(tag, super.sdkSupplier, context, getInitBean(), new InitUtils.InitListener() {
            @Override
            public void fail(String errCode, String msg) {
                handleFailed(errCode, msg);
            }

            @Override
            public void success() {
                startLoadAD(context);
            }
        });
        sendInterruptMsg();
    }

    @Override
    public void doShowAD(Activity activity, ViewGroup adContainer) {
        // Template mode records the container here, so that a later close event can clear it.
        if (isNative()) {
            showNativeADs(activity, adContainer);
        } else {
            this.viewGroup = adContainer;
            showTemplateADs(adContainer);
        }
    }

    @Override
    public int getAdnId() {
        return YFAdsConst.ReportAdnIdValue.VIVO.getValue();
    }

    @Override
    public boolean isDownloadType() {
        // Once a native ad is loaded, its own ad type decides; before that the base class answers.
        if (nativeAds != null) {
            return isDownloadApp(nativeAds);
        } else {
            return super.isDownloadType();
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        /**
         * 广告成功请求回调
         */
        YFLog.high(tag + "onNativeAdLoad");
        try {
            // Takes only the first non-null response and sets the eCPM from its price; an empty
            // list fails with "9901", and any throwable while handling the list fails with "9902".
            if (!YFListUtils.isEmpty(list) && list.get(0) != null) {
                nativeAds = list.get(0);
                setEcpm(nativeAds.getPrice());
                handleSucceed();
            } else {
                handleFailed("9901", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed("9902", "");
        }
    }

    @Override
    public void onAdClick() {
        handleClick();
    }

    @Override
    public void onClick(NativeResponse response) {
        handleClick();
    }

    @Override
    public void onAdClose() {
        // viewGroup is set only by template-mode doShowAD, so this clears nothing before a
        // template banner has been shown.
        closeAds(viewGroup);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        handleFailed(vivoAdError.getCode(), vivoAdError.getMsg());
    }

    @Override
    public void onAdReady(View view) {
        // In template mode the ready view is stored here and success is reported before doShowAD
        // adds the view.
        adView = view;
        handleSucceed();
    }

    @Override
    public void onAdShow() {
        // Native mode reports through handleApiExposure, since showNativeADs already called
        // handleExposure; template mode reports its exposure here.
        if (isNative()) {
            handleApiExposure();
        } else {
            handleExposure();
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {

    }

    @Override
    public void onNoAD(AdError adError) {
        handleFailed(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void sendLossBiddingResult(SdkSupplier lossSupplier, SdkSupplier winSupplier) {
        // Sends a loss notice with reason code 1 and the supplier's eCPM truncated to int; nothing
        // is sent without a native response or a supplier, so template banners never send one.
        if (nativeAds == null || lossSupplier == null) {
            return;
        }
        nativeAds.sendLossNotification(1, (int) lossSupplier.ecpm);
        YFLog.high(tag + " sendLossBiddingResult ");
    }

    @Override
    public void sendSucBiddingResult(SdkSupplier lossSupplier) {
        if (nativeAds == null) {
            return;
        }
        // With no supplier the win price is the ad's own price minus one: a price of 500 reports
        // 499.
        int ecpm = lossSupplier != null ? (int) lossSupplier.ecpm
                : (nativeAds.getPrice() - 1);
        nativeAds.sendWinNotification(ecpm);
        YFLog.high(tag + " sendSucBiddingResult ");
    }

    @Override
    public void startLoadAD(Context context) {
        // Skips loading once the adapter is destroyed or has no setting, so a late init success
        // does not start a request.
        if (isDestroy || setting == null) {
            YFLog.error(tag + " isDestroy or setting null");
            return;
        }
        if (isNative()) {
            loadBannerAdByNative(context);
        } else {
            loadBannerAd(context);
        }
    }

    /**
     * 设置点击区域大小
     *
     * @param data
     */
    public void updateClickSize(VivoAdBannerViewHolder holder, BaseTemplateData data) {
        // A positive click ratio centres dyClickView's parent, and a ratio of exactly 1.0 also
        // places it below the close button; a ratio of 0 or less leaves the layout as it is.
        // Errors such as a parent without RelativeLayout params are printed and ignored.
        try {
            float ratio = data.getClickRatio();
            if (ratio > 0) {
                View parent = (View) holder.dyClickView.getParent();
                if (parent != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (ratio == 1.0f) {
                        lp.addRule(RelativeLayout.BELOW, holder.mClose.getId());
                    }
                    parent.setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
