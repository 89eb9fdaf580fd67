/*
 * Immutable request settings for a native draw-feed ad; because the constructor is private, they
 * come only from the nested Builder. The builder requires a listener and keeps a weak reference to
 * an optional Activity and the requested view size in dp, then copies them into a new policy on
 * build(). The size getters let a positive device-wide override from Device win over the built
 * value.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.anyun.immo.ArgChecker;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;

import java.lang.ref.WeakReference;

public class NativeDrawFeedPolicy implements AdRequestPolicy{

    private static final String TAG = "NativeDrawFeedPolicy";

    private WeakReference<Activity> mActivity;

    private int mViewWidth;    // 广告视图宽度，单位dp
    private int mViewHeight;   // 广告视图高度，单位dp

    private NativeDrawFeedAdListener mListener;

    private NativeDrawFeedPolicy() {
    }

    @Override
    public int getType() {
        // Fixed type code; each other policy here that defines getType returns a different one.
        return 11;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_DRAW_FEED";
    }

    public Activity getActivity(){
        // Returns null when no Activity was set, when null was passed to setActivity, or when the
        // Activity has already been garbage-collected, so callers must check.
        return mActivity != null ? mActivity.get() : null;
    }

    @Override
    public NativeDrawFeedAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        // Calls the size getters rather than the fields, so the JSON shows the effective size
        // after any Device override and also triggers their debug logging.
        ReaperJSONObject jObj = new ReaperJSONObject();
        jObj.put("type", getTypeName());
        jObj.put("ViewWidth", getViewWidth());
        jObj.put("ViewHeight", getViewHeight());
        jObj.put("Listener", mListener == null);
        return jObj.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        private NativeDrawFeedAdListener listener;
        private int mViewWidth;
        private int mViewHeight;
        private WeakReference<Activity> mActivity;

        public Builder setListener(NativeDrawFeedAdListener listener) {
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

        public Builder setActivity(Activity activity) {
            // A new WeakReference is made on every call, so the policy does not keep the Activity
            // alive.
            mActivity = new WeakReference<Activity>(activity);
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "\u5fc5\u987b\u8bbe\u7f6eDrawFeedExpressAdListener");

            // The policy receives the builder's WeakReference object itself; width and height stay
            // 0 if their setters were never called.
            NativeDrawFeedPolicy policy = new NativeDrawFeedPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mActivity = mActivity;

            return policy;
        }
    }

    public int getViewWidth() {
        // A positive override takes precedence and skips the log; zero or less falls back to the
        // field. Example: override 0 with a built width of 360 logs "getViewWidth: 360dp." and
        // returns 360, while override 320 returns 320.
        int width = Device.getViewWidthOverride();
        if (width > 0) {
            return width;
        }
        AdLog.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Height follows the same override-then-field rule as getViewWidth.
        int height = Device.getViewHeightOverride();
        if (height > 0) {
            return height;
        }
        AdLog.debug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }
}
