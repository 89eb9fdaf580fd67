package com.cyveria.sharingcampus.h5web.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap is allowed only when at least MIN_INTERVAL_MS have passed since the
 * last allowed one.
 */
public class ClickFilter {

    public static final long MIN_INTERVAL_MS = 1000;

    private static long lastClickTime = -MIN_INTERVAL_MS;

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
