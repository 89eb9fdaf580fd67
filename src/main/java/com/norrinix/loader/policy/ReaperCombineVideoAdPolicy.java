/*
 * Lets a rewarded-video listener be served by a native ad that is shown in a full-screen template
 * activity. Builder.build() creates the combined policy around the caller's
 * RewardedVideoAdListener and attaches two sub-policies. One is a native policy whose internal
 * listener turns native events into rewarded-video callbacks; the other is a rewarded-video policy
 * that carries the orientation and server verification options. When native ads load, the first
 * one is rendered with a fixed template binder and wrapped in a RewardeVideoCallBack. Showing that
 * wrapper hands the ad and listener to CoinsTaskCenter and starts
 * ReaperRewardVideoTemplateActivity.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.activities.ReaperRewardVideoTemplateActivity;
import com.norrinix.cache.CoinsTaskCenter;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

import java.util.List;

/**
 * 合并原生与激励视频 Policy 的类
 */
public class ReaperCombineVideoAdPolicy extends SupperPolicy {

    private static final String TAG = "ReaperCombineVideoAdPolicy";

    /**
     * The listener is passed to SupperPolicy; the sub-policies are added afterwards by
     * Builder.addPolicy.
     */
    public ReaperCombineVideoAdPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_COMBINE_VIDEO_AD";
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private RewardedVideoAdListener mListener;
        private ServerVerificationOptions mServerVerificationOptions;
        private Context mContext;
        private NativeAdCallBack mNativeAdCallBack;
        private int orientation;

        public Builder(Context context) {
            ArgChecker.checkNotNull((Object) context, "context\u4e0d\u80fd\u4e3anull");
            // Only the application context is kept, so the builder holds no Activity; this is also
            // why the template activity is later started with FLAG_ACTIVITY_NEW_TASK.
            this.mContext = context.getApplicationContext();
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(mListener, "\u5fc5\u987b\u8bbe\u7f6eInteractionExpressAdListener");
            ReaperCombineVideoAdPolicy policy = new ReaperCombineVideoAdPolicy(mListener);
            // The policy must exist before addPolicy runs, because addPolicy reads the listener
            // back from it.
            addPolicy(policy);
            return policy;
        }

        public void addPolicy(ReaperCombineVideoAdPolicy policy) {
            // The native sub-policy is added before the rewarded-video one. The second one takes
            // the combined policy's getListener() result cast to RewardedVideoAdListener, plus
            // this builder's orientation (0 if unset) and verification options (possibly null).
            policy.addRequestPolicy(createNativePolicyBuilder().build());
            policy.addRequestPolicy(new RewardeVideoPolicy.Builder()
                    .setListener((RewardedVideoAdListener) policy.getListener())
                    .setServerVerificationOptions(mServerVerificationOptions)
                    .setOrientation(orientation).build());
        }

