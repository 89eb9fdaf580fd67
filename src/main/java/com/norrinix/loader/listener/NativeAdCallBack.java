/*
 * Base for native ads that the caller lays out. The subclass builds the ad view in renderAdView
 * from a view binder, and showNativeAd puts that view into a container the caller supplies.
 * destroyNativeAd marks the callback destroyed, drops the held view and then lets the subclass
 * release the ad. A dislike listener can be stored for subclasses to use.
 */
package com.norrinix.loader.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.loader.NativeViewBinder;

/**
 * 广告操作回调
 */
public abstract class NativeAdCallBack extends AdCallBack {

    private static final String TAG = "NativeAdCallBack";
    protected boolean isAdShown;
    private boolean isDestroyed;
    protected View mAdView;
    protected OnDislikeListener mOnDislikeListener;

    /**
     * 广告是否已加载
     */
    public abstract boolean isNativeAdLoaded();

    /**
     * The flag is set before releaseAd, so isDestroyed() already reads true while the subclass
     * releases.
     */
    public void destroyNativeAd() {
        AdLog.e(TAG, "destroyNativeAd");
        isDestroyed = true;
        mAdView = null;
        releaseAd();
    }

    public View getAdView() {
        return mAdView;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * mock点击广告，默认不支持
     */
    public boolean mockClicked(final View adView, final int dx1, final int dy1, final int dx2, final int dy2) {
        AdLog.d(TAG, "mockClicked. not support mock click.");
        return false;
    }

    protected abstract void releaseAd();

    public abstract View renderAdView(final Context context, final NativeViewBinder viewBinder,
                                      final NativeAdRenderListener renderListener);

    public abstract void resumeVideo();

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        this.mOnDislikeListener = onDislikeListener;
    }

    public View showNativeAd(final Context context, final ViewGroup containerView, NativeViewBinder viewBinder) {
        AdLog.d(TAG, "showNativeAd");
        // Stops on a null container; context and viewBinder are passed to renderAdView without
        // checks.
        ArgChecker.checkNotNull(containerView, "containerView不能为null");

        // No render listener is passed on this path.
        View adView = renderAdView(context, viewBinder, null);
        if (adView != null) {
            isAdShown = true;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view fills the container. A null view leaves isAdShown unchanged, adds nothing,
            // and the caller gets null back.
            containerView.addView(adView, params);
        } else {
            AdLog.e(TAG, "showNativeAd view is null");
        }
        return adView;
    }
}
