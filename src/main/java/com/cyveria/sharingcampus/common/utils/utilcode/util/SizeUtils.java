package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.content.res.Resources;

/**
 * Size conversion with the system display density.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
