/*
 * Wraps one GDT unified native ad for the loader's SimpleNativeAdCallBack contract. renderAdView
 * builds a GdtFrameLayout and has createNativeAdView inflate the publisher layout and register a
 * NativeEventListener. It then wraps the inflated view in a NativeAdContainer through
 * bindAdViewToContainer, either at once when the load listener holds an activity or later through
 * AttachWindowListener. The frame layout and any media view made during inflation are kept in
 * fields, so getAdView and the deferred binder reuse them.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.ad.AdInfo2;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad callback wrapping a single GDT unified native ad.
 */
class GdtNativeAdCallBack extends SimpleNativeAdCallBack {

    final NativeLoadListener loadListener;

    final NativeUnifiedADData data;

    final AdInfo2 adInfo;

    /**
     * The full list delivered by the load, shared by every callback built from that batch;
     * isNativeAdLoaded reads its size, not this ad alone.
     */
    final List adList;

    /**
     * Set only by createNativeAdView when the ad's pattern type is 2 and the layout inflates. When
     * it stays null, bindAdViewToContainer skips media binding.
     */
    MediaView mediaView = null;

    /**
     * Created anew on each renderAdView call that passes the destroyed and shown checks; getAdView
     * returns null before the first such call.
     */
    GdtFrameLayout gdtFrameLayout;

    GdtNativeAdCallBack(NativeLoadListener loadListener, NativeUnifiedADData data,
                        AdInfo2 adInfo, List adList) {
        this.loadListener = loadListener;
        this.data = data;
        this.adInfo = adInfo;
        this.adList = adList;
    }

    /**
     * Returns the inflated publisher view, or null when the policy has no NativeAdListener or the
     * view holder cannot inflate. In both null cases no event listener is set on the ad.
     */
    private View createNativeAdView(Context context, NativeUnifiedADData ad,
                                    NativePolicy nativePolicy, AdInfo2 adInfo,
                                    NativeViewBinder nativeViewBinder,
                                    SimpleNativeAdCallBack nativeAdCallBack,
                                    NativeAdRenderListener renderListener) {
        if (ad.isAppAd()) {
            // App ads get type 2 on the AdInfo2 before inflate receives it. NativeEventListener
            // later compares this type when a click arrives.
            adInfo.setType(2);
        }
        View inflateView;
        NativeAdListener nativeAdListener = nativePolicy.getListener();
        if (nativeAdListener == null) {
            AdLog.warn(logTag, "The NativeAdListener is null");
            inflateView = null;
        } else {
            NativeAdViewHolder adViewHolder = new NativeAdViewHolder(
                    context, nativeViewBinder,
                    nativeAdListener, nativeAdCallBack, renderListener);
            if (adViewHolder.isInflateLayout()) {
                if (ad.getAdPatternType() == 2) {
                    // The media view is created before inflating, so the field is set by the time
                    // bindAdViewToContainer reads it.
                    mediaView = loadListener.requester.wrapper.createMediaView(
                            context, adViewHolder);
                }
                inflateView = adViewHolder.inflate(adInfo);
                // The event listener is registered only after a successful inflate, and it carries
                // the policy's listener so exposure and click callbacks reach the publisher.
                ad.setNativeAdEventListener(new NativeEventListener(
                        this, adInfo, nativeAdListener, nativeAdCallBack, ad));
            } else {
                AdLog.warn(logTag, "inflateNativeAdView adView is null");
                inflateView = null;
            }
        }
        return inflateView;
    }

    @Override
    public boolean isAdValidity() {
        return data.isValid();
    }

    /**
     * 检测广告可用性
     *
     * @return true 代表可用，false 代表不可用
     */
    @Override
    public synchronized boolean isNativeAdLoaded() {
        AdLog.info(logTag, "isNativeAdLoaded");
        // True when the shared batch list is non-null and non-empty; this ad's own validity is
        // left to isAdValidity.
        return adList != null && adList.size() > 0;
    }

