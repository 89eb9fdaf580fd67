package com.cyveria.sharingcampus.h5web.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Thin wrappers around MODE_PRIVATE SharedPreferences files named by the caller. Every exception
 * is swallowed, and reads fall back to a fixed value.
 */
public class SharedPrefsUtils {

	/**
	 * 清空参数
	 * @param context
	 * @param name
	 */
	public static void  clearPreferences(Context context, String name) {
		try {
			Editor editor =
					context.getSharedPreferences(name,
							Context.MODE_PRIVATE).edit();
			editor.clear();
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * 获取信息
	 * @param context
	 * @param defaultName
	 * @param key
	 * @return
	 */
	public static boolean getBoolean2(Context context, String defaultName,
									 String key) {
		try {
			// A missing key reads as false.
			return context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE).getBoolean(key, false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取信息
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static boolean getBooleanWithDefault(Context context,
											   String defaultName, String key, boolean defaultVal) {
		try {
			return context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE).getBoolean(key, defaultVal);
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 获取参数
	 * @param context
	 * @param defaultName
	 * @param key
	 * @return
	 */
	public static int getInt2(Context context, String defaultName, String key) {
		try {
			// A missing key reads as 0.
			return context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE).getInt(key, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取信息
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static int getIntWithDefault(Context context,
										String defaultName, String key, int defaultVal) {
		try {
			return context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE).getInt(key, defaultVal);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取参数
	 * @param context
	 * @param defaultName
	 * @param key  key
	 * @return
	 */
	public static String getString2(Context context, String defaultName, String key) {
		try {
			// A missing key yields null, but an exception yields "", so callers must handle both.
			return context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE).getString(key, null);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取参数
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static String getStringWithDefault(Context context,
											  String defaultName, String key, String defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
			return sp.getString(key, defaultVal);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 删除参数
	 * @param context
	 * @param defaultName
	 * @param key
	 */
	public static void removePreference(Context context, String defaultName,
										String key) {
		try {
			Editor editor =
					context.getSharedPreferences(defaultName,
							Context.MODE_PRIVATE)
							.edit();
			// Removing a key that is absent still commits, and nothing changes.
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * 存入参数
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context, String defaultName, String key, int value) {
		try {
			SharedPreferences.Editor editor =
					context.getSharedPreferences(defaultName,
							Context.MODE_PRIVATE)
							.edit();
			editor.putInt(key, value);
			// Each put opens its own editor and commits right away, so several puts in a row cause
			// several disk writes.
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * 存入信息
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param value
     */
	public static void putString(Context context, String defaultName,
								 String key, String value) {
		try {
			Editor editor =
					context.getSharedPreferences(defaultName,
							Context.MODE_PRIVATE)
							.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * 存入信息
	 * @param context
	 * @param defaultName
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String defaultName,
								  String key, boolean value) {
		try {
			Editor editor =
					context.getSharedPreferences(defaultName,
							Context.MODE_PRIVATE)
							.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * Same as getString2: a missing key yields null.
	 */
	public static String getString(Context context, String defaultName, String key) {
		return getString2(context, defaultName, key);
	}

	/**
	 * Same as removePreference.
	 */
	public static void remove(Context context, String defaultName, String key) {
		removePreference(context, defaultName, key);
	}

	/**
	 * Clears the stored value of key in the named file, like removePreference.
	 */
	public static void clear(Context context, String defaultName, String key) {
		removePreference(context, defaultName, key);
	}
}
