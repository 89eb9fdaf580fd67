/*
 * Wraps the QySdk ad library behind RequestSDKWrapper. init reads the library's version by
 * reflection, then posts QySdk.init to the main thread; a successful init sets initialized and
 * adClient. Each ad request gets an IqyAdRequester from createAsyncRequester. Its doRequest waits
 * up to about 3 s for init, fails if adClient is still null, and then routes on the ad-type string
 * and the policy type to the reward-video, banner, splash or native loaders. Loaded ads become
 * AdInfo2 records for the request callback, while download and reward-video events go to
 * downloadCallback, the policy listeners and AdEventBus.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.AppInfoUtils;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NativeAdUtil;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.common.TaskExecutor;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyAppDownloadListener;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyImage;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爱奇艺SDK封装
 */

public class IQYSDKWrapper extends RequestSDKWrapper {
    /**
     * Starts at the default and is replaced by init with the library's SDK_VERSION value, or
     * "unKnown" if that read fails. It is static so the native version gate in doRequest reads
     * whatever the latest init stored.
     */
    private static String sdkVersion = "1.4.01"; // 默认版本号
    /**
     * Rebuilt by init after sdkVersion changes, so log lines carry the version actually read.
     */
    static String logTag = "" + sdkVersion;

    /**
     * Written by the init success callback on the main thread and polled by waitForSdkInit on the
     * request thread, which is why it is volatile.
     */
    private volatile boolean initialized;

    /**
     * May be null. Every download listener checks it at event time, so a callback set later also
     * reaches listeners bound earlier.
     */
    private DownloadCallback downloadCallback;

    /**
     * Public and static, and init only ORs into it, so once test mode is on it stays on for the
     * process.
     */
    public static boolean testMode;

    /**
     * Keyed by AdInfo2 uuid. An entry is added when a download listener is bound and removed on
     * onDownloadFailed or onInstalled; a new bind for the same uuid replaces the old entry.
     */
    private Map<String, IQyAppDownloadListener> downloadListeners = new HashMap<>();

    /**
     * Stays null until a QySdk.init succeeds; doRequest refuses to run a request while it is null.
     */
    private QyClient adClient;
    /**
     * appId comes from init's extraData "app_id" and appName from the host app's info; in test
     * mode init overwrites both with fixed demo values.
     */
    private String appId; // qy appId
    private String appName; // qy appName

    /**
     * Extra keys that the download listener writes onto an AdInfo2 and that checkInstallState
     * reads back to decide on a keyguard unlock.
     */
    public static final String KEY_ON_INSTALLED = "onInstalled";
    public static final String KEY_ON_DOWNLOAD_FINISHED = "onDownloadFinished";

    public IQYSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getSdkName() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public boolean supportsPreload() {
        return false;
    }

    @Override
    public boolean needsBidding() {
        return false;
    }

    @Override
    public AdHolder createAd(int adType, AdInfo2 adInfo) {
        return null;
    }

