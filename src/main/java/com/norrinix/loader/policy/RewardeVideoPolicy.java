/*
 * Request settings for a rewarded-video ad: a required listener, an orientation value and optional
 * server verification options. Instances come only from the nested Builder, whose build() checks
 * the listener and copies the three values across; the combined-video builder also creates them
 * this way. The three deprecated setters on the builder store nothing.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.ArgChecker;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * 激励视频
 */
public class RewardeVideoPolicy implements AdRequestPolicy{

    private RewardedVideoAdListener mListener;
    private int orientation;
    private ServerVerificationOptions mServerVerificationOptions;

    private RewardeVideoPolicy() {
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTypeName() {
        return "POLICY_REWARD_VIDEO";
    }

    @Override
    public RewardedVideoAdListener getListener() {
        return mListener;
    }

    public int getOrientation() {
        // This is 0 unless setOrientation was called, and the value is passed through with no
        // range check.
        return orientation;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        // This may be null when the builder never received options.
        return mServerVerificationOptions;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject jObj = new ReaperJSONObject();
        jObj.put("type", getTypeName());
        jObj.put("Listener", mListener == null);
        // The JSON includes the orientation but not the verification options.
        jObj.put("orientation", orientation);
        return jObj.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private RewardedVideoAdListener listener;
        private int orientation;
        private ServerVerificationOptions mServerVerificationOptions;

        public Builder setListener(RewardedVideoAdListener listener) {
            // The listener is checked here and again in build(), which also catches a builder
            // where this setter was never called.
            ArgChecker.checkNotNull(listener, "listener\u4e0d\u80fd\u4e3anull");

            this.listener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
            this.mServerVerificationOptions = serverVerificationOptions;
            return this;
        }
        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6eRewardedVideoAdListener");

            RewardeVideoPolicy policy = new RewardeVideoPolicy();
            policy.mListener = listener;
            policy.orientation = orientation;
            policy.mServerVerificationOptions = mServerVerificationOptions;
            return policy;
        }

        /**
         * Ignores its argument and returns this builder, so the value never reaches the policy;
         * setRewardName and setUserID below behave the same way.
         */
        @Deprecated
        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        @Deprecated
        public Builder setRewardName(String rewardName) {
            return this;
        }

        @Deprecated
        public Builder setUserID(String userID) {
            return this;
        }
    }
}
