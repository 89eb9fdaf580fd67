/*
 * Semi-native ad that keeps an OnNativeAdListener for the views rendering it. On every getMedia
 * call it hands out a new NativeMediaView bound to this ad, and destroy drops the listener.
 */
package com.ak.torch.core.ad;

import android.content.Context;

import com.ak.torch.base.AdMedia;
import com.ak.torch.base.adapter.NativeAdapter;
import com.ak.torch.base.listener.OnNativeAdListener;

/**
 * 半自渲染广告
 */
public class TorchSemiNativeAd extends BaseNativeAd {
    private OnNativeAdListener mAdListener;

    public TorchSemiNativeAd(NativeAdapter nativeAdapter) {
        super(nativeAdapter);
    }

    /**
     * Only clears the listener reference; the adapter is left untouched.
     */
    public void destroy() {
        if (null != mAdListener) {
            this.mAdListener = null;
        }
    }

    protected NativeAdapter getINativeAdapter() {
        return mNativeAdapter;
    }

    protected AdMedia getMedia(Context context) {
        return new NativeMediaView(context, this);
    }

    protected OnNativeAdListener getNativeAdListener() {
        return mAdListener;
    }

    public void setNativeAdListener(OnNativeAdListener mAdListener) {
        this.mAdListener = mAdListener;
    }
}
