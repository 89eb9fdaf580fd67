package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities by class. The overloads with animations apply them through
 * overridePendingTransition on the activity that starts the new one.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> clz,
                                     int enterAnim, int exitAnim) {
        Intent intent = new Intent(activity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Starts from the activity on top. Without one, the application context starts it in a new
     * task and the animations are not applied.
     */
    public static void startActivity(Bundle extras, Class<? extends Activity> clz,
                                     int enterAnim, int exitAnim) {
        Activity top = Utils.getTopActivity();
        if (top != null) {
            startActivity(extras, top, clz, enterAnim, exitAnim);
            return;
        }
        Context context = Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
