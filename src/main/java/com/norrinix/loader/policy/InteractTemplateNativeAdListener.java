/*
 * Turns native-ad events into interaction-ad events for InteractTemplatePolicy.Builder, sharing
 * that Builder's listener, wrapper callback and dialog fields. When the native load succeeds,
 * onAdLoadedNative wraps the first native ad in an InteractionExpressAdCallBack and reports it as
 * loaded. Showing that wrapper picks a view binder from the ad's template style and opens an
 * InteractTemplateAdDialog. Later click, show and dismiss events of the native ad go to the
 * listener with the wrapper in place of the native callback, and failures are forwarded as well.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.view.InteractTemplateAdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 为包装InteractionExpressAdListener而设计的
 */
class InteractTemplateNativeAdListener implements NativeAdListener {

    InteractTemplatePolicy.Builder builder;

    /**
     * When true, a dismiss is not reported as onAdClosed.
     */
    boolean onDislike;

    InteractTemplateNativeAdListener(InteractTemplatePolicy.Builder builder) {
        this.builder = builder;
    }

    /**
     * Full-screen layout, the only binder here that also binds an app icon. Action type 2 binds
     * only the description text; any other type binds only the title.
     */
    private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack callBack) {
        NativeViewBinder viewBinder = new NativeViewBinder();
        String adSize = callBack.getAdInfo().getAdSense().getTemplateConfig().getCloseSize();
        setCloseViewResID(viewBinder, adSize);
        viewBinder.setLayoutId(R.layout.reaper_interact_template_layout_fs)
                .setMainImageView(R.id.clean_adv_image)
                .setIconImageView(R.id.app_icon)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setVideoView(R.id.video_view)
                .setAdCloseView(R.id.iv_close)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdSourceView(R.id.ad_flag_source_layout);
        if (callBack.getAdInfo().getActionType() == 2) {
            viewBinder.setDescTextView(R.id.clean_adv_desc);
        } else {
            viewBinder.setTitleTextView(R.id.clean_adv_title);
        }
        return viewBinder;
    }

    /**
     * Horizontal layout, always with both description and title, and always with a close view.
     */
    private NativeViewBinder getViewBinderHorizon(NativeAdCallBack callBack) {
        NativeViewBinder binder = new NativeViewBinder();
        String adSize = callBack.getAdInfo().getAdSense().getTemplateConfig().getCloseSize();
        setCloseViewResID(binder, adSize);
        binder.setLayoutId(R.layout.reaper_interact_template_layout)
                .setMainImageView(R.id.clean_adv_image)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setVideoView(R.id.video_view)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdCloseView(R.id.iv_close)
                .setAdSourceView(R.id.ad_flag_source_layout)
                .setDescTextView(R.id.clean_adv_desc);
        binder.setTitleTextView(R.id.clean_adv_title);
        return binder;
    }

    /**
     * Vertical layout. The close view, its sized drawable and the top-close layout are used only
     * when the close position is "RU"; otherwise no close view is bound.
     */
    private NativeViewBinder getViewBinderVertical(NativeAdCallBack callBack) {
        NativeViewBinder binder = new NativeViewBinder();
        int layoutId = R.layout.reaper_interact_template_layout_vertical;
        if ("RU".equals(callBack.getAdInfo().getAdSense().getTemplateConfig().getClosePosition())) {
            String adSize = callBack.getAdInfo().getAdSense().getTemplateConfig().getCloseSize();
            setCloseViewResID(binder, adSize);
            layoutId = R.layout.reaper_interact_template_layout_vertical_top_close;
            binder.setAdCloseView(R.id.iv_close);
        }
        binder.setLayoutId(layoutId)
                .setMainImageView(R.id.clean_adv_image)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setVideoView(R.id.video_view)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdSourceView(R.id.ad_flag_source_layout);
        if (callBack.getAdInfo().getActionType() == 2) {
            binder.setDescTextView(R.id.clean_adv_desc);
        } else {
            binder.setTitleTextView(R.id.clean_adv_title);
        }
        return binder;
    }

    /**
     * Maps the close-size setting to a drawable, for example "size_1.5" gives reaper_ad_close_r15
     * and "size_0.5" gives reaper_ad_close_r07. Null or any unlisted value falls back to
     * reaper_ad_close_r.
     */
    private void setCloseViewResID(NativeViewBinder viewBinder, String adSize) {
        viewBinder.setCloseViewResID("size_0.5".equals(adSize) ?
                R.drawable.reaper_ad_close_r07 :
                "size_0.8".equals(adSize) ?
                        R.drawable.reaper_ad_close_r08 :
                        "size_1.2".equals(adSize) ?
                                R.drawable.reaper_ad_close_r12 :
                                "size_1.5".equals(adSize) ?
                                        R.drawable.reaper_ad_close_r15 :
                                        "size_1.8".equals(adSize) ?
                                                R.drawable.reaper_ad_close_r18 :
                                                "size_2.0".equals(adSize) ?
                                                        R.drawable.reaper_ad_close_r20
                                                        :
                                                        R.drawable.reaper_ad_close_r);
    }

    /**
     * Despite the variable name, the key is the template style. Example: "V9B16MAX" and an unknown
     * or null style both give the vertical binder, while "F9B16" gives the full-screen one.
     */
    public NativeViewBinder getViewBinder(NativeAdCallBack callBack) {
        String adSize = callBack.getAdInfo().getAdSense().getTemplateConfig().getTemplateStyle();
        if ("H16B9".equals(adSize)) {
            return getViewBinderHorizon(callBack);
        } else if ("V9B16".equals(adSize) || "V9B16MINI".equals(adSize) || "V9B16MAX".equals(adSize)) {
            return getViewBinderVertical(callBack);
        } else if ("F9B16".equals(adSize)) {
            return getViewBinderFullScreen(callBack);
        } else {
            return getViewBinderVertical(callBack);
        }
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> adCallBacks) {
        AdLog.d("InteractTemplatePolicy", "onAdLoadedNative" + adCallBacks.size());
        if (!adCallBacks.isEmpty()) {
            // Only the first native ad is used; any further ones in the list are ignored.
            final NativeAdCallBack adCallBack = adCallBacks.get(0);
            builder.mExpressAdCallBack = new InteractionExpressAdCallBack() {
                @Override
                public boolean showInteractionAd(Activity context) {
                    if (adCallBack != null && adCallBack.getAdInfo() != null) {
                        NativeViewBinder binder = getViewBinder(adCallBack);
                        builder.mDialog = InteractTemplateAdDialog.createDialog(context,
                                adCallBack, binder, InteractTemplateNativeAdListener.this);
                        // Registers the dialog on the wrapper so that the wrapper's destroy() can
                        // dismiss it.
                        setDialog(builder.mDialog);
                        builder.mDialog.show();
                    } else {
                        // Missing ad info is reported as a failure with an empty request id and
                        // message. Because isShown is already set, the wrapper cannot be shown
                        // again.
                        if (builder.mListener != null) {
                            builder.mListener.onFailed("", "");
                        }
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean isAdValidity() {
                    // Validity comes from the native ad, not from the wrapper's own copy of the ad
                    // info.
                    return adCallBack == null ? false : adCallBack.isAdValidity();
                }

                @Override
                protected void releaseAd() {
                    if (adCallBack != null) {
                        adCallBack.destroyNativeAd();
                    }
                }

                @Override
                protected void renderView() {
                    // do nothing
                }
            };
            // Gives the wrapper the same ad info, so its getUUID and getAdInfo match the native
            // ad.
            builder.mExpressAdCallBack.setAdInfo(adCallBack.getAdInfo());
            // Links the native ad back to its wrapper through the tag.
            adCallBack.setTag(builder.mExpressAdCallBack);
            if (builder.mListener != null) {
                // A raw list, so the wrapper can go to onInteractionExpressAdLoaded without a
                // typed copy.
                List callBacks = new ArrayList<>();
                callBacks.add(builder.mExpressAdCallBack);
                builder.mListener.onInteractionExpressAdLoaded(callBacks);
            }
        } else {
            // An empty list is reported as a load failure with an empty request id and message.
            if (builder.mListener != null) {
                builder.mListener.onFailed("", "");
            }
        }
    }

    @Override
    public void onFailed(String s, String s1) {
        // s is logged as the request id and s1 as the error message, then both go to the Builder's
        // listener unchanged.
        AdLog.e("InteractTemplatePolicy", "onFailed, requestId: " + s + ", errMsg: " + s1);
        if (builder.mListener != null) {
            builder.mListener.onFailed(s, s1);
        }
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
        AdLog.d("InteractTemplatePolicy", "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
        if (builder.mListener != null) {
            // The wrapper is reported, not the native callback that was clicked.
            builder.mListener.onAdClicked(builder.mExpressAdCallBack);
        }
        if (builder.mDialog != null) {
            // Marks the dialog created by the last show, if any, as clicked.
            builder.mDialog.setAdClicked(true);
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
        AdLog.d("InteractTemplatePolicy", "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
        // Closes the template ad through the Builder before the close is reported.
        builder.dismissInteractTemplateAd();
        if (builder.mListener != null && !onDislike) {
            builder.mListener.onAdClosed(builder.mExpressAdCallBack);
        }
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
        AdLog.d("InteractTemplatePolicy", "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
        if (builder.mListener != null) {
            builder.mListener.onAdShow(builder.mExpressAdCallBack);
        }
    }
}
