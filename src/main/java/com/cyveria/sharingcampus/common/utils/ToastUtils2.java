package com.cyveria.sharingcampus.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyveria.sharingcampus.common.utils.utilcode.util.Utils;

/**
 * Short toasts. The overloads without a Context use the application context. Calls from a
 * background thread are posted to the main thread. Null or empty text shows nothing.
 */
public class ToastUtils2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        showText(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        showText(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showText(String msg) {
        showText(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showRes(int resId) {
        showText(null, Utils.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int resId) {
        showRes(resId);
    }

    /**
     * A toast that the caller shows; a duration of 3500 ms or more is a long toast, anything
     * shorter a short one.
     */
    public static Toast makeText(Context context, CharSequence msg, int durationMillis) {
        return Toast.makeText(context, msg, durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId, int durationMillis) {
        return makeText(context, context.getString(resId), durationMillis);
    }

    private static void showText(final Context context, final String msg, final int duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Context target = context != null ? context : Utils.getApp();
                Toast.makeText(target, msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
