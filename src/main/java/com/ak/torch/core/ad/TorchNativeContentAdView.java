/*
 * Container that lays a NativeContentLayout over a semi-native ad and binds the ad to it.
 * registerViewForInteraction only records the views, and they reach the layout when setNativeAd
 * runs, so they must be registered first.
 */
package com.ak.torch.core.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.base.utils.ViewUtils;

import java.util.List;

/**
 * 自渲染内容层
 */
public class TorchNativeContentAdView extends FrameLayout {
    private List<View> interactionViews;
    private View interactionView;
    private TorchSemiNativeAd nativeAd;
    private NativeContentLayout contentLayout;

    public TorchNativeContentAdView(@NonNull Context context) {
        super(context);
    }

    public TorchNativeContentAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TorchNativeContentAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void registerViewForInteraction(List<View> viewList) {
        interactionViews = viewList;
    }

    /**
     * Overwrites both fields; the list-only overload leaves interactionView as it was.
     */
    public void registerViewForInteraction(List<View> viewList, View view) {
        interactionViews = viewList;
        interactionView = view;
    }

    /**
     * Null and the ad already bound are ignored. Each new ad gets a new full-size
     * NativeContentLayout added through ViewUtils.addChildView. That layout then receives the
     * interaction views and the ad, with this view as host.
     */
    public void setNativeAd(TorchSemiNativeAd torchNativeAd) {
        if (torchNativeAd == null) {
            return;
        }
        if (null == nativeAd || nativeAd != torchNativeAd) {

        } else {
            return;
        }
        nativeAd = torchNativeAd;
        contentLayout = new NativeContentLayout(getContext(),this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        contentLayout.setLayoutParams(params);
        ViewUtils.addChildView(this, contentLayout);
        contentLayout.setInteractionViews(interactionViews, interactionView);
        contentLayout.bindAd(torchNativeAd,this);
    }
}