    /**
     * Builds the QySdk config from appId, appName and testMode. It is called inside init's
     * main-thread task, after init has set those fields. The QyCustomMade callbacks route every
     * device-identifier permission query to ReaperCustomController.
     */
    private QySdkConfig buildSdkConfig() {
        return QySdkConfig.newAdConfig()
                .appId(appId)//qy 广告中心分配的appid
                .appName(appName)//qy 广告中心分配的appName
                .debug(testMode) //是否开启debug模式。
                .qyCustomMade(new QyCustomMade() {

                    @Override
                    public String getOaid() {
                        // Prefers the OAID supplied through ReaperCustomController; if that is
                        // null or empty, falls back to the one Device reports.
                        String oaid = ReaperCustomController.getDevOaid();
                        return TextUtils.isEmpty(oaid) ? Device.getOaid() : oaid;
                    }

                    @Override
                    public boolean isCanUsePhoneAndroidId() {
                        // Android ID and IMEI (below) are both gated by the same phone-state
                        // switch, and MAC address and Wi-Fi SSID further down by the Wi-Fi-state
                        // switch.
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUsePhoneIMEI() {
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUsePhoneMacAddress() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUsePhoneWifiSSID() {
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean alist() {
                        // The app-list query is answered by the controller's app-list switch.
                        return ReaperCustomController.isCanUseAppList();
                    }
                })
                .build();
    }

    @Override
    public void addAdListener(AdInfo2 adInfo2, AdEventListener listener) {

    }

    @Override
    protected AsyncAdRequester createAsyncRequester(
            AdRequest adRequest, AdRequestCallback callback) {
        return new IqyAdRequester(adRequest, callback);
    }

    @Override
    public void removeAdListener(AdInfo2 adInfo2, AdEventListener listener) {

    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void init(Map<String, Object> extraData) {
        // Reads the version first so that the log tag and the native version gate in doRequest
        // reflect the library actually bundled.
        sdkVersion = readSdkVersion();
        logTag = "" + sdkVersion;
        // OR-assignment keeps test mode on if it was already enabled through the public static
        // field.
        testMode |= Device.isTestSdk(getSdkName());
        AdLog.debug(logTag, "init. TEST_MODE: " + testMode);
        appId = (String) extraData.get("app_id");
        appName = AppInfoUtils.getAppName(context);
        if (testMode) {
            appId = "";
            appName = "联盟SDK DEMO";
        }
        // Cleared before the post, so requests that arrive while this init is pending block in
        // waitForSdkInit instead of using a half-initialized client.
        initialized = false;
        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
            @Override
            public void run() {
                AdLog.debug(logTag, "" + appId + ", appName: " + appName);
                try {
                    QySdk.init(context, buildSdkConfig(), new QySdk.InitCallBack() {
                        // A failed init leaves initialized false and adClient as it was, so later
                        // requests wait out the full timeout and fail if adClient is still null.
                        @Override
                        public void fail(int code, String msg) {

                        }

                        @Override
                        public void success() {
                            initialized = true;
                            adClient = QySdk.getAdClient();
                        }
                    });
                } catch (Throwable e) {
                    // Any throwable from config building or QySdk.init is logged and swallowed,
                    // which leaves initialized false.
                    AdLog.debug(logTag, "initIQYAdSDK error: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Reads the static SDK_VERSION field of QySdk by reflection; the argument to Field.get is
     * ignored for a static field. A missing field, a non-String value or any other failure yields
     * "unKnown".
     */
    private static String readSdkVersion() {
        String versionName;
        try {
            Field field = QySdk.class.getDeclaredField("SDK_VERSION");
            versionName = (String) field.get(QySdk.class);
        } catch (Throwable e) {
            e.printStackTrace();
            versionName = "unKnown";
        }
        return versionName;
    }

    /**
     * Runs one ad request. doRequest picks a loader from the request's ad-type string and policy,
     * each loader builds a QyAdSlot and hands the result to a listener, and the results come back
     * through mCallback or the failure helpers. mFinished and isExpired decide whether a late
     * reward-video result still reaches the caller.
     */
    class IqyAdRequester extends AsyncAdRequester {

        /**
         * The request timeout. It is narrowed to int when passed to the splash slot and to native
         * splash slots.
         */
        protected long mTimeout;
        /**
         * Set by doRequest before dispatch. The reward-video and splash loaders read it from this
         * field, while the banner and native paths read mAdRequest.getPosId() directly.
         */
        private String posId;

        public IqyAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            super(adRequest, callback);
            this.mTimeout = adRequest.getTimeout();
        }

        /**
         * Builds the view for one native ad. It returns null if the holder could not inflate its
         * layout. Video templates get the ad's video view and a listener that only logs. A
         * download-type ad is also marked action type 2 and given a download listener. The root
         * view is then registered with the library for clicks through an
         * IqyNativeAdInteractionListener.
         */
        final View inflateNativeAdView(
                final Context context, final IQyNativeAd ad,
                NativePolicy policy, final AdInfo2 adInfo2, NativeViewBinder viewBinder,
                SimpleNativeAdCallBack nativeAdCallBack,
                NativeAdRenderListener nativeAdRenderListener) {

            final NativeAdListener listener = policy.getListener();

            NativeAdViewHolder holder = new NativeAdViewHolder(context, viewBinder,
                    listener, nativeAdCallBack, nativeAdRenderListener);
            if (!holder.isInflateLayout()) {
                AdLog.error(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            // Template types 1 and 3 are the only ones treated as video here; all others skip the
            // video view and the video listener.
            final int interactionType = ad.getTemplateType();
            // 1: 横版视频, 3: 竖版视频
            if (interactionType == 1 ||
                    interactionType == 3) {
                // This happens before holder.inflate runs below.
                holder.setVideoView(ad.getAdView()); // 设置影片内容播放的 View
                // Every callback in this listener only writes a debug log; none is forwarded to
                // the policy listener.
                ad.setAppVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
                    @Override
                    public void onVideoAdStartPlay(IQyNativeAd iQyNativeAd) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoAdStartPlay. " + iQyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(IQyNativeAd iQyNativeAd) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoAdPaused. " + iQyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(IQyNativeAd iQyNativeAd) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoAdPaused. " + iQyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoAdComplete(IQyNativeAd iQyNativeAd) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoAdPaused. " + iQyNativeAd.getTitle());
                    }

                    @Override
                    public void onVideoError(IQyNativeAd iQyNativeAd, int errCode, int extraCode) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoError. errorCode: " + errCode
                                + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoLoad(IQyNativeAd iQyNativeAd) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoLoad. " + iQyNativeAd.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(IQyNativeAd iQyNativeAd, long l, long l1) {
                        AdLog.debug(logTag, "inflateNativeAdView, onVideoAdContinuePlay. " + l + " , " + l1);
                    }
                });
            }

            // Reaching this line means isInflateLayout passed, so adView is the holder's inflated
            // root.
            View adView = holder.inflate(adInfo2);
            // 11: 下载类广告
            if (ad.getClickThroughType() == 11) {
                // Mirrors fillNativeAdInfo, which also sets action type 2 for click-through type
                // 11. Only this path binds a download listener, so download progress reaches
                // downloadCallback only after the view is built.
                adInfo2.setActionType(2);
                bindDownloadListener(adInfo2, ad);
            }

            // Only the root view is passed as a click view, so a tap anywhere inside the ad counts
            // as a click; the creative-view list and the fourth argument are null.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            adView.findViewById(viewBinder.getAdCloseView());
            // The cast requires the inflated root to be a ViewGroup; any other view type throws
            // ClassCastException.
            ad.registerViewForInteraction((ViewGroup) adView, clickViews, null, null,
                    new IqyNativeAdInteractionListener(this, listener, nativeAdCallBack, adInfo2, ad));
            AdLog.debug(logTag, "inflateNativeAdView, InteractionType = " + ad.getTemplateType() + ", adInfo:" + adInfo2);
            return adView;
        }

        /**
         * Used only to label the template type in the debug log of applyContentType. Any value
         * outside 0 to 5 gives "Unknown".
         */
        private String templateTypeName(int type) {
            String typeName = "Unknown";
            switch (type) {
                case 0:
                    typeName = "QY_TEMPLATE_TYPE_NORMAL: banner 2：1 图片";
                    break;
                case 1:
                    typeName = "QY_TEMPLATE_TYPE_VIDEO: banner、roll 16：9 视频";
                    break;
                case 2:
                    typeName = "QY_TEMPLATE_TYPE_VERTICAL_IMG: splash、banner 9：16 图片";
                    break;
                case 3:
                    typeName = "QY_TEMPLATE_TYPE_VERTICAL_VIDEO: splash、banner、roll 9：16 视频";
                    break;
                case 4:
                    typeName = "";
                    break;
                case 5:
                    typeName = "QY_TEMPLATE_TYPE_LARGE_IMG: banner 16：3 图片";
                    break;
            }
            return typeName;
        }

        /**
         * QySplashAdSlot / QyBannerAdSlot image size
         */
        private void applyImageSize(int type, int templateType, AdInfo2 adInfo2) {
            // type is the native request ad type (3 for native_splash, 2 for native_banner, 1 for
            // native_stream), and only template 2 depends on it. For example, template 2 with type
            // 3 stores 720x1096, and with type 1 it stores 720x1280. An unknown template sets
            // content type 1 instead and leaves the image size untouched.
            switch (templateType) {
                case 0: // banner 2：1 图片
                    adInfo2.setImageSize(1200, 600);
                    AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_NORMAL: 1200*600");
                    break;
                case 1: // banner、roll 16：9 视频
                    adInfo2.setImageSize(1280, 720);
                    AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_VIDEO: 1280*720");
                    break;
                case 2: // splash、banner 9：16 图片
                    if (type == 3) {
                        adInfo2.setImageSize(720, 1096);// QySplashAdSlot
                        AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_SPLASH: 720*1096");
                    } else {
                        adInfo2.setImageSize(720, 1280);// QyBannerAdSlot
                        AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_IMG/QY_AD_TYPE_BANNER: 720*1280");
                    }
                    break;
                case 3: // splash、banner、roll 9：16 视频
                    adInfo2.setImageSize(720, 1280);
                    AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_VERTICAL_VIDEO: 720*1280");
                    break;
                case 4:
                    adInfo2.setImageSize(120, 120);
                    AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_SMALL_IMG: 120*120");
                    break;
                case 5: // banner 16：3 图片
                    adInfo2.setImageSize(640, 120);
                    AdLog.debug(logTag, "setImageSize QY_TEMPLATE_TYPE_LARGE_IMG: 640*120");
                    break;
                default:
                    adInfo2.setContentType(1);
                    AdLog.debug(logTag, "setImageSize unknown");
            }
        }

        private void applyContentType(int type, AdInfo2 adInfo2) {
            AdLog.debug(logTag, "setNativeAdContentType type: " + templateTypeName(type));
            // Maps the template type to an AdInfo2 content type: 0 gives 2, the video templates 1
            // and 3 give 4, the image templates 2, 4 and 5 give 3, and anything else gives 1. For
            // example, template 3 becomes 4.
            switch (type) {
                case 0: // banner 2：1 图片
                    adInfo2.setContentType(2);
                    break;
                case 1: // banner、roll 16：9 视频
                case 3: // splash、banner、roll 9：16 视频
                    adInfo2.setContentType(4);
                    break;
                case 2: // splash、banner 9：16 图片
                case 4:
                case 5: // banner 16：3 图片
                    adInfo2.setContentType(3);
                    break;
                default:
                    adInfo2.setContentType(1);
            }
        }

        /**
         * Copies text, source, images and action type from a loaded native ad onto adInfo2.
         * External callback classes reach it through callFillNativeAdInfo.
         */
        private void fillNativeAdInfo(int type, IQyNativeAd ad,
                                      AdInfo2 adInfo2) {
            adInfo2.setTitle(ad.getTitle());
            adInfo2.setAppName(ad.getName());
            // The source label is a string resource read through the wrapper's context, not a
            // value supplied by the library.
            adInfo2.setAdSource(context.getString(R.string.reaper_ad_source_aqy));

            QyImage mainImage = ad.getCoverImage();
            // A null cover image or icon leaves the matching URL on adInfo2 unchanged.
            if (mainImage != null) {
                adInfo2.setImgUrl(mainImage.getHttpUrl());
            }

            // Content type is set before image size. For an unknown template, the default branch
            // of applyImageSize sets content type 1 again, which agrees with applyContentType.
            applyContentType(ad.getTemplateType(), adInfo2);
            applyImageSize(type, ad.getTemplateType(), adInfo2);
            QyImage iconImage = ad.getIcon();
            if (iconImage != null) {
                adInfo2.setAppIconUrl(iconImage.getHttpUrl());
            }

            String buttonText = ad.getButtonText();
            AdLog.debug(logTag, "parseNativeAd buttonText: " + buttonText);
            adInfo2.setBtnText(buttonText);

            // Any other click-through type leaves the action type as createAdInfo produced it.
            if (11 == ad.getClickThroughType()) {
                adInfo2.setActionType(2);
            }
        }

        private void dispatchNativePolicy(
                Activity activity, AdRequestPolicy policy, AdResult.Builder resultBuilder, String adsAdvType) {
            // 3: POLICY_NATIVE, 6: POLICY_SUPPER
            if (policy.getType() != 3) {
                // Accepts a native policy (type 3) as it is. A super policy (type 6) is unwrapped
                // to its native child, and every other type fails. When the unwrap succeeds, the
                // child is also stored on mAdRequest so later stages see the concrete
                // NativePolicy.
                if (policy.getType() == 6) {
                    SupperPolicy supperPolicy = (SupperPolicy) policy;
                    AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(3);
                    if (requestPolicy instanceof NativePolicy) {// update
                        policy = requestPolicy;
                        mAdRequest.setAdRequestPolicy(policy);
                    } else {
                        failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                        return;
                    }
                } else {
                    failUnsupportedPolicy(activity, policy);
                    return;
                }
            }
            requestNativePolicyAd(activity, (NativePolicy) policy, resultBuilder, adsAdvType);
        }

        private void requestNativePolicyAd(Activity activity, NativePolicy policy, AdResult.Builder resultBuilder, String advType) {
            AdLog.debug(logTag, "requestNativePolicyAd adsAdvType:" + advType);
            int adType;
            String posId = mAdRequest.getPosId();
            // Maps the ad-type string to the library's native ad type: "native_stream" gives 1,
            // "native_splash" gives 3, and anything else, such as "native_banner", gives 2.
            if (TextUtils.equals(advType, "native_stream")) { // 自渲染信息流
                adType = 1;
                // In test mode the request's posId is replaced by a fixed test id.
                posId = testMode ? "" : posId;
            } else if (TextUtils.equals(advType, "native_splash")) { // 自渲染开屏
                adType = 3;
                posId = testMode ? "" : posId;
            } else { // Native，原生模板
                adType = 2;
                // For type 2 in test mode, the boolean system property debug.reaper.iqy.video
                // chooses between two fixed test ids.
                posId = testMode ?
                        (Device.getBooleanProperty("debug.reaper.iqy.video", false) ?
                                "" : "") : posId;
            }

            requestNativeAd(activity, policy, resultBuilder, posId, adType);
        }

        private void requestNativeAd(
                Activity activity, NativePolicy policy, AdResult.Builder resultBuilder, String posId, int adType) {
            AdLog.debug(logTag, "requestNativeAd codeId : " + posId);
            // Builds a native slot that is muted, does not auto-download from the landing page,
            // uses video orientation 1, always plays video, and asks for mAdRequest.getAdCount()
            // ads. adClient is non-null here because doRequest returns early when it is null.
            QyAdSlot.BuilderNative builderNative = QyAdSlot.newQyNativeAdSlot()
                    .adType(adType)
                    .codeId(posId)
                    //静音
                    .mute(true)
                    //视频广告落地页是否自动下载
                    .autoDownloadInLandingPage(false)
                    //视频广告播放方向
                    .videoAdOrientation(1)
                    .videoPlayOption(QyVideoPlayOption.ALWAYS)
                    //一次请求返回广告的条数
                    .adCount(mAdRequest.getAdCount());

            // Only native splash requests (type 3) turn on pre-request support and get a timeout.
            if (adType == 3) {
                // 开屏预加载
                builderNative.setSupportPreRequest(true);
            }

            QyAdSlot adSlot = builderNative.build();

            // The timeout is set on the built slot rather than on the builder, and mTimeout is
            // narrowed from long to int.
            if (adType == 3) {
                // 设置开屏广告超时时间
                adSlot.setTimeOut((int) mTimeout);
                AdLog.debug(logTag, "requestNativeAd splash ad mTimeout : " + mTimeout);
            }

            IQYNative iqyn = adClient.createAdNative(context);
            // The load result goes to IqyNativeAdLoadListener, which receives this requester, the
            // ad type and the policy for building and reporting the native ads.
            iqyn.loadNativeAd(adSlot, new IqyNativeAdLoadListener(this, activity, adType, policy, resultBuilder));
        }

        /**
         * Loads a reward video for this.posId, which test mode replaces with a fixed id. The mute
         * flag comes from the request, and the orientation is 2 when the policy says 2 and 1 for
         * any other value. Both callbacks set mFinished first and then check isExpired, so a
         * result that arrives after expiry goes to the expired handlers instead of the caller.
         */
        private void bindRewardVideoAd(
                final Activity activity, final RewardeVideoPolicy policy, final AdResult.Builder resultBuilder) {
            String posId = this.posId;
            posId = testMode ? "" : posId;
            AdLog.debug(logTag, "requestRewardVideoAd. posId:" + posId
                    + ", isMute: " + mAdRequest.isMute());

            IQYNative iqyn = adClient.createAdNative(context);
            iqyn.loadRewardVideoAd(QyAdSlot.newQyAwardAdSlot()
                            .codeId(posId)
                            .isMute(mAdRequest.isMute())
                            .rewardVideoAdOrientation(policy.getOrientation() != 2 ? 1 : 2)
                            .build(),
                    new IQYNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code) {
                            // The numeric code is turned into a message through ErrorMessageUtil
                            // before the failure is reported.
                            String msg = ErrorMessageUtil.getErrorMessage("", String.valueOf(code));
                            AdLog.error(logTag, "requestRewardVideoAd onError, code : " + code + ", message: " + msg);
                            mFinished = true;
                            if (isExpired()) {
                                handleExpiredFailure();
                            } else {
                                onAdLoadFailedCallback(activity, code, msg);
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoad(IQyRewardVideoAd rewardVideoAd) {
                            AdLog.debug(logTag, "onRewardVideoAdLoad");
                            mFinished = true;

                            if (isExpired()) {
                                handleExpiredSuccess();
                            } else {
                                bindRewardVideoAd(activity, rewardVideoAd, resultBuilder, policy);
                            }
                        }
                    });
        }

        /**
         * Wraps a loaded reward video for the caller. It creates an AdInfo2 with content type 4
         * and attaches the interaction callbacks before the result is sent, so events fired during
         * show are forwarded. It then reports success through mCallback and, if a listener exists,
         * sends onRewardVideoCached about one second later on the main thread.
         */
        private void bindRewardVideoAd(Activity activity, final IQyRewardVideoAd rewardVideoAd,
                                       AdResult.Builder resultBuilder, final RewardeVideoPolicy policy) {
            final AdInfo2 adInfo2 = mAdRequest.createAdInfo();
            adInfo2.setContentType(4);

            final RewardedVideoAdListener listener = policy.getListener();
            bindRewardVideoCallbacks(adInfo2, rewardVideoAd, policy);

            RewardeVideoCallBack rewardeCallBack = new RewardeVideoCallBack() {

                @Override
                public boolean isRewardedVideoAdLoaded() {
                    // Captured from the load callback, so this is true whenever the library
                    // delivered a non-null ad.
                    return rewardVideoAd != null;
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    // 开启服务端验证
                    return true;
                }

                // The show event is posted after showRewardVideoAd returns, on every call to this
                // method.
                @Override
                public void showRewardedVideoAd(Activity activity) {
                    AdLog.debug(logTag, "showRewardedVideoAd. uuid: " + adInfo2.getUuid());
                    rewardVideoAd.showRewardVideoAd(activity);

                    AdShowEvent event = new AdShowEvent(adInfo2);
                    AdEventBus.getInstance().post(context, event);
                }

                @Override
                public boolean isAdValidity() {
                    // 激励视频缓存有效期
                    return isAdValidity(45);
                }
            };
            // The AdInfo2 is registered with the callback before it is added to the result handed
            // to the caller.
            rewardeCallBack.registerAdInfo(adInfo2);

            resultBuilder.addAdInfo(adInfo2).setSuccess(true);// 广告加载成功
            // The success result is delivered at once; the cached notice to the listener follows
            // separately.
            mCallback.onResponse(activity, resultBuilder.build());

            if (listener != null) {
                // Delays one second on TaskExecutor and then hops to the main thread, so
                // onRewardVideoCached always follows the onResponse above.
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onRewardVideoCached();
                                AdLog.debug(logTag, "reaper_callback onRewardVideoCached.");
                            }
                        });
                    }
                }, 1000L);
            } else {
                AdLog.debug(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
            }
        }

