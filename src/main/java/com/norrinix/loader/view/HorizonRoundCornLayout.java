/*
 * Rounded-corner container that measures like its parent class, then sets its own height from its
 * measured width.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横版圆角容器，高度为宽度的 9/16
 */
public class HorizonRoundCornLayout extends RoundCornLayout {

    public HorizonRoundCornLayout(Context context) {
        this(context, null);
    }

    public HorizonRoundCornLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonRoundCornLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The children were measured by super with the original height spec and are not measured
        // again. For a width of 720, the height becomes 405.
        int height = Math.round(width * 0.5625f);
        setMeasuredDimension(width, height);
    }

}
