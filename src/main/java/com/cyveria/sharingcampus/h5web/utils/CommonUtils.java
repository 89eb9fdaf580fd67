package com.cyveria.sharingcampus.h5web.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Files, the navigation bar, tap throttling and price text.
 */
public class CommonUtils {

    public static final long MIN_CLICK_INTERVAL_MS = 1000;

    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    /**
     * Deletes a file, or a directory with everything in it. Returns whether it is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    /**
     * Height in pixels of the on-screen navigation bar: the real display height minus the height
     * left to apps, 0 when there is no such bar.
     */
    public static int getNavigationBarHeight(Context context) {
        try {
            Display display;
            if (context instanceof Activity) {
                display = ((Activity) context).getWindowManager().getDefaultDisplay();
            } else {
                display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            }
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            DisplayMetrics usable = new DisplayMetrics();
            display.getMetrics(usable);
            return Math.max(0, real.heightPixels - usable.heightPixels);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when at least MIN_CLICK_INTERVAL_MS have passed since the last tap this allowed. Shared
     * by every caller, so a second quick tap anywhere is refused.
     */
    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Two decimals, rounded half up, e.g. 29.899999 gives "29.90" and 5 gives "5.00".
     */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
