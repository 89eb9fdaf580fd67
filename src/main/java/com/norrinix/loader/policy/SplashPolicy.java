/*
 * Request settings for a splash ad: the ad container, an optional skip view, the listener, the
 * view size, a skip time and a float icon resource. Builder.build() requires the container and the
 * listener, copies all values into a new policy and keeps a reference to the builder.
 * releaseView() clears the view references in both the policy and that builder. After it runs,
 * getAdContainer and getSkipView return null, and the builder cannot build again until a container
 * is set.
 */
package com.norrinix.loader.policy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.loader.listener.SplashAdListener;

/**
 * 开屏广告
 */
public class SplashPolicy implements AdRequestPolicy{

    private static final String TAG = "SplashPolicy";

    /**
     * Kept so that releaseView can also clear the builder's view fields; it is nulled after the
     * first release.
     */
    private Builder mBuilder;

    private int mViewWidth;    // 广告视图宽度
    private int mViewHeight;   // 广告视图高度

    private TextView mSkipView;
    private ViewGroup mAdContainer;
    private int mSkipTime;
    private int mFloatIconRes;
    private SplashAdListener mListener;

    private SplashPolicy(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH";
    }

    public TextView getSkipView() {
        return mSkipView;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public int getViewWidth() {
        // The width is returned as built, with no Device override unlike the native draw-feed and
        // express policies, and is 0 if never set.
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getSkipTime() {
        return mSkipTime;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    @Override
    public SplashAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    public void releaseView() {
        AdLog.debug(TAG, "releaseView");
        // A second call finds mBuilder null and only clears the policy's own fields again.
        if (mBuilder != null) {
            mBuilder.releaseView();
            mBuilder = null;
        }
        mSkipView = null;
        mAdContainer = null;
    }

    public static class Builder implements AdRequestPolicyBuilder{
        // for release view
        private TextView skipView;
        private ViewGroup adContainer;

        private SplashAdListener listener;

        private int mViewWidth;
        private int mViewHeight;
        private int skipTime;    // 开屏时间
        private int floatIconRes;   // 浮动图标资源ID

        public Builder setSkipView(TextView skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            // The container is checked when set and again in build(), which also catches a builder
            // where this setter was never called.
            ArgChecker.checkNotNull(adContainer, "adContainer\u4e0d\u80fd\u4e3anull");

            this.adContainer = adContainer;
            return this;
        }

        public Builder setListener(SplashAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener\u4e0d\u80fd\u4e3anull");

            this.listener = listener;
            return this;
        }

        public Builder setViewWidth(int width) {
            this.mViewWidth = width;
            return this;
        }

        public Builder setViewHeight(int height) {
            this.mViewHeight = height;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        /**
         * 设置浮动图标
         * @param floatIconRes 浮动图标资源ID
         */
        public void setFloatIconRes(int floatIconRes) {
            // Unlike the other setters this returns void, so it cannot be chained and must be
            // called on its own before build().
            this.floatIconRes = floatIconRes;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(adContainer, "\u5fc5\u987b\u8bbe\u7f6eadContainer");
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6elistener");

            // Passing the builder lets the policy release the builder's views later; the views are
            // shared references, while the plain values are copied.
            SplashPolicy policy = new SplashPolicy(this);
            policy.mAdContainer = adContainer;
            policy.mSkipView = skipView;
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mSkipTime = skipTime;
            policy.mFloatIconRes = floatIconRes;

            return policy;
        }

        private void releaseView() {
            AdLog.debug(TAG, "Builder.releaseView");
            skipView = null;
            adContainer = null;
        }
    }
}
