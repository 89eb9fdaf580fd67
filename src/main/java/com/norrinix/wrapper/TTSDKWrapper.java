/*
 * Initializes the TTAdSdk ad SDK on the main thread and serves ad requests through the inner
 * TTAdRequester, which waits for that initialization, resolves the request's policy, builds an
 * AdSlot and passes the SDK's results to listener classes or inline callbacks. initialize sets the
 * volatile initialized flag only from the SDK's init success callback, and every
 * TTAdRequester.doRequest polls that flag for about three seconds before it goes on. doRequest
 * dispatches on the request type string. A composite policy of type 6 is unwrapped into the
 * concrete policy and stored back on the request before the matching request method runs. Reward
 * video results are wrapped in a RewardeVideoCallBack and reported through mCallback.
 * Download-type ads get a TTAppDownloadListener, kept in downloadListeners by ad uuid, that
 * forwards download events to the injected DownloadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AppInfoProvider;
import com.anyun.immo.DisplayUtils;
import com.anyun.immo.DownloadSettings;
import com.anyun.immo.ExceptionUtil;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NativeAdUtil;
import com.anyun.immo.PrivacySettings;
import com.anyun.immo.RenderReport;
import com.anyun.immo.SdkErrorEvent;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.common.TaskExecutor;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTSDKWrapper extends RequestSDKWrapper {

    /**
     * Starts as a fixed literal and is overwritten in initialize with the version the SDK reports.
     * Because it is static, every instance shares it, and getSdkVersion returns whatever value was
     * set last.
     */
    private static String sdkVersion = "4.2.5.2";

    /**
     * Extra keys that the download listener sets to true on an AdInfo2 and that
     * checkNeedUnlockKeyguard reads back after a reward video click.
     */
    public static final String ON_INSTALLED = "onInstalled";
    public static final String ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    /**
     * Built from sdkVersion when the class loads and rebuilt in initialize after sdkVersion is
     * replaced, so log lines carry the version the SDK reports.
     */
    static String logTag = "" + sdkVersion;

    /**
     * 测试模式，开启后使用测试代码位
     */
    public static boolean testMode = false;

    /**
     * 标记穿山甲 sdk是否初始化
     */
    private volatile boolean initialized;
    /**
     * 下载相关回调接口的实现
     */
    private DownloadCallback downloadCallback;

    /**
     * Maps an ad uuid to the download listener bound for it. bindDownloadListener adds an entry,
     * and the entry is removed when that download fails or the app is installed. Binding the same
     * uuid twice replaces the earlier entry.
     */
    private Map<String, TTAppDownloadListener> downloadListeners =
            new HashMap<String, TTAppDownloadListener>();

    public TTSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Builds a new TTAdRequester for each request, so the requester's adNative field and its state
     * belong to that single request.
     */
    @Override
    protected synchronized RequestSDKWrapper.AsyncAdRequester createAsyncRequester(
            AdRequest adRequest, AdRequestCallback callback) {
        return new TTAdRequester(adRequest, callback);
    }

    @Override
    public ImageModeResult createAdModeResult(int imageMode, AdInfo2 ad) {
        return null;
    }

    @Override
    public String getPlatformName() {
        // This name is reused as the platform in SDK error events, as the test-mode lookup key in
        // initialize and as the platform argument for macro replacement in the reward video server
        // verification data.
        return "chuanshanjia";
    }

    @Override
    public void bindAdCallback(AdInfo2 ad, AdStateListener listener) {
    }

    /**
     * 初始化穿山甲广告 SDK
     */
    @Override
    public void initialize(Map<String, Object> extraMap) {
        // Queries the SDK manager for its version before init runs, so both the version and the
        // log tag reflect the linked SDK rather than the literal default.
        sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        logTag = "" + sdkVersion;
        // Uses OR-assignment, so the device check can switch the static test mode on but never
        // off. Once set, test mode stays on for the rest of the process.
        testMode |= Device.isTestMode(getPlatformName());
        AdLog.d(logTag, "init. TEST_MODE: " + testMode);

        // The app id must be stored as a String under "app_id". Any other value type throws
        // ClassCastException, a missing key gives a null id, and a null map throws
        // NullPointerException.
        String appId = (String) extraMap.get("app_id");
        String appName = AppInfoProvider.getAppName(mContext);
        // In test mode, both the id and the name are replaced by the fixed test values before they
        // are captured for the main-thread task.
        if (testMode) {
            appId = "";
            appName = "";
        }

        // Clears the flag before posting the init task, so requests that start in the meantime
        // block in waitForInit instead of calling an SDK that is not yet initialized.
        initialized = false;
        // Final copies are needed because the anonymous main-thread task captures them.
        final String name = appName;
        final String id = appId;
        // 在主线程初始化 穿山甲广告 sdk
        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
            @Override
            public void run() {
                AdLog.d(logTag, "TTAd has init appName: " + name + ", appId: " + id);
                // initSdk catches anything TTAdSdk.init throws. If init throws, neither fail nor
                // success runs, initialized stays false, and every later request waits the full
                // timeout in waitForInit before proceeding.
                initSdk(id, name, new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        AdLog.e(logTag, "TTAd has init failed. code: " + code + ", msg: " + msg);
                        SdkErrorEvent event = new SdkErrorEvent();
                        event.platform = getPlatformName();
                        event.sdkVersion = getSdkVersion();
                        event.duration = System.currentTimeMillis() - mStartTime;
                        event.setErrorMessage("code: " + code + ", msg: " + msg);
                        AdEventBus.getInstance().post(mContext, event);
                    }

                    @Override
                    public void success() {
                        // The flag is set before onInitFinished so that anything triggered by that
                        // hook, and any request polling in waitForInit, already sees the SDK as
                        // ready.
                        initialized = true;
                        onInitFinished();
                    }
                });
            }
        });
    }

    /**
     * 获取穿山甲广告 SDK 的版本号
     *
     * @return 穿山甲广告 SDK 的版本号
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public void unbindAdCallback(AdInfo2 ad, AdStateListener listener) {
    }

    @Override
    public boolean supportsCaching() {
        // Reports that this wrapper keeps no cached ads, so the base class gets no cached results
        // from it.
        return false;
    }

    @Override
    public boolean supportsBidding() {
        // Reports that this wrapper takes no part in bidding.
        return false;
    }

    @Override
    protected void updateAdConfig() {
        // Rebuilds a config that carries only the personalization data from the current
        // personalAdsAllowed value and pushes it with updateAdConfig. A consent change after init
        // therefore reaches the SDK without a second init.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .data(getPersonalData(personalAdsAllowed))
                .build();
        TTAdSdk.updateAdConfig(ttAdConfig);
    }

    /**
     * 设置穿山甲下载广告相关回调的具体接口实现
     * 可以理解需要外部注入下载回调的具体实现方法
     *
     * @param downloadCallback 下载广告相关回调的具体接口实现
     */
    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // Each download listener reads this field when an event arrives, not when it is bound. A
        // callback set after binding still receives later events, and while it is null the events
        // are only logged as errors.
        this.downloadCallback = downloadCallback;
    }

    /**
     * 构建穿山甲SDK 初始化 api 的 TTAdConfig对象
     *
     * @param appId   应用ID 注册穿山甲广告联盟后生成
     * @param appName 应用名称
     * @return TTAdConfig 对象，穿山甲SDK 初始化 api init()依赖该类对象
     */
    private TTAdConfig buildConfig(String appId, String appName) {
        // Fixed init options: texture view rendering, a dark title bar, landing pages allowed over
        // the lock screen, debug logging following AdLog.DEBUG and single-process mode. Download
        // notifications follow DownloadSettings.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(DownloadSettings.isAllowShowNotify(mContext))
                .allowShowPageWhenScreenLock(true)
                .debug(AdLog.DEBUG)
                .supportMultiProcess(false);

        // Maps the stored direct-download setting onto SDK network states. "NOWIFI_ON" allows
        // direct downloads only on Wi-Fi. An empty value calls the method with no states. Any
        // other value, including null, allows Wi-Fi and 2G through 5G.
        String networkType = DownloadSettings.getDirectDownloadNetworkType(mContext);
        if (TextUtils.equals(networkType, "NOWIFI_ON")) {
            AdLog.d(logTag, "buildConfig. directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)");
            builder.directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI); // 只有wifi可以下载
        } else if (TextUtils.equals(networkType, "")){
            AdLog.d(logTag, "buildConfig. directDownloadNetworkType()");
            builder.directDownloadNetworkType(); // 不需要设置可以下载
        } else {
            AdLog.d(logTag, "buildConfig. " +
                    "directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, " +
                    "TTAdConstant.NETWORK_STATE_2G, TTAdConstant.NETWORK_STATE_3G, " +
                    "TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_5G)");
            builder.directDownloadNetworkType(
                    TTAdConstant.NETWORK_STATE_WIFI,
                    TTAdConstant.NETWORK_STATE_2G,
                    TTAdConstant.NETWORK_STATE_3G,
                    TTAdConstant.NETWORK_STATE_4G,
                    TTAdConstant.NETWORK_STATE_5G);
        }

        // 由 ReaperCustomController 控制设备信息与定位权限
        builder.customController(new TTCustomController() {
            // Each override delegates to a static ReaperCustomController call. Whether the SDK may
            // read Wi-Fi state, external storage, phone state, the IMEI, the OAID or the location
            // is therefore decided there at the moment the SDK asks.
            @Override
            public boolean isCanUseWifiState() {
                return ReaperCustomController.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return ReaperCustomController.isCanUseWriteExternal();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return ReaperCustomController.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return ReaperCustomController.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return ReaperCustomController.getDevOaid();
            }

            @Override
            public TTLocation getTTLocation() {
                // Converts the controller's location into a TTLocation from its latitude and
                // longitude. It returns null when the controller has no location to give.
                ReaperLocation rploc = ReaperCustomController.getReaperLocation();
                if (null != rploc) {
                    return new TTLocation(rploc.getLatitude(), rploc.getLongitude());
                }
                return null;
            }

            @Override
            public boolean isCanUseLocation() {
                return ReaperCustomController.isCanUseLocation();
            }

            @Override
            public boolean alist() {
                // Returns false without consulting ReaperCustomController, unlike the other
                // overrides.
                return false;
            }
        });

        // Reads the stored consent when the config is built. A later updateAdConfig call replaces
        // this data with the value of personalAdsAllowed.
        String personalAllowed = getPersonalData(PrivacySettings.isPersonalAdsAllowed(mContext));
        builder.data(personalAllowed);

        // 构建穿山甲SDK 初始化 api 的 TTAdConfig对象
        return builder.build();
    }

    /**
     * Copies only a non-empty String "ad_package_name" into the AdInfo2. "creative_id" and "price"
     * are logged but not stored. Values that are not Strings are ignored, and a null map does
     * nothing.
     */
    private void addMediaExtraInfo(AdInfo2 adInfo, Map<String, Object> mediaExtraInfo) {
        if (mediaExtraInfo != null) {
            Object targetValue = mediaExtraInfo.get("ad_package_name");
            if (targetValue instanceof String) {
                String adPackageName = (String) targetValue;
                if (!TextUtils.isEmpty(adPackageName)) {
                    AdLog.d(logTag, "addMediaExtraInfo adPackageName: " + adPackageName);
                    adInfo.setAdPackageName(adPackageName);
                }
            }
            targetValue = mediaExtraInfo.get("creative_id");
            if (targetValue instanceof String) {
                String creativeId = (String) targetValue;
                if (!TextUtils.isEmpty(creativeId)) {
                    AdLog.d(logTag, "addMediaExtraInfo creativeId: " + creativeId);
                }
            }
            targetValue = mediaExtraInfo.get("price");
            if (targetValue instanceof String) {
                String price = (String) targetValue;
                if (!TextUtils.isEmpty(price)) {
                    AdLog.d(logTag, "addMediaExtraInfo price: " + price);
                }
            }
        }
    }

    /**
     * 穿山甲初始化 api init()
     */
    private synchronized void initSdk(
            String appId, String appName, TTAdSdk.InitCallback ttInitCallback) {
        try {
            // Synchronized so that concurrent init calls run one at a time. Catching Throwable
            // also swallows Errors thrown by the SDK, and these are only printed.
            TTAdSdk.init(mContext, buildConfig(appId, appName), ttInitCallback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Get穿山甲隐私合规接口 json数据
     */
    @SuppressWarnings("unchecked")
    private String getPersonalData(boolean isAllow) {
        // Builds a JSON array holding a single object whose "name" is personal_ads_type and whose
        // "value" is "1" when allowed and "0" otherwise. For true, the result is an array with one
        // object containing those two fields.
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "personal_ads_type");
        jsonObject.put("value", isAllow ? "1" : "0");

        jsonArray.add(jsonObject);

        final String s = jsonArray.toString();
        AdLog.d(logTag, "getPersonalData. " + s);
        return s;
    }

    /**
     * Maps the SDK's image modes onto the wrapper's codes: large, vertical and small images give
     * 3, group images give 5, both video modes give 4, and any other mode gives 1.
     */
    private void parseImageMode(int imageMode, AdInfo2 adInfo) {
        AdLog.d(logTag, "parseNativeAd imageMode: " + imageMode
                + ", 3 大图 2小图 4 组图 5 视频 其它：未知类型");
        switch (imageMode) {
            case TTAdConstant.IMAGE_MODE_LARGE_IMG:
            case TTAdConstant.IMAGE_MODE_VERTICAL_IMG:
            case TTAdConstant.IMAGE_MODE_SMALL_IMG:
                adInfo.setImageMode(3);
                break;
            case TTAdConstant.IMAGE_MODE_GROUP_IMG:
                adInfo.setImageMode(5);
                break;
            case TTAdConstant.IMAGE_MODE_VIDEO:
            case TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL:
                adInfo.setImageMode(4);
                break;
            default:
                adInfo.setImageMode(1);
                break;
        }
    }

    /**
     * Carries out one ad request against the SDK. adNative is created lazily and reused only by
     * the reward video, full-screen and native draw-feed paths. The other request methods create a
     * local TTAdNative that shadows this field.
     */
    class TTAdRequester extends AsyncAdRequester {
        private TTAdNative adNative;

        public TTAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            super(adRequest, callback);
        }

        /**
         * Inflates the native layout with a NativeAdViewHolder and wires the SDK ad to it. It
         * returns null when the holder has no inflatable layout, so callers must treat null as a
         * failed render. For feed video ads, the SDK video view is handed to the holder before
         * inflation.
         */
        final View inflateNativeAdView(
                final Context context, final TTNativeAd nativeAd, final NativePolicy policy,
                final AdInfo2 ad, final NativeViewBinder binder,
                final SimpleNativeAdCallBack callBack, final NativeAdRenderListener listener) {
            NativeAdListener adListener = policy.getListener();
            final NativeAdViewHolder holder = new NativeAdViewHolder(
                    context, binder, adListener, callBack, listener);
            if (!holder.isInflateLayout()) {
                AdLog.e(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            if (nativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) nativeAd;
                int imageMode = ttFeedAd.getImageMode();
                // The video view must be set before holder.inflate below, because inflation
                // happens only once, at that later call.
                if (imageMode == TTAdConstant.IMAGE_MODE_VIDEO ||
                        imageMode == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
                    holder.setVideoView(nativeAd.getAdView());
                }

                // This video listener only logs. Playback state is not forwarded to the policy
                // listener or the callbacks.
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoLoad. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoError. "
                                + "errorCode: " + errorCode + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdStartPlay. "
                                + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdContinuePlay. "
                                + current + " , " + duration);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdLog.d(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }
                });
            }
            View adView = holder.inflate(ad);
            // For download ads, the AdInfo2 is tagged with interaction type 2 and gets a download
            // listener, so download progress reaches the DownloadCallback.
            if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ad.setInteractionType(2);
                bindDownloadListener(ad, nativeAd);
            }
            // The whole ad view is registered as the click area, and the creative button, when the
            // holder has one, as the creative area. An empty creative list is passed when no
            // button exists.
            List<View> clickViewList = new ArrayList<View>();
            clickViewList.add(adView);

            List<View> creativeViewList = new ArrayList<View>();
            TextView creativeView = holder.getCreativeButton();
            if (creativeView != null) {
                creativeViewList.add(creativeView);
            }

            // The inflated view is cast to ViewGroup, so the holder's layout root must be a
            // ViewGroup or this throws ClassCastException.
            nativeAd.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList,
                    new NativeInteractionListener(this, adListener, callBack, ad));

            AdLog.d(logTag, "inflateNativeAdView, InteractionType = "
                    + nativeAd.getInteractionType() + ", adInfo:" + ad);
            return adView;
        }

        @Override
        protected void doRequest(final Activity activity) {
            //等待SDK初始化完成
            waitForInit();

            // policy is a local that the switch may replace with a concrete policy taken from a
            // composite one. The replacement is also written back to mAdRequest.
            AdRequestPolicy policy = mAdRequest.getAdRequestPolicy();
            final AdResult.AdLoadCallback callback = mAdRequest.getAdLoadCallback();
            final String category = mAdRequest.getAdRequestType();
            AdLog.d(logTag, "The AdRequestPolicy type is " +
                    policy.getTypeName() + "" + category);

            //补充日志对不同广告类型的支持
            if (policy.getType() == 6) {
                // Type 6 is the composite SupperPolicy. Its contents are logged so that the
                // unwrapping done below can be traced.
                AdLog.d(logTag, "SupperPolicy: " + policy.toString());
            }

            // A switch on a String throws NullPointerException when the request type is null,
            // before any failure callback can run.
            switch (category) {
                // The five native categories share one path. The category is passed on so that
                // requestNativeByType can pick banner, interaction, stream or feed loading.
                case "original_adv":
                case "native_banner":
                case "native_interaction":
                case "native_feed":
                case "native_stream":
                    requestNativeFeedPolicy(activity, policy, callback, category);
                    break;
                case "native_express":
                    requestExpressFeedPolicy(activity, policy, callback);
                    break;
                case "banner_adv":
                    // Each case follows the same pattern. A policy of the expected type, 4 here,
                    // is used as is. A composite of type 6 is unwrapped with getRequestPolicy.
                    // Anything else fails, and break then skips the request.
                    if (policy.getType() == 4) {

                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(4);
                        if (tmpPolicy instanceof BannerPolicy) {
                            policy = tmpPolicy;
                            // The unwrapped policy is written back to the request so that later
                            // readers of getAdRequestPolicy see the concrete policy, not the
                            // composite.
                            mAdRequest.setAdRequestPolicy(policy);
                        } else {
                            // The composite did not hold a banner policy. The failure is reported
                            // under the label passed here, and the break leaves the switch without
                            // requesting.
                            failUnsupportedPolicyType(activity, "POLICY_BANNER");
                            break;
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }
                    requestBannerExpressAd(
                            activity, mAdRequest.getCodeId(), (BannerPolicy) policy, callback);
                    break;
                case "interaction_expres":
                    // Uses the same resolution as banner with type 8. The concrete policy must be
                    // an InteractionExpressPolicy for the cast at the request call.
                    if (policy.getType() == 8) {

                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(8);
                        if (tmpPolicy instanceof InteractionExpressPolicy) {
                            policy = tmpPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                            break;
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }

                    requestInteractionExpressAd(
                            activity, mAdRequest.getCodeId(), (InteractionExpressPolicy) policy, callback);
                    break;
                case "draw_feed_express":
                    // Resolution uses type 9 and must end with a DrawFeedExpressPolicy.
                    if (policy.getType() == 9) {
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(9);
                        if (tmpPolicy instanceof DrawFeedExpressPolicy) {
                            policy = tmpPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                            break;
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }
                    requestDrawFeedExpressAd(
                            activity, mAdRequest.getCodeId(), (DrawFeedExpressPolicy) policy, callback);
                    break;
                case "video_adv":
                case "native_reward_adv":
                    // Only "native_reward_adv" counts as express. In that case
                    // requestRewardVideoAd adds a screen-sized express view size to the slot.
                    boolean isExpress =
                            TextUtils.equals(category, "native_reward_adv");
                    // Both reward categories resolve to a type 5 RewardeVideoPolicy.
                    if (policy.getType() == 5) {

                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(5);
                        if (tmpPolicy instanceof RewardeVideoPolicy) {
                            policy = tmpPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_REWARD_VIDEO");
                            break;
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }
                    requestRewardVideoAd(
                            activity, mAdRequest.getCodeId(), (RewardeVideoPolicy) policy, callback, isExpress);
                    break;
                case "openapp_adv":
                    // Splash loading is posted to the main thread, while the other ad types load
                    // on the thread that runs doRequest. requestSplashSafely turns any exception
                    // into a request failure.
                    if (policy.getType() == 2) {
                        final AdRequestPolicy splashPolicy = policy;
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashSafely(
                                        activity, mAdRequest.getCodeId(), (SplashPolicy) splashPolicy, callback);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        // A composite without a SplashPolicy for type 2, including a null result,
                        // fails here. Otherwise the concrete policy is stored on the request
                        // before loading is posted.
                        final AdRequestPolicy splashPolicy = supperPolicy.getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            mAdRequest.setAdRequestPolicy(splashPolicy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_SPLASH");
                            break;
                        }
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashSafely(
                                        activity, mAdRequest.getCodeId(), (SplashPolicy) splashPolicy, callback);
                            }
                        });
                    } else {
                        // No break is needed here because this branch falls to the break that ends
                        // the case.
                        failUnsupportedPolicy(activity, policy);
                    }
                    break;
                case "fullscreen_videoAd":
                    // 插全屏接口
                    requestInteractionExpressPolicy(activity, policy, callback, category);
                    break;
                case "new_inter_express":
                    // Resolves exactly like the interaction express case. The ad then loads as a
                    // full-screen video handled by FullScreenVideoLoadListener, not as an
                    // interaction express ad.
                    if (policy.getType() == 8) {

                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(8);
                        if (tmpPolicy instanceof InteractionExpressPolicy) {
                            policy = tmpPolicy;
                            mAdRequest.setAdRequestPolicy(policy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                            break;
                        }
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }
                    // 与插全屏相同，使用全屏视频接口拉取
                    requestNewInterExpressAd(
                            activity, mAdRequest.getCodeId(), (InteractionExpressPolicy) policy, callback, category);
                    break;
                case "native_draw_feed":
                    // Resolution for native draw feed happens in requestNativeDrawFeedPolicy with
                    // type 11.
                    requestNativeDrawFeedPolicy(activity, policy, callback, category);
                    break;
                default:
                    // Any request type not listed above is reported as unsupported by this source.
                    failSourceUnsupported(activity);
                    break;
            }
        }

        private void requestNativeDrawFeedPolicy(Activity activity, AdRequestPolicy policy,
                                                 AdResult.AdLoadCallback callback, String category) {
            // Type 11 is used directly, and a composite is unwrapped to its type 11
            // NativeDrawFeedPolicy. Any other type fails and returns before loading.
            if (policy.getType() == 11) {
            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(11);
                if (tmpPolicy instanceof NativeDrawFeedPolicy) {
                    policy = tmpPolicy;
                    mAdRequest.setAdRequestPolicy(policy);
                } else {
                    failUnsupportedPolicyType(activity, "POLICY_NATIVE_DRAW_FEED");
                    return;
                }
            } else {
                failUnsupportedPolicy(activity, policy);
                return;
            }
            requestNativeDrawFeedAd(
                    activity, mAdRequest.getCodeId(), (NativeDrawFeedPolicy) policy, callback);
        }

        private void requestExpressFeedPolicy(
                Activity activity, AdRequestPolicy policy, AdResult.AdLoadCallback callback) {
            // Resolves a type 7 NativeExpressPolicy, either directly or from a composite. A
            // composite without one is reported under "POLICY_NATIVE".
            if (policy.getType() == 7) {
                // Do nothing.
            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(7);
                if (tmpPolicy instanceof NativeExpressPolicy) {
                    policy = tmpPolicy;
                    mAdRequest.setAdRequestPolicy(policy);
                } else {
                    failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                    return;
                }
            } else {
                failUnsupportedPolicy(activity, policy);
                return;
            }
            requestNativeExpressAd(
                    activity, mAdRequest.getCodeId(), (NativeExpressPolicy) policy, callback);
        }

        /**
         * 插屏 全屏接口逻辑处理
         */
        private void requestInteractionExpressPolicy(Activity activity, AdRequestPolicy policy,
                                                     AdResult.AdLoadCallback callback, String category) {
            // Resolves a type 8 InteractionExpressPolicy for the full-screen path. The category is
            // passed along unchanged.
            if (policy.getType() == 8) {

            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(8);
                if (tmpPolicy instanceof InteractionExpressPolicy) {
                    policy = tmpPolicy;
                    mAdRequest.setAdRequestPolicy(policy);
                } else {
                    failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    return;
                }
            } else {
                failUnsupportedPolicy(activity, policy);
                return;
            }

            requestFullScreenVideoAd(activity, mAdRequest.getCodeId(), (InteractionExpressPolicy) policy, callback, category);
        }

        /**
         * 请求Native型信息流广告
         *
         * @param activity Activity
         * @param policy 具体的广告策略
         * @param callback 广告拉取结果
         * @param category 广告请求类型
         */
        private void requestNativeFeedPolicy(Activity activity, AdRequestPolicy policy,
                                             AdResult.AdLoadCallback callback, String category) {
            // Resolves a type 3 NativePolicy and passes it with the original category to
            // requestNativeByType.
            if (policy.getType() == 3) {

            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy tmpPolicy = supperPolicy.getRequestPolicy(3);
                if (tmpPolicy instanceof NativePolicy) {
                    policy = tmpPolicy;
                    mAdRequest.setAdRequestPolicy(policy);
                } else {
                    failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                    return;
                }
            } else {
                failUnsupportedPolicy(activity, policy);
                return;
            }
            requestNativeByType(activity, (NativePolicy) policy, callback, category);
        }

        /**
         * 按广告请求类型拉取信息流广告
         *
         * @param activity Activity
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         * @param category 广告请求类型
         */
        private void requestNativeByType(Activity activity, NativePolicy policy,
                                         AdResult.AdLoadCallback callback, String category) {
            // For "original_adv", the real subtype comes from the policy extra "tt_native_type",
            // and an empty or missing extra fails as unsupported. For example, an extra of
            // "native_stream" leads to requestStreamAd, while "native_feed" or any other value not
            // matched below leads to requestFeedAd.
            if (TextUtils.equals(category, "original_adv")) {
                category = policy.getExtra("tt_native_type");
                if (TextUtils.isEmpty(category)) {
                    failSourceUnsupported(activity);
                    return;
                }
            }
            if (TextUtils.equals(category, "native_banner")) {
                // 测试模式下 codeId 在 requestNativeAd() 中替换
                requestNativeAd(activity, mAdRequest.getCodeId(), policy, callback,
                        TTAdConstant.AD_TYPE_BANNER);
            } else if (TextUtils.equals(category, "native_interaction")){
                requestNativeAd(activity, mAdRequest.getCodeId(), policy, callback,
                        TTAdConstant.AD_TYPE_INTERACTION_AD);
            } else if (TextUtils.equals(category, "native_stream")) {
                requestStreamAd(activity, mAdRequest.getCodeId(), policy, callback);
            } else {
                requestFeedAd(activity, mAdRequest.getCodeId(), policy, callback);
            }
        }

        /**
         * 请求Feed型广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的Feed条广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestFeedAd(Activity activity, String codeId, final NativePolicy policy,
                                   final AdResult.AdLoadCallback callback) {
            // In test mode, the configured code id is replaced by the fixed test value before the
            // slot is built.
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestFeedAd codeId : " + codeId);
            // A fresh local TTAdNative is created for this call. It shadows the requester's
            // adNative field, which stays untouched.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // The accepted image size and the ad count come from the request. Deep links are
            // enabled for these ads.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(mAdRequest.getAdWidth(), mAdRequest.getAdHeight())
                    .setAdCount(mAdRequest.getAdCount())
                    .build();
            adNative.loadFeedAd(slot, new FeedAdLoadListener(this, activity, policy, callback));
        }

        private void requestStreamAd(Activity activity, String codeId, final NativePolicy policy,
                                     final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestStreamAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(mAdRequest.getAdWidth(), mAdRequest.getAdHeight())
                    .setAdCount(mAdRequest.getAdCount())
                    .build();
            // Loads stream ads with the same slot settings as feed ads. Results go to
            // StreamAdLoadListener, which gets this requester.
            adNative.loadStream(slot, new StreamAdLoadListener(this, activity, policy, callback));
        }

        /**
         * 请求Native型广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的Native广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         * @param nativeAdType Native广告类型
         */
        private void requestNativeAd(Activity activity, String codeId, final NativePolicy policy,
                                     final AdResult.AdLoadCallback callback, int nativeAdType) {
            if (TTSDKWrapper.testMode) {
                codeId = nativeAdType == TTAdConstant.AD_TYPE_INTERACTION_AD ? "" : "";
            }

            AdLog.d(logTag, "requestNativeAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(mAdRequest.getAdWidth(), mAdRequest.getAdHeight())
                    .setNativeAdType(nativeAdType)
                    .setAdCount(mAdRequest.getAdCount())
                    .build();
            // The native ad type chosen in requestNativeByType is set on the slot, so banner and
            // interaction native ads share this method.
            adNative.loadNativeAd(slot,
                    new NativeAdLoadListener(this, activity, policy, callback));
        }

        /**
         * 请求模板信息流广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的模板信息流广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestNativeExpressAd(Activity activity, String codeId,
                                            final NativeExpressPolicy policy,
                                            final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestExpressFeedAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            final NativeExpressAdListener listener = policy.getListener();
            // The policy's view width wins when positive, otherwise the request width is used.
            // Height is the policy's view height when positive, otherwise 0. For example, a view
            // width of 0, a request width of 360 and a view height of 0 give an express size of
            // 360 by 0.
            int expressWidth = mAdRequest.getAdWidth();
            int viewWidth = policy.getViewWidth();
            expressWidth = viewWidth > 0 ? viewWidth : expressWidth;
            int expressHeight = 0; // 0由穿山甲自适应
            int viewHeight = policy.getViewHeight();
            expressHeight = viewHeight > 0 ? viewHeight : expressHeight;
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(mAdRequest.getAdCount())
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640,320)  //这个参数设置即可，不影响模板广告的size
                    .build();
            // Express results go to NativeExpressLoadListener together with the policy's listener,
            // which may be null.
            adNative.loadNativeExpressAd(slot,
                    new NativeExpressLoadListener(this, activity, listener, callback));
        }

        /**
         * 请求激励视频广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的激励视频广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestRewardVideoAd(final Activity activity, String codeId,
                                          final RewardeVideoPolicy policy,
                                          final AdResult.AdLoadCallback callback, final boolean isExpress) {
            // The orientation is read once and also drives the test-mode choice. In test mode, the
            // code id depends on whether orientation equals 2 and whether the request is express.
            int orientation = policy.getOrientation();
            if (TTSDKWrapper.testMode) {
                int defaultOrientation = policy.getOrientation();
                if (isExpress) {
                    codeId = defaultOrientation == 2
                            ? "" : "";
                } else {
                    codeId = defaultOrientation == 2
                            ? "" : "";
                }
            }

            AdLog.d(logTag, "requestRewardVideoAd orientation : " + orientation
                    + ", isExpress: " + isExpress + ", codeId: " + codeId);
            final RewardedVideoAdListener listener = policy.getListener();
            // The requester's shared adNative is created on first use, so a later full-screen or
            // draw-feed load on the same requester reuses it.
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation);

            // 激励视频广告的服务端校验参数
            ServerVerificationOptions serverVerificationOptions = policy.getServerVerificationOptions();
            // With verification options, the user id and the custom data are put on the slot. The
            // macros in the custom data are replaced using the possibly test-mode code id and the
            // platform name. Without options, no server verification data is sent.
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                String customData = serverVerificationOptions.getReplaceMacroCustomData(codeId, "chuanshanjia");
                AdLog.d(logTag, "requestRewardVideoAd set ServerVerificationOptions, userId : "
                        + userId + ",customData : " + customData);
                builder.setUserID(userId);
                builder.setMediaExtra(customData);
            } else {
                AdLog.d(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            // Express reward slots accept a view the size of the screen, as measured by
            // DisplayUtils.
            if (isExpress) {
                builder.setExpressViewAcceptedSize(
                        DisplayUtils.getScreenWidth(mContext),
                        DisplayUtils.getScreenHeight(mContext)
                );
            }
            AdSlot slot = builder.build();
            adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                // Set in onRewardVideoAdLoad and read by the render report in the cached callback.
                // If the cached callback arrived first, the report would see 0.
                private long loadTime;
                @Override
                public void onError(int code, String message) {
                    AdLog.e(logTag, "requestRewardVideoAd onError, code : "
                            + code + " ,message : " + message);
                    // The request is marked finished before the expiry check. An expired request
                    // goes through handleExpiredFailure instead of reporting the SDK error to the
                    // caller.
                    mFinished = true;
                    if (isExpired()) {
                        handleExpiredFailure();
                    } else {
                        onAdLoadFailedCallback(activity, code, message);
                    }
                }

                /**
                 * 视频素材加载完成，广告准备好了，此时在此回调里展示广告效果更好
                 */
                @Override
                public void onRewardVideoCached() {
                    AdLog.d(logTag, "requestRewardVideoAd onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    AdLog.d(logTag, "requestRewardVideoAd onRewardVideoCached ttRewardVideoAd");
                    // The cached notice reaches the listener only after a 1000 ms delay on
                    // TaskExecutor, then hops to the main thread. A null listener just skips it.
                    if (listener != null) {
                        TaskExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onRewardVideoCached();
                                        AdLog.d(logTag, "reaper_callback onRewardVideoCached.");
                                    }
                                });
                            }
                        }, 1000L);
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
                    }
                    // 渲染埋点
                    RenderReport renderReport = new RenderReport(loadTime);
                    // A render report carrying loadTime is prepared and posted on every cached
                    // callback, whether or not a listener exists.
                    renderReport.prepare();
                    AdEventBus.getInstance().post(mContext, renderReport);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    AdLog.d(logTag, "requestRewardVideoAd onRewardVideoAdLoad");
                    // The load time is taken before the expiry check, and the finished flag is
                    // set. An expired request gets handleExpiredSuccess and returns without
                    // building an AdInfo2 or reporting a result.
                    loadTime = System.currentTimeMillis();
                    mFinished = true;
                    if (isExpired()) {
                        handleExpiredSuccess();
                        return;
                    }
                    // The new AdInfo2 is given image mode 4, the same code parseImageMode uses for
                    // video. The media extra may then fill in the ad package name.
                    final AdInfo2 adInfo = mAdRequest.generateAdInfo();
                    adInfo.setImageMode(4);
                    // 激励视频广告获取渠道透传字段
                    addMediaExtraInfo(adInfo, ttRewardVideoAd.getMediaExtraInfo());
                    // Each interaction callback below posts its listener call to the main thread
                    // and logs with the ad uuid. With a null listener, it only logs.
                    ttRewardVideoAd.setRewardAdInteractionListener(
                            new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdLog.d(logTag, "requestRewardVideoAd onAdShow");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onAdShow();
                                        AdLog.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                            // Every onAdShow posts an exposure event with action type 1 for this
                            // AdInfo2, whether or not a listener exists.
                            AdExposureEvent exposure = new AdExposureEvent();
                            exposure.adInfo = adInfo;
                            exposure.actionType = 1;
                            exposure.prepare();
                            AdEventBus.getInstance().post(mContext, exposure);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdLog.d(logTag, "requestRewardVideoAd onAdVideoBarClick");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onAdVideoBarClick();
                                        AdLog.d(logTag, "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                            }
                            // The click event is posted with action type 1. The keyguard check
                            // afterwards reacts to download or install flags that the download
                            // listener may already have set on this AdInfo2.
                            AdClickEvent click = new AdClickEvent();
                            click.adInfo = adInfo;
                            click.actionType = 1;
                            AdEventBus.getInstance().post(mContext, click);
                            checkNeedUnlockKeyguard(adInfo);
                        }

                        @Override
                        public void onAdClose() {
                            AdLog.d(logTag, "requestRewardVideoAd onAdClose");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onAdClose();
                                        AdLog.d(logTag, "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.d(logTag, "requestRewardVideoAd onVideoComplete");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onVideoComplete();
                                        AdLog.d(logTag, "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        }

                        @Override
                        public void onVideoError() {
                            AdLog.d(logTag, "requestRewardVideoAd onVideoError");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onVideoError();
                                        AdLog.d(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        }

                        @Override
                        public void onRewardVerify(final boolean verify, final int amount,
                                final String name, int errorCode, String errorMsg) {
                            // The SDK's error code and message are only logged. The listener
                            // receives just the verify flag, the amount and the name.
                            AdLog.d(logTag, "requestRewardVideoAd onRewardVerify"
                                    + "verify:" + verify + ", amount:" + amount
                                    + ", name:" + name + ", errorCode:" + errorCode
                                    + ", errorMsg:" + errorMsg);
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onRewardVerify(verify, amount, name);
                                        AdLog.d(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            AdLog.d(logTag, "requestRewardVideoAd onSkippedVideo");
                            if (listener != null) {
                                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                    @Override
                                    public void run() {
                                        listener.onSkippedVideo();
                                        AdLog.d(logTag, "reaper_callback onSkippedVideo. uuid: " + adInfo.getUuid());
                                    }
                                });
                            } else {
                                AdLog.d(logTag, "listener is null, not reaper_callback onSkippedVideo. uuid: " + adInfo.getUuid());
                            }
                        }
                    });

                    // Download-type reward ads get interaction type 2 and a download listener
                    // keyed by this AdInfo2's uuid.
                    if (ttRewardVideoAd.getInteractionType()
                            == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        adInfo.setInteractionType(2);
                        bindDownloadListener(adInfo, ttRewardVideoAd);
                    }

                    final TTRewardVideoAd ad = ttRewardVideoAd;
                    RewardeVideoCallBack videoCallBack = new RewardeVideoCallBack() {
                        @Override
                        public boolean isRewardedVideoAdLoaded() {
                            // ad was already dereferenced above when its media extra was read, so
                            // by this point it is non-null and this returns true.
                            return ad != null;
                        }

                        @Override
                        public void showRewardedVideoAd(Activity activity) {
                            AdLog.d(logTag, "requestRewardVideoAd showRewardedVideoAd. uuid: " + adInfo.getUuid());
                            // Shows the ad in the given activity and posts an AdShowEvent on every
                            // call, so calling it twice reports two shows.
                            ad.showRewardVideoAd(activity);
                            AdEventBus.getInstance().post(mContext, new AdShowEvent(adInfo));
                        }

                        @Override
                        public boolean isAdValidity() {
                            // Delegates to the inherited isAdValidity with 60. The unit and the
                            // meaning of that value are defined there.
                            return isAdValidity(60);
                        }

                        @Override
                        public boolean isSupportServerSideVerification() {
                            // Reports support for server-side verification whether or not
                            // verification options were set on the slot.
                            return true;
                        }
                    };
                    // 需要调用 registerAdInfo() 接口
                    videoCallBack.registerAdInfo(adInfo);

                    // The AdInfo2 is added to the load callback, success is marked, and the
                    // combined result goes to mCallback. This is the only success report on the
                    // reward path.
                    callback.addAdInfo(adInfo).setSuccess(true);
                    mCallback.onResult(activity, callback.getAdResult());
                }
            });
        }

        /**
         * 请求开屏广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的开屏广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestSplashSafely(Activity activity, String codeId, final SplashPolicy policy,
                                         final AdResult.AdLoadCallback callback) {
            // Runs on the main thread via the post in doRequest. Any Throwable from building or
            // starting the splash load is reported as a request failure named REQUEST_IO_EXCEPTION
            // with code "0" and the stack trace as its message.
            try {
                requestSplashAd(activity, codeId, policy, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                String err = ExceptionUtil.getStackTraceString(e);
                onAdRequestFailedCallback(activity,
                        "REQUEST_IO_EXCEPTION",
                        "0", err);
            }
        }

        @SuppressWarnings("deprecation")
        private void requestSplashAd(Activity activity, String codeId, final SplashPolicy policy,
                                     final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestSplashAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            final SplashAdListener listener = policy.getListener();
            // Only a zero height triggers the size lookup, which then replaces both dimensions.
            // For example, a policy of 1080 by 0 uses whatever getOptimalSplashAdSize returns,
            // while a nonzero height keeps the policy width even when that width is 0.
            int width = policy.getViewWidth();
            int height = policy.getViewHeight();
            AdLog.d(logTag, "requestSplashAd origin viewWidth: " + width
                    + ",viewHeight:" + height);
            if (height == 0) {
                SplashAdSize adSize =
                        SplashAdSize.getOptimalSplashAdSize(mContext, width, height);
                width = adSize.getWidth();
                height = adSize.getHeight();
            }
            AdLog.d(logTag, "requestSplashAd fixed viewWidth: " + width
                    + ",viewHeight:" + height);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .build();
            // The inherited mTimeout is narrowed to int and passed as the SDK's splash load
            // timeout. The computed width and height go to SplashLoadListener as well.
            adNative.loadSplashAd(slot, new SplashLoadListener(this, activity, width, height, policy, listener, callback), (int)mTimeout);

        }

        /**
         * 请求全屏视频广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的全屏广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestFullScreenVideoAd(Activity activity, String codeId,
                                              final InteractionExpressPolicy policy,
                                              final AdResult.AdLoadCallback callback,
                                              String category) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            // Full-screen slots are fixed to vertical orientation with a 500 by 500 express size
            // and do not take the request's size or ad count.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setExpressViewAcceptedSize(500,500)
                    .build();
            interactionAdFullScreen(activity, slot, policy, callback);
        }

        /**
         * 请求全屏视频广告 动态改版，名称传变了，还是原来代码
         * @param activity Activity
         * @param codeId 穿山甲SDK 的全屏广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         * @param category 广告请求类型
         */
        private void requestNewInterExpressAd(
                Activity activity, String codeId, final InteractionExpressPolicy policy,
                final AdResult.AdLoadCallback callback, String category) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            // Builds the same slot as requestFullScreenVideoAd. The two paths differ only in the
            // load listener used afterwards.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setExpressViewAcceptedSize(500,500)
                    .build();
            interactionNewAdFullScreen(activity, slot, policy, callback);
        }


        /**
         * 加载全屏视频广告
         */
        private void interactionNewAdFullScreen(final Activity activity,
                                                final AdSlot slot,
                                                final InteractionExpressPolicy policy ,
                                                final AdResult.AdLoadCallback callback ) {
            // Loads with FullScreenVideoLoadListener on the requester's lazily created adNative.
            final InteractionExpressAdListener listener = policy.getListener();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            adNative.loadFullScreenVideoAd(slot, new FullScreenVideoLoadListener(this, activity, listener,callback));
        }

        private void interactionAdFullScreen(final Activity activity,
                                             final AdSlot slot,
                                             final InteractionExpressPolicy policy ,
                                             final AdResult.AdLoadCallback callback) {
            // Loads with InteractionFullScreenLoadListener on the same lazily created adNative.
            final InteractionExpressAdListener listener = policy.getListener();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            adNative.loadFullScreenVideoAd(slot, new InteractionFullScreenLoadListener(this, activity, listener, callback));
        }


        /**
         * 请求Banner 封装请求类
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的Banner广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestBannerExpressAd(final Activity activity, String codeId,
                                            BannerPolicy policy,
                                            final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestExpressBannerAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            final BannerAdListener listener = policy.getListener();
            // The banner express size follows the same rule as native express: a positive policy
            // size wins, otherwise the width falls back to the request width and the height to 0.
            int expressWidth = mAdRequest.getAdWidth();
            int viewWidth = policy.getViewWidth();
            expressWidth = viewWidth > 0 ? viewWidth : expressWidth;
            int expressHeight = 0; // 0由穿山甲自适应
            int viewHeight = policy.getViewHeight();
            expressHeight = viewHeight > 0 ? viewHeight : expressHeight;
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(mAdRequest.getAdCount())
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640,320)  //这个参数设置即可，不影响模板广告的size
                    .build();
            adNative.loadBannerExpressAd(slot,
                    new BannerLoadListener(this, activity, listener, callback));
        }

        /**
         * 请求模板插屏广告
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的插屏广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestInteractionExpressAd(Activity activity, String codeId,
                                                 final InteractionExpressPolicy policy,
                                                 final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestInteractionExpressAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            final InteractionExpressAdListener listener = policy.getListener();
            // The size rule is the same as for banners. Unlike banners, no image accepted size is
            // set for interaction express ads.
            int expressWidth = mAdRequest.getAdWidth();
            int viewWidth = policy.getViewWidth();
            expressWidth = viewWidth > 0 ? viewWidth : expressWidth;
            int expressHeight = 0; // 0由穿山甲自适应
            int viewHeight = policy.getViewHeight();
            expressHeight = viewHeight > 0 ? viewHeight : expressHeight;
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(mAdRequest.getAdCount())
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();
            adNative.loadInteractionExpressAd(slot,
                    new InteractionExpressLoadListener(this, activity, listener, callback));
        }

        /**
         * 穿山甲 请求DrawFeed 模版广告的封装接口
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的DrawFeed广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestDrawFeedExpressAd(
                Activity activity, String codeId, final DrawFeedExpressPolicy policy,
                final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestDrawFeedExpressAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            final DrawFeedExpressAdListener listener = policy.getListener();
            // The size rule is the same as above. The policy's DrawFeedExpressAdListener goes to
            // DrawFeedExpressLoadListener with this requester.
            int expressWidth = mAdRequest.getAdWidth();
            int viewWidth = policy.getViewWidth();
            expressWidth = viewWidth > 0 ? viewWidth : expressWidth;
            int expressHeight = 0; // 0由穿山甲自适应
            int viewHeight = policy.getViewHeight();
            expressHeight = viewHeight > 0 ? viewHeight : expressHeight;
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(mAdRequest.getAdCount())
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();
            adNative.loadExpressDrawFeedAd(slot,
                    new DrawFeedExpressLoadListener(this, activity, listener, callback));
        }

        /**
         * 穿山甲 请求原生DrawFeed 广告的封装接口
         *
         * @param activity Activity
         * @param codeId 穿山甲SDK 的DrawFeed广告代码位Id
         * @param policy 具体的广告策略
         * @param callback 具体的广告拉取结果回调实现
         */
        private void requestNativeDrawFeedAd(Activity activity, String codeId,
                                             final NativeDrawFeedPolicy policy,
                                             final AdResult.AdLoadCallback callback) {
            if (TTSDKWrapper.testMode) {
                codeId = "";
            }

            AdLog.d(logTag, "requestNativeDrawFeedImpl codeId : " + codeId);
            final NativeDrawFeedAdListener listener = policy.getListener();
            // The size rule is the same as above, but this slot sets neither deep link support nor
            // an image size. The load uses the shared adNative rather than a local one.
            int expressWidth = mAdRequest.getAdWidth();
            int viewWidth = policy.getViewWidth();
            expressWidth = viewWidth > 0 ? viewWidth : expressWidth;
            int expressHeight = 0; // 0由穿山甲自适应
            int viewHeight = policy.getViewHeight();
            expressHeight = viewHeight > 0 ? viewHeight : expressHeight;
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(mAdRequest.getAdCount())
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            adNative.loadDrawFeedAd(slot,
                    new DrawFeedLoadListener(this, activity, policy, listener, callback));
        }

        /**
         * Copies the SDK ad's text, logo, source, images, icon, button text and download type into
         * the AdInfo2. For feed ads, the video duration is truncated to whole units first: 15.8
         * becomes 15.
         */
        private void parseNativeAd(TTNativeAd nativeAd, AdInfo2 adInfo) {
            if (nativeAd instanceof TTFeedAd) {
                TTFeedAd feedAd = (TTFeedAd) nativeAd;
                double videoDuration = feedAd.getVideoDuration();
                AdLog.d(logTag, "parseNativeAd videoDuration: " + videoDuration);
                adInfo.setVideoDuration((int) videoDuration);
            }
            String title = nativeAd.getTitle();
            adInfo.setTitle(title);
            String subTitle = nativeAd.getDescription();
            adInfo.setDescription(subTitle);
            adInfo.setAdLogo(nativeAd.getAdLogo());
            String platform = nativeAd.getSource();
            adInfo.setAdSource(platform);
            int imageMode = nativeAd.getImageMode();
            List<TTImage> imageList = nativeAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                int imageCount = imageList.size();
                AdLog.d(logTag, "parseNativeAd imageUrlListSize: " + imageCount);
                // A single image is used only when valid and sets the image URL and size. With
                // several images, every non-null URL is collected without a validity check, and
                // the image size ends as that of the last non-null image. An empty or null list
                // leaves the image fields unset.
                if (imageCount == 1) {
                    TTImage imageObj = imageList.get(0);
                    if (imageObj != null && imageObj.isValid()) {
                        adInfo.setImageUrl(imageObj.getImageUrl());
                        adInfo.setImageSize(imageObj.getWidth(), imageObj.getHeight());
                    }
                } else {
                    List<String> imageUrlList = new ArrayList<String>();
                    for (TTImage imageObj : imageList) {
                        if (imageObj != null) {
                            imageUrlList.add(imageObj.getImageUrl());
                            adInfo.setImageSize(imageObj.getWidth(), imageObj.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageUrlList);
                }
            }
            // The image mode is mapped after the image fields are filled, and the icon is taken
            // only when it is non-null and valid.
            parseImageMode(imageMode, adInfo);
            TTImage image = nativeAd.getIcon();
            if (image != null && image.isValid()) {
                adInfo.setIconUrl(image.getImageUrl());
            }
            String creativeBtn = nativeAd.getButtonText();
            AdLog.d(logTag, "parseNativeAd buttonText: " + creativeBtn);
            adInfo.setButtonText(creativeBtn);
            if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                adInfo.setInteractionType(2);
            }
            // 事件透传处理
            addMediaExtraInfo(adInfo, nativeAd.getMediaExtraInfo());
        }

        /**
         * 等待穿山甲 SDK初始化完成，
         */
        private void waitForInit() {
            // Fast path: once the init success callback has set the flag, requests proceed with no
            // wait.
            if (initialized) {
                return;
            }

            AdLog.d(logTag, "WAIT ttsdk init...");

            // Polls the flag every 50 ms for at most 60 rounds, about 3 s in total. An interrupt
            // is printed and the loop keeps sleeping, so interrupts do not cut the wait short.
            int count = 0;
            do {
                if (initialized) {
                    break;
                }

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
            } while (count != 60);

            // Reaching 60 means the polling ran out. The error is logged and the request still
            // goes on to call the SDK.
            if (count == 60) {
                AdLog.e(logTag, "has wait 3s, error maybe happen when init");
            }
        }

        private void checkNeedUnlockKeyguard(AdInfo2 adInfo) {
            Object onInstalled = adInfo.getExtra(ON_INSTALLED);
            Object onDownloadFinished = adInfo.getExtra(ON_DOWNLOAD_FINISHED);
            AdLog.d(logTag, "checkNeedUnlockKeyguard onDownloadFinished: "
                    + onDownloadFinished + ", isInstalled: " + onInstalled);
            // Either flag, once set to true by the download listener, triggers a keyguard unlock
            // request. The casts to boolean assume these extras hold Booleans, and a value of
            // another type would throw ClassCastException.
            if (onDownloadFinished != null && (boolean) onDownloadFinished) {
                NativeAdUtil.requestUnlockKeyguard(mContext, null);
            } else if (onInstalled != null && (boolean) onInstalled) {
                NativeAdUtil.requestUnlockKeyguard(mContext, null);
            }
        }

        /**
         * Creates one listener per ad with its own isStart and isStartForInstall flags, registers
         * it in downloadListeners under the ad uuid, and attaches it to whichever SDK ad type
         * adObj is.
         */
        private void bindDownloadListener(final AdInfo2 adInfo, Object adObj) {
            final String adId = adInfo.getUuid();
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                private boolean isStart = false;
                private boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    AdLog.d(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(
                        long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadActive, "
                            + "isStart: " + isStart + ", totalBytes: " + totalBytes
                            + ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);

                    // Start is reported once for each download cycle. isStart is cleared in
                    // onDownloadFinished, so a later download of the same ad reports start again.
                    if (!isStart) {
                        isStart = true;
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            AdLog.e(logTag,
                                    "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    }

                    // Marks that a download was seen, so a later onInstalled call is forwarded to
                    // the callback.
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }

                    if (totalBytes > 0) {
                        // The percentage is 100 times currBytes divided by totalBytes in long
                        // arithmetic, with the multiplication done first. For example, 500 of 2000
                        // bytes gives 25 rather than 0. A zero or negative total reports progress
                        // 0.
                        String per = "" + 100 * currBytes / totalBytes;
                        AdLog.d(logTag, "bindDownloadListener onDownloadActive, "
                                + "progress: " + per + ", appName" + appName + ", fileName: " + fileName);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, Integer.parseInt(per));
                        }else {
                            AdLog.e(logTag,
                                    "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        AdLog.e(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadPaused(
                        long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadPaused, "
                            + "totalBytes: " + totalBytes
                            + ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);
                    // Pauses only log their progress, and the callback is not told of them.
                    if (totalBytes > 0) {
                        String per = "" + 100 * currBytes / totalBytes;
                        AdLog.d(logTag, "bindDownloadListener onDownloadPaused, "
                                + "progress: " + per + ", appName" + appName + ", fileName: " + fileName);
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onDownloadPaused, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(
                        long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onDownloadFailed, "
                            + "totalBytes: " + totalBytes + ", currBytes: " + currBytes + ", appName" + appName
                            + ", fileName: " + fileName);
                    // The failure reports the ad uuid and a null throwable. The listener's map
                    // entry is then dropped, while the listener stays attached to the SDK ad.
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailed(adId, (Throwable) null);
                    } else {
                        AdLog.e(logTag,
                                "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adId);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AdLog.d(logTag, "bindDownloadListener onInstalled, "
                            + "appName" + appName + ", fileName: " + fileName);
                    // The installed flag is always set on the AdInfo2. The callback runs only if a
                    // download was active since the last reported install, and isStartForInstall
                    // is then cleared so a repeated install event is not forwarded twice.
                    adInfo.putExtra(ON_INSTALLED, true);
                    if (downloadCallback != null) {
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            AdLog.d(logTag, "bindDownloadListener onInstalled, "
                                    + "isStartForInstall" + isStartForInstall +
                                    ", appName: " + appName + ", fileName: " + fileName);
                        }
                    } else {
                        AdLog.e(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adId);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // The finished flag is always recorded. The completion callback and the
                    // keyguard unlock request run only when a start was reported for this cycle,
                    // and isStart is reset first so the next cycle reports its own start.
                    adInfo.putExtra(ON_DOWNLOAD_FINISHED, true);
                    if (!isStart) {
                        AdLog.d(logTag, "bindDownloadListener onDownloadFinished, "
                                + "isStart: " + isStart + ", totalBytes" + totalBytes + ", appName" + appName
                                + ", fileName: " + fileName);
                    } else {
                        AdLog.d(logTag, "bindDownloadListener onDownloadFinished, "
                                + "totalBytes: " + totalBytes + ", appName" + appName
                                + ", fileName: " + fileName);
                        isStart = false;

                        if (downloadCallback != null) {
                            downloadCallback.onDownloadComplete(adInfo.getUuid(), fileName);
                        } else {
                            AdLog.e(logTag, "bindDownloadListener onDownloadFinished, "
                                    + "ttDownload the mCallback is null");
                        }

                        NativeAdUtil.requestUnlockKeyguard(mContext, null);
                    }
                }
            };
            // Registered before attaching, and a previous listener stored for the same uuid is
            // replaced.
            downloadListeners.put(adId, downloadListener);

            // Attaches the listener by SDK ad type. An object of any other type is only registered
            // in the map and receives no download events.
            if (adObj instanceof TTNativeAd) {
                ((TTNativeAd) adObj).setDownloadListener(downloadListener);
            } else if (adObj instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) adObj).setDownloadListener(downloadListener);
            } else if (adObj instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) adObj).setDownloadListener(downloadListener);
            } else if (adObj instanceof TTSplashAd) {
                ((TTSplashAd) adObj).setDownloadListener(downloadListener);
            }
        }
    }
}
