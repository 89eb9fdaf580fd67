/*
 * Request settings for a plain native ad: a required listener plus optional string extras looked
 * up by key. The private constructor leaves the nested Builder as the only way to create one. Its
 * build() rejects a missing listener and hands over the listener and the extras map.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.ArgChecker;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativePolicy implements AdRequestPolicy{

    private NativeAdListener mListener;

    private Map<String, String> mExtraMap;

    private NativePolicy() {
    }

    public String getExtra(String key) {
        // Yields null for a missing key, for a key mapped to null, and when setExtra was never
        // called on the builder.
        return mExtraMap != null ? mExtraMap.get(key) : null;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE";
    }

    @Override
    public NativeAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        // Only the type name and the listener entry are written; extras are left out.
        ReaperJSONObject jObj = new ReaperJSONObject();
        jObj.put("type", getTypeName());
        jObj.put("Listener", mListener == null);
        return jObj.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private NativeAdListener listener;
        private Map<String, String> extraMap;

        public Builder setListener(NativeAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener\u4e0d\u80fd\u4e3anull");
            this.listener = listener;
            return this;
        }

        public Builder setExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6eNativeAdListener");

            NativePolicy policy = new NativePolicy();
            policy.mListener = listener;
            // This is the builder's own map instance, not a copy, and it is null if setExtra was
            // never called.
            policy.mExtraMap = extraMap;
            return policy;
        }
    }
}
