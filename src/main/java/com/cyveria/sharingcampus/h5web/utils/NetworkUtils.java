package com.cyveria.sharingcampus.h5web.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.Utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Connectivity checks that gate taps and requests, plus the screen, device, date and money helpers
 * the pages share.
 * <p>
 * Every tap gate (isClickAllowed, canClick, canHandleClick, canProceed, isValidClick) and every
 * network check (isNetworkAvailable, isAvailable, isConnected ...) answers the same question: is
 * the active network connected? The isNotFast* gates instead refuse a tap that follows an allowed
 * one within CommonUtils.MIN_CLICK_INTERVAL_MS.
 */
public class NetworkUtils {

    /**
     * Key in the default SPUtils file of the installation's generated uuid.
     */
    public static final String UUID_KEY = "device_uuid";

    // ---- connectivity ---------------------------------------------------------------------

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkOk() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkReady() {
        return isNetworkAvailable();
    }

    public static boolean isClickAllowed() {
        return isNetworkAvailable();
    }

    public static boolean canClick() {
        return isNetworkAvailable();
    }

    public static boolean canHandleClick() {
        return isNetworkAvailable();
    }

    public static boolean canProceed() {
        return isNetworkAvailable();
    }

    public static boolean isValidClick() {
        return isNetworkAvailable();
    }

    // ---- tap throttling ---------------------------------------------------------------------

    public static boolean isNotFastClick() {
        return CommonUtils.isNotFastClick();
    }

    public static boolean isNotFastClickDialog() {
        return CommonUtils.isNotFastClick();
    }

    public static boolean isNotFastDoubleClick() {
        return CommonUtils.isNotFastClick();
    }

    // ---- urls --------------------------------------------------------------------------------

    /**
     * True when url begins with host, e.g. "http://portal.example/a" and "http://portal.example".
     * The scheme is part of the match, so an https url does not match an http host. Null never
     * matches.
     */
    public static boolean matchesHost(String url, String host) {
        return url != null && host != null && url.startsWith(host);
    }

    public static boolean startsWith(String url, String prefix) {
        return matchesHost(url, prefix);
    }

    public static boolean startsWithUrl(String url, String prefix) {
        return matchesHost(url, prefix);
    }

    // ---- files -------------------------------------------------------------------------------

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        CommonUtils.deleteDir(file);
    }

    /**
     * Deletes everything inside a directory and keeps the directory.
     */
    public static void deleteFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                CommonUtils.deleteDir(child);
            }
        }
    }

    // ---- screen ------------------------------------------------------------------------------

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The framework's status_bar_height in pixels, 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * px to dp with the context's density, rounded, e.g. 1080 px at density 3.0 gives 360 dp.
     */
    public static int px2dp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        return CommonUtils.getNavigationBarHeight(context);
    }

    /**
     * Same as getNavigationBarHeight: 0 means there is no virtual key bar.
     */
    public static int getNavigationBarInfo(Context context) {
        return CommonUtils.getNavigationBarHeight(context);
    }

    /**
     * The height of the virtual key bar, 0 when there is none.
     */
    public static int hasVirtualKey(Context context) {
        return CommonUtils.getNavigationBarHeight(context);
    }

    // ---- device ------------------------------------------------------------------------------

    /**
     * Settings.Secure.ANDROID_ID, "" when unavailable.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceValue(Context context) {
        return getDeviceId(context);
    }

    /**
     * A random uuid made on first use and kept in SPUtils, so it stays the same for this
     * installation.
     */
    public static synchronized String getUuid() {
        SPUtils sp = SPUtils.getInstance();
        String uuid = sp.getString(UUID_KEY);
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            sp.put(UUID_KEY, uuid);
        }
        return uuid;
    }

    public static String getDeviceUuid() {
        return getUuid();
    }

    // ---- notifications -----------------------------------------------------------------------

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings, or its app details page before
     * Android 8.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- text --------------------------------------------------------------------------------

    /**
     * Money with two decimals, rounded half up, e.g. 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(double amount) {
        return formatAmount(amount);
    }

    public static String formatPrice(double price) {
        return CommonUtils.formatPrice(price);
    }

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