    /**
     * 渲染广告视图。
     *
     * @param context        上下文。
     * @param viewBinder     广告自定义布局。
     * @param renderListener 广告渲染结果的监听器。
     * @return 承载广告的视图，已销毁或已展示时为 null。
     */
    @Override
    public View renderAdView(final Context context,
                             final NativeViewBinder viewBinder,
                             final NativeAdRenderListener renderListener) {
        AdLog.info(logTag, "requestNativeAd#onADLoaded#renderAdView");
        ArgChecker.checkNotNull((Object) context, "context不能为null");
        ArgChecker.checkNotNull(viewBinder, "nativeViewBinder不能为null");

        // A destroyed or already shown ad returns null without creating a layout, so callers must
        // handle null even for a loaded ad.
        if (isDestroyed()) {
            AdLog.info(logTag, "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        } else if (isAdShown) {
            AdLog.info(logTag, "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        } else {
            gdtFrameLayout = new GdtFrameLayout(context);
            gdtFrameLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    )
            );

            final View adView = createNativeAdView(
                    context, data, loadListener.policy,
                    adInfo, viewBinder, this, renderListener);

            // When inflation fails, the empty frame layout is still returned, not null.
            if (adView == null) {
                AdLog.warn(logTag, "requestNativeAd#onADLoaded#renderAdView adView is null");
            } else if (loadListener.activity != null) {
                if (gdtFrameLayout != null) {
                    gdtFrameLayout.addView(
                            bindAdViewToContainer(
                                    loadListener.activity, data, mediaView,
                                    adView, viewBinder));
                }
            } else {
                // 没有 activity 时等待附加到窗口后再绑定
                gdtFrameLayout.setOnAttachedToWindowListener(
                        new AttachWindowListener(this, adView, viewBinder));
            }

            return gdtFrameLayout;
        }
    }

    /**
     * 获取广告视图。
     *
     * @return AdView
     */
    @Override
    public View getAdView() {
        AdLog.info(logTag, "requestNativeAd#onADLoaded#getAdView gdtParent is null? "
                + (gdtFrameLayout == null));
        return gdtFrameLayout;
    }

    /**
     * 恢复视频播放。
     */
    @Override
    public synchronized void resumeVideo() {
        AdLog.info(logTag, "resumeVideo");
        if (!isDestroyed()) {
            data.resume();
        } else {
            AdLog.info(logTag, "resumeVideo isDestroyed ignore resume");
        }
    }

    @Override
    protected synchronized void releaseAd() {
        AdLog.info(logTag, "releaseAd");
        // When isDestroyed already reports true, the ad data is not destroyed a second time.
        if (!isDestroyed()) {
            data.destroy();
        } else {
            AdLog.info(logTag, "releaseAd isDestroyed ignore destroy");
        }
    }

    /**
     * Wraps the inflated view in the NativeAdContainer passed to bindAdToView and registers that
     * view as the only clickable view. It binds the ad data with the binder's logo params, then
     * binds the media view if one exists. Both renderAdView and AttachWindowListener call it with
     * the current mediaView field.
     */
    final NativeAdContainer bindAdViewToContainer(
            Context context, NativeUnifiedADData ad, MediaView mediaView,
            View adView, NativeViewBinder nativeViewBinder) {
        // 可点击的广告 view
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);

        // 容器沿用 adView 的宽高，否则填满父 view
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams adViewLayoutParams = adView.getLayoutParams();
        if (adViewLayoutParams != null) {
            int adViewWidth = adViewLayoutParams.width;
            int adViewHeight = adViewLayoutParams.height;

            // Only positive explicit sizes are copied; MATCH_PARENT and WRAP_CONTENT are negative
            // constants. For example, width 600 and height 400 give a 600x400 container, while
            // width -1 keeps the fill-parent default.
            if (adViewWidth > 0 && adViewHeight > 0) {
                layoutParams = new FrameLayout.LayoutParams(
                        adViewWidth, adViewHeight);
            }

            AdLog.info(logTag, "bindAdViewToContainer. layoutParams.width: "
                    + adViewLayoutParams.width
                    + ", layoutParams.height: " + adViewLayoutParams.height);
        } else {
            AdLog.info(logTag, "bindAdViewToContainer. layoutParams is null");
        }

        NativeAdContainer container = new NativeAdContainer(context);
        container.setLayoutParams(layoutParams);

        // The ad view is added first, so the container already holds the view listed in
        // clickableViews when bindAdToView runs.
        container.addView(adView);

        // 填充【广告位数据】
        ad.bindAdToView(context, container, nativeViewBinder.getGdtAdLogoParams(), clickableViews);

        // Media binding runs after bindAdToView; a null mediaView means no media view was created
        // during inflation.
        if (mediaView != null) {
            loadListener.requester.wrapper.bindMediaView(ad, mediaView);
        }

        return container;
    }
}
