/*
 * Stand-in for the crash-recovery library's preference helper (not served by any registry).
 * clear() forgets the recorded crash state; the app installs no crash recovery, so there is only
 * the preference file to clear.
 */
package com.zxy.recovery.tools;

import android.content.Context;

import com.cyveria.sharingcampus.common.base.BaseApplication;

public final class RecoverySharedPrefsUtil {
    private RecoverySharedPrefsUtil() {
    }

    public static void clear() {
        BaseApplication.getContext().getSharedPreferences("recovery_info", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