        /**
         * Loads a banner for the given posId, which test mode replaces with a fixed id. The slot
         * puts the title over the bottom of the image and enables negative feedback. The result
         * goes to IqyBannerAdLoadListener together with this requester, the policy and its
         * listener.
         */
        private void requestExpressBannerAd(
                final Activity activity, String posId, BannerPolicy policy, final AdResult.Builder resultBuilder) {

            posId = testMode ? "" : posId;
            AdLog.debug(logTag, "requestExpressBannerAd codeId : " + posId);

            final BannerAdListener listener = policy.getListener();
            QyAdSlot bannerAdSlot = QyAdSlot.newQyBannerAdSlot()
                    .codeId(posId)
                    //banner 样式，标题文字是否在图片底部浮层
                    .bannerStyle(QyBannerStyle.QYBANNER_TITLEIN)
                    //是否开启负反馈
                    .supportNegativeFeedback(true)
                    .build();

            IQYNative iqyn = adClient.createAdNative(context);
            iqyn.loadBannerAd(bannerAdSlot, new IqyBannerAdLoadListener(this, activity, policy, listener, resultBuilder));
        }

        /**
         * Unlocks the keyguard at most once per call: first if the download-finished extra is
         * true, otherwise if the installed extra is true. Both extras must be Boolean when
         * present, or the cast throws ClassCastException. External callback classes reach it
         * through callCheckInstallState.
         */
        private void checkInstallState(AdInfo2 adInfo2) {
            Object installedObj = adInfo2.getExtra(KEY_ON_INSTALLED);
            Object downloadFinishedObj = adInfo2.getExtra(KEY_ON_DOWNLOAD_FINISHED);
            AdLog.debug(logTag, "checkNeedUnlockKeyguard " + KEY_ON_DOWNLOAD_FINISHED + ": " + downloadFinishedObj
                    + ", isInstalled: " + installedObj);

            if (downloadFinishedObj != null && (boolean) downloadFinishedObj) {
                NativeAdUtil.unlockKeyguard(context, null);
            } else if (installedObj != null && (boolean) installedObj) {
                NativeAdUtil.unlockKeyguard(context, null);
            }
        }

