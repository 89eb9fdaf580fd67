package com.cyveria.sharingcampus.h5web.utils;

import android.util.Log;

/**
 * Logcat helpers. The one-argument forms log under the tag "LogUtil"; the two-argument forms take
 * the tag first and log the message's text (null prints as "null"). The error forms log at ERROR,
 * i and info at INFO, everything else at DEBUG.
 */
public class LogUtil {

    public static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void logTagged(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void trace(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void event(String msg) {
        Log.d(TAG, text(msg));
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }
}
