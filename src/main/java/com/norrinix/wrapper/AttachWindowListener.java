/*
 * Defers binding a native ad view until its frame layout is attached to a window, which is needed
 * when the render path had no activity to bind with. On the first attach it looks for an activity
 * from the callback's frame layout, falling back to the wrapper's stored activity when none is
 * found. It then adds the container built by the callback's bindAdViewToContainer to that layout.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.GDTSDKWrapper.logTag;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anyun.immo.ActivityResolver;
import com.anyun.immo.AdLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * Binds the ad view to its container once the frame layout is attached to a window.
 */
class AttachWindowListener implements GdtFrameLayout.AttachedToWindowListener {

    final GdtNativeAdCallBack callback;

    final View view;

    final NativeViewBinder binder;

    /**
     * Guards onAttachedToWindow. It is set on the first attach and never cleared here, so a later
     * attach of the same layout adds no second container.
     */
    boolean attached;

    AttachWindowListener(GdtNativeAdCallBack callback,
                         View adView, NativeViewBinder viewBinder) {
        this.callback = callback;
        this.view = adView;
        this.binder = viewBinder;
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (attached) {
            return;
        }
        attached = true;
        AdLog.info(logTag,
                "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_"
                        + callback.data.getTitle());
        Context context = ActivityResolver.findActivity(callback.gdtFrameLayout);
        if (context == null) {
            AdLog.info(logTag, "activity not found");
            context = callback.loadListener.requester.wrapper.activity;
        }

        if (callback.gdtFrameLayout != null) {
            callback.gdtFrameLayout.addView(
                    callback.bindAdViewToContainer(
                            context, callback.data, callback.mediaView, view, binder)
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
