/*
 * Rounded-corner image view whose height is derived from its measured width, ignoring the height
 * spec.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横版圆角图片，高度为宽度的 9/16
 */
public class HorizonRoundCornImageView extends RoundCornImageView {

    public HorizonRoundCornImageView(Context context) {
        this(context, null);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // For a measured width of 333, 333 × 0.5625 = 187.31, which rounds to 187.
        int height = Math.round(width * 0.5625f);
        setMeasuredDimension(width, height);
    }

}
