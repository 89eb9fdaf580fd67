/*
 * Provides an abstract key-value store base whose static initializer probes whether the MMKV class
 * can be loaded and records the answer in mmkvAvailable. Each shorter overload forwards to an
 * abstract method, adding the instance's defaultValue field as the last argument.
 */
package com.hihonor.hianalytics.core;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.util.SystemUtils;

import java.util.HashMap;

public abstract class BaseKVStore {
    /**
     * Starts as true and is passed as the trailing argument by every convenience overload below.
     */
    private boolean defaultValue = true;
    /**
     * Whether the MMKV class could be loaded.
     */
    public static boolean mmkvAvailable = false;
    static {
        // Any Throwable, including a linkage error from a missing class, is caught, so the flag
        // stays false and class loading never fails.
        try {
            Class.forName("com.tencent.mmkv.MMKV");
            mmkvAvailable = true;
        } catch (Throwable e) {
            HaLogger.log("BaseKVStore", "static init failE=" + SystemUtils.getDesensitizedException(e));
        }
        new HashMap<>();
    }

    /**
     * Passes the field to the abstract single-boolean getBoolean.
     */
    public boolean getDefaultValue() {
        return getBoolean(this.defaultValue);
    }
    /**
     * Delegates to the abstract putBoolean, not to a getter, with the field as its second
     * argument.
     */
    public boolean getBoolean(@NonNull String key) {
        return this.putBoolean(key, this.defaultValue);
    }
    public boolean getInt(@NonNull String key, int newValue) {
        return getInt(key, newValue, this.defaultValue);
    }
    public boolean getLong(@NonNull String key, long newValue) {
        return getLong(key, newValue, this.defaultValue);
    }
    public boolean getString(@NonNull String key, String newValue) {
        return getString(key, newValue, this.defaultValue);
    }

    public boolean getBoolean(@NonNull String key, boolean newValue) {
        return getBoolean(key, newValue, this.defaultValue);
    }
    public abstract boolean getInt(@NonNull String key, int newValue, boolean defaultValue);

    public abstract boolean getBoolean(boolean defaultValue);

    public abstract boolean putBoolean(@NonNull String key, boolean defaultValue);

    public abstract boolean getLong(@NonNull String key, long newValue, boolean defaultValue);

    public abstract boolean getString(@NonNull String key, String newValue, boolean defaultValue);

    public abstract boolean getBoolean(@NonNull String key, boolean newValue, boolean defaultValue);

}