        public Builder setListener(RewardedVideoAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener\u4e0d\u80fd\u4e3anull");
            this.mListener = listener;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions mServerVerificationOptions) {
            this.mServerVerificationOptions = mServerVerificationOptions;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 创建原生 Policy
         */
        private NativePolicy.Builder createNativePolicyBuilder() {
            return new NativePolicy.Builder()
                    .setListener(new NativeAdListener() {
                        // Replaced by a new wrapper on every successful load and written nowhere
                        // else.
                        private RewardeVideoCallBack mRewardVideoAdCallBack;

                        @Override
                        public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBackList) {
                            AdLog.debug(TAG, "onAdLoadedNative" + nativeAdCallBackList.size());
                            if (!nativeAdCallBackList.isEmpty()) {
                                // The builder field is replaced by a later load, so the callback
                                // below keeps this load's ad in a local.
                                final NativeAdCallBack nativeAdCallBack = nativeAdCallBackList.get(0);
                                // The builder field always refers to the most recently loaded ad.
                                mNativeAdCallBack = nativeAdCallBack;
                                NativeViewBinder nViewBinder = getViewBinder(mNativeAdCallBack);
                                // Rendering uses the application context. Only a successful render
                                // reports onRewardVideoCached; a failed render is only logged, and
                                // the load is still reported below.
                                mNativeAdCallBack.renderAdView(mContext, nViewBinder, new NativeAdRenderListener() {
                                    @Override
                                    public void onRenderSuccess(NativeAdCallBack card) {
                                        AdLog.debug(TAG, "showNativeAd#onRenderSuccess uuid: " + card.getUUID());

                                        if (mListener != null) {

                                            mListener.onRewardVideoCached();
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(NativeAdCallBack card, String s) {
                                        AdLog.debug(TAG, "showNativeAd#onRenderFail uuid: " + card.getUUID());
                                    }
                                });


                                // isRewardedVideoAdLoaded always answers true, and validity is
                                // delegated to the captured native ad. showRewardedVideoAd ignores
                                // the Activity it receives, launches the template from the
                                // application context and discards the boolean result.
                                mRewardVideoAdCallBack = new RewardeVideoCallBack() {
                                    @Override
                                    public boolean isRewardedVideoAdLoaded() {
                                        return true;
                                    }

                                    @Override
                                    public boolean isAdValidity() {
                                        return nativeAdCallBack.isAdValidity();
                                    }

                                    @Override
                                    public void showRewardedVideoAd(Activity activity) {
                                        showRewardVideoTemplateAd(activity, nativeAdCallBack);
                                    }
                                };
                                mRewardVideoAdCallBack.setAdInfo(mNativeAdCallBack.getAdInfo());

                                // This is reported right after renderAdView returns. It comes
                                // before or after onRewardVideoCached depending on whether
                                // rendering calls back synchronously.
                                if (mListener != null) {
                                    mListener.onRewardVideoAdLoad(mRewardVideoAdCallBack);
                                }

                            } else {
                                if (mListener != null) {
                                    // An empty list is reported as a failure with an empty request
                                    // id and an empty message.
                                    mListener.onFailed("", "");
                                }
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            AdLog.error(TAG, "onFailed, requestId: " + requestId  + ", errMsg: " + errMsg);
                            if (mListener != null) {
                                mListener.onFailed(requestId, errMsg);
                            }
                        }

                        @Override
                        public void onNativeAdShow(NativeAdCallBack card) {
                            AdLog.debug(TAG, "onNativeAdShow uuid: " + card.getUUID());
                            if (mListener != null) {
                                // Native show, click and dismiss events map to onAdShow,
                                // onAdVideoBarClick and onAdClose respectively.
                                mListener.onAdShow();
                            }
                        }

                        @Override
                        public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                            AdLog.debug(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
                            if (mListener != null) {
                                mListener.onAdVideoBarClick();
                            }
                        }

                        @Override
                        public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                            AdLog.debug(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
                            if (mListener != null) {
                                mListener.onAdClose();
                            }
                        }

                        public NativeViewBinder getViewBinder(NativeAdCallBack card) {
                            return getViewBinderFullScreen(card);
                        }

                        // Maps the close-view size setting to a close-button drawable: "size_1.5"
                        // picks reaper_ad_close_r15, and any unlisted value, such as "size_3.0" or
                        // null, gets reaper_ad_close_r. Because the constant comes first in each
                        // equals call, a null size reaches the default without an exception.
                        private void setCloseViewResID(NativeViewBinder viewBinder, String size) {
                            viewBinder.setCloseViewResID(
                                    "size_1.2".equals(size) ? R.drawable.reaper_ad_close_r12
                                            : "size_1.5".equals(size) ? R.drawable.reaper_ad_close_r15
                                            : "size_1.8".equals(size) ? R.drawable.reaper_ad_close_r18
                                            : "size_2.0".equals(size) ? R.drawable.reaper_ad_close_r20
                                            : R.drawable.reaper_ad_close_r
                            );
                        }

                        private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack card) {
                            NativeViewBinder fullScreenViewBinder =
                                    new NativeViewBinder();
                            // The size comes from the ad's close-view config, so every link in
                            // getAdInfo().getAdSense().getCloseViewConfig() must be non-null here.
                            String size = card.getAdInfo().getAdSense().getCloseViewConfig().getSize();
                            setCloseViewResID(fullScreenViewBinder, size);
                            // Binds each element of the reward video template layout to its view
                            // ID. The ad's title, description, icon, images, video, close button,
                            // action button and source label then render into that layout.
                            fullScreenViewBinder
                                    .setLayoutId(R.layout.reaper_layout_reward_video_template)
                                    .setMainImageView(R.id.reaper_reward_video_image)
                                    .setTitleTextView(R.id.reaper_reward_video_title)
                                    .setDescTextView(R.id.reaper_reward_video_desc)
                                    .setIconImageView(R.id.reaper_reward_video_icon)
                                    .setGroupImageView1(R.id.reaper_reward_video_image1)
                                    .setGroupImageView2(R.id.reaper_reward_video_image2)
                                    .setGroupImageView3(R.id.reaper_reward_video_image3)
                                    .setVideoView(R.id.reaper_reward_video_video_view)
                                    .setAdCloseView(R.id.reaper_reward_video_close)
                                    .setCreativeButton(R.id.reaper_reward_video_download_btn)
                                    .setAdSourceView(R.id.reaper_reward_video_ad_source);

                            return fullScreenViewBinder;
                        }
                    });
        }

        private boolean showRewardVideoTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            // A rendered ad view is required; with no ad or no view, an error is logged and false
            // is returned without starting anything.
            if (null != nativeAdCallBack && null != nativeAdCallBack.getAdView()) {
                try {
                    // The ad and the builder's current listener are stored in CoinsTaskCenter
                    // before the activity starts, because the Intent itself carries no ad data.
                    CoinsTaskCenter.setNativeAdCallBack(nativeAdCallBack);
                    CoinsTaskCenter.setRewardedVideoAdListener(mListener);
                    Intent intent = new Intent(mContext, ReaperRewardVideoTemplateActivity.class);
                    // Android requires this flag when an activity is started from a non-Activity
                    // context such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return true;
                } catch (Throwable e) {
                    AdLog.error(TAG, "showRewardVideoTemplateAd. " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                AdLog.error(TAG, "showRewardVideoTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
            }

            return false;
        }
    }
}
