/*
 * Switches a window's status bar to dark icons and text, trying extra-flag and layout-field hooks
 * reached through reflection before the standard light-status-bar flag. The static block reads
 * MIUI_VERSION_PROPERTY and BUILD_DISPLAY_ID_PROPERTY from build.prop (below Android O) or
 * android.os.SystemProperties, and the isMiui* checks compare the lowercased result. setDarkMode
 * tries the styles in order and caches the first one that works in darkModeStyle, so later calls
 * go straight to setDarkModeByStyle. computeSystemUiFlags and addFlagIfSet carry over the
 * fullscreen and navigation flags already on the decor view, so setting the light flag does not
 * clear them.
 */
package com.cyveria.sharingcampus.h5web.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {

	public static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";
	public static final String BUILD_DISPLAY_ID_PROPERTY = "ro.build.display.id";
	/**
	 * Filled once by the static block and lowercased, or left null when neither source has the
	 * key.
	 */
	public static String miuiVersion=null ;
	public static String displayId=null ;
	/**
	 * Holds the style that last succeeded in setDarkMode; STYLE_NONE means no style has been
	 * resolved yet. It is shared by all callers and only ever set to a non-NONE value.
	 */
	public static int darkModeStyle = 0;

	public static final int STYLE_NONE = 0;
	public static final int STYLE_MIUI = 1;
	public static final int STYLE_FLYME = 2;
	public static final int STYLE_ANDROID_M = 3;
	public static final int STATUS_BAR_DEFAULT_HEIGHT_DP = 25;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STYLE_NONE,STYLE_MIUI,STYLE_FLYME,STYLE_ANDROID_M})
	public @interface StatusBarStyle {}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean setMiuiDarkMode(Window window, boolean darkMode){
		// 设置浅色模式后，状态栏字体颜色为黑色
		final View decorView = window.getDecorView();
		// darkMode true requests SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; false passes LAYOUT_STABLE
		// instead, which drops the light flag. The preserved flags are OR-ed in either way, and
		// the method always returns true.
		int newVis = computeSystemUiFlags(window,darkMode?View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR:View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		decorView.setSystemUiVisibility(newVis);
		if (isMiuiV9()){//miui9需要修改这个值
			setMiuiExtraFlagsDarkMode(window,darkMode);
		}
		return true;
	}

	//flyme需要修改这个值
	public static boolean setFlymeDarkMode(Window window, boolean darkMode) {
		if (window != null) {
			// The standard flags are applied first; the reflective step below returns false when
			// the fields are missing, even though those flags were already set.
			setMiuiDarkMode(window,darkMode);
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// darkFlag is static, so it is read with a null target. Example: with bit 0x200
				// and value 0x201, dark mode keeps 0x201 and light mode gives 0x001.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (darkMode) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// Writing lp back through setAttributes makes the window apply the changed flags.
				window.setAttributes(lp);
				return true;
			} catch (Exception e) {

			}
		}
		return false;

	}

	//miui 需要修改这个值
	public static boolean setMiuiExtraFlagsDarkMode(Window window, boolean darkMode) {
		if (window != null) {
			Class clazz = window.getClass();
			try {
				// The class, the constant and setExtraFlags(int, int) are looked up by name; where
				// any of them is missing, the exception is swallowed and the method returns false.
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if(darkMode){
					extraFlagField.invoke(window,darkModeFlag,darkModeFlag);
				}else{
					extraFlagField.invoke(window,0,darkModeFlag);
				}
				return true;
			} catch (Exception e) {

			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static int computeSystemUiFlags(Window window,int newVis) {

		// 保留窗口当前已设置的这些标志
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_FULLSCREEN);
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		newVis = addFlagIfSet(window,newVis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

		return newVis;
	}

	@Nullable
	public static String readSystemProperty(Properties properties, Method method, String key) {
		// A build.prop value takes priority, SystemProperties.get is tried only when the key is
		// missing, and a failed invoke returns null. Non-null results are lowercased, so "V9"
		// becomes the "v9" that isMiuiV9 expects.
		String value = properties.getProperty(key);
		if (value == null) {
			try {
				value = (String) method.invoke(null, key);
			} catch (Exception e) {
				return value;
			}
		}
		return value != null ? value.toLowerCase() :value;
	}

	public static boolean isMiui() {
		return !TextUtils.isEmpty(miuiVersion);
	}

	public static boolean isMiuiAtLeastV5() {
		// On API levels below 23, v9 also counts; otherwise only v5 to v8 do, so v9 on API 23 or
		// later returns false and setDarkMode moves on to the other styles.
		if (isMiuiV9() && android.os.Build.VERSION.SDK_INT<23){
			return true;
		}else {
			return isMiuiV5()||isMiuiV6()||isMiuiV7()||isMiuiV8();
		}
	}

	public static boolean isMiuiV5() {
		return "v5".equals(miuiVersion);
	}

	public static boolean isMiuiV6() {
		return "v6".equals(miuiVersion);
	}

	public static boolean isMiuiV7() {
		return "v7".equals(miuiVersion);
	}

	public static boolean isMiuiV8() {
		return "v8".equals(miuiVersion);
	}

	public static boolean isMiuiV9() {
		return "v9".equals(miuiVersion);
	}

	//中兴C2016机型不设置状态栏深色模式
	public static final String ZTE_C2016_MODEL = "zte c2016";

	public static boolean isZteC2016(){
		String model = Build.MODEL;
		// Build.MODEL is lowercased before the substring test, so any capitalization of the model
		// name matches.
		return !(model == null) && model.toLowerCase().contains(ZTE_C2016_MODEL);
	}


	public static int addFlagIfSet(Window window,int newVis,int flag)
	{
		// The decor view's flags are read again on every call, and a flag counts only when all of
		// its bits are present.
		int currentVis = window.getDecorView().getSystemUiVisibility();
		if((currentVis & flag) == flag)
		{
			newVis = newVis | flag;
		}
		return newVis;
	}

	public static boolean setDarkMode(final Activity activity) {
		if (activity == null ){
			return false;
		}
		// This model is excluded before any style is tried or cached.
		if (isZteC2016()) {
			return false ;
		}
		// Once a style is cached, detection is skipped; if that style now fails,
		// setDarkModeByStyle returns false without trying the others.
		if (darkModeStyle != STYLE_NONE){//优化，默认已经是暗色模式的跳过判断走指定样式
			return setDarkModeByStyle(activity,darkModeStyle);
		}
		// The extra-flags route runs only when isMiuiAtLeastV5 passes, then the layout-field route
		// runs, and the standard flag is used only on API 23 or later, where it always reports
		// success. Below KITKAT nothing is tried.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			if (isMiuiAtLeastV5()) {
				if (setMiuiExtraFlagsDarkMode(activity.getWindow(), true)) {
					darkModeStyle = STYLE_MIUI;
					return  true;
				}
			}
			if (setFlymeDarkMode(activity.getWindow(), true)) {
				darkModeStyle = STYLE_FLYME;
				return  true;
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				setMiuiDarkMode(activity.getWindow(), true);
				darkModeStyle = STYLE_ANDROID_M;
				return true;
			}
		}
		return false;
	}

	public static boolean setDarkModeByStyle(final Activity activity,@StatusBarStyle int mode) {
		if (mode == STYLE_MIUI){
			if (setMiuiExtraFlagsDarkMode(activity.getWindow(), true)) {
				return true;
			}
		}
		if (mode == STYLE_FLYME){
			if (setFlymeDarkMode(activity.getWindow(), true)) {
				return true;
			}
		}
		if (mode == STYLE_ANDROID_M){
			setMiuiDarkMode(activity.getWindow(), true);
			return true;
		}
		// STYLE_NONE, or a style whose hook fails, gives false; activity is not null-checked on
		// this path.
		return false;
	}


	static {
		Properties prop = new Properties();
		// build.prop is read directly only before Android O; a missing or unreadable file leaves
		// prop empty, so every key falls through to SystemProperties.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
				prop.load(in);
			} catch (Exception e) {

			}
		}
		try {
			// If SystemProperties or its get method cannot be found, both fields stay null and
			// isMiui reports false.
			Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
			miuiVersion = readSystemProperty(prop,get, MIUI_VERSION_PROPERTY);
			displayId = readSystemProperty(prop, get, BUILD_DISPLAY_ID_PROPERTY);
		} catch (Exception e) {

		}
	}

}
