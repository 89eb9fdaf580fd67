/*
 * Request settings for a draw-feed express ad, made only through its Builder. build requires a
 * listener and copies it, with the requested width and height, into a fresh policy. The policy
 * answers with a fixed type code, a zero timeout and a view size. A positive size from Device
 * overrides the Builder's size.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

public class DrawFeedExpressPolicy implements AdRequestPolicy {
    private static final String TAG = "DrawFeedExpressPolicy";

    private DrawFeedExpressAdListener mListener;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * The constructor is private, so every instance comes from Builder.build.
     */
    private DrawFeedExpressPolicy() {
    }

    @Override
    public DrawFeedExpressAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_DRAW_FEED_EXPRESS";
    }

    public int getViewHeight() {
        // Example: a Device height of 0 and a Builder height of 300 return 300. A Device height of
        // 400 returns 400 whatever the Builder set.
        int adSenseHeight = Device.getAdSenseHeight();
        if (adSenseHeight > 0) {
            return adSenseHeight;
        }
        AdLog.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    public int getViewWidth() {
        int adSenseWidth = Device.getAdSenseWidth();
        if (adSenseWidth > 0) {
            return adSenseWidth;
        }
        AdLog.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    @Override
    public String toString() {
        ReaperJSONObject infoJson = new ReaperJSONObject();
        infoJson.put("type", getTypeName());
        infoJson.put("ViewWidth", getViewWidth());
        infoJson.put("ViewHeight", getViewHeight());
        // Records whether the listener is null rather than the listener.
        infoJson.put("Listener", mListener == null);
        return infoJson.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        private DrawFeedExpressAdListener listener;
        private int mViewWidth;
        private int mViewHeight;

        @Override
        public AdRequestPolicy build() {
            // setListener never accepts null, so only a Builder without any setListener call fails
            // here.
            ArgChecker.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            // Each call makes a new policy, so later setter calls on this Builder don't change
            // policies already built.
            DrawFeedExpressPolicy strategy = new DrawFeedExpressPolicy();
            strategy.mListener = listener;
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }

        public Builder setListener(DrawFeedExpressAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * Not validated; a value of 0 or less is still returned when Device gives no positive
         * height.
         */
        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }
    }

}
