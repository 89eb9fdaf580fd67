/*
 * Adapts the Baidu ad SDK to this loader's request framework. init configures the SDK with an app
 * id and permission flags, and createAsyncRequester hands each AdRequest to a BaiduAdRequester.
 * That requester's doRequest maps the request's ad type string and policy type to one of five
 * loaders: native feed, reward video, splash, express interstitial or full-screen video. Each
 * loader builds an AdInfo2, registers a callback object the host later uses to show the ad, and
 * reports success or failure through mCallback and the request's load callback. SDK events such as
 * exposure and click go to the policy's listener on the main thread and are posted to AdEventBus;
 * the static testMode flag and logTag are shared by every instance and are changed by init.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdExposureEvent;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdShowEvent;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.NetworkUtils;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BaiduSDKWrapper extends RequestSDKWrapper {
    /**
     * Reported by getSdkVersion until init replaces it with the version the SDK itself reports;
     * logTag is rebuilt from it at the same time.
     */
    private static String sdkVersion = "9.141";
    /**
     * Computed once at class load from the initial sdkVersion and recomputed in init, so log lines
     * written before init carry the initial version.
     */
    static String logTag = "BaiduSDKWrapper_" + sdkVersion;

    /**
     * Static, so every wrapper shares it. When true, each request method swaps its position id for
     * a fixed test id and init swaps the app id; init can set it but never clears it.
     */
    public static boolean testMode = false;
    /**
     * Filled from the "app_id" entry of the init params and handed to BDAdConfig.
     */
    private String appId;
    DownloadCallback downloadCallback;

    public BaiduSDKWrapper(Context context) {
        super(context);
    }

    /**
     * One requester per AdRequest, created by createAsyncRequester. doRequest picks a loader, and
     * each loader's SDK listener reports through the inherited mCallback, mAdRequest and failure
     * helpers.
     */
    class BaiduAdRequester extends AsyncAdRequester {

        /**
         * Kept on the requester rather than as a local because the reward listener is created
         * before the ad object exists and reads this field when its callbacks run;
         * requestRewardVideoAd assigns it before calling load.
         */
        RewardVideoAd rewardVideoAd = null;

        public BaiduAdRequester(AdRequest request, AdRequestCallback callback) {
            super(request, callback);
        }

        /**
         * Called lazily through SimpleNativeAdCallBack.inflateNativeAdView when the host asks for
         * a view, not at load time. Returns null when the policy has no listener or the view
         * holder does not inflate a layout; otherwise the inflated view is registered with the
         * Baidu response so the SDK can report exposure and clicks for it.
         */
        final View buildNativeView(Context context, final NativeResponse baiduAd, NativePolicy nativePolicy,
                final AdInfo2 adInfo, NativeViewBinder viewBinder,
                final SimpleNativeAdCallBack imiNativeCallBack,
                NativeAdRenderListener nativeAdRenderListener) {
            // The listener is captured once here and reused by every later click and exposure
            // callback for this view.
            final NativeAdListener nativeAdListener = nativePolicy.getListener();
            if (nativeAdListener == null) {
                AdLog.e(logTag, "The NativeAdListener is null");
                return null;
            }

            NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(context, viewBinder,
                    nativeAdListener, imiNativeCallBack, nativeAdRenderListener);
            if (nativeAdViewHolder.isInflateLayout()) {
                View adView = nativeAdViewHolder.inflate(adInfo);
                // Registration ties the SDK's exposure and click tracking to this exact view; the
                // listener forwards those events to the host together with imiNativeCallBack, so
                // the host can tell which ad fired.
                baiduAd.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLog.d(logTag, "Native view onADClicked");
                        if (nativeAdListener != null) {
                            // The host listener is invoked through MainThreadExecutor so it runs
                            // on the main thread, while the AdClickEvent below is posted at once
                            // on the calling thread.
                            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                @Override
                                public void run() {
                                    nativeAdListener.onAdClicked(imiNativeCallBack);
                                    AdLog.d(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            AdLog.d(logTag, "listener is null, not reaper_callback onAdClicked. uuid: "
                                    + adInfo.getUuid());
                        }
                        // The click is also broadcast on AdEventBus with this ad's AdInfo2 and
                        // eventType 1, whether or not a host listener exists.
                        AdClickEvent adClickEvent = new AdClickEvent();
                        adClickEvent.adInfo = adInfo;
                        adClickEvent.eventType = 1;
                        AdEventBus.getInstance().post(mContext, adClickEvent);
                    }

                    @Override
                    public void onADExposed() {
                        AdLog.d(logTag, "Native view onADExposed");
                        if (nativeAdListener != null) {
                            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                @Override
                                public void run() {
                                    // The SDK's exposure callback is where the host receives
                                    // onAdImpression; unlike the other ad types, no
                                    // AdExposureEvent is posted for native ads.
                                    nativeAdListener.onAdImpression(imiNativeCallBack);
                                    AdLog.d(logTag, "reaper_callback onAdImpression. uuid: " + adInfo.getUuid());
                                }
                            });
                        } else {
                            AdLog.d(logTag, "listener is null, not reaper_callback onAdImpression. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    @Override
                    public void onADExposureFailed(int reason) {
                        // Exposure failures are only logged; the host listener is not told.
                        AdLog.d(logTag, "Native view onADExposureFailed: " + reason);
                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                    @Override
                    public void onAdUnionClick() {
                    }
                });

                // Taps on the root view are passed to handleClick so the SDK performs its click
                // action for this response.
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baiduAd.handleClick(view);
                    }
                });

                // The same view instance that was registered is returned, so the host must attach
                // this view and not a copy for tracking to apply.
                return adView;
            } else {
                AdLog.e(logTag, "inflateNativeAdView adView is null");
                return null;
            }
        }

        /**
         * Expects a non-null Activity, which doRequest checks before calling; the
         * FullScreenVideoListener drives the rest of the lifecycle.
         */
        private void requestFullScreenVideoAd(
                final Activity activity, String codeId, final InteractionExpressPolicy policy,
                final AdResult.AdLoadCallback loadCallback) {
            // Test mode replaces the caller's position id with a fixed test id before it is logged
            // and used.
            if (testMode) {
                codeId = "YOUR_BAIDU_TEST_FULLSCREEN_POS_ID";
            }
            AdLog.d(logTag, "requestFullScreenVideoAd. posId:" + codeId);

            // A fresh AdInfo2 is made per call and shared by the listener across every event of
            // this ad.
            final AdInfo2 adInfo = mAdRequest.createAdInfo();

            // The host listener comes from the policy and may be null; the listener class checks
            // it before each forward.
            FullScreenVideoListener fullScreenVideoAdListener =
                    new FullScreenVideoListener(policy.getListener(), adInfo, loadCallback, activity);

            // The listener has to exist before the SDK object because the constructor takes it, so
            // the ad is injected into the listener afterwards.
            FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(activity, codeId, fullScreenVideoAdListener);

            // Must run before load(), since onAdLoaded and the show callback dereference the
            // listener's fullScreenAd field.
            fullScreenVideoAdListener.setFullScreenVideoAd(fullScreenVideoAd);
            fullScreenVideoAd.load();
        }

        /**
         * Loads a feed ad and, on success, reports only the first response; the view is built
         * later through the registered SimpleNativeAdCallBack.
         */
        private void requestNativeAd(final Activity activity, String codeId,
                                     final NativePolicy policy, final AdResult.AdLoadCallback loadCallback) {
            if (testMode) {
                codeId = "YOUR_BAIDU_TEST_NATIVE_POS_ID";
            }
            AdLog.d(logTag, "requestNativeAd codeId : " + codeId);

            // The request carries no extras; the builder's default output is passed as is.
            RequestParameters.Builder builder = new RequestParameters.Builder();
            RequestParameters build = builder.build();
            final BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, codeId);
            baiduNativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeFail(int errorCode, String message) {
                    AdLog.d(logTag, "requestNativeAd fail: " + errorCode + ", " + message);
                    // SDK failures and no-fill both end in onAdLoadFailedCallback with the SDK's
                    // own code and message.
                    onAdLoadFailedCallback(activity, errorCode, message);
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    AdLog.d(logTag, "requestNativeAd no ad: " + errorCode + ", " + message);
                    onAdLoadFailedCallback(activity, errorCode, message);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                    AdLog.d(logTag, "requestNativeAd onNativeLoad");

                    // A null or empty list also counts as a failure: an empty list yields
                    // onAdLoadFailedCallback(activity, -1, ...) and no AdInfo2 is created.
                    if (nativeResponseList == null || nativeResponseList.size() == 0) {
                        AdLog.d(logTag, "The onNativeLoad nativeAd list is empty");
                        onAdLoadFailedCallback(activity, -1, "The onNativeLoad nativeAd list is empty");
                        return;
                    }
                    // Only the first response is used; any further responses in the list are
                    // dropped.
                    final NativeResponse baiduAd = nativeResponseList.get(0);

                    AdLog.d(logTag, "requestNativeAd onNativeLoad : " + baiduAd);

                    // The AdInfo2 is created only after a response exists, and fillAdInfo copies
                    // the creative fields into it before the host sees it.
                    final AdInfo2 adInfo = mAdRequest.createAdInfo();
                    fillAdInfo(baiduAd, adInfo);
                    SimpleNativeAdCallBack nativeAdCallBack = new SimpleNativeAdCallBack() {
                        @Override
                        public boolean isAdValidity() {
                            // Native responses are not checked for expiry here; the callback
                            // always reports the ad as usable.
                            return true;
                        }

                        @Override
                        public View inflateNativeAdView(Context context, NativeAdRenderListener nativeAdRenderListener,
                                                        NativeViewBinder viewBinder) {
                            AdLog.d(logTag, "inflateNativeView");
                            // Passing this lets the click and impression callbacks report the same
                            // SimpleNativeAdCallBack object the host was given.
                            return buildNativeView(context, baiduAd, policy,
                                    adInfo, viewBinder, this, nativeAdRenderListener);
                        }
                    };
                    // The callback is registered against the AdInfo2 before success is reported,
                    // so it is in place when the host receives the result.
                    nativeAdCallBack.registerAdInfo(adInfo);
                    loadCallback.setSuccess(true);
                    loadCallback.setAdInfo(adInfo);
                    // Unlike the reward and interstitial paths, this success report is made
                    // directly on the SDK's callback thread rather than posted to the main thread.
                    mCallback.onAdLoaded(activity, loadCallback.build());
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                }
            });
        }

        /**
         * Marks its AdInfo2 with content type 4 before loading. On load it hands the show callback
         * straight to the policy's listener and also reports through mCallback.
         */
        private void requestRewardVideoAd(final Activity activity, String codeId,
                                          final RewardeVideoPolicy policy, final AdResult.AdLoadCallback loadCallback) {
            if (testMode) {
                codeId = "YOUR_BAIDU_TEST_REWARD_VIDEO_POS_ID";
            }
            AdLog.d(logTag, "requestRewardVideoAd codeId : " + codeId);

            // The listener is dereferenced in onAdLoaded without a null check, so the reward
            // policy must supply one.
            final RewardedVideoAdListener listener = policy.getListener();
            final AdInfo2 adInfo = mAdRequest.createAdInfo();
            adInfo.setContentType(4);

            RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdClick() {
                    // Reward clicks are only logged and posted as an AdClickEvent; the host
                    // listener is not notified of clicks on this path.
                    AdLog.d(logTag, "rewardaVideo onAdClick. uuid: " + adInfo.getUuid());

                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.eventType = 1;
                    AdEventBus.getInstance().post(mContext, adClickEvent);
                }

                @Override
                public void onRewardVerify(boolean b) {
                    // The verification flag is not acted on; only a log line is written.
                    AdLog.d(logTag, "requestRewardVideoAd#onRewardVerify.");
                }

                @Override
                public void onAdLoaded() {
                    AdLog.d(logTag, "requestRewardVideoAd#onAdLoaded.");
                    // rewardVideoAd is read here, so it must already be assigned when the SDK
                    // calls back; requestRewardVideoAd sets the field before load().
                    AdLog.d(logTag, "requestRewardVideoAd#onInterstitialAdLoad. ECPMLevel : " + rewardVideoAd.getECPMLevel());

                    InteractionExpressAdCallBack expressAdCallBack = new InteractionExpressAdCallBack() {
                        @Override
                        public boolean isAdValidity() {
                            // Validity follows the SDK's isReady, so the host can check whether
                            // the loaded video can still be shown before calling show.
                            return rewardVideoAd.isReady();
                        }

                        @Override
                        public void showInteractionExpressAd(Activity activity) {
                            rewardVideoAd.show();
                        }
                    };

                    expressAdCallBack.registerAdInfo(adInfo);

                    // The load result is posted to the main thread, while listener.onAdLoaded
                    // below runs at once on the callback thread, so the listener may see the ad
                    // before mCallback.onAdLoaded runs.
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            loadCallback.setSuccess(true);
                            loadCallback.setAdInfo(adInfo);
                            mCallback.onAdLoaded(activity, loadCallback.build());
                        }
                    });

                    listener.onAdLoaded(expressAdCallBack);
                }

                @Override
                public void onAdShow() {
                    AdLog.d(logTag, "requestRewardVideoAd#onAdShow.");
                    // Showing first reports an AdExposureEvent and posts it, then posts an
                    // AdShowEvent; the host listener gets no show callback on this path.
                    AdExposureEvent adExposureEvent = new AdExposureEvent();
                    adExposureEvent.adInfo = adInfo;
                    adExposureEvent.eventType = 1;
                    adExposureEvent.report();
                    AdEventBus.getInstance().post(mContext, adExposureEvent);
                    AdEventBus.getInstance().post(mContext, new AdShowEvent(adInfo));
                }

                @Override
                public void onAdClose(float f) {
                    // Close and skip only log; the play-scale argument is not used.
                    AdLog.d(logTag, "requestRewardVideoAd#onAdClose.");
                }

                @Override
                public void onAdSkip(float f) {
                    AdLog.d(logTag, "requestRewardVideoAd#onAdSkip.");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    AdLog.d(logTag, "requestRewardVideoAd#onVideoDownloadSuccess.");
                }

                @Override
                public void onVideoDownloadFailed() {
                    AdLog.d(logTag, "requestRewardVideoAd#onVideoDownloadFailed.");
                }

                @Override
                public void playCompletion() {
                    AdLog.d(logTag, "requestRewardVideoAd#playCompletion.");
                }

                @Override
                public void onAdFailed(String s) {
                    AdLog.e(logTag, "Reward onAdFailed");
                    // The SDK gives only a message, so the failure is passed on with code -1 and
                    // that message.
                    onAdLoadFailedCallback(activity, -1, s);
                }
            };

            // Assigned to the field before load() so that the listener's callbacks can reach the
            // ad object.
            rewardVideoAd = new RewardVideoAd(mContext, codeId, rewardVideoAdListener, false);
            // The download confirmation policy is looked up per app id. For example "ON" or
            // "NOWIFI_ON" selects 1, while any other value, null included, selects 3, because
            // TextUtils.equals treats null as unequal to a non-null string.
            String downloadPolicy = NetworkUtils.getDownloadConfirmPolicy(mContext, mAdRequest.getAppId());
            int appConfirmPolicy;
            if (TextUtils.equals(downloadPolicy, "NOWIFI_ON")
                    || TextUtils.equals(downloadPolicy, "ON")) {
                appConfirmPolicy = 1;
            } else {
                appConfirmPolicy = 3;
            }
            rewardVideoAd.setDownloadAppConfirmPolicy(appConfirmPolicy);
            rewardVideoAd.load();
        }

        /**
         * Listener for one splash load. requestSplashAd fills every field before constructing the
         * SplashAd, then sets splashAd right after construction and before load(), because the
         * callbacks read it.
         */
        class SplashListener implements SplashInteractionListener {

            private SplashPolicy splashPolicy;
            private SplashAdListener listener;
            private AdResult.AdLoadCallback loadResult;
            private AdInfo2 adInfo;
            /**
             * Held weakly so a pending splash does not keep the Activity alive; callbacks pass
             * activityRef.get(), which is null once the Activity has been collected.
             */
            private WeakReference<Activity> activityRef;
            private SplashAd splashAd;

            @Override
            public void onADLoaded() {
                AdLog.d(logTag, "requestSplashAd onADLoaded");
                AdLog.d(logTag, "requestSplashAd onADLoaded ECPMLevel: " + splashAd.getECPMLevel());
                // mFinished is set before the expiry check, so a late result is still recorded as
                // answered. When isExpired() is true, handleExpiredSuccess takes over and neither
                // the present callback nor the load result is sent.
                mFinished = true;
                if (isExpired()) {
                    handleExpiredSuccess();
                    return;
                }

                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            // The host hears onSplashAdPresent at load time, before showSplashAd
                            // is ever called; onSplashAdShow follows later from onAdPresent.
                            listener.onSplashAdPresent();
                            AdLog.d(logTag, "reaper_callback onSplashAdPresent. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onSplashAdPresent. uuid: " + adInfo.getUuid());
                }

                SplashAdCallBack splashAdCallBack = new SplashAdCallBack() {
                    @Override
                    public boolean isAdValidity() {
                        // Validity follows the SDK's isReady for the loaded splash.
                        return splashAd.isReady();
                    }

                    @Override
                    public void showSplashAd() {
                        AdLog.d(logTag, "requestSplashAd#showSplashAd. uuid: " + adInfo.getUuid());
                        // show needs the container held by the splash policy and is posted to the
                        // main thread; the AdShowEvent below is posted at once, before the posted
                        // show runs.
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                splashAd.show(splashPolicy.getAdContainer());
                            }
                        });
                        // The context here is taken from the enclosing wrapper through
                        // getRequester().getWrapper().
                        AdEventBus.getInstance().post(SplashListener.this.getRequester().getWrapper().mContext,
                                new AdShowEvent(adInfo));
                    }
                };
                splashAdCallBack.registerAdInfo(adInfo);

                loadResult.setSuccess(true);
                loadResult.setAdInfo(adInfo);
                // activityRef.get() can be null here if the Activity was collected during the
                // load.
                mCallback.onAdLoaded(activityRef.get(), loadResult.build());
            }

            /**
             * Gives inner anonymous classes a path to the enclosing requester and, through
             * getWrapper, to the wrapper.
             */
            final BaiduAdRequester getRequester() {
                return BaiduAdRequester.this;
            }

            @Override
            public void onAdDismissed() {
                // Dismissal is only forwarded to the host; no bus event is posted.
                AdLog.d(logTag, "requestSplashAd onAdDismissed");
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdDismiss();
                            AdLog.d(logTag, "requestSplashAd onSplashAdDismiss. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "requestSplashAd listener is null,uuid: " + adInfo.getUuid());
                }
            }

            @Override
            public void onAdPresent() {
                // Fires when the splash actually appears. The host gets onSplashAdShow, and an
                // AdExposureEvent is reported and posted, followed by an AdShowEvent.
                AdLog.d(logTag, "onADPresent. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdShow();
                            AdLog.d(logTag, "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                }

                AdExposureEvent event = new AdExposureEvent();
                event.adInfo = adInfo;
                event.eventType = 1;
                event.report();
                AdEventBus.getInstance().post(mContext, event);

                AdShowEvent adShowEvent = new AdShowEvent(adInfo);
                AdEventBus.getInstance().post(mContext, adShowEvent);
            }

            @Override
            public void onAdClick() {
                // Clicks go to the host on the main thread and are posted as an AdClickEvent with
                // eventType 1.
                AdLog.d(logTag, "onADClicked. uuid: " + adInfo.getUuid());
                if (listener != null) {
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            listener.onSplashAdClick();
                            AdLog.d(logTag, "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    AdLog.d(logTag, "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                }

                AdClickEvent adClickEvent = new AdClickEvent();
                adClickEvent.adInfo = adInfo;
                adClickEvent.eventType = 1;
                AdEventBus.getInstance().post(mContext, adClickEvent);
            }

            @Override
            public void onAdFailed(String code) {
                // As in onADLoaded, mFinished is set first; an expired request goes to
                // handleExpiredFailure instead of the normal failure report.
                mFinished = true;
                AdLog.d(logTag, "onNoAD has response " + mFinished);
                if (isExpired()) {
                    handleExpiredFailure();
                } else {
                    AdLog.d(logTag, "onAdFailed. uuid: " + adInfo.getUuid() + ", errorCode:" + 0 + ", errorMsg:" + code);
                    // The SDK's string is passed on as the error message with code -1.
                    onAdLoadFailedCallback(activityRef.get(), -1, code);
                }
            }

            @Override
            public void onLpClosed() {
                // Landing-page close and cache outcomes are only logged and change no reported
                // state.
                AdLog.d(logTag, "requestSplashAd onLpClosed");
            }

            @Override
            public void onAdCacheFailed() {
                AdLog.d(logTag, "onAdCacheFailed. uuid: " + adInfo.getUuid());
            }

            @Override
            public void onAdCacheSuccess() {
                AdLog.d(logTag, "onAdCacheSuccess. uuid: " + adInfo.getUuid());
            }
        }

        /**
         * Builds the SplashListener, then the SplashAd with extras, then loads. When reached
         * through a SupperPolicy, doRequest posts this call to the main thread, while the direct
         * type-2 path calls it on the current thread; the thread name is logged here.
         */
        private void requestSplashAd(final Activity activity, String codeId,
                                     final SplashPolicy policy, final AdResult.AdLoadCallback loadResult) {
            AdLog.d(logTag, "requestSplashAd " + Thread.currentThread().getName());
            final AdInfo2 adInfo = mAdRequest.createAdInfo();
            // Every listener field is set before the SplashAd is created, so callbacks fired
            // during or after construction see a complete listener.
            SplashListener splashAdListener = new SplashListener();
            splashAdListener.listener = policy.getListener();
            splashAdListener.loadResult = loadResult;
            splashAdListener.adInfo = adInfo;
            splashAdListener.activityRef = new WeakReference<>(activity);
            splashAdListener.splashPolicy = policy;

            if (testMode) {
                codeId = "YOUR_BAIDU_TEST_SPLASH_POS_ID";
            }
            AdLog.d(logTag, "requestSplashAd codeId : " + codeId);

            // fetchAd is set to "true" and timeout to the inherited mTimeout as a string; a value
            // of 3000 becomes "3000".
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .addExtra("fetchAd", "true")
                    .addExtra("timeout", String.valueOf(mTimeout));
            // use_dialog_frame is always added, as "true" or "false" according to
            // NetworkUtils.isDialogFrameEnabled for this app id.
            if (NetworkUtils.isDialogFrameEnabled(mContext, mAdRequest.getAppId())) {
                builder.addExtra("use_dialog_frame", String.valueOf(true));
            } else {
                builder.addExtra("use_dialog_frame", String.valueOf(false));
            }
            SplashAd splashAd = new SplashAd(activity, codeId,
                    builder.build(), splashAdListener);
            // Assigned after construction but before load(), since onADLoaded reads
            // splashAd.getECPMLevel() and the show callback calls splashAd.show.
            splashAdListener.splashAd = splashAd;
            splashAd.load();
        }

        /**
         * Copies creative data from the Baidu response into AdInfo2; the values are passed through
         * as given, so fields the SDK leaves null stay null.
         */
        private void fillAdInfo(NativeResponse baiduAd, AdInfo2 adInfo) {
            String title = baiduAd.getTitle();
            adInfo.setTitle(title);
            String desc = baiduAd.getDesc();
            adInfo.setDesc(desc);
            String iconUrl = baiduAd.getIconUrl();
            adInfo.setIconUrl(iconUrl);
            String adLogoUrl = baiduAd.getAdLogoUrl();
            adInfo.setAdLogoUrl(adLogoUrl);
            String baiduLogoUrl = baiduAd.getBaiduLogoUrl();
            adInfo.setPlatformLogoUrl(baiduLogoUrl);
            String brandName = baiduAd.getBrandName();
            adInfo.setBrandName(brandName);
            String appPkgName = baiduAd.getAppPackage();
            adInfo.setAppPackageName(appPkgName);
            adInfo.setAppSize(baiduAd.getAppSize());
            // The ad gets an app name (the brand name) and action type 2 only when version,
            // publisher, permission link and privacy link are all non-empty; otherwise those stay
            // as createAdInfo left them.
            if (hasCompleteAppInfo(baiduAd)) {
                adInfo.setAppName(brandName);
                adInfo.setActionType(2);
            }
            String imgUrl = baiduAd.getImageUrl();
            int finalAdTemplate;
            // A non-empty single image wins. For example, an image URL with a 640x360 main picture
            // records that size and content type 3, while an empty or null URL falls back to the
            // multi-picture list and content type 5, even if that list is itself empty or null.
            if (!TextUtils.isEmpty(imgUrl)) {
                adInfo.setImageUrl(imgUrl);
                int width = baiduAd.getMainPicWidth();
                int height = baiduAd.getMainPicHeight();
                adInfo.setImageSize(width, height);
                finalAdTemplate = 3;
            } else {
                List<String> imgs = baiduAd.getMultiPicUrls();
                adInfo.setImageUrls(imgs);
                finalAdTemplate = 5;
            }
            // The content type is written once, after the branch, so exactly one of 3 or 5 ends up
            // on the AdInfo2.
            adInfo.setContentType(finalAdTemplate);
            AdLog.d(logTag, "itle = " + title + " , desc = " + desc + " , ImgUrl = " + imgUrl + " , IconUrl = "
                    + iconUrl + " , adLogo = " + adLogoUrl);
        }

        /**
         * Tracks one full-screen video load. callBack stays null until onAdLoaded runs, and it is
         * the value that the show, click and close events hand to the host listener.
         */
        class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {

            FullScreenVideoAd fullScreenAd;
            InteractionExpressAdCallBack callBack;
            boolean downloadFailed = false;
            boolean downloadSucceeded = true;

            InteractionExpressAdListener listener;
            AdInfo2 adInfo;
            final int timeoutSeconds = 30;
            int unusedCount = 0;
            private AdResult.AdLoadCallback loadResult;
            private Activity activity;

            public FullScreenVideoListener(InteractionExpressAdListener listener,
                                           AdInfo2 adInfo, AdResult.AdLoadCallback loadResult, Activity activity) {
                this.listener = listener;
                this.adInfo = adInfo;
                this.loadResult = loadResult;
                this.activity = activity;
            }

            /**
             * Must be called before load(), because onAdLoaded and the show callback dereference
             * fullScreenAd.
             */
            public void setFullScreenVideoAd(FullScreenVideoAd ad) {
                fullScreenAd = ad;
            }

            @Override
            public void onAdLoaded() {
                AdLog.d(logTag, "requestFullScreenVideoAd#onInterstitialAdLoad.");
                AdLog.d(logTag, "requestFullScreenVideoAd#onInterstitialAdLoad. ECPMLevel : " + fullScreenAd.getECPMLevel());
                // As with splash, mFinished is set first, and an expired request is handed to
                // handleExpiredSuccess without reporting a load.
                mFinished = true;
                if (isExpired()) {
                    handleExpiredSuccess();
                    return;
                }
                // Stored in the field rather than kept local so that later show, click and close
                // events can pass the same object to the host.
                callBack = new InteractionExpressAdCallBack() {

                    @Override
                    public boolean isAdValidity() {
                        // Validity is not queried from the SDK; the ad is always reported as
                        // usable.
                        return true;
                    }

                    @Override
                    public void showInteractionExpressAd(Activity activity) {
                        fullScreenAd.show();
                    }
                };
                callBack.registerAdInfo(adInfo);
                // The callback is registered before the result reaches mCallback.
                loadResult.setAdInfo(adInfo);
                loadResult.setSuccess(true);
                mCallback.onAdLoaded(activity, loadResult.build());
            }

            @Override
            public void onAdShow() {
                // When adInfo is null, show events produce nothing; otherwise the listener is told
                // on the main thread and an AdExposureEvent is reported and posted.
                if (adInfo != null) {
                    AdLog.d(logTag, "requestFullScreenVideoAd#onAdShow Title: " + adInfo.getTitle());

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
                    AdExposureEvent adExposureEvent = new AdExposureEvent();
                    adExposureEvent.adInfo = adInfo;
                    adExposureEvent.eventType = 1;
                    adExposureEvent.report();
                    AdEventBus.getInstance().post(mContext, adExposureEvent);
                }
            }

            @Override
            public void onAdClick() {
                // Same pattern as onAdShow, but ending in an AdClickEvent instead of an exposure
                // event.
                if (adInfo != null) {
                    AdLog.d(logTag, "requestFullScreenVideoAd#onAdClicked Title: " + adInfo.getTitle());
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

                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.eventType = 1;
                    AdEventBus.getInstance().post(mContext, adClickEvent);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.d(logTag, "requestFullScreenVideoAd#onVideoDownloadSuccess Title: " + adInfo.getTitle());
                downloadSucceeded = true;
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.d(logTag, "requestFullScreenVideoAd#onVideoDownloadFailed Title: " + adInfo.getTitle());
                downloadFailed = true;
            }

            @Override
            public void playCompletion() {
                AdLog.d(logTag, "requestFullScreenVideoAd#playCompletion Title: " + adInfo.getTitle());
            }

            @Override
            public void onAdClose(float arg0) {

                AdLog.d(logTag, "requestFullScreenVideoAd#onAdClose playScale: " + arg0 + ", Title: " + adInfo.getTitle());

                // The host listener gets onAdClosed however much of the video played; the play
                // scale only appears in the log.
                if (adInfo != null) {
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClosed(callBack);
                                AdLog.d(logTag, "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.d(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                    }
                }
            }

            @Override
            public void onAdFailed(String s) {
                // Failures go through onAdRequestFailedCallback with the reason
                // "AD_LOAD_FAILED_ON_TIME" and code "0", because this SDK callback supplies only a
                // message.
                AdLog.d(logTag, "requestFullScreenVideoAd#onAdFailed. code: " + 0 + ", " + "msg: " + s);
                mFinished = true;
                if (isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(0), s);
            }

            @Override
            public void onAdSkip(float arg0) {
                // Skips are only logged; neither the host nor the bus hears of them.
                AdLog.d(logTag, "requestFullScreenVideoAd#onAdSkip playScale: " + arg0 + ", Title: " + adInfo.getTitle());
            }
        }

        /**
         * Loads an express interstitial with the dialog frame set on. The anonymous listener's
         * expressAdCallBack field holds the show callback built at load time, and click and close
         * pass that field to the host.
         */
        private void requestInteractionExpressAd(final Activity activity, String codeId,
                                                 final InteractionExpressPolicy policy, final AdResult.AdLoadCallback loadCallback) {

            if (testMode) {
                codeId = "YOUR_BAIDU_TEST_INTERSTITIAL_POS_ID";
            }
            AdLog.d(logTag, "requestInteractionExpressAd. posId:" + codeId);

            final AdInfo2 adInfo = mAdRequest.createAdInfo();
            // The listener is used without a null check in onADLoaded, so the policy must provide
            // one; the click and close handlers do check it.
            final InteractionExpressAdListener listener = policy.getListener();

            // Captured as final so that the show callback built later can call show on this same
            // instance.
            final ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(mContext, codeId);
            expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                private InteractionExpressAdCallBack expressAdCallBack;

                @Override
                public void onADLoaded() {
                    // Validity is always true; showInteractionExpressAd ignores its Activity
                    // argument and shows through the ad object captured when the request was made.
                    expressAdCallBack = new InteractionExpressAdCallBack() {

                        @Override
                        public boolean isAdValidity() {
                            return true;
                        }

                        @Override
                        public void showInteractionExpressAd(Activity activity) {
                            expressInterstitialAd.show();
                        }
                    };

                    expressAdCallBack.registerAdInfo(adInfo);
                    AdLog.d(logTag, "requestInteractionExpressAd#onADLoaded");
                    // As in the reward path, the success report is posted to the main thread while
                    // listener.onAdLoaded below runs synchronously, so the two are not ordered.
                    MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                        @Override
                        public void run() {
                            loadCallback.setSuccess(true);
                            loadCallback.setAdInfo(adInfo);
                            mCallback.onAdLoaded(activity, loadCallback.build());
                        }
                    });

                    listener.onAdLoaded(expressAdCallBack);
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    AdLog.d(logTag, "requestInteractionExpressAd#onAdFailed. msg: " + message);
                    // Load errors and no-fill share the same reason string and pass the SDK's
                    // numeric code as text; a code of 3 becomes "3".
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), message);
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    AdLog.d(logTag, "requestInteractionExpressAd#onNoAd. msg: " + message);
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), message);
                }

                @Override
                public void onADExposed() {
                    // Exposure reports and posts an AdExposureEvent and then an AdShowEvent; the
                    // host listener is not told about the show here.
                    AdLog.d(logTag, "requestInteractionExpressAd#onADExposed.");
                    AdExposureEvent adExposureEvent = new AdExposureEvent();
                    adExposureEvent.adInfo = adInfo;
                    adExposureEvent.eventType = 1;
                    adExposureEvent.report();
                    AdEventBus.getInstance().post(mContext, adExposureEvent);
                    AdEventBus.getInstance().post(mContext, new AdShowEvent(adInfo));
                }

                @Override
                public void onADExposureFailed() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onADExposureFailed.");
                }

                @Override
                public void onAdClick() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onAdClick.");
                    // Click and close forward expressAdCallBack, which is set in onADLoaded, so
                    // the host sees the same object it received at load.
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClicked(expressAdCallBack);
                            }
                        });
                    }
                    AdClickEvent adClickEvent = new AdClickEvent();
                    adClickEvent.adInfo = adInfo;
                    adClickEvent.eventType = 1;
                    AdEventBus.getInstance().post(mContext, adClickEvent);
                }

                @Override
                public void onAdClose() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onAdClose.");
                    if (listener != null) {
                        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                            @Override
                            public void run() {
                                listener.onAdClosed(expressAdCallBack);
                            }
                        });
                    }
                }

                @Override
                public void onAdCacheSuccess() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onAdCacheSuccess.");
                }

                @Override
                public void onAdCacheFailed() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onAdCacheFailed.");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onVideoDownloadSuccess.");
                }

                @Override
                public void onVideoDownloadFailed() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onVideoDownloadFailed.");
                }

                @Override
                public void onLpClosed() {
                    AdLog.d(logTag, "requestInteractionExpressAd#onLpClosed.");
                }
            });

            // Set before load() so the setting is in place for this request.
            expressInterstitialAd.setDialogFrame(true);
            expressInterstitialAd.load();
        }

        @Override
        protected void doRequest(final Activity activity) {
            final AdRequestPolicy policy = mAdRequest.getPolicy();
            final AdResult.AdLoadCallback callback = mAdRequest.getCallback();
            String adsAdvType = mAdRequest.getAdsAdvType();
            AdLog.d(logTag, "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = " + adsAdvType);
            // adsAdvType must not be null, because a switch on a null String throws
            // NullPointerException; an unrecognised string leaves adAdvType at -1 and ends in
            // failUnsupportedAdvType.
            int adAdvType = -1;
            //判断实际请求的广告类型
            switch (adsAdvType) {
                case "original_adv":
                    adAdvType = 0;
                    break;
                case "video_adv":
                    adAdvType = 1;
                    break;
                case "openapp_adv":
                    adAdvType = 2;
                    break;
                case "interaction_expres":
                    adAdvType = 3;
                    break;
                case "fullscreen_videoAd":
                    adAdvType = 4;
                    break;
            }

            // Policy type 6 is a SupperPolicy that holds one request policy per ad type
            switch (adAdvType) {
                // For example, "original_adv" with a type-6 policy looks up getRequestPolicy(3);
                // if that is a NativePolicy it is loaded, otherwise failUnsupportedPolicyType
                // reports "POLICY_NATIVE".
                case 0:
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, mAdRequest.getPosId(),
                                (NativePolicy) policy, callback);
                        return;
                    }

                    if (policy.getType() == 6) {
                        AdRequestPolicy nativePolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (nativePolicy instanceof NativePolicy) {
                            // The request's policy is replaced with the unwrapped one, so later
                            // code reading mAdRequest.getPolicy() sees the concrete native policy.
                            mAdRequest.setPolicy(nativePolicy);
                            requestNativeAd(activity, mAdRequest.getPosId(),
                                    (NativePolicy) nativePolicy, callback);
                            return;
                        }
                        failUnsupportedPolicyType(activity, "POLICY_NATIVE");
                        return;
                    }

                    // The break is reached only when the policy type is neither the direct type
                    // nor 6, and it leads to failUnsupportedPolicy after the switch.
                    break;
                case 1:
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, mAdRequest.getPosId(),
                                (RewardeVideoPolicy) policy, callback);
                        return;
                    }
                    if (policy.getType() == 6) {
                        AdRequestPolicy rewardeVideoPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(5);
                        if (rewardeVideoPolicy instanceof RewardeVideoPolicy) {
                            mAdRequest.setPolicy(rewardeVideoPolicy);
                            requestRewardVideoAd(activity, mAdRequest.getPosId(),
                                    (RewardeVideoPolicy) rewardeVideoPolicy, callback);
                            return;
                        }
                        failUnsupportedPolicyType(activity, "POLICY_REWARD_VIDEO");
                        return;
                    }

                    break;
                case 2:
                    if (policy.getType() == 2) {
                        requestSplashAd(activity, mAdRequest.getPosId(),
                                (SplashPolicy) policy, callback);
                        return;
                    }

                    if (policy.getType() == 6) {
                        final AdRequestPolicy splashPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            mAdRequest.setPolicy(splashPolicy);
                            // Only this splash route posts the load to the main thread; the direct
                            // type-2 route runs on the calling thread.
                            MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, mAdRequest.getPosId(),
                                            (SplashPolicy) splashPolicy, callback);
                                }
                            });

                            return;
                        }
                        failUnsupportedPolicyType(activity, "POLICY_SPLASH");
                        return;
                    }

                    break;
                // Interstitial and full-screen video share policy type 8 and
                // InteractionExpressPolicy, so only adsAdvType decides which loader runs.
                case 3:
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, mAdRequest.getPosId(),
                                (InteractionExpressPolicy) policy, callback);
                        return;
                    }

                    if (policy.getType() == 6) {
                        AdRequestPolicy rewardeVideoPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (rewardeVideoPolicy instanceof InteractionExpressPolicy) {
                            mAdRequest.setPolicy(rewardeVideoPolicy);
                            requestInteractionExpressAd(activity, mAdRequest.getPosId(),
                                    (InteractionExpressPolicy) rewardeVideoPolicy, callback);
                            return;
                        }
                        failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        return;
                    }

                    break;
                case 4:
                    // Checked before any policy test, so a null Activity fails through
                    // failActivityReleased even when the policy would not match.
                    if (activity == null) {
                        failActivityReleased(null);
                        return;
                    }

                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity, mAdRequest.getPosId(),
                                (InteractionExpressPolicy) policy, callback);
                        return;
                    }

                    if (policy.getType() == 6) {
                        AdRequestPolicy policyRet =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (policyRet instanceof InteractionExpressPolicy) {
                            mAdRequest.setPolicy(policyRet);
                            requestFullScreenVideoAd(activity, mAdRequest.getPosId(),
                                    (InteractionExpressPolicy) policyRet, callback);
                            return;
                        }
                        failUnsupportedPolicyType(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        return;
                    }

                    break;
                default:
                    failUnsupportedAdvType(activity);
                    return;
            }
            // Reached only through a break, that is, a recognised ad type whose policy type fits
            // neither branch.
            failUnsupportedPolicy(activity, policy);
        }

        final BaiduSDKWrapper getWrapper() {
            return BaiduSDKWrapper.this;
        }
    }

    @Override
    public AdHolder createAdHolder(int policyType, AdInfo2 adInfo) {
        return null;
    }

    @Override
    protected AsyncAdRequester createAsyncRequester(AdRequest request, AdRequestCallback callback) {
        return new BaiduAdRequester(request, callback);
    }

    @Override
    public String getSdkName() {
        return "baidu_sdk";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public void init(Map<String, Object> params) {
        sdkVersion = AdSettings.getSDKVersion();
        logTag = "BaiduSDKWrapper_" + sdkVersion;

        // A non-short-circuit OR: once true, whether from an earlier setting or a test device,
        // testMode stays true.
        testMode = testMode | Device.isTestDevice(getSdkName());
        // The "app_id" value must be a String or absent; any other type throws ClassCastException,
        // and absence gives null.
        appId = (String) params.get("app_id");
        if (testMode) {
            appId = "YOUR_BAIDU_TEST_APP_ID";
        }
        AdLog.d(logTag, "init. TEST_MODE: " + testMode + " , appId = " + appId + " ," +
                mContext.getClass());

        // The app id chosen above, test or real, is the one the SDK is configured with.
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(mContext);

        config.init();

        configurePermissions();
    }

    /**
     * Copies the host's four permission switches and the personal-ads limit into the SDK. Any
     * Throwable is caught and logged, so init continues, and settings after a throwing call are
     * left unapplied.
     */
    private void configurePermissions() {
        try {
            final boolean canUsePhoneState = ReaperCustomController.isCanUsePhoneState();
            final boolean canUseAppList = ReaperCustomController.isCanUseAppList();
            final boolean canUseLocation = ReaperCustomController.isCanUseLocation();
            final boolean canUseWriteExternal = ReaperCustomController.isCanUseWriteExternal();
            MobadsPermissionSettings.setPermissionReadDeviceID(canUsePhoneState);
            MobadsPermissionSettings.setPermissionAppList(canUseAppList);
            MobadsPermissionSettings.setPermissionLocation(canUseLocation);
            MobadsPermissionSettings.setPermissionStorage(canUseWriteExternal);
            MobadsPermissionSettings.setLimitPersonalAds(mLimitPersonalAds);
            AdLog.d(logTag, "Set permission. canUsePhoneState: " + canUsePhoneState
                    + ", canUseAppList: " + canUseAppList + ", canUseLocation: " + canUseLocation
                    + ", canUseWriteExternal: " + canUseWriteExternal);
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.e(logTag, "Set permission error. exception: " + e.getMessage());
        }
    }

    /**
     * True only if all four app detail fields are non-empty; TextUtils.isEmpty treats null and ""
     * alike, so one missing field gives false.
     */
    public boolean hasCompleteAppInfo(NativeResponse baiduAd) {
        if (!TextUtils.isEmpty(baiduAd.getAppVersion())
                && !TextUtils.isEmpty(baiduAd.getPublisher())
                && !TextUtils.isEmpty(baiduAd.getAppPermissionLink())
                && !TextUtils.isEmpty(baiduAd.getAppPrivacyLink())) {
            return true;
        }
        return false;
    }

    @Override
    public void onAdStarted(AdInfo2 info, AdStateEvent event) {
    }

    @Override
    public void onAdStopped(AdInfo2 adInfo, AdStateEvent event) {
    }

    @Override
    public boolean isSupportPreload() {
        return false;
    }

    @Override
    public boolean isSupportBidding() {
        return false;
    }

    @Override
    protected void applyPersonalAdsLimit() {
        MobadsPermissionSettings.setLimitPersonalAds(mLimitPersonalAds);
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }
}
