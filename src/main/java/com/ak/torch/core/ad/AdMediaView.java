/*
 * Hosts the video view of a semi-native ad inside a FrameLayout. setNativeAd asks the ad for an
 * AdMedia, adds that media's view as the only child and calls onAttach. It keeps the media's
 * lifecycle listener so onPause and onResume can be forwarded to it, and recycle hands cleanup to
 * the media.
 */
package com.ak.torch.core.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.AdMedia;
import com.ak.torch.base.listener.TorchVideoLifecycleListener;

/**
 * 自渲染视频控件
 */
public class AdMediaView extends FrameLayout {
    private AdMedia media;
    private View mediaView;
    private TorchSemiNativeAd nativeAd;
    private TorchVideoLifecycleListener lifecycleListener;

    public AdMediaView(@NonNull Context context) {
        super(context);
    }

    public AdMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected final AdMedia getMedia() {
        return media;
    }

    /**
     * Passing the instance already held, null included, returns at once. A different one first
     * clears every child view, so at most one media view is attached. TorchSemiNativeAd.getMedia
     * builds a fresh NativeMediaView on each call.
     */
    protected final void setNativeAd(TorchSemiNativeAd nativeAd) {
        //相同的视频不再处理
        if (this.nativeAd != nativeAd) {
            removeAllViews();
        } else {
            return;
        }
        if (nativeAd == null) {
            this.nativeAd = null;
            return;
        }
        this.nativeAd = nativeAd;
        this.media = nativeAd.getMedia(getContext());

        if (this.media != null) {
            this.lifecycleListener = this.media.getLifecycleListener();
            this.mediaView = this.media.getView();
        } else {
            this.lifecycleListener = null;
            this.mediaView = null;
        }
        // onAttach runs only after the media's view is inside this container, and only when the
        // media supplied a view.
        if (this.mediaView != null) {
            this.addView(this.mediaView);
            this.media.onAttach();
        }
        this.requestLayout();
    }


    public void onPause() {
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    public void onResume() {
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    public void recycle() {
        if (this.media != null) {
            this.media.recycle();
        }
    }
}
