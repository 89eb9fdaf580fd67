/*
 * Adapts the KsAdSDK to the request wrapper framework. init reads the app id, resolves test mode,
 * loads a logo bitmap and then initializes the SDK. Every request goes through
 * KsAdRequester.doRequest, which parses the position id, re-runs SDK initialization when the app
 * id has changed, and dispatches on the ad type string to one request method per ad format. Each
 * request method builds a KsScene and hands the load result to a listener that reports back
 * through the inherited callback, failure and expiry helpers. Native, reward video and download
 * callbacks are bridged to the caller's listeners on the main thread and to AdEventBus events.
 * init must run before any request, since it sets adManager, the app id and the logo bitmap used
 * when native ads are parsed.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anyun.immo.AdEventBus;
import com.anyun.immo.ActivityResolver;
import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdManager;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.AppNameUtil;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NativeAdUtil;
import com.anyun.immo.NotificationHelper;
import com.anyun.immo.RenderReport;
import com.norrinix.ad.AdInfo;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.common.TaskExecutor;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手广告商逻辑中间层
 */
public class KSSDKWrapper extends RequestSDKWrapper {
    /**
     * Starts with a fixed value and is overwritten with KsAdSDK.getSDKVersion() in init; because
     * it is static, the refreshed value is seen by every instance in the process.
     */
    private static String sdkVersion = "3.3.21";
    // 广告事件
    public static final String INSTALLED_EVENT = "onInstalled";
    /**
     * Extra key that the download listener sets to true on an AdInfo on every finished download,
     * including finishes that arrive without any progress event before them.
     */
    public static final String DOWNLOAD_FINISHED_EVENT = "onDownloadFinished";
    /**
     * Tag for every log line in this class; it is just the SDK version as a string, and init
     * rebuilds it after sdkVersion is refreshed.
     */
    static String logTag = "" + sdkVersion;
    /**
     * Set in init; the download listener uses it to update the download status text, so init has
     * to run before any native ad with a download is bound.
     */
    private AdManager adManager;
    /**
     * Receives download start, progress, finish, failure and install notifications; every use
     * checks it for null and logs an error instead when none is set.
     */
    private DownloadCallback downloadCallback;
    /**
     * Static, public, and in init only ever OR-ed with the device check, so once it is true it
     * stays true for all instances in the process.
     */
    public static boolean testMode = false;
    // 快手应用 ID
    private String appId;
    // 快手应用名称
    private String appName;
    /**
     * Logo taken from the bundled drawable in init and attached to every native ad that
     * parseNativeAd handles; it stays null until init has run.
     */
    private Bitmap ksLogoBitmap;
    /**
     * Holds each native ad's download listener keyed by AdInfo uuid; binding again for the same
     * uuid replaces the entry, and a failed download or an install removes it.
     */
    private Map<String, KsAppDownloadListener> downloadListeners = new HashMap<>();

    /**
     * Only passes the context to the base class; no SDK work happens until init is called.
     */
    public KSSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Initializes KsAdSDK only when the configured appId differs from the one the SDK already
     * holds, so the calls from init and from every doRequest do the full setup only after the id
     * changes. Any Throwable, including one thrown by the SDK's own init, is logged and swallowed,
     * so a failed init does not stop the request that triggered it.
     */
    private void initKsAdSDK() {
        try {
            String oldAppId = KsAdSDK.getAppId();
            if (!TextUtils.equals(appId, oldAppId)) {
                // Read again on every re-init, so the download notification setting follows the
                // current NotificationHelper state at that moment.
                final boolean showNotification = NotificationHelper.isShowNotification(mContext);
                // Each privacy query of the custom controller is answered from
                // ReaperCustomController when the SDK asks, not when the config is built, so later
                // changes to those flags apply without re-initializing. The MAC address and
                // network state queries both follow the Wi-Fi state flag. Reading the nearby Wi-Fi
                // list is switched off outright.
                final SdkConfig config = new SdkConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .showNotification(showNotification) // true为可以显示下载通知，false为不显示下载通知。
                        .debug(AdLog.debug)
                        .customController(new KsCustomController() {

                            @Override
                            public boolean canReadLocation() {
                                return ReaperCustomController.isCanUseLocation();
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canUseNetworkState() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return ReaperCustomController.isCanUsePhoneState();
                            }

                            @Override
                            public boolean canUseStoragePermission() {
                                return ReaperCustomController.isCanUseWriteExternal();
                            }

                            @Override
                            public boolean canReadInstalledPackages() {
                                return ReaperCustomController.isCanUseAppList();
                            }

                            @Override
                            public boolean canUseOaid() {
                                return ReaperCustomController.isCanUseOaid();
                            }

                            @Override
                            public String getOaid() {
                                return ReaperCustomController.getDevOaid();
                            }

                            @Override
                            public String getImei() {
                                return ReaperCustomController.getDevImei();
                            }
                        })
                        .canReadNearbyWifiList(false)
                        .build();

                KsAdSDK.init(mContext, config);

                // Applied right after init so the freshly configured SDK gets the current
                // personalRecommend value from the base class; applyPersonalRecommend pushes later
                // changes.
                KsAdSDK.setPersonalRecommend(personalRecommend);
                AdLog.info(logTag, "initKsAdSDK. appID: " + appId + ", appName: " + appName + ", oldAppId: " + oldAppId);
            }
        } catch (Throwable e) {
            AdLog.info(logTag, "initKsAdSDK error: " + e.getMessage());
        }
    }

