/*
 * Wraps a NativeAdapter as a self-rendered ad, forwarding queries about video, component and
 * pre-cache state and the host's show, click, close and video events to it. The show, close,
 * component-click and video-change calls add a constant 1 when they reach the adapter. The close
 * variant that takes a status also reports the close to AdStatTracker.
 */
package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.base.adapter.NativeAdapter;
import com.ak.torch.base.bean.AdInfoBean;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.core.stat.AdStatTracker;
import com.lucan.ajtools.annotations.AJDelete;
import com.lucan.ajtools.tag.Indate;

/**
 * 自渲染广告
 */
public class TorchNativeAd extends BaseNativeAd {

    public TorchNativeAd(NativeAdapter nativeAdapter) {
        super(nativeAdapter);
    }

    public String getComponentName() {
        return check(mNativeAdapter.getComponentName(), "");
    }

    public NativeAdapter getINativeAdapter() {
        return mNativeAdapter;
    }

    public String getVideoUrl() {
        return check(mNativeAdapter.getVideoUrl(), "");
    }

    public boolean hasComponent() {
        return check(mNativeAdapter.hasComponent(), false);
    }

    public boolean hasVideo() {
        return check(mNativeAdapter.hasVideo(), false);
    }

    @AJDelete(indate = Indate.OUTER)
    public boolean isPreCache() {
        return check(mNativeAdapter.isPreCache(), false);
    }

    /**
     * Points are copied before they reach the adapter, so the adapter can't change the caller's
     * objects and later changes by the caller don't reach it. Null points stay null.
     */
    public void onAdClick(Activity activity, View view, int source, ActionCallBack actionCallBack, Point downPoint, Point upPoint) {
        checkArgs(view, downPoint, upPoint);
        mNativeAdapter.onAdClick(activity, view, source, actionCallBack,
                downPoint == null ? null : new Point(downPoint),
                upPoint == null ? null : new Point(upPoint));
    }

    public void onAdClick(Activity activity, View view, Point downPoint, Point upPoint) {
        checkArgs(view, downPoint, upPoint);
        mNativeAdapter.onAdClick(activity, view,
                downPoint == null ? null : new Point(downPoint),
                upPoint == null ? null : new Point(upPoint));
    }

    public void onAdClosed() {
        mNativeAdapter.onAdClosed(1);
    }

    /**
     * After telling the adapter, reads the adapter's tracking bean and reports the close status
     * with its ad space, ad and request ids to the shared AdStatTracker. The no-argument
     * onAdClosed skips this report.
     */
    public void onAdClosed(int closeStatus, String reason) {
        mNativeAdapter.onAdClosed(closeStatus, reason, 1);
        AdInfoBean ab = mNativeAdapter.getTkBean();
        AdStatTracker.getInstance().reportClose(closeStatus, ab.getAdSpaceId(), ab.getAdId(), ab.getRequestId());
    }

    public void onAdShowed(View view) {
        mNativeAdapter.onAdShowed(view, false, 1);
    }

    public void onAdShowed(View view, boolean complianceTipEnable) {
        mNativeAdapter.onAdShowed(view, complianceTipEnable, 1);
    }

    /**
     * Unlike onAdClick, the point is passed on as it is, not copied.
     */
    public void onComClick(Point clickArea) {
        mNativeAdapter.onComClick(clickArea == null ? null : clickArea, 1);
    }

    @Deprecated
    public void onVideoChanged(int status, int count) {
        mNativeAdapter.onVideoChanged(status, count, 1);
    }

    /**
     * The overload without a view is deprecated; this one also gives the adapter the view the
     * video plays in.
     */
    public void onVideoChanged(View view, int status, int count) {
        mNativeAdapter.onVideoChanged(view, status, count, 1);
    }

    public void updateVideoProgress(int currentPosition) {
        mNativeAdapter.updateVideoProgress(currentPosition);
    }
}
