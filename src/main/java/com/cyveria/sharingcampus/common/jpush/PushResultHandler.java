package com.cyveria.sharingcampus.common.jpush;

import android.content.Context;

import com.cyveria.sharingcampus.common.utils.utilcode.util.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Reports the outcome of the push service's alias and tag operations: success is logged with the
 * alias or tags, a failure with the service's error code.
 */
public class PushResultHandler {
    private static final String TAG = "JIGUANG-TagAlias";
    private static PushResultHandler instance;

    private PushResultHandler() {
    }

    public static synchronized PushResultHandler getInstance() {
        if (instance == null) {
            instance = new PushResultHandler();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        report("alias", jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        report("tags", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        report("check tag", jPushMessage, "tag=" + jPushMessage.getCheckTag() + ", bound=" + jPushMessage.getTagCheckStateResult());
    }

    private void report(String operation, JPushMessage jPushMessage, String detail) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.i(TAG, operation + " #" + jPushMessage.getSequence() + " succeeded: " + detail);
        } else {
            LogUtils.e(TAG, operation + " #" + jPushMessage.getSequence() + " failed, errorCode=" + jPushMessage.getErrorCode() + ": " + detail);
        }
    }
}
