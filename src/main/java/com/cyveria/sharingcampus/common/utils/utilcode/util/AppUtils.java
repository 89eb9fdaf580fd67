package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Package versions, connectivity and the order-time format.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * "" when the package is not installed.
     */
    public static String getAppVersionName(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getAppVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * dp to px with the context's density, rounded, e.g. 75 dp at density 3.0 gives 225 px.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px to dp with the context's density, rounded, e.g. 1080 px at density 3.0 gives 360 dp.
     */
    public static int px2dp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm:ss".
     */
    public static String DateFormat(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    private static PackageInfo getPackageInfo(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
