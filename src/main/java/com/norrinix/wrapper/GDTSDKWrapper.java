/*
 * Adapts the GDT advertising SDK to the loader's request model: init sets the SDK's global privacy
 * and personalization settings and starts it with the app id, and createAsyncRequester builds a
 * GdtAsyncAdRequester for each AdRequest. That requester maps the request's ads-adv type string to
 * a numeric format and resolves the request policy. A type-6 SupperPolicy is unwrapped into the
 * sub-policy the format needs, which is written back onto the request. It then starts one SDK
 * load: express feed, native unified, reward video, interstitial, reward-style full-screen
 * interstitial or splash. The load callbacks set mFinished and divert to the expired handlers
 * after a timeout; otherwise they wrap the ad in a loader callback object, add its AdInfo2 to the
 * policy callback and call onLoaded, and later SDK events reach the policy's listener on the main
 * thread and AdEventBus as click, exposure, show or render events.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.AppDialogEvent;
import com.anyun.immo.DownloadPolicyUtil;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NativeAdUtil;
import com.anyun.immo.RenderReport;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.config.AdConfig;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports bidding and preloading as unsupported and creates no AdLoader; all request work lives in
 * GdtAsyncAdRequester, built by createAsyncRequester, while the show and load notify hooks are
 * left empty.
 */
public class GDTSDKWrapper extends RequestSDKWrapper {

    /**
     * Both bounds are in seconds and are passed to NativeUnifiedAD in requestNativeAd;
     * parseNativeAd likewise converts the SDK's millisecond duration to seconds before storing it.
     */
    public static final int minVideoDuration = 5;// 视频最短的广告时间
    public static final int maxVideoDuration = 60;// 视频最长的广告时间，默认60S
    private String appId;
    DownloadCallback downloadCallback;
    /**
     * Static, and in this class only ever OR-ed with true in init, so once any init sees test mode
     * every later request in the process swaps in the fixed test ids.
     */
    public static boolean testMode = false;
    /**
     * Rewritten by init to carry the integrated SDK version; being static, every wrapper instance
     * and the static showOpenOrInstallAppDialog2 log under the last value set.
     */
    static String logTag = "GDTSDKWrapper_";

    public GDTSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public void init(Map<String, Object> config) {
        // The tag is rebuilt on each init, so logs before the first init use the plain prefix and
        // logs after it include the SDK version.
        logTag = "GDTSDKWrapper_" + SDKStatus.getIntegrationSDKVersion();
        // The OR keeps test mode on when it was already set, even if Device.isTestMode now returns
        // false for this platform name.
        testMode |= Device.isTestMode(getPlatformName());
        // The value is cast without a check: a missing key leaves appId null, and a non-String
        // value throws ClassCastException before the SDK is started.
        appId = (String) config.get("app_id");

        if (testMode) {
            appId = "YOUR_GDT_TEST_APP_ID";
        }

        // Logs the effective appId, so in test mode the replacement id is what appears, along with
        // the concrete class of the context passed to the constructor.
        AdLog.d(logTag, "init. TEST_MODE: " + testMode + " , appId = " + appId + " ," + mContext.getClass());

        // These GlobalSetting calls run before GDTAdSdk.init, so the values are in place when the
        // SDK is started; the Android id and device id flags both follow the same
        // isCanUsePhoneState answer.
        GlobalSetting.setAgreePrivacyStrategy(true);
        GlobalSetting.setAgreeReadAndroidId(ReaperCustomController.isCanUsePhoneState());
        GlobalSetting.setAgreeReadDeviceId(ReaperCustomController.isCanUsePhoneState());
        // nonPersonalized true gives state 0 and false gives 1; updatePersonalizedState repeats
        // this mapping so a later change is pushed to the SDK without a second init.
        GlobalSetting.setPersonalizedState(nonPersonalized ? 0 : 1);

        GDTAdSdk.init(mContext, appId);
        AdLog.d(logTag, "init end.");

    }

    @Override
    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getPlatformName() {
        // The same literal is used directly for reward-video custom data and app-dialog events
        // rather than calling this method, so renaming the platform means changing those places
        // too.
        return "guangdiantong";
    }

    @Override
    public void onAdShowNotify(AdInfo2 adInfo, AdNotifier callback) {
    }

