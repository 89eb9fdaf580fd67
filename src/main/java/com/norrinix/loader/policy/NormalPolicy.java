/*
 * Request settings for a normal ad that carry only a listener and a fixed type code. The
 * constructor and the listener fields are protected, so code in this package or a subclass can
 * construct or extend it. Other callers go through Builder, whose build() requires the listener.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.ArgChecker;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NormalAdListener;

/**
 * 普通广告
 */
public class NormalPolicy implements AdRequestPolicy{

    protected NormalAdListener mListener;

    protected NormalPolicy() {
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NORMAL";
    }

    @Override
    public NormalAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject jObj = new ReaperJSONObject();
        jObj.put("type", getTypeName());
        return jObj.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        protected NormalAdListener listener;

        public Builder setListener(NormalAdListener listener) {
            // The listener is checked here and again in build(), because build() can be reached
            // without this setter ever being called.
            ArgChecker.checkNotNull(listener, "listener\u4e0d\u80fd\u4e3anull");

            this.listener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6eNormalAdListener");

            NormalPolicy policy = new NormalPolicy();
            policy.mListener = listener;
            return policy;
        }
    }
}
