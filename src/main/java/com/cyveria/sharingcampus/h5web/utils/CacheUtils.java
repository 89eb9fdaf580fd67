package com.cyveria.sharingcampus.h5web.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import storage.FileSizeUtils;

/**
 * The app's cache directories. clearCache and clear empty the internal cache directory, where the
 * WebView and H5 pages keep their caches; clearAllCache also empties the external one.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    public static void clear(Context context) {
        clearCache(context);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /**
     * Size of both cache directories as text, e.g. "0B", "512.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = FileSizeUtils.sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += FileSizeUtils.sizeOf(context.getExternalCacheDir());
        }
        return FileSizeUtils.format(size);
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            CommonUtils.deleteDir(child);
        }
    }
}