    @Override
    public void onAdLoadNotify(AdInfo2 adInfo, AdNotifier callback) {
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public boolean isPreloadSupported() {
        return false;
    }

    /**
     * Returns null for every slot type and AdInfo2; loading goes through the requester made by
     * createAsyncRequester instead.
     */
    @Override
    public AdLoader createAdLoader(int slotType, AdInfo2 adInfo) {
        return null;
    }

    @Override
    protected AsyncAdRequester createAsyncRequester(AdRequest adRequest, AdRequestCallback callback) {
        // A new requester is made per AdRequest, so its splashAd and rewardVideoAd fields belong
        // to that request only and concurrent requests do not share SDK objects.
        return new GdtAsyncAdRequester(adRequest, callback);
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Uses the same 0/1 mapping as init; it only sets the SDK-wide flag and does not affect ads
     * that are already loaded.
     */
    @Override
    protected void updatePersonalizedState() {
        GlobalSetting.setPersonalizedState(nonPersonalized ? 0 : 1);
    }

    /**
     * Keys for View.setTag: each express ad view carries its AdInfo2 and its
     * NativeExpressAdCallBack under these ids, because the SDK's per-view callbacks hand back only
     * the view and the handlers read both objects from its tags.
     */
    public final static int adInfoTagKey = R.id.reaper_tag_ad_info;
    public final static int callBackTagKey = R.id.reaper_tag_call_back;

    /**
     * Runs one load against the GDT SDK using the base requester's mAdRequest, mCallback,
     * mTimeout, mFinished and isExpired. The load callbacks shown here set mFinished first and
     * then check isExpired, so a result that arrives after the timeout goes to
     * handleExpiredSuccess or handleExpiredFailure instead of onLoaded.
     */
    class GdtAsyncAdRequester extends RequestSDKWrapper.AsyncAdRequester {

        /**
         * Set by requestSplashAd and requestRewardVideoAd; the load listeners for those two
         * formats are constructed with this requester.
         */
        SplashAD splashAd;
        RewardVideoAD rewardVideoAd = null;
        boolean destroyedFlag;

        public GdtAsyncAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            super(adRequest, callback);
        }

        /**
         * Two switches: the first turns the ads-adv type string into advType 0 to 6, and the
         * second checks that the policy fits that format, unwrapping a SupperPolicy where needed.
         * A mismatched policy ends in failUnsupportedPolicy or failUnsupportedPolicyType, and an
         * unknown format ends in failSourceUnsupported; on those paths no SDK object is created.
         */
        @Override
        protected void doRequest(final Activity activity) {
            ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
            // Location is handed to the SDK as extra user data only when isCanUseLocation is false
            // and a ReaperLocation exists; each value is stringified, so a longitude of 116.4 is
            // sent as "116.4".
            if (!ReaperCustomController.isCanUseLocation() && null != reaperLocation) {
                Map<String, String> map = new HashMap<>();
                map.put("lng", String.valueOf(reaperLocation.getLongitude()));
                map.put("lat", String.valueOf(reaperLocation.getLatitude()));
                map.put("loc_time", String.valueOf(reaperLocation.getLocTime()));
                GlobalSetting.setExtraUserData(map);
            }

            // The request's load callback is captured once here and passed to every request
            // method, where loaded AdInfo2 objects are added to it and its result is sent through
            // mCallback.
            AdRequestPolicy policy = mAdRequest.getAdRequestPolicy();
            final AdResult.AdLoadCallback callback = mAdRequest.getLoadCallback();
            String supportType = mAdRequest.getAdsAdvType();
            AdLog.d(logTag, "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = " + supportType);
            // Type 6 is the SupperPolicy wrapper cast below; logging its toString shows which
            // sub-policies it carries before one is picked.
            if (policy.getType() == 6) {
                AdLog.d(logTag, "SupperPolicy: " + policy.toString());
            }

            // -1 stays for any string not in the list and falls to failSourceUnsupported in the
            // default branch; for example "video_adv" gives 3 and leads to requestRewardVideoAd. A
            // null type string throws NullPointerException from the string switch.
            int advType = -1;
            switch (supportType) {
                case "interaction_expres":
                    advType = 4;
                    break;
                case "native_stream":
                    advType = 1;
                    break;
                case "video_adv":
                    advType = 3;
                    break;
                case "native_express":
                    advType = 2;
                    break;
                case "openapp_adv":
                    advType = 6;
                    break;
                case "new_inter_express":
                    advType = 5;
                    break;
                case "original_adv":
                    advType = 0;
                    break;
                default:
                    break;
            }
            switch (advType) {
                // original_adv (0) and native_stream (1) share this path and need a type-3
                // NativePolicy; a SupperPolicy is asked for its type-3 sub-policy, anything else
                // fails. Each break inside the nested ifs leaves the switch, so no native request
                // is made after a failure.
                case 0:
                case 1: {
                    if (policy.getType() != 3) {
                        if (policy.getType() == 6) {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            policy = supperPolicy.getRequestPolicy(3);
                            // The instanceof test also covers a SupperPolicy that returns null for
                            // this type, since null is never an instance, and that case fails with
                            // POLICY_NATIVE.
                            if (policy instanceof NativePolicy) {
                                mAdRequest.setRequestPolicy(policy);
                            } else {
                                failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                                break;
                            }
                        } else {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }

                    NativePolicy nativePolicy = (NativePolicy) policy;
                    requestNativeAd(activity, mAdRequest.getCodeId(), nativePolicy, callback);
                }
                break;
                // native_express delegates to dispatchFeedPolicy, which performs the same check
                // for a type-7 NativeExpressPolicy and returns on failure.
                case 2:
                    dispatchFeedPolicy(activity, policy, callback);
                    break;
                // video_adv needs a type-5 RewardeVideoPolicy, resolved the same way as the native
                // case; the resolved policy is stored on the request before loading.
                case 3: {
                    if (policy.getType() != 5) {
                        if (policy.getType() == 6) {
                            SupperPolicy supperPolicy = (SupperPolicy) policy;
                            policy = supperPolicy.getRequestPolicy(5);
                            if (policy instanceof RewardeVideoPolicy) {
                                mAdRequest.setRequestPolicy(policy);
                            } else {
                                failUnsupportedPolicyType(activity, "POLICY_REWARD_VIDEO");
                                break;
                            }
                        } else {
                            failUnsupportedPolicy(activity, policy);
                            break;
                        }
                    }

                    RewardeVideoPolicy rewardeVideoPolicy = (RewardeVideoPolicy) policy;
                    requestRewardVideoAd(activity, mAdRequest.getCodeId(), rewardeVideoPolicy, callback);
                }
                break;
                case 4: {
                    if (activity == null) {// 插屏必须传入activity
                        // The failure is reported with a null activity because there is none; the
                        // interstitial ad and its show calls are both built around this activity.
                        failActivityReleased(null);
                        break;
                    }
                    dispatchInteractionPolicy(false, activity, policy, callback);
                }
                break;
                // new_inter_express differs from case 4 only in passing true, which selects
                // full-screen loading and lets dispatchInteractionPolicy also accept a
                // reward-video policy.
                case 5: {
                    if (activity == null) {
                        failActivityReleased(null);
                        break;
                    }
                    dispatchInteractionPolicy(true, activity, policy, callback);
                }
                break;
                // Splash loading is not run inline but posted through MainThreadExecutor; the
                // policy is copied into a final local so the anonymous task can capture it.
                case 6: {
                    MainThreadExecutor.MainThreadTask task = null;
                    if (policy.getType() == 2) {
                        final AdRequestPolicy sourcePolicy = policy;
                        task = new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, mAdRequest.getCodeId(), (SplashPolicy) sourcePolicy, callback);
                            }
                        };
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        // Only the type-2 sub-policy is taken from a SupperPolicy; when it is not
                        // a SplashPolicy the break leaves task null and skips the post below.
                        final AdRequestPolicy sourcePolicy = supperPolicy.getRequestPolicy(2);
                        if (sourcePolicy instanceof SplashPolicy) {
                            mAdRequest.setRequestPolicy(sourcePolicy);
                        } else {
                            failUnsupportedPolicyType(activity, "POLICY_SPLASH");
                            break;
                        }

                        task = new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                requestSplashAd(activity, mAdRequest.getCodeId(), (SplashPolicy) sourcePolicy, callback);
                            }
                        };
                    } else {
                        failUnsupportedPolicy(activity, policy);
                        break;
                    }
                    // Every branch that leaves task null breaks before reaching this line, so only
                    // a built task is posted.
                    MainThreadExecutor.post(task);
                }
                break;
                default:
                    failSourceUnsupported(activity);
                    break;
            }
        }

        /**
         * Same resolution as the native case in doRequest but for a type-7 NativeExpressPolicy,
         * and it returns instead of breaking; the resolved policy replaces the request's policy
         * before requestExpressFeedAd runs.
         */
        private void dispatchFeedPolicy(Activity activity, AdRequestPolicy policy, AdResult.AdLoadCallback callback) {
            if (policy.getType() != 7) {
                if (policy.getType() == 6) {
                    SupperPolicy supperPolicy = (SupperPolicy) policy;
                    policy = supperPolicy.getRequestPolicy(7);
                    if (policy instanceof NativeExpressPolicy) {
                        mAdRequest.setRequestPolicy(policy);
                    } else {
                        failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                        return;
                    }
                } else {
                    failUnsupportedPolicy(activity, policy);
                    return;
                }
            }

            NativeExpressPolicy nativeExpressPolicy = (NativeExpressPolicy) policy;
            requestExpressFeedAd(activity, mAdRequest.getCodeId(), nativeExpressPolicy, callback);
        }

        /**
         * Loads getAdCount() express views at full width and automatic height. The listener
         * defined here handles both the load result and every later per-view event; because the
         * SDK reports those events with only the view, each handler reads the AdInfo2 and callback
         * back from the view tags set in onADLoaded.
         */
        private void requestExpressFeedAd(final Activity activity, String codeId, final NativeExpressPolicy nativeExpressPolicy, final AdResult.AdLoadCallback policyCallback) {
            if (testMode) {
                codeId = "YOUR_GDT_TEST_NATIVE_EXPRESS_POS_ID";
            }
            AdLog.d(logTag, "requestExpressFeedAd codeId : " + codeId);

            // May be null; each event handler below checks it before posting and otherwise only
            // logs.
            final NativeExpressAdListener listener = nativeExpressPolicy.getListener();
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD.NativeExpressADListener expressADListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // mFinished is set before the empty check, so a load with no views is treated
                    // as finished and goes to handleSuccessWithoutAd even when the request has
                    // already expired.
                    mFinished = true;
                    if (list == null || list.isEmpty()) {
                        handleSuccessWithoutAd(activity);
                        return;
                    }

                    if (isExpired()) {
                        handleExpiredSuccess();
                        return;
                    }

                    AdLog.d(logTag, "requestExpressFeedAd onADLoaded adSize : " + list.size());

                    final List<AdCallBack> nativeExpressAdCallBacks = new ArrayList<>(list.size());
                    // Each returned view gets its own AdInfoBase, callback and tags;
                    // fillExpressAdInfo copies that view's bound title, description and pattern
                    // into the AdInfo2 obtained for it.
                    for (final NativeExpressADView nativeExpressADView : list) {
                        AdInfo2 adInfo = mAdRequest.getAdInfo();
                        fillExpressAdInfo(nativeExpressADView, adInfo);

                        // The AdInfoBase is what the callback exposes to callers through
                        // getAdInfo; it receives only the params of adInfo, and its uuid is what
                        // getUUID returns.
                        final AdInfoBase adInfoBase = new AdInfoBase();
                        adInfoBase.setParams(adInfo.getParams());
                        // Wraps one view. The methods that touch the view check isDestroyed first,
                        // so after release they only log: releaseAd and renderView do nothing and
                        // getExpressAdView returns null.
                        final AdCallBack callBack = new NativeExpressAdCallBack() {
                            @Override
                            public AdInfoBase getAdInfo() {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                                return adInfoBase;
                            }

                            @Override
                            public boolean isAdValidity() {
                                return nativeExpressADView.isValid();
                            }

                            @Override
                            public String getUUID() {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                                return adInfoBase.getUuid();
                            }

                            @Override
                            protected void releaseAd() {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                                if (isDestroyed()) {
                                    AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                                    return;
                                }

                                nativeExpressADView.destroy();
                            }

                            @Override
                            public View getExpressAdView() {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
                                if (isDestroyed()) {
                                    AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                                    return null;
                                }
                                // A show event is posted on every call, not once per ad, and
                                // before the view is returned to the caller.
                                AdEventBus.getInstance().post(mContext, new AdShowEvent(adInfo));
                                return nativeExpressADView;
                            }

                            @Override
                            public void renderView() {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                                if (isDestroyed()) {
                                    AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
                                    return;
                                }
                                // The SDK answers render through onRenderSuccess or onRenderFail
                                // on the listener above, where the tags set below identify this
                                // view.
                                nativeExpressADView.render();
                            }

                            @Override
                            public void setDislikeContext(final Activity activity) {
                                setDislikeContext(activity, null);
                            }

                            @Override
                            public void setDislikeContext(final Activity activity, final OnDislikeListener dislikeListener) {
                                AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");

                                if (isDestroyed()) {
                                    AdLog.d(logTag, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                                    return;
                                }
                            }
                        };
                        // registerAdInfo links adInfo to this callback; the tags set next are what
                        // onADClicked, onADClosed, onADExposure and the render handlers read and
                        // cast, and a view without them would give those handlers a null adInfo.
                        callBack.registerAdInfo(adInfo);

                        nativeExpressADView.setTag(adInfoTagKey, adInfo);
                        nativeExpressADView.setTag(callBackTagKey, callBack);
                        nativeExpressAdCallBacks.add(callBack);
                        // Every view's AdInfo2 is added before a single setSuccess and onLoaded,
                        // so the result handed on carries the whole batch; with 3 views, 3 infos
                        // are added and onLoaded runs once.
                        policyCallback.addAdInfo(adInfo);
                    }

                    policyCallback.setSuccess(true);
                    mCallback.onLoaded(activity, policyCallback.getResult());
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A no-fill also finishes the request; after expiry only handleExpiredFailure
                    // runs, otherwise the SDK's error code and message go to
                    // onAdLoadFailedCallback.
                    AdLog.i(logTag, "requestExpressFeedAd onNoAD, code : " + adError.getErrorCode() + " ,message : " + adError.getErrorMsg());

                    mFinished = true;
                    if (isExpired()) {
                        handleExpiredFailure();
                        return;
                    }

                    onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    // The listener call is posted to the main thread, while the click event goes
                    // to AdEventBus right away with clickSource 1, whether or not a listener is
                    // set.
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    AdLog.d(logTag, "requestExpressFeedAd onAdClicked adInfo: " + adInfo);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClicked(callBack);
                                AdLog.d(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.clickSource = 1;
                    AdEventBus.getInstance().post(mContext, event);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    AdLog.d(logTag, "requestExpressFeedAd onADClosed adInfo: " + adInfo);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onDislike(callBack, "");
                                AdLog.d(logTag, "reaper_callback onDislike. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onDislike. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    AdLog.d(logTag, "requestExpressFeedAd onADExposure adInfo: " + adInfo);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdShow(callBack);
                                AdLog.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                    AdExposureEvent event = new AdExposureEvent();
                    event.adInfo = adInfo;
                    event.exposureSource = 1;
                    event.report();
                    AdEventBus.getInstance().post(mContext, event);
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    // The SDK passes no reason with this event, so the same fixed message and code
                    // 0 go to the listener, the log and the render report.
                    AdLog.d(logTag, "requestExpressFeedAd onRenderFail " + "msg: GDT onRenderFail, unknown reason , code: " + 0 + ", adInfo: " + adInfo);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onRenderFail(callBack, "GDT onRenderFail, unknown reason", 0);
                                AdLog.d(logTag, "reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                    }

                    // The report is built from the callback's getStartRenderTime, so it spans from
                    // that start time to this failure.
                    RenderReport renderReport = new RenderReport(callBack.getStartRenderTime());
                    renderReport.adInfo = adInfo;
                    renderReport.reportFailure("GDT onRenderFail, unknown reason", String.valueOf(0));
                    AdEventBus.getInstance().post(mContext, renderReport);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    AdLog.d(logTag, "requestExpressFeedAd onRenderSuccess adInfo: " + adInfo);
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onRenderSuccess(callBack);
                                AdLog.d(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }

                    // Same report as the failure path but with reportSuccess; both are posted to
                    // AdEventBus after the listener call has been queued.
                    RenderReport renderReport = new RenderReport(callBack.getStartRenderTime());
                    renderReport.adInfo = adInfo;
                    renderReport.reportSuccess();
                    AdEventBus.getInstance().post(mContext, renderReport);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    AdInfo2 adInfo = (AdInfo2) nativeExpressADView.getTag(adInfoTagKey);
                    final NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) nativeExpressADView.getTag(callBackTagKey);
                    // Only NativeAdUtil is notified, with a null second argument, and the event is
                    // logged; the policy listener is not called for this event.
                    NativeAdUtil.onLeftApplication(mContext, null);
                    AdLog.d(logTag, "requestExpressFeedAd onADLeftApplication adInfo: " + adInfo);
                }
            };
            // The same context builds the ad and is used by DownloadPolicyUtil to read the confirm
            // state.
            Context context = getContextOrActivity(activity);
            NativeExpressAD expressAD = new NativeExpressAD(context, adSize, codeId, expressADListener);
            // Video express ads are set to play muted when they start automatically; the auto-play
            // policy value is passed to the SDK unchanged.
            expressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());
            // The download confirm dialog is off by default; only the confirm states "NOWIFI_ON"
            // and "ON" switch to the SDK's Default policy, so "OFF" or a null state stays
            // NOConfirm.
            DownAPPConfirmPolicy downAPPConfirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            String confirmState = DownloadPolicyUtil.getConfirmState(context, mAdRequest.getDownloadPolicy());
            if (TextUtils.equals(confirmState, "NOWIFI_ON")
                    || TextUtils.equals(confirmState, "ON")) {
                downAPPConfirmPolicy = DownAPPConfirmPolicy.Default;
            }
            expressAD.setDownAPPConfirmPolicy(downAPPConfirmPolicy);
            // The count comes from the request; all views arrive together in a single onADLoaded
            // call.
            expressAD.loadAD(mAdRequest.getAdCount());
        }

        /**
         * Loads native unified ads; results go to NativeLoadListener, which is given this
         * requester, the activity, the policy and the load callback. The download-confirm rule is
         * the same as for the express feed, and the video length bounds are applied before
         * loadData.
         */
        private void requestNativeAd(Activity activity, String codeId, NativePolicy nativePolicy, AdResult.AdLoadCallback policyCallback) {
            if (testMode) {
                // In test mode the id is read from a system property, falling back to the fixed
                // test native id when the property is not set.
                codeId = Device.getSystemProperty("debug.reaper.gdt.id_native", "YOUR_GDT_TEST_NATIVE_POS_ID");
            }
            AdLog.d(logTag, "requestNativeAd codeId : " + codeId);
            NativeLoadListener listener = new NativeLoadListener(this, activity, nativePolicy, policyCallback);
            Context context = getContextOrActivity(activity);
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, codeId, listener);
            DownAPPConfirmPolicy downAPPConfirmPolicy = DownAPPConfirmPolicy.NOConfirm;
            String confirmState = DownloadPolicyUtil.getConfirmState(context, mAdRequest.getDownloadPolicy());
            if (TextUtils.equals(confirmState, "NOWIFI_ON")
                    || TextUtils.equals(confirmState, "ON")) {
                downAPPConfirmPolicy = DownAPPConfirmPolicy.Default;
            }
            nativeUnifiedAD.setDownAPPConfirmPolicy(downAPPConfirmPolicy);
            //设置视频最短广告时间(挑选出广告时长中大于设置时间的广告)
            nativeUnifiedAD.setMinVideoDuration(minVideoDuration);
            //设置视频最大广告时间(挑选出广告时长中小于设置时间的广告)
            nativeUnifiedAD.setMaxVideoDuration(maxVideoDuration);

            nativeUnifiedAD.loadData(mAdRequest.getAdCount());
        }

        /**
         * Copies one NativeUnifiedADData into AdInfo2: whole-second duration, title, description,
         * ad type (2 for app ads, 1 otherwise), a button label, a pattern type with its images,
         * picture size and icon url.
         */
        private void parseNativeAd(NativeUnifiedADData nativeUnifiedADData, AdInfo2 adInfo) {
            // videoDuration接口的返回值单位是ms
            int videoDuration = nativeUnifiedADData.getVideoDuration() / 1000;
            AdLog.d(logTag, "parseNativeAd videoDuration: " + videoDuration);
            adInfo.setVideoDuration(videoDuration);

            String title = nativeUnifiedADData.getTitle();
            adInfo.setTitle(title);

            String description = nativeUnifiedADData.getDesc();
            adInfo.setDesc(description);

            boolean appAd = nativeUnifiedADData.isAppAd();
            AdLog.d(logTag, "parseNativeAd isAppAd: " + appAd);
            adInfo.setAdType(appAd ? 2 : 1);


            String ctaText = nativeUnifiedADData.getCTAText();
            AdLog.d(logTag, "parseNativeAd ctaText: " + ctaText);
            // A fallback label is used only when the SDK gives no CTA text. App ads choose it by
            // app status: 1 gives the open label, 2 update, 8 install, and every other status,
            // including 0 and 4, the download label; non-app ads get the browse label.
            if (TextUtils.isEmpty(ctaText)) {
                if (appAd) {
                    // GDT NativeUnifiedADData 应用状态[ 0:未开始下载；1:已安装；2:需要更新；4:下载中；8:下载完成；16:下载失败；32:下载暂停；64:下载删除]
                    int appStatus = nativeUnifiedADData.getAppStatus();
                    AdLog.d(logTag, "parseNativeAd appStatus: " + appStatus + "，应用状态[ 0:未开始下载；1:已安装；2:需要更新；4:下载中；8:下载完成；16:下载失败；32:下载暂停；64:下载删除]");
                    switch (appStatus) {
                        case 1:
                            ctaText = "启用";
                            break;
                        case 2:
                            ctaText = "更新";
                            break;
                        case 8:
                            ctaText = "安装";
                            break;
                        default:
                            ctaText = "下载";
                            break;
                    }
                } else {
                    ctaText = "浏览";
                }
                AdLog.d(logTag, "parseNativeAd buttonText: " + ctaText);
            }
            adInfo.setButtonText(ctaText);

            // GDT pattern 3 maps to loader pattern 5 with the image list, 2 to pattern 4 with no
            // image set, and any other value to pattern 3 with the single image url;
            // fillExpressAdInfo uses the same mapping.
            int patternType = nativeUnifiedADData.getAdPatternType();//拿来区分图文和视频
            if (patternType == 3) {
                adInfo.setImgList(nativeUnifiedADData.getImgList());
                adInfo.setPatternType(5);

                for (String imgItem : nativeUnifiedADData.getImgList()) {
                    AdLog.d(logTag, imgItem);
                }
            } else if (patternType == 2) {
                adInfo.setPatternType(4);
            } else {
                adInfo.setImgUrl(nativeUnifiedADData.getImgUrl());
                adInfo.setPatternType(3);
            }
            // Picture size and icon are set for every pattern, whichever branch ran above.
            adInfo.setPictureSize(nativeUnifiedADData.getPictureWidth(), nativeUnifiedADData.getPictureHeight());
            adInfo.setIconUrl(nativeUnifiedADData.getIconUrl());
            AdLog.d(logTag, "patternType = " + patternType + " , title = " + title + " , desc = " + description
                    + " , ImgUrl = " + nativeUnifiedADData.getImgUrl() + " , IconUrl = " + nativeUnifiedADData.getIconUrl()
                    + " , isAppAd = " + nativeUnifiedADData.isAppAd());
        }

        /**
         * Type 8 (InteractionExpressPolicy) always loads an interstitial; type 5
         * (RewardeVideoPolicy) is accepted only in full screen and loads the reward-style
         * interstitial. A SupperPolicy prefers its type-8 sub-policy and falls back to type 5 only
         * in full screen; for example, a non-full-screen SupperPolicy holding only a type-5
         * sub-policy fails with POLICY_NAME_INTERACTION_EXPRESS.
         */
        private void dispatchInteractionPolicy(boolean isFullScreen, Activity activity, AdRequestPolicy policy, AdResult.AdLoadCallback callback) {
            if (policy.getType() == 8) {
                InteractionExpressPolicy interactionExpressPolicy = (InteractionExpressPolicy) policy;
                requestInteractionExpressAd(isFullScreen, activity, mAdRequest.getCodeId(), interactionExpressPolicy, callback);
            } else if (isFullScreen && policy.getType() == 5) {
                RewardeVideoPolicy rewardeVideoPolicy = (RewardeVideoPolicy) policy;
                requestRewardInteractionExpressAd(activity, mAdRequest.getCodeId(), rewardeVideoPolicy, callback);
            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                // Both sub-policies are fetched up front, but the type-5 one is only consulted in
                // the full-screen branch.
                AdRequestPolicy sourcePolicy1 = supperPolicy.getRequestPolicy(8);
                AdRequestPolicy sourcePolicy2 = supperPolicy.getRequestPolicy(5);
                if (!isFullScreen) {
                    if (sourcePolicy1 instanceof InteractionExpressPolicy) {
                        mAdRequest.setRequestPolicy(sourcePolicy1);
                        requestInteractionExpressAd(false, activity, mAdRequest.getCodeId(), (InteractionExpressPolicy) sourcePolicy1, callback);
                    } else {
                        failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                } else {
                    if (sourcePolicy1 instanceof InteractionExpressPolicy) {
                        mAdRequest.setRequestPolicy(sourcePolicy1);
                        requestInteractionExpressAd(true, activity, mAdRequest.getCodeId(), (InteractionExpressPolicy) sourcePolicy1, callback);
                    } else if (sourcePolicy2 instanceof RewardeVideoPolicy) {
                        mAdRequest.setRequestPolicy(sourcePolicy2);
                        requestRewardInteractionExpressAd(activity, mAdRequest.getCodeId(), (RewardeVideoPolicy) sourcePolicy2, callback);
                    } else {
                        failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                    }
                }


            } else {
                // Also reached by a plain type-5 policy when not full screen, since the second
                // condition needs isFullScreen.
                failUnsupportedPolicy(activity, policy);
            }
        }

        /**
         * The full-screen flag picks both the test id and the load call, and is stored on the
         * listener so showInteractionAd later calls showFullScreenAD instead of show. The ad is
         * attached to the listener before loading, because the listener's callbacks call methods
         * on interstitialAd.
         */
        private void requestInteractionExpressAd(boolean isFullScreen, Activity activity, String codeId, InteractionExpressPolicy policy, AdResult.AdLoadCallback callback) {
            if (testMode) {
                if (isFullScreen) {
                    codeId = "YOUR_GDT_TEST_FULLSCREEN_INTERSTITIAL_POS_ID";
                } else {
                    codeId = "YOUR_GDT_TEST_INTERSTITIAL_POS_ID";
                }
            }

            final InteractionExpressAdListener listener = policy.getListener();
            final AdInfo2 adInfo = mAdRequest.getAdInfo();
            AdLog.d(logTag, "requestInteractionExpressAd codeId : " + codeId + ", isFullScreen: " + isFullScreen + " adInfo: " + adInfo);
            InteractionExpressListener expressListener = new InteractionExpressListener(listener, adInfo, callback, activity);
            UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, codeId, expressListener);
            expressListener.setFullScreen(isFullScreen);
            expressListener.setInterstitialAd(iad);
            if (isFullScreen) {
                iad.loadFullScreenAD();
            } else {
                iad.loadAD();
            }
        }

        /**
         * Uses a full-screen interstitial as a reward video: RewardVideoInterstitialListener maps
         * its events onto the RewardedVideoAdListener, and the reward callback calls
         * onRewardVerify(true, 0, "") directly, without MainThreadExecutor, unlike the other
         * listener calls.
         */
        private void requestRewardInteractionExpressAd(Activity activity, String codeId, RewardeVideoPolicy rewardeVideoPolicy, AdResult.AdLoadCallback callback) {
            if (testMode) {
                codeId = "YOUR_GDT_TEST_FULLSCREEN_INTERSTITIAL_POS_ID";
            }
            final RewardedVideoAdListener listener = rewardeVideoPolicy.getListener();
            AdInfo2 adInfo = mAdRequest.getAdInfo();
            AdLog.d(logTag, "requestRewardInteractionExpressAd codeId : " + codeId + " adInfo: " + adInfo);
            RewardVideoInterstitialListener interstitialListener = new RewardVideoInterstitialListener(listener, adInfo, callback, activity);
            UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, codeId, interstitialListener);
            interstitialListener.setInterstitialAd(iad);
            iad.setRewardListener(new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    AdLog.d(logTag, "requestRewardInteractionExpressAd onReward");
                    if (listener != null) {
                        listener.onRewardVerify(true, 0, "");
                    }
                }
            });
            iad.loadFullScreenAD();
        }

        /**
         * Reward video load: pattern type 4, the video pattern in parseNativeAd, is set on adInfo
         * before loading, and sound is on unless the request is muted. The SDK object is kept in
         * rewardVideoAd, and verification options are set before loadAD.
         */
        private void requestRewardVideoAd(Activity activity, String codeId, RewardeVideoPolicy rewardeVideoPolicy, AdResult.AdLoadCallback policyCallback) {
            if (testMode) {
                codeId = "YOUR_GDT_TEST_REWARD_VIDEO_POS_ID";
            }
            AdLog.d(logTag, "requestRewardVideoAd codeId : " + codeId);
            final RewardedVideoAdListener listener = rewardeVideoPolicy.getListener();
            AdInfo2 adInfo = mAdRequest.getAdInfo();
            adInfo.setPatternType(4);
            RewardVideoLoadListener loadListener = new RewardVideoLoadListener(this, adInfo, listener, policyCallback, activity);
            boolean volumeOn = !mAdRequest.isMuted();
            AdLog.d(logTag, "requestRewardVideoAd volumeOn : " + volumeOn);
            rewardVideoAd = new RewardVideoAD(getContextOrActivity(activity), codeId, loadListener, volumeOn);

            ServerVerificationOptions serverVerificationOptions = rewardeVideoPolicy.getServerVerificationOptions();
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                // Macros are replaced using the effective code id and the platform name, so in
                // test mode the test id is the one substituted into the custom data.
                String customData = serverVerificationOptions.getReplaceMacroCustomData(codeId, "guangdiantong");
                AdLog.d(logTag, "requestRewardVideoAd set ServerVerificationOptions, "
                        + "userId : " + userId + ","
                        + "customData : " + customData
                );
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                        .setUserId(userId)
                        .setCustomData(customData)
                        .build();
                // Only applied when the policy carries options; otherwise the ad loads with no
                // server-side verification data and the null case is logged.
                rewardVideoAd.setServerSideVerificationOptions(options);
            } else {
                AdLog.d(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            rewardVideoAd.loadAD();
        }

        /**
         * Runs from the task posted in doRequest. It only fetches the ad, passing the container,
         * the splash config and the policy on to SplashLoadListener; mTimeout is cast to int for
         * the SDK constructor.
         */
        private void requestSplashAd(Activity activity, String codeId, final SplashPolicy splashPolicy, AdResult.AdLoadCallback policyCallback) {
            if (testMode) {
                codeId = "YOUR_GDT_TEST_SPLASH_POS_ID";
            }
            AdLog.d(logTag, "requestSplashAd codeId : " + codeId);
            SplashAdListener listener = splashPolicy.getListener();
            AdInfo2 adInfo = mAdRequest.getAdInfo();
            ViewGroup adContainer = splashPolicy.getAdContainer();
            AdConfig splashAdCfg = adInfo.getAdConfig().getSplashConfig(true);
            SplashLoadListener loadListener = new SplashLoadListener(this, listener, adInfo, activity, splashAdCfg, splashPolicy, adContainer, policyCallback);
            splashAd = new SplashAD(activity, codeId, loadListener, (int) mTimeout);
            splashAd.fetchAdOnly();
        }

        /**
         * State for one interstitial load. interstitialAd and fullScreen are set by
         * requestInteractionExpressAd before loading; callbackView stays null until onADReceive,
         * so the render handlers return early before then and listener calls made earlier would
         * receive null.
         */
        class InteractionExpressListener implements UnifiedInterstitialADListener {
            UnifiedInterstitialAD interstitialAd;
            InteractionExpressAdCallBack callbackView;
            private InteractionExpressAdListener listener;
            private AdInfo2 adInfo;
            private AdResult.AdLoadCallback policyCallback;
            private Activity activity;
            private boolean fullScreen;

            public InteractionExpressListener(InteractionExpressAdListener listener, AdInfo2 adInfo, AdResult.AdLoadCallback policyCallback, Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.policyCallback = policyCallback;
                this.activity = activity;
            }

            public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
                this.interstitialAd = interstitialAd;
            }

            public void setFullScreen(boolean fullScreen) {
                this.fullScreen = fullScreen;
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLog.d(logTag, "requestInteractionExpressAd onError : code : " + adError.getErrorCode() + " ,message : " + adError.getErrorMsg());
                mFinished = true;
                if (isExpired()) {
                    handleExpiredFailure();
                    return;
                }

                // Failures carry the AD_LOAD_FAILED_ON_TIME tag with the SDK error code as a
                // string and its message.
                onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                mFinished = true;
                if (isExpired()) {
                    handleExpiredSuccess();
                    return;
                }
                AdLog.d(logTag, "requestInteractionExpressAd onADReceive");
                // The callback is kept in callbackView so that exposure, click, close and render
                // events all hand the same object to the listener.
                AdInfoBase adInfoWrapper = new AdInfoBase();
                adInfoWrapper.setParams(this.adInfo.getParams());
                callbackView = new InteractionExpressAdCallBack() {
                    @Override
                    public AdInfoBase getAdInfo() {
                        return adInfoWrapper;
                    }

                    @Override
                    public String getUUID() {
                        return adInfoWrapper.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return interstitialAd.isValid();
                    }

                    // Returns true once the show is queued; the show itself runs on the main
                    // thread with the activity passed to this method, which shadows the listener's
                    // activity field, and the show event is posted before it.
                    @Override
                    protected boolean showInteractionAd(Activity activity) {
                        AdLog.d(logTag, "requestInteractionExpressAd showInteractionAd");

                        if (isDestroyed()) {
                            AdLog.d(logTag, "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
                            return false;
                        }
                        // The outer instance's context is named explicitly because mContext is not
                        // reachable through the anonymous callback class.
                        AdEventBus.getInstance().post(GDTSDKWrapper.this.mContext, new AdShowEvent(adInfo));
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                if (fullScreen) {
                                    interstitialAd.showFullScreenAD(activity);
                                } else {
                                    interstitialAd.show(activity);
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    protected void releaseAd() {
                        AdLog.d(logTag, "requestInteractionExpressAd releaseAd");
                        if (isDestroyed()) {
                            AdLog.d(logTag, "requestInteractionExpressAd releaseAd isDestroyed ignore");
                            return;
                        }
                        // Releasing destroys the shared interstitial, after which isAdValidity
                        // answers from the destroyed ad.
                        interstitialAd.destroy();
                    }

                    @Override
                    public void renderView() {
                        AdLog.d(logTag, "requestInteractionExpressAd render");
                        if (isDestroyed()) {
                            AdLog.d(logTag, "requestInteractionExpressAd render isDestroyed ignore");
                            return;
                        }
                    }
                };
                // adInfo is registered on the callback and added to the result before onLoaded, so
                // the loaded result already refers to a usable callback.
                callbackView.registerAdInfo(adInfo);
                policyCallback.addAdInfo(adInfo);
                policyCallback.setSuccess(true);
                mCallback.onLoaded(activity, policyCallback.getResult());
            }

            @Override
            public void onADExposure() {
                AdLog.d(logTag, "requestInteractionExpressAd onADExposure");
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdShow(callbackView);
                            AdLog.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                // Exposure is reported and posted with exposureSource 1 whether or not a listener
                // is set.
                AdExposureEvent event = new AdExposureEvent();
                event.adInfo = adInfo;
                event.exposureSource = 1;
                event.report();
                AdEventBus.getInstance().post(mContext, event);
            }

            @Override
            public void onADClicked() {
                AdLog.d(logTag, "requestInteractionExpressAd onAdClicked");
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdClicked(callbackView);
                            AdLog.d(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.clickSource = 1;
                AdEventBus.getInstance().post(mContext, event);
            }

            @Override
            public void onADLeftApplication() {
                AdLog.d(logTag, "requestInteractionExpressAd onADLeftApplication adInfo: " + adInfo);
            }

            @Override
            public void onADOpened() {
                AdLog.d(logTag, "requestInteractionExpressAd onADOpened adInfo: " + adInfo);
            }

            /**
             * The close is queued for the listener and the interstitial is destroyed right away on
             * the calling thread, before the queued close runs.
             */
            @Override
            public void onADClosed() {
                AdLog.d(logTag, "requestInteractionExpressAd onADClosed");
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onAdClosed(callbackView);
                            AdLog.d(logTag, "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                }

                interstitialAd.destroy();
            }

            /**
             * Needs callbackView from onADReceive; without it nothing is reported. When no
             * listener is set only the render report is sent, without the null-listener log used
             * by other events.
             */
            @Override
            public void onRenderSuccess() {
                AdLog.d(logTag, "requestInteractionExpressAd onRenderSuccess");
                if (callbackView == null) {
                    AdLog.d(logTag, "requestInteractionExpressAd onRenderSuccess interactionExpressAdCallBack is null");
                    return;
                }

                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onRenderSuccess(callbackView);
                            AdLog.d(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                        }
                    });
                }

                // The render time span starts from the callback's getStartRenderTime, the same
                // source the express feed path uses.
                RenderReport renderReport = new RenderReport(callbackView.getStartRenderTime());
                renderReport.adInfo = adInfo;
                renderReport.reportSuccess();
                AdEventBus.getInstance().post(mContext, renderReport);
            }

            /**
             * The SDK gives no reason for the failure: the listener gets an empty message and code
             * 0, and the report gets empty strings.
             */
            @Override
            public void onRenderFail() {
                AdLog.d(logTag, "requestInteractionExpressAd onRenderFail");
                if (callbackView == null) {
                    AdLog.d(logTag, "requestInteractionExpressAd onRenderFail interactionExpressAdCallBack is null");
                    return;
                }

                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onRenderFail(callbackView, "", 0);
                            AdLog.d(logTag, "reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                        }
                    });
                }

                RenderReport renderReport = new RenderReport(callbackView.getStartRenderTime());
                renderReport.adInfo = adInfo;
                renderReport.reportFailure("", "");
                AdEventBus.getInstance().post(mContext, renderReport);
            }

            @Override
            public void onVideoCached() {
                AdLog.d(logTag, "requestInteractionExpressAd onVideoCached");
            }
        }

        /**
         * Maps interstitial events onto RewardedVideoAdListener: exposure to onAdShow, click to
         * onAdVideoBarClick, close to onAdClose and video cached to onRewardVideoCached, all
         * posted to the main thread; render events are only logged.
         */
        class RewardVideoInterstitialListener implements UnifiedInterstitialADListener {
            UnifiedInterstitialAD interstitialAd;
            private RewardedVideoAdListener rewardListener;
            private AdInfo2 adInfo;
            private AdResult.AdLoadCallback rewardCallback;
            private Activity activity;

            public RewardVideoInterstitialListener(RewardedVideoAdListener rewardListener, AdInfo2 adInfo, AdResult.AdLoadCallback rewardCallback, Activity activity) {
                this.rewardListener = rewardListener;
                this.adInfo = adInfo;
                this.rewardCallback = rewardCallback;
                this.activity = activity;
            }

            public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
                this.interstitialAd = interstitialAd;
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onError : code : " + adError.getErrorCode() + " ,message : " + adError.getErrorMsg());
                mFinished = true;
                if (isExpired()) {
                    handleExpiredFailure();
                    return;
                }

                // Same failure reporting as InteractionExpressListener, so callers see the same
                // tag for both interstitial paths.
                onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                mFinished = true;
                if (isExpired()) {
                    handleExpiredSuccess();
                    return;
                }
                AdLog.d(logTag, "requestRewardInteractionExpressAd onADReceive");
                // The callback is only a local here, because the reward listener's methods take no
                // callback argument; it reaches callers through registerAdInfo and the result.
                RewardeVideoCallBack callbackView = new RewardeVideoCallBack() {
                    @Override
                    public boolean isAdValidity() {
                        return interstitialAd.isValid();
                    }

                    @Override
                    public void showRewardedVideoAd(final Activity activity) {
                        AdLog.d(logTag, "requestRewardInteractionExpressAd showRewardedVideoAd");
                        AdEventBus.getInstance().post(GDTSDKWrapper.this.mContext, new AdShowEvent(adInfo));
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                // Mute settings are read when the ad is shown, so a change to the
                                // request's mute flag after loading still applies to both autoplay
                                // and the detail page.
                                VideoOption option = new VideoOption.Builder()
                                        .setAutoPlayMuted(mAdRequest.isMuted())
                                        .setDetailPageMuted(mAdRequest.isMuted())
                                        .build();
                                interstitialAd.setVideoOption(option);
                                interstitialAd.showFullScreenAD(activity);
                            }
                        });
                    }

                    // Always true, whatever the state of interstitialAd; isAdValidity is the
                    // method that asks the ad itself.
                    @Override
                    public boolean isRewardedVideoAdLoaded() {
                        return true;
                    }
                };
                callbackView.registerAdInfo(adInfo);
                rewardCallback.addAdInfo(adInfo);
                rewardCallback.setSuccess(true);
                mCallback.onLoaded(activity, rewardCallback.getResult());
            }

            @Override
            public void onADExposure() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onADExposure");
                if (rewardListener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            rewardListener.onAdShow();
                            AdLog.d(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                // Exposure goes to the bus even when no reward listener is set, matching the other
                // interstitial listener.
                AdExposureEvent event = new AdExposureEvent();
                event.adInfo = adInfo;
                event.exposureSource = 1;
                event.report();
                AdEventBus.getInstance().post(mContext, event);
            }

            @Override
            public void onADClicked() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onAdClicked");
                if (rewardListener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            rewardListener.onAdVideoBarClick();
                            AdLog.d(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
                AdClickEvent event = new AdClickEvent();
                event.adInfo = adInfo;
                event.clickSource = 1;
                AdEventBus.getInstance().post(mContext, event);
            }

            @Override
            public void onADLeftApplication() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onADLeftApplication adInfo: " + adInfo);
            }

            @Override
            public void onADOpened() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onADOpened adInfo: " + adInfo);
            }

            @Override
            public void onADClosed() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onADClosed");
                if (rewardListener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            rewardListener.onAdClose();
                            AdLog.d(logTag, "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                }

                // Destroyed right after the close is queued, as in
                // InteractionExpressListener.onADClosed.
                interstitialAd.destroy();
            }

            @Override
            public void onRenderSuccess() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onRenderSuccess");
            }

            @Override
            public void onRenderFail() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onRenderFail");
            }

            /**
             * Caching is the only event forwarded here that has no bus event, and it is not logged
             * when the listener is missing.
             */
            @Override
            public void onVideoCached() {
                AdLog.d(logTag, "requestRewardInteractionExpressAd onVideoCached");
                if (rewardListener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            rewardListener.onRewardVideoCached();
                            AdLog.d(logTag, "reaper_callback onRewardVideoCached. uuid: " + adInfo.getUuid());
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks the SDK to show its open-or-install app dialog and returns 1 or 2 as the SDK gives
     * them, or 0 for any other SDK value or when the call throws. Each button click is mapped,
     * posted as an AppDialogEvent and passed to the listener when one is given.
     */
    public static int showOpenOrInstallAppDialog2(final Context context, final String name, final AppDialogClickListener listener) {
        int result = 2;
        try {
            result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                @Override
                public void onButtonClick(int code) {
                    // Only code 1 stays 1; any other code, such as 0 or 3, becomes 2, and that
                    // mapped value is what both the event and the listener receive.
                    int clickResult = code == 1 ? 1 : 2;
                    AdEventBus.getInstance().post(context, new AppDialogEvent("guangdiantong", name, String.valueOf(clickResult)));
                    if (listener != null) {
                        listener.onButtonClick(clickResult);
                    }
                }
            });
            // only 1 and 2 are passed through, anything else means no dialog
            if (result != 1 && result != 2) {
                result = 0;
            }
        } catch (Throwable e) {
            AdLog.d(logTag, "showOpenOrInstallAppDialogWithGDT exception: " + e.getMessage());
            e.printStackTrace();
            result = 0;
        }
        AdLog.d(logTag, "showOpenOrInstallAppDialogWithGDT. result: " + result);

        return result;
    }

    /**
     * Builds a full-width, wrap-height MediaView, registers it as the holder's video view and
     * returns it for bindMediaView.
     */
    private MediaView createMediaView(Context context, NativeAdViewHolder adViewHolder) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        MediaView mediaView = new MediaView(context);
        mediaView.setLayoutParams(params);
        adViewHolder.setVideoView(mediaView);
        return mediaView;
    }

    /**
     * Posts onSplashAdDismiss to the main thread when a listener exists; adInfo may be null, in
     * which case only the uuid log line is skipped.
     */
    private void reportSplashDismiss(final SplashAdListener listener, final AdInfo2 adInfo) {
        if (listener != null) {
            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                @Override
                public void run() {
                    listener.onSplashAdDismiss();
                    if (adInfo != null) {
                        AdLog.d(logTag, "reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                    }
                }
            });
        } else {
            if (adInfo != null) {
                AdLog.d(logTag, "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * Leaves adInfo untouched when the view has no bound data; otherwise it copies title and
     * description and applies the same pattern mapping as parseNativeAd.
     */
    private void fillExpressAdInfo(NativeExpressADView nativeExpressADView, AdInfo2 adInfo) {
        AdData boundData = nativeExpressADView.getBoundData();
        if (boundData != null) {
            adInfo.setTitle(boundData.getTitle());
            adInfo.setDesc(boundData.getDesc());
            // GDT pattern 3: three images, 2: video
            switch (boundData.getAdPatternType()) {
                case 3:
                    adInfo.setPatternType(5);
                    break;
                case 2:
                    adInfo.setPatternType(4);
                    break;
                default:
                    adInfo.setPatternType(3);
                    break;
            }
        }
    }

    /**
     * Binds the ad's video to the given MediaView with a null video option; the media listener
     * only logs each playback stage and reports nothing onward.
     */
    private void bindMediaView(NativeUnifiedADData ad, MediaView mediaView) {
        AdLog.d(logTag, "bindMediaView");
        ad.bindMediaView(mediaView, null, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                AdLog.d(logTag, "bindMediaView, onVideoInit.");
            }

            @Override
            public void onVideoLoading() {
                AdLog.d(logTag, "bindMediaView, onVideoLoading.");
            }

            @Override
            public void onVideoReady() {
                AdLog.d(logTag, "bindMediaView, onVideoReady.");
            }

            @Override
            public void onVideoLoaded(int i) {
                AdLog.d(logTag, "bindMediaView, onVideoLoaded.");
            }

            @Override
            public void onVideoStart() {
                AdLog.d(logTag, "bindMediaView, onVideoStart.");
            }

            @Override
            public void onVideoPause() {
                AdLog.d(logTag, "bindMediaView, onVideoPause.");
            }

            @Override
            public void onVideoResume() {
                AdLog.d(logTag, "bindMediaView, onVideoResume.");
            }

            @Override
            public void onVideoCompleted() {
                AdLog.d(logTag, "bindMediaView, onVideoCompleted.");
            }

            @Override
            public void onVideoStop() {
                AdLog.d(logTag, "bindMediaView, onVideoStop.");
            }

            @Override
            public void onVideoError(AdError adError) {
                AdLog.d(logTag, "bindMediaView, onVideoError." + adError.getErrorCode() + " , " + adError.getErrorMsg());
            }

            @Override
            public void onVideoClicked() {
                AdLog.d(logTag, "bindMediaView, onVideoClicked.");
            }
        });
    }

    /**
     * Logs a view's width, height and the visible part from getGlobalVisibleRect; any exception is
     * caught and logged so a logging failure never reaches the caller.
     */
    private void printViewSize(String prefix, View view) {
        try {
            AdLog.d("###" + prefix + " view物理宽度=" + view.getWidth() + "dp");
            AdLog.d("###" + prefix + " view物理高度=" + view.getHeight() + "dp");
            Rect rect = new Rect();
            AdLog.d("###" + prefix + " view在屏幕中的可见性=" + view.getGlobalVisibleRect(rect));
            AdLog.d("###" + prefix + " view可见宽度=" + rect.width() + "dp");
            AdLog.d("###" + prefix + " view可见高度=" + rect.height() + "dp");
        } catch (Exception e) {
            AdLog.d(logTag, "printSkipViewSize error:" + e.getMessage());
        }
    }

}
