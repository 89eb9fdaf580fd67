package ble;

import android.content.Context;

/**
 * dp and px conversion with the context's display density, rounded to the nearest whole number.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * E.g. 100 px at density 3.0 gives 33 dp.
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int px2dp(Context context, float px) {
        return pxToDp(context, px);
    }
}
