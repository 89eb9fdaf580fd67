/*
 * Request settings for a full-screen video ad. The Builder requires a listener and copies it, with
 * an orientation, into a new policy. The policy reports a fixed type code, a zero timeout and that
 * orientation.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.ArgChecker;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class FullScreenVideoPolicy implements AdRequestPolicy{

    /**
     * Typed as the rewarded-video listener but handed out as a plain AdListener.
     */
    private RewardedVideoAdListener adListener;

    /** 广告显示的横竖屏方向 */
    private int orientation;

    @Override
    public AdListener getListener() {
        return adListener;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTypeName() {
        return "POLICY_FULL_SCREEN_VIDEO";
    }

    /**
     * This setter is public, so the orientation can still change after build, unlike the listener.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private RewardedVideoAdListener listener;
        private int orientation;

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "FullScreenVideoAdListener");
            FullScreenVideoPolicy strategy = new FullScreenVideoPolicy();
            strategy.adListener = listener;
            // Orientation stays 0 when setOrientation was never called.
            strategy.orientation = orientation;
            return strategy;
        }

        public Builder setListener(RewardedVideoAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /** 配置全屏视频广告要展示的屏幕方向 */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
    }
}
