package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.app.Activity;
import android.app.Application;

import com.cyveria.sharingcampus.common.base.BaseApplication;

/**
 * The running Application and its top activity, for the helpers of this package.
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return BaseApplication.getInstance();
    }

    /**
     * The last activity that was resumed and is not finishing, or null.
     */
    static Activity getTopActivity() {
        Activity activity = BaseApplication.currentActivity;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
