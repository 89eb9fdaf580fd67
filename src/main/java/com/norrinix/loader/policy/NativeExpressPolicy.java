/*
 * Request settings for a native express ad, created only through the nested Builder. The builder
 * collects a required listener, a view size in dp and optional string extras, and build() moves
 * them into a new policy. Width and height reads give priority to a positive Device override, and
 * extras are read back by key through getExtra.
 */
package com.norrinix.loader.policy;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPolicy implements AdRequestPolicy{

    private static final String TAG = "NativeExpressPolicy";

    private int mViewWidth;    // 广告视图宽度，单位dp
    private int mViewHeight;   // 广告视图高度，单位dp

    private NativeExpressAdListener mListener;

    private Map<String, String> mExtraMap;

    private NativeExpressPolicy() {
    }

    public String getExtra(String key) {
        // Returns null when no extra was ever set, when the key is absent, or when the key was
        // stored with a null value.
        return mExtraMap != null ? mExtraMap.get(key) : null;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_EXPRESS";
    }

    @Override
    public NativeExpressAdListener getListener() {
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
        jObj.put("ViewWidth", getViewWidth());
        jObj.put("ViewHeight", getViewHeight());
        jObj.put("Listener", mListener == null);
        return jObj.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private NativeExpressAdListener listener;
        private Map<String, String> extraMap;
        private int mViewWidth;
        private int mViewHeight;

        public Builder setListener(NativeExpressAdListener listener) {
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
        public Builder setExtra(String key, String value) {
            // The map is created on the first setExtra call, so a builder without extras hands a
            // null map to the policy; a repeated key overwrites the earlier value.
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6eNativeExpressAdListener");

            NativeExpressPolicy policy = new NativeExpressPolicy();
            policy.mListener = listener;
            // The builder's map instance is handed over, not copied, so when a map already exists,
            // later setExtra calls on the same builder also change this policy's extras.
            policy.mExtraMap = extraMap;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }

    public int getViewWidth() {
        // A positive Device override wins; otherwise the built width, 0 if never set, is logged
        // and returned. For example, override 0 and width 300 gives 300.
        int width = Device.getViewWidthOverride();
        if (width > 0) {
            return width;
        }
        AdLog.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Height uses the same override-then-field rule as getViewWidth.
        int height = Device.getViewHeightOverride();
        if (height > 0) {
            return height;
        }
        AdLog.debug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }
}
