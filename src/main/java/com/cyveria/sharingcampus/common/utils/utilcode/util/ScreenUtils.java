package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen and window sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return getScreenWidth(Utils.getApp());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Height of the activity's visible window frame, which includes the status bar area; falls
     * back to the display height before the window is laid out.
     */
    public static int getActivityHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int height = frame.bottom;
        if (height <= 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }
}
