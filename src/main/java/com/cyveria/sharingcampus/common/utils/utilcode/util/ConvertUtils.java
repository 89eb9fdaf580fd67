package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.content.res.Resources;

/**
 * Unit conversion with the system display density.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 15 dp at density 2.75 gives 41 px.
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