    /**
     * Each request gets its own KsAdRequester, so posId belongs to one request, while SDK state,
     * the download callback and the download listener map are shared through this wrapper.
     */
    @Override
    protected AsyncAdRequester createAsyncRequester(AdRequest adRequest, AdRequestCallback adRequestCallback) {
        return new KsAdRequester(adRequest, adRequestCallback);
    }

    @Override
    public AdWrapper getAdWrapper(int requestType, AdInfo adInfo) {
        return null;
    }

    @Override
    public String getPlatformName() {
        // Also the name passed to Device.isTestMode in init when test mode is resolved.
        return "kuaishou";
    }

    @Override
    public void onAdEvent(AdInfo adInfo, AdEvent event) {

    }

    /**
     * The order of steps matters: version and tag come first so later logs carry them, then the
     * app id (replaced in test mode), then AdManager and the logo, and SDK init last because it
     * reads appId and appName. A missing app_id key leaves appId null, and a value of a type other
     * than String makes the cast throw.
     */
    @Override
    public void init(Map<String, Object> params) {
        sdkVersion = KsAdSDK.getSDKVersion();
        logTag = "" + sdkVersion;
        testMode = testMode | Device.isTestMode(getPlatformName());
        AdLog.info(logTag, "init. TEST_MODE: " + testMode);

        appId = (String) params.get("app_id");
        appName = AppNameUtil.getAppName(mContext);

        // Test mode replaces both the app id and the app name; each request method likewise swaps
        // in its own fixed position id.
        if (testMode) {
            appId = "90009";
            appName = "test-android-sdk";
        }

        adManager = AdManager.getInstance(mContext);

        // The drawable is cast to BitmapDrawable, so the resource has to be a bitmap; the same
        // Bitmap object is then shared by every native ad parsed afterwards.
        ksLogoBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.reaper_ic_ks_logo)).getBitmap();

        AdLog.info(logTag, "init. mKsLogoBitmap: " + ksLogoBitmap);

        initKsAdSDK();
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public void onAdCallback(AdInfo adInfo, AdEvent event) {

    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public boolean isPreloadSupported() {
        return false;
    }

    @Override
    protected void applyPersonalRecommend() {
        KsAdSDK.setPersonalRecommend(personalRecommend);
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Handles one request for one position: doRequest fills posId and picks the format, and the
     * SDK listeners created here report back through the base requester's callbacks, its mFinished
     * flag and its expiry helpers.
     */
    class KsAdRequester extends AsyncAdRequester {
        // 广告位ID
        private long posId;

        public KsAdRequester(AdRequest adRequest, AdRequestCallback adRequestCallback) {
            super(adRequest, adRequestCallback);
        }

        /**
         * inflate一个原生广告view
         */
        private View inflateNativeAdView(final Activity activity,
                                         final Context context,
                                         final KsNativeAd nativeAd,
                                         NativePolicy policy,
                                         final AdInfo adInfo,
                                         NativeViewBinder viewBinder,
                                         SimpleNativeAdCallBack adCallback,
                                         NativeAdRenderListener renderListener) {
            // Builds the view for one native ad and returns null when the view holder could not
            // inflate its layout. With an activity, the inflated view is registered for
            // interaction at once; without one, it is wrapped in a GdtFrameLayout whose
            // registration waits until the frame is attached, when an activity can be resolved
            // from the view hierarchy.
            NativeAdListener nativeAdListener = policy.getListener();

            NativeAdViewHolder viewHolder = new NativeAdViewHolder(context,
                    viewBinder, nativeAdListener, adCallback, renderListener);

            // Checked before any SDK view work, so a missing layout ends the call without creating
            // a video view or binding a download listener.
            if (!viewHolder.isInflateLayout()) {
                // inflate失败
                AdLog.error(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            // 1: 视频素材
            if (nativeAd.getMaterialType() == 1) {
                // The video view has to be handed to the holder before inflate so that the
                // inflated layout can take it in.
                View videoView = createVideoView(nativeAd);
                viewHolder.setVideoView(videoView);
            }
            View adView = viewHolder.inflate(adInfo);
            // 1: 下载类广告
            if (1 == nativeAd.getInteractionType()) {
                // SDK interaction type 1 is stored as 2 in AdInfo, the same mapping parseNativeAd
                // uses, and only these ads get a download listener.
                adInfo.setInteractionType(2);
                bindDownloadListener(adInfo, nativeAd);
            }

            AdLog.info(logTag, "inflateNativeAdView, InteractionType = "
                    + nativeAd.getMaterialType() + ", adInfo:" + adInfo);

            // Built here but filled in either branch below; in the deferred case the attach
            // listener captures it and registers it later.
            List<View> clickViews = new ArrayList<>();
            // Without an activity the SDK registration is postponed, since it is handed an
            // activity that can only be looked up once the frame is in a window.
            if (null == activity) {
                GdtFrameLayout frameLayout = new GdtFrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.addView(adView);
                // The wrapper frame, not the inner view, is the click target and also the
                // container passed to the SDK.
                clickViews.add(frameLayout);

                frameLayout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {
                    // Guards against registering a second time when the frame is detached and
                    // attached again, for example when a list reuses the view.
                    boolean attached = false;

                    @Override
                    public void onAttachedToWindow() {
                        if (!attached) {
                            attached = true;

                            AdLog.info(logTag, "" + nativeAd.getAdDescription());

                            // Resolved at attach time because only from now on is the frame part
                            // of a window; whatever it returns is passed to the SDK as it is.
                            Activity realActivity = ActivityResolver.resolve(frameLayout);
                            bindInteraction(realActivity, context, nativeAd, adInfo, adCallback,
                                    nativeAdListener, frameLayout, clickViews);
                        }
                    }

                    @Override
                    public void onDetachedFromWindow() {
                    }
                });

                // Callers receive the wrapper frame, and the inflated ad view sits inside it.
                return frameLayout;
            }

            // With an activity, the inflated view is both the only click view and the container;
            // bindInteraction casts it to ViewGroup, so the holder's root view has to be one.
            clickViews.add(adView);

            bindInteraction(activity, context, nativeAd, adInfo, adCallback, nativeAdListener, adView, clickViews);

            return adView;
        }

        /**
         * 创建一个视频的view
         */
        private View createVideoView(KsNativeAd nativeAd) {
            // The play listener only logs start, the two error codes and completion; nothing is
            // forwarded to the caller from here.
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    AdLog.info(logTag, "getVideoItemView onVideoPlayStart");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLog.info(logTag, "getVideoItemView onVideoPlayError:" + i + "," + i1);
                }

                @Override
                public void onVideoPlayComplete() {
                    AdLog.info(logTag, "getVideoItemView onVideoPlayComplete");
                }
            });

            // Native video is built with sound disabled and dataFlowAutoStart enabled, and the
            // view is created with the wrapper's context rather than the context passed to
            // inflateNativeAdView.
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false).dataFlowAutoStart(true).build();
            //获取视频view
            View videoView = nativeAd.getVideoView(mContext, playConfig);

            return videoView;
        }

        /**
         * 绑定交互事件
         */
        private void bindInteraction(Activity activity,
                                     Context context,
                                     KsNativeAd nativeAd,
                                     AdInfo adInfo,
                                     SimpleNativeAdCallBack adCallback,
                                     NativeAdListener nativeAdListener,
                                     View adView,
                                     List<View> clickViews) {
            // The InteractionListener receives this requester, the AdInfo and both caller
            // listeners, and is the object the SDK reports interactions on these views to.
            nativeAd.registerViewForInteraction(activity, (ViewGroup) adView, clickViews, new InteractionListener(this, adInfo, nativeAdListener, adCallback, context));
        }

        private void requestDrawFeedAd(final Activity activity, DrawFeedExpressPolicy policy, AdResult.AdLoadCallback callback) {
            // A local copy, so that test mode can swap in a fixed position without overwriting the
            // parsed field; the scene then asks for as many ads as the request's adNum.
            long posId = this.posId;
            if (testMode) {
                posId = 4000000020L;
            }
            AdLog.info(logTag, "requestDrawFeedExpressAd. posId:" + posId);

            final DrawFeedExpressAdListener listener = policy.getListener();

            KsScene scene = new KsScene.Builder(posId)
                    .adNum(mAdRequest.getAdNum())
                    .build();
            // DrawAdLoadListener gets this requester so it can reach its callbacks and finish
            // state when the load answers.
            KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdLoadListener(this, activity, listener, callback));
        }

        private void requestFullScreenVideo(final Activity activity, InteractionExpressPolicy policy, AdResult.AdLoadCallback callback) {
            // Same pattern as the other formats: a local position id that test mode may replace,
            // and adNum taken from the request.
            long posId = this.posId;
            if (testMode) {
                posId = 90009002;
            }
            AdLog.info(logTag, "requestFullScreenVideo. posId:" + posId);

            final InteractionExpressAdListener listener = policy.getListener();

            KsScene scene = new KsScene.Builder(posId)
                    .adNum(mAdRequest.getAdNum()).build();
            // Uses the same InteractionExpressPolicy type as the interstitial request, but loads
            // through loadFullScreenVideoAd with FullScreenLoadListener.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenLoadListener(this, activity, listener, callback));
        }

        /**
         * 请求信息流模板广告
         *
         * @param callback 广告加载回调
         */
        private void requestFeedAd(final Activity activity, final NativeExpressPolicy policy, AdResult.AdLoadCallback callback) {
            // Local position id that test mode may replace, so the field parsed in doRequest is
            // left as it was.
            long posId = this.posId;
            if (testMode) {
                posId = 4000000005L;
            }
            AdLog.info(logTag, "requestFeedAd. posId:" + posId);

            KsScene scene = new KsScene.Builder(posId).adNum(mAdRequest.getAdNum()).build();

            // FeedLoadListener is handed the whole policy rather than only its listener, together
            // with this requester and the load callback.
            KsAdSDK.getLoadManager().loadFeedAd(scene, new FeedLoadListener(this, activity, policy, callback));
        }

        private void requestNativeAd(final Activity activity, final NativePolicy policy, AdResult.AdLoadCallback callback) {
            // Local position id that test mode may replace; the native scene requests adNum ads.
            long posId = this.posId;
            if (testMode) {
                posId = 4000000021L;
            }
            AdLog.info(logTag, "requestNativeAd. posId:" + posId);

            KsScene scene = new KsScene.Builder(posId).adNum(mAdRequest.getAdNum()).build();

            // NativeLoadListener receives the policy and this requester, so it can call the native
            // parsing and inflating methods of this requester.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadListener(this, activity, policy, callback));
        }

        private void requestRewardVideoAd(final Activity activity,
                                          final RewardeVideoPolicy policy,
                                          final AdResult.AdLoadCallback callback) {
            // No adNum is set for reward video, and only the first ad of the result is ever used.
            long posId = this.posId;
            if (testMode) {
                posId = 90009001;
            }
            AdLog.info(logTag, "requestRewardVideoAd. posId:" + posId);
            KsScene.Builder builder = new KsScene.Builder(posId);

            // With server verification options, the user id and a macro-replaced custom data
            // string go to the SDK as reward callback extras; the macros are filled with the
            // position id, which is the test id in test mode, and the literal platform name.
            // Without options the scene carries no extras.
            ServerVerificationOptions serverOptions = policy.getServerVerificationOptions();
            if (serverOptions != null) {
                String userId = serverOptions.getUserId();
                String customData = serverOptions.getReplaceMacroCustomData(String.valueOf(posId), "kuaishou");
                AdLog.info(logTag, "requestRewardVideoAd set ServerVerificationOptions, userId : "
                        + userId + ",customData : " + customData);
                Map<String, String> extraDataMap = new HashMap<>();
                extraDataMap.put("thirdUserId", userId);
                extraDataMap.put("extraData", customData);
                builder.rewardCallbackExtraData(extraDataMap);
            } else {
                AdLog.info(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }

            KsScene scene = builder.build();

            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.info(logTag, "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
                    // Marked finished before the expiry check, so the base requester knows the SDK
                    // answered whether or not the result still counts.
                    mFinished = true;
                    // A response that arrives after the request expired goes to the expiry handler
                    // instead of reporting a failure to the caller.
                    if (isExpired()) {
                        handleExpiredFailure();
                        return;
                    }
                    onAdLoadFailedCallback(activity, code, msg);
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    AdLog.info(logTag, "onRewardVideoAdLoad");
                    mFinished = true;
                    // Checked first: a null or empty list ends as success without an ad, ahead of
                    // the expiry check.
                    if (list == null || list.isEmpty()) {
                        handleSuccessWithoutAd(activity);
                        return;
                    }

                    // A non-empty result after expiry is passed to the expiry handler, and no
                    // callbacks are bound to it.
                    if (isExpired()) {
                        handleExpiredSuccess();
                        return;
                    }

                    // Only the first ad is kept; any further ads in the list are ignored.
                    KsRewardVideoAd rewardVideoAd = list.get(0);

                    // An ad that is null or that the SDK reports as not enabled is treated like an
                    // empty result.
                    if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                        AdLog.info(logTag, "onRewardVideoAdLoad ad invalid");
                        handleSuccessWithoutAd(activity);
                        return;
                    }

                    bindRewardVideoCallbacks(activity, rewardVideoAd, callback, policy);
                }
            });
        }

        /**
         * 绑定激励视频广告的回调
         */
        private void bindRewardVideoCallbacks(final Activity activity,
                                              final KsRewardVideoAd rewardVideoAd,
                                              final AdResult.AdLoadCallback callback,
                                              final RewardeVideoPolicy policy) {
            // A fresh AdInfo for this load; image mode 4 is the same value parseImageMode gives
            // video material.
            final AdInfo adInfo = mAdRequest.createAdInfo();
            adInfo.setImageMode(4);

            final RewardedVideoAdListener listener = policy.getListener();

            // The SDK interaction listener is set before the load is reported to the caller, so
            // events from a show that follows are already forwarded.
            bindRewardAdListener(adInfo, rewardVideoAd, policy);

            RewardeVideoCallBack callBack = new RewardeVideoCallBack() {
                @Override
                public boolean isAdValidity() {
                    // Delegates to the inherited validity check with 60 as its argument.
                    return isAdValidity(60);
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }

                @Override
                public void showRewardedVideoAd(final Activity activity) {
                    // Sound follows the request's mute flag, and orientation follows the policy:
                    // landscape only when the policy value equals ORIENTATION_LANDSCAPE, portrait
                    // otherwise.
                    final boolean volumeOn = !mAdRequest.isMute();
                    AdLog.info(logTag, "showRewardedVideoAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + volumeOn);
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(policy.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)//是否横屏播放
                            .videoSoundEnable(volumeOn)//是否有声音
                            .build();

                    rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig); //调用广告展示

                    // The show event is posted right after the SDK show call returns, independent
                    // of playback; exposure is reported separately in onVideoPlayStart.
                    AdShowEvent adShowEvent = new AdShowEvent(adInfo);
                    AdEventBus.getInstance().post(mContext, adShowEvent);
                }

                @Override
                public boolean isRewardedVideoAdLoaded() {
                    // Cannot return false for this object, because rewardVideoAd was checked for
                    // null before the callback was built.
                    return rewardVideoAd != null;
                }
            };

            // adInfo is registered on the callback object before the result is reported.
            callBack.registerAdInfo(adInfo);

            // The load callback is marked successful with this AdInfo and its result handed to the
            // request callback, which happens before onRewardVideoCached.
            callback.setAdInfo(adInfo).setSuccess(true);
            mCallback.onAdLoaded(activity, callback.getResult());

            if (listener != null) {
                // onRewardVideoCached fires 1000 ms after the load is reported, moved from
                // TaskExecutor onto the main thread; nothing here ties it to a cache signal from
                // the SDK.
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onRewardVideoCached();
                                AdLog.info(logTag, "reaper_callback onRewardVideoCached.");
                            }
                        });
                    }
                }, 1000);
            } else {
                AdLog.info(logTag, "listener is null, not reaper_callback onRewardVideoCached.");
            }
        }

        private void bindFeedAdListener(final AdInfo adInfo, KsFeedAd ksFeedAd, NativeExpressPolicy policy, final NativeExpressAdCallBack nativeExpressAdCallBack) {
            // The feed ad's SDK interaction events go to a FeedInteractionListener built from this
            // requester, the AdInfo, the caller's listener and the express callback.
            final NativeExpressAdListener listener = policy.getListener();
            ksFeedAd.setAdInteractionListener(new FeedInteractionListener(this, adInfo, listener, nativeExpressAdCallBack));
        }

        private void bindDownloadListener(final AdInfo adInfo, KsNativeAd nativeAd) {
            // Created once per native ad; its two flags record whether progress has been seen
            // since the last finish and since the last install.
            KsAppDownloadListener ttDownloadListener = new KsAppDownloadListener() {

                private boolean isStart = false;
                private boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    AdLog.info(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onProgressUpdate(int totalBytes) {
                    AdLog.info(logTag, "bindDownloadListener onDownloadActive, isStart: " + isStart + ", progress: " + totalBytes);
                    // Only the first progress event after creation, or after a forwarded finish,
                    // produces onDownloadStart.
                    if (!isStart) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }

                        isStart = true;
                    }

                    // Any progress event enables the next onInstalled callback.
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }

                    // Non-positive values are forwarded as 0 and logged as an error, positive ones
                    // are passed unchanged as the progress value; for example -1 becomes 0 and 42
                    // stays 42.
                    if (totalBytes > 0) {
                        AdLog.info(logTag, "bindDownloadListener onDownloadActive, progress: " + totalBytes);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, totalBytes);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        AdLog.error(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFinished() {
                    // The extra is set on every finish, before the isStart check decides whether
                    // anything else happens.
                    adInfo.setExtra(DOWNLOAD_FINISHED_EVENT, true);
                    // A finish is only forwarded when progress was seen; clearing isStart lets a
                    // later download of the same ad report its start again.
                    if (isStart) {
                        AdLog.info(logTag, "bindDownloadListener onDownloadFinished");
                        isStart = false;
                        // The uuid is passed as both arguments of onDownloadFinished.
                        String appName = adInfo.getUuid();

                        if (downloadCallback != null) {
                            adManager.updateDownloadStatus(mContext.getString(R.string.reaper_download_status_complete));
                            downloadCallback.onDownloadFinished(appName, appName);
                        } else {
                            AdLog.error(logTag, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                        }

                        // Called with null as its second argument whether or not a download
                        // callback is set.
                        NativeAdUtil.onDownloadFinished(mContext, null);
                    } else {
                        AdLog.info(logTag, "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                    }
                }

                @Override
                public void onDownloadFailed() {
                    AdLog.info(logTag, "bindDownloadListener onDownloadFailed");

                    // The status text is updated only when a download callback exists.
                    if (downloadCallback != null) {
                        adManager.updateDownloadStatus(mContext.getString(R.string.reaper_download_status_failed));
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), null);
                    } else {
                        AdLog.error(logTag, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }

                    // Removes the map entry; the listener stays set on the native ad, so any later
                    // events still reach it.
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onInstalled() {
                    AdLog.info(logTag, "bindDownloadListener onInstalled, appName");

                    // 完成安装后更新广告信息的installed信息
                    adInfo.setExtra(INSTALLED_EVENT, true);
                    // onInstalled reaches the callback once per run of progress events:
                    // isStartForInstall is cleared after it fires and set again by the next
                    // progress event.
                    if (downloadCallback != null) {
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);

                            isStartForInstall = false;
                        } else {
                            AdLog.info(logTag, "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall);
                        }
                    } else {
                        AdLog.error(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }

                    // Like a failure, an install removes this ad's entry from the listener map.
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadStarted() {
                    AdLog.info(logTag, "bindDownloadListener onDownloadStarted");
                }
            };

            // Put into the map before it is set on the ad, so the map holds the listener of the
            // latest bind for that uuid.
            downloadListeners.put(adInfo.getUuid(), ttDownloadListener);
            nativeAd.setDownloadListener(ttDownloadListener);
        }

        private void bindRewardAdListener(final AdInfo adInfo, KsRewardVideoAd rewardVideoAd, RewardeVideoPolicy policy) {
            // Each callback below logs first, then forwards to the caller's listener on the main
            // thread when a listener exists, and otherwise only logs that it is missing.
            final RewardedVideoAdListener listener = policy.getListener();
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                // Turns task type codes 0, 1 and 2 into readable names for logging; any other code
                // gives Unknown.
                private String taskTypeName(int taskType) {
                    String taskTypeName = "Unknown";

                    if (taskType == 2) {
                        taskTypeName = "RewardTaskType.USE_APP";
                    } else if (taskType == 1) {
                        taskTypeName = "RewardTaskType.LOOK_LANDING_PAGE";
                    } else if (taskType == 0) {
                        taskTypeName = "RewardTaskType.LOOK_VIDEO";
                    }

                    return taskTypeName;
                }

                /**
                 * 视频广告的激励节点验证回调
                 * @param taskType  当前触发的激励验证节点
                 * @param currentTaskStatus 当前激励节点的状态
                 */
                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    // Only logged; the status value is passed through the same name mapping as the
                    // task type.
                    AdLog.info(logTag, "requestRewardVideoAd onRewardStepVerify taskType: " + taskTypeName(taskType) + ", currentTaskStatus: " + taskTypeName(currentTaskStatus));
                }

                @Override
                public void onPageDismiss() {
                    AdLog.info(logTag, "requestRewardVideoAd onPageDismiss");

                    // The close is posted as a main thread task rather than called directly, as
                    // with every callback to the caller here.
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                AdLog.info(logTag, "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.info(logTag, "requestRewardVideoAd onVideoPlayEnd");

                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                AdLog.info(logTag, "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    AdLog.info(logTag, "requestRewardVideoAd onVideoSkipToEnd");

                    // Skipping to the end is reported to the caller as a completed video, the same
                    // as onVideoPlayEnd.
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                AdLog.info(logTag, "reaper_callback onVideoSkipToEnd/onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onVideoSkipToEnd/onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onRewardVerify() {
                    AdLog.info(logTag, "requestRewardVideoAd onRewardVerify");

                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                // The reward is always reported as verified, with 0 and an empty
                                // string as the other two arguments.
                                listener.onRewardVerify(true, 0, "");
                                AdLog.info(logTag, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AdLog.info(logTag, "requestRewardVideoAd onVideoPlayStart");

                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                AdLog.info(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }

                    // Exposure is reported and posted on every play start, whether or not a
                    // listener exists; type 1 is used for both this event and the click event
                    // below.
                    AdExposureEvent adExposureEvent = new AdExposureEvent();
                    adExposureEvent.adInfo = adInfo;
                    adExposureEvent.type = 1;
                    adExposureEvent.report();

                    AdEventBus.getInstance().post(mContext, adExposureEvent);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The error code and extra value are only logged; the caller's onVideoError
                    // receives neither.
                    AdLog.info(logTag, "onVideoPlayError " + code + "," + extra);

                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                AdLog.info(logTag, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLog.info(logTag, "requestRewardVideoAd onAdClicked");

                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                // An SDK click on the reward video is forwarded to the caller as a
                                // video bar click.
                                listener.onAdVideoBarClick();
                                AdLog.info(logTag, "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.info(logTag, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }

                    // The click event is built and posted after the listener task is queued and
                    // regardless of whether a listener exists.
                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.type = 1;
                    AdEventBus.getInstance().post(mContext, adClickEvent);
                }
            });
        }

        /**
         * Forwards render success to the caller on the main thread when a listener exists, and
         * reports and posts a RenderReport built from the callback's start render time in every
         * case.
         */
        private void notifyRenderSuccess(final NativeExpressAdCallBack callBack, final NativeExpressAdListener listener, final AdInfo adInfo) {
            AdLog.info(logTag, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(callBack);
                        AdLog.info(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                AdLog.info(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
            }

            RenderReport event = new RenderReport(callBack.getStartRenderTime());
            event.adInfo = adInfo;
            event.report();
            AdEventBus.getInstance().post(mContext, event);
        }

        private void parseNativeAd(KsNativeAd ad, AdInfo adInfo) {
            // Copies description, logo, images, image mode, icon and interaction type from the SDK
            // ad into AdInfo; it uses ksLogoBitmap, so it depends on init having run.
            adInfo.setDescription(ad.getAdDescription());
            // Source logo index 0 is requested; the bundled bitmap from init is attached as the
            // logo next to this URL.
            String adLogoUrl = ad.getAdSourceLogoUrl(0);
            AdLog.info(logTag, "parseNativeAd adSourceLogoUrl: " + adLogoUrl);
            adInfo.setLogo(ksLogoBitmap);
            adInfo.setLogoUrl(adLogoUrl);
            List<KsImage> imageUrlList = ad.getImageList();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                int imageUrlListSize = imageUrlList.size();
                AdLog.info(logTag, "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                // A single image is used only if it is non-null and valid; with several, every
                // non-null image is listed without a validity check and the stored size is that of
                // the last non-null one, e.g. 100x50 then 200x100 gives 200x100. A null or empty
                // list sets no image fields.
                if (imageUrlListSize == 1) {
                    KsImage image = imageUrlList.get(0);
                    if (image != null && image.isValid()) {
                        adInfo.setImageUrl(image.getImageUrl());
                        adInfo.setImageSize(image.getWidth(), image.getHeight());
                    }
                } else {
                    List<String> imageList = new ArrayList<>();
                    for (KsImage image : imageUrlList) {
                        if (image != null) {
                            imageList.add(image.getImageUrl());
                            adInfo.setImageSize(image.getWidth(), image.getHeight());
                        }
                    }
                    adInfo.setImageList(imageList);
                }
            }
            // Image mode comes from the material type and is set after the image fields.
            parseImageMode(ad, adInfo);
            adInfo.setIconUrl(ad.getAppIconUrl());
            // Same interaction mapping as inflateNativeAdView: SDK type 1 becomes 2, other types
            // leave the AdInfo value unchanged.
            if (1 == ad.getInteractionType()) {
                adInfo.setInteractionType(2);
            }
        }

        private void requestInteractionExpressAd(final Activity activity, InteractionExpressPolicy policy, AdResult.AdLoadCallback callback) {
            // Local position id that test mode may replace; the interstitial scene requests adNum
            // ads.
            long posId = this.posId;
            if (testMode) {
                posId = 4000000276L;
            }
            AdLog.info(logTag, "requestInteractionExpressAd. posId:" + posId);

            final InteractionExpressAdListener listener = policy.getListener();

            KsScene scene = new KsScene.Builder(posId)
                    .adNum(mAdRequest.getAdNum())
                    .build();
            // InterstitialLoadListener gets this requester, the activity, the caller's listener
            // and the load callback.
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener(this, activity, listener, callback));
        }

        /**
         * 设置图片/视频/多图模式显示内容
         */
        private void parseImageMode(final KsNativeAd nativeAd, AdInfo adInfo) {
            // Maps material type to AdInfo image mode: video 1 to 4, single image 2 to 3, group
            // image 3 to 5; unknown and any other values leave the mode as it was.
            int mode = nativeAd.getMaterialType();
            AdLog.info(logTag, "parseNativeAd imageMode: " + mode + ", UNKNOWN = 0,VIDEO = 1,SINGLE_IMG = 2,GROUP_IMG = 3");
            switch (mode) {
                case 1:
                    adInfo.setImageMode(4);
                    break;
                case 2:
                    adInfo.setImageMode(3);
                    break;
                case 3:
                    adInfo.setImageMode(5);
                    break;
                default:
                    break;
            }
        }

        /**
         * 请求开屏广告
         */
        public void requestSplashAd(final Activity activity, SplashPolicy policy, AdResult.AdLoadCallback callback) {
            // Called from doRequest on the main thread; test mode swaps in a fixed position id
            // here too.
            long posId = this.posId;
            if (testMode) {
                posId = 4000000042L;
            }
            AdLog.info(logTag, "requestSplashAd. posId:" + posId);

            // Unlike the other formats, the splash scene sets no ad number.
            KsScene scene = new KsScene.Builder(posId).build();

            final SplashAdListener libAdListener = policy.getListener();

            int containerWidth = policy.getViewWidth();
            int containerHeight = policy.getViewHeight();
            // The container size from the policy is reduced to an optimal splash size, which the
            // load listener receives together with the policy and the caller's listener.
            SplashAdSize ecpmSpecSize = SplashAdSize.getOptimalSplashAdSize(mContext, containerWidth, containerHeight);
            KsLoadManager.SplashScreenAdListener splashRequestListener = new SplashLoadListener(this, activity, ecpmSpecSize, policy, libAdListener, callback);
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, splashRequestListener);
        }

        @Override
        protected void doRequest(Activity activity) {
            // Entry point for one request: reads policy, load callback and ad type from the
            // request, parses the position into posId, makes sure the SDK is initialized for the
            // current app id, and dispatches to the matching request method.
            AdRequestPolicy adRequestPolicy = mAdRequest.getPolicy();
            AdResult.AdLoadCallback callback = mAdRequest.getAdLoadCallback();

            String adType = mAdRequest.getAdType();
            AdLog.info(logTag, "The AdRequestPolicy type is " + adRequestPolicy.getTypeName() + "" + adType);

            // 6: SupperPolicy
            if (adRequestPolicy.getType() == 6) {
                AdLog.info(logTag, "SupperPolicy: " + adRequestPolicy.toString());
            }

            // 广告位ID
            String localPositionId = mAdRequest.getPositionId();
            // The position id must parse as a long, e.g. "123" gives 123; a null, empty or
            // non-numeric value fails the request with REQUEST_PARAM_INVALID before the SDK is
            // touched.
            try {
                posId = Long.parseLong(localPositionId);
                AdLog.info(logTag, "requestAd. mAdLocalPositionId:" + posId);
            } catch (Exception e) {
                String message = "parse local position id error. AdLocalPositionId: " + localPositionId;
                onAdRequestFailedCallback(activity, "REQUEST_PARAM_INVALID", "0", message);
                AdLog.error(logTag, message);
                return;
            }

            // Runs on every request, so a changed app id re-initializes the SDK before loading;
            // with an unchanged id it does nothing.
            initKsAdSDK();

            // Each ad type accepts its own policy type or a SupperPolicy (type 6), which is
            // unwrapped with getRequestPolicy and saved back on the request so later code sees the
            // concrete policy; any other policy fails as unsupported. A null adType makes this
            // string switch throw.
            switch (adType) {
                case "original_adv":
                    // Type 3 is handled as NativePolicy.
                    if (adRequestPolicy.getType() == 3) {
                        requestNativeAd(activity, (NativePolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(3);
                        if (adRequestPolicy instanceof NativePolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestNativeAd(activity, (NativePolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "native_express":
                    // Type 7 is handled as NativeExpressPolicy.
                    if (adRequestPolicy.getType() == 7) {
                        requestFeedAd(activity, (NativeExpressPolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(7);
                        if (adRequestPolicy instanceof NativeExpressPolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestFeedAd(activity, (NativeExpressPolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "openapp_adv":
                    // Type 2 is handled as SplashPolicy, and splash loading is posted to the main
                    // thread in both the direct and the unwrapped case, while the other formats
                    // load on the calling thread.
                    if (adRequestPolicy.getType() == 2) {
                        // A final copy so the anonymous task can capture it.
                        final AdRequestPolicy splashPolicy = adRequestPolicy;
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, (SplashPolicy) splashPolicy, callback);
                            }
                        });
                    } else if (adRequestPolicy.getType() == 6) {
                        final AdRequestPolicy splashPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            mAdRequest.setPolicy(splashPolicy);
                            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, (SplashPolicy) splashPolicy, callback);
                                }
                            });
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_SPLASH");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "video_adv":
                    // Type 5 is handled as RewardeVideoPolicy.
                    if (adRequestPolicy.getType() == 5) {
                        requestRewardVideoAd(activity, (RewardeVideoPolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(5);
                        if (adRequestPolicy instanceof RewardeVideoPolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestRewardVideoAd(activity, (RewardeVideoPolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "draw_feed_express":
                    // Type 9 is handled as DrawFeedExpressPolicy.
                    if (adRequestPolicy.getType() == 9) {
                        requestDrawFeedAd(activity, (DrawFeedExpressPolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(9);
                        if (adRequestPolicy instanceof DrawFeedExpressPolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestDrawFeedAd(activity, (DrawFeedExpressPolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "interaction_expres":
                    // Type 8 is handled as InteractionExpressPolicy and loads an interstitial.
                    if (adRequestPolicy.getType() == 8) {
                        requestInteractionExpressAd(activity, (InteractionExpressPolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(8);
                        if (adRequestPolicy instanceof InteractionExpressPolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestInteractionExpressAd(activity, (InteractionExpressPolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                case "fullscreen_videoAd":
                    // Full screen video uses the same type 8 policy as interaction express, so the
                    // ad type string alone decides which load is made.
                    if (adRequestPolicy.getType() == 8) {
                        requestFullScreenVideo(activity, (InteractionExpressPolicy) adRequestPolicy, callback);
                    } else if (adRequestPolicy.getType() == 6) {
                        adRequestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(8);
                        if (adRequestPolicy instanceof InteractionExpressPolicy) {
                            mAdRequest.setPolicy(adRequestPolicy);
                            requestFullScreenVideo(activity, (InteractionExpressPolicy) adRequestPolicy, callback);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        failUnsupportedPolicy(activity, adRequestPolicy);
                    }
                    break;
                default:
                    // Any other ad type fails as unsupported by this source, after the position id
                    // has been parsed and the SDK initialized.
                    failSourceUnsupported(activity);
                    break;
            }
        }
    }
}