        /**
         * 绑定下载监听
         */
        private void bindDownloadListener(final AdInfo2 adInfo2, IQyNativeAd ad) {
            // Creates one download listener per ad. activeReported makes onDownloadStart fire once
            // per download round and is cleared by onDownloadFinished. startedForInstall makes
            // onInstalled report only after this listener has seen the download active. The
            // listener is stored in downloadListeners and set on the ad.
            IQyAppDownloadListener ttDownload = new IQyAppDownloadListener() {
                private boolean activeReported = false;
                private boolean startedForInstall = false;

                @Override
                public void onIdle() {
                    AdLog.debug(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(float progress, String appName) {
                    AdLog.debug(logTag, "bindDownloadListener onDownloadActive, progress: "
                            + progress + ", appName: " + appName);
                    // The first active event of a round reports the start; later progress events
                    // skip this branch until onDownloadFinished resets the flag.
                    if (!activeReported) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo2);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        activeReported = true;
                    }
                    if (!startedForInstall) {
                        startedForInstall = true;
                    }
                    // Progress is truncated to int, so 42.7 becomes 42. A value of 0 or less is
                    // reported as 0, and only if a callback exists.
                    if (progress > 0) {
                        AdLog.debug(logTag, "bindDownloadListener onDownloadActive, progress: "
                                + progress + ", appName" + appName);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo2, (int) progress);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo2, 0);
                        }
                        AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadPaused(float progress, String appName) {
                    AdLog.debug(logTag, "bindDownloadListener onDownloadPaused, progress: " + progress + ", appName" + appName);
                    if (progress > 0) {
                        AdLog.debug(logTag, "bindDownloadListener onDownloadPaused, progress: "
                                + progress + ", appName" + appName);
                    } else {
                        AdLog.error(logTag, "bindDownloadListener onDownloadPaused, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(String appName) {
                    AdLog.debug(logTag, "bindDownloadListener onDownloadFailed appName" + appName);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailed(adInfo2.getUuid(), null);
                    } else {
                        AdLog.error(logTag, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo2.getUuid());
                }

                @Override
                public void onDownloadFinished(String appName) {
                    // The extra is set even when no active event was seen, so checkInstallState
                    // can still unlock the keyguard later.
                    adInfo2.putExtra(KEY_ON_DOWNLOAD_FINISHED, true);
                    if (!activeReported) { // 未收到 active 回调
                        AdLog.debug(logTag, "bindDownloadListener onDownloadFinished appName" + appName);
                    } else {
                        // With an active round, finishing reports to the callback, clears
                        // activeReported so the next active event reports a new start, and unlocks
                        // the keyguard.
                        AdLog.debug(logTag, "bindDownloadListener onDownloadFinished appName" + appName);
                        activeReported = false;
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadFinished(adInfo2.getUuid(), appName);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                        }
                        NativeAdUtil.unlockKeyguard(context, null);
                    }
                }

                @Override
                public void onInstalled(String appName) {
                    AdLog.debug(logTag, "bindDownloadListener onInstalled, appName" + appName);
                    // The installed extra is always set. The callback hears onInstalled only once
                    // per download, because startedForInstall is cleared after reporting, and the
                    // map entry is removed either way.
                    adInfo2.putExtra(KEY_ON_INSTALLED, true);
                    if (downloadCallback != null) {
                        if (startedForInstall) {
                            downloadCallback.onInstalled(adInfo2);
                            startedForInstall = false;
                        } else {
                            AdLog.debug(logTag, "bindDownloadListener onInstalled, isStartForInstall " +
                                    "false, appName: " + appName);
                        }
                    } else {
                        AdLog.error(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo2.getUuid());
                }
            };
            // A second bind for the same uuid replaces the earlier listener in the map.
            downloadListeners.put(adInfo2.getUuid(), ttDownload);
            ad.setDownloadListener(ttDownload);
        }

        /**
         * Forwards each reward-video interaction to the policy listener on the main thread,
         * logging when the listener is null. Show and click also post an exposure or click event
         * of type 1 to AdEventBus whether or not a listener exists.
         */
        private void bindRewardVideoCallbacks(final AdInfo2 adInfo2, IQyRewardVideoAd rewardVideoAd,
                                              RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            rewardVideoAd.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                @Override
                public void onVideoError(int code) {
                    AdLog.debug(logTag, "onVideoPlayError " + code);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                AdLog.debug(logTag, "reaper_callback onVideoError. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo2.getUuid());
                    }

                }

                @Override
                public void onVideoComplete() {
                    AdLog.debug(logTag, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                AdLog.debug(logTag, "reaper_callback onVideoComplete. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo2.getUuid());
                    }
                }

                @Override
                public void onRewardVerify(HashMap<String, Object> map) {
                    AdLog.debug(logTag, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                // The map from the library is not read; the listener always
                                // receives true and 0 as its first two arguments.
                                listener.onRewardVerify(true, 0, "");
                                AdLog.debug(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo2.getUuid());
                    }
                }

                @Override
                public void onAdShow() {
                    AdLog.debug(logTag, "requestRewardVideoAd onAdShow");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                AdLog.debug(logTag, "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                    }

                    // 激励视频展现曝光统计
                    AdExposureEvent exposureEvent = new AdExposureEvent();
                    // prepare() is called on the filled event before it is posted.
                    exposureEvent.adInfo = adInfo2;
                    exposureEvent.type = 1;
                    exposureEvent.prepare();
                    AdEventBus.getInstance().post(context, exposureEvent);
                }

                @Override
                public void onAdClose() {
                    AdLog.debug(logTag, "requestRewardVideoAd onPageDismiss");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                AdLog.debug(logTag, "reaper_callback onAdClose. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo2.getUuid());
                    }

                }

                @Override
                public void onAdClick() {
                    AdLog.debug(logTag, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                AdLog.debug(logTag, "reaper_callback onAdVideoBarClick. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo2.getUuid());
                    }
                    // 激励视频点击统计
                    AdClickEvent clickEvent = new AdClickEvent();
                    // Built like the exposure event above, except that it is posted without a
                    // prepare() call.
                    clickEvent.adInfo = adInfo2;
                    clickEvent.type = 1;
                    AdEventBus.getInstance().post(context, clickEvent);
                }

                @Override
                public void onAdNextShow() {
                    // The next-show callback is only logged.
                    AdLog.debug(logTag, "requestRewardVideoAd onAdNextShow");
                }
            });
        }

        // 供外部回调类调用的静态入口
        static void callFillNativeAdInfo(IqyAdRequester requester, int type, IQyNativeAd ad, AdInfo2 adInfo2) {
            // Each bridge forwards to a private method on the given requester, which must be
            // non-null.
            requester.fillNativeAdInfo(type, ad, adInfo2);
        }

        static void callCheckInstallState(IqyAdRequester requester, AdInfo2 adInfo2) {
            requester.checkInstallState(adInfo2);
        }

        static void callApplyBannerRenderType(IqyAdRequester requester, IQyBanner banner, AdInfo2 adInfo2) {
            requester.applyBannerRenderType(banner, adInfo2);
        }

        private void applyBannerRenderType(IQyBanner banner, AdInfo2 adInfo2) {
            // getRenderType(): image , video
            String renderType = banner.getRenderType();
            // Maps "image" to content type 3 and "video" to 4; any other string returns without
            // changing the content type. A null render type would throw NullPointerException from
            // the string switch.
            AdLog.debug(logTag, "parseNativeAd renderType: " + renderType + ", video, image");
            int newRenderType;
            switch (renderType) {
                case "image":
                    newRenderType = 3;
                    break;
                case "video":
                    newRenderType = 4;
                    break;
                default:
                    return;
            }
            adInfo2.setContentType(newRenderType);
        }

        /**
         * Blocks the calling thread, polling every 50 ms for up to 60 rounds (about 3 s), then
         * carries on even if init has not completed. An interrupt is logged and counts as a round.
         * If called on the thread that runs MainThreadExecutor tasks, the posted init could not
         * complete during the wait.
         */
        private void waitForSdkInit() {
            if (!initialized) {
                // 兼容解决应用首次启动时, SDK 还没初始化完成问题
                AdLog.debug(logTag, "WAIT ttsdk init...");
                int wait = 0;
                while (!initialized) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    wait++;
                    if (wait == 60) {
                        AdLog.error(logTag, "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }


        @Override
        protected void doRequest(final Activity activity) {
            // The wait must come first so adClient has a chance to be set before the null check
            // below.
            waitForSdkInit();
            if (adClient == null) {
                // Init failed or is still running after the wait: the request fails instead.
                mFinished = true;
                onAdLoadFailedCallback(activity, -1, "sdk not initialized");
                return;
            }

            AdRequestPolicy policy = mAdRequest.getAdRequestPolicy();
            final AdResult.Builder resultBuilder = mAdRequest.getResultBuilder();
            final String adsAdvType = mAdRequest.getAdsAdvType();
            AdLog.debug(logTag, "The AdRequestPolicy type is " + policy.getTypeName() + "" + adsAdvType);

            // 2: POLICY_SPLASH, 4: POLICY_BANNER, 5: POLICY_REWARD_VIDEO, 6: POLICY_SUPPER
            if (policy.getType() == 6) {
                // Logging only; the actual unwrap of a super policy happens in each branch below.
                SupperPolicy supperPolicy1 = (SupperPolicy) policy;
                AdLog.debug(logTag, "SupperPolicy: " + supperPolicy1.toString());
            }
            // Stored before dispatch because the reward-video and splash loaders read this field
            // rather than mAdRequest.
            posId = mAdRequest.getPosId();
            // A null ad-type string would throw NullPointerException here. Unrecognized strings
            // fall to failSourceUnsupported.
            switch (adsAdvType) {
                case "video_adv":
                    if (policy.getType() == 5) {
                        bindRewardVideoAd(activity, (RewardeVideoPolicy) policy, resultBuilder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        // Each branch follows the same pattern: use a matching concrete policy
                        // directly, or unwrap it from a super policy, store it back on mAdRequest
                        // and load; otherwise fail.
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            policy = requestPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                            bindRewardVideoAd(activity, (RewardeVideoPolicy) policy, resultBuilder);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "banner_adv":
                    if (policy.getType() == 4) {
                        requestExpressBannerAd(activity, mAdRequest.getPosId(), (BannerPolicy) policy, resultBuilder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(4);
                        if (requestPolicy instanceof BannerPolicy) {
                            policy = requestPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                            requestExpressBannerAd(activity, mAdRequest.getPosId(), (BannerPolicy) policy, resultBuilder);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_BANNER");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "openapp_adv":
                    if (policy.getType() == 2) {
                        final AdRequestPolicy splashPolicy = policy;
                        // Splash loading is posted to the main thread, so doRequest returns before
                        // the slot is even built.
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy) splashPolicy, resultBuilder);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        final AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            policy = requestPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy) requestPolicy, resultBuilder);
                                }
                            });
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_SPLASH");
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;

                case "native_banner":
                case "native_stream":
                case "native_splash":
                    // The gate compares version strings character by character, not numerically.
                    // The installed "1.4.02" compares greater than "1.4.01" and passes, while
                    // "1.3.9" compares smaller and fails. The "unKnown" fallback starts with 'u',
                    // which sorts after '1', so it passes.
                    final String sdkVersion = "1.4.01"; // SDK 版本兼容处理, 1.4.01 及以上支持
                    if (sdkVersion.compareTo(IQYSDKWrapper.sdkVersion) <= 0) {
                        dispatchNativePolicy(activity, policy, resultBuilder, adsAdvType);
                    } else {
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;

                default:
                    failSourceUnsupported(activity);
            }
        }

        /**
         * Called on the main thread from doRequest. Uses this.posId (replaced in test mode) and
         * the request timeout narrowed to int, and turns off pre-request for the normal splash
         * slot. The AdInfo2 is created before the load so the splash listener can fill and report
         * it together with the policy's listener.
         */
        public void requestSplashAd(Activity activity, SplashPolicy policy, AdResult.Builder resultBuilder) {
            String posId = this.posId;
            posId = testMode ? "" : posId;
            int timeout = (int) mTimeout;
            AdLog.debug(logTag, "requestSplashAd. posId:" + posId
                    + ", mTimeout: " + mTimeout + ", timeout: " + timeout);
            final SplashAdListener listener = policy.getListener();
            QyAdSlot slot = QyAdSlot.newQySplashAdSlot()
                    // 开屏预加载
                    .supportPreRequest(false)
                    .codeId(posId)
                    .timeout(timeout)
                    .build();
            IQYNative iqyn = adClient.createAdNative(context);
            final AdInfo2 adInfo2 = mAdRequest.createAdInfo();
            iqyn.loadSplashAd(slot, new IqySplashAdLoadListener(this, activity, adInfo2, policy, listener,
                    resultBuilder));
        }
    }

}
