/*
 * Keeps a FrameLayout at a 9:16 width-to-height ratio by narrowing its measured width to match the
 * measured height. The height is never changed, and the width is never increased.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * description ：代码生成宽高比为 9:16 的FrameLayout
 */
public class W9H16FrameLayout extends FrameLayout {

    public W9H16FrameLayout(Context context) {
        this(context, null);
    }

    public W9H16FrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public W9H16FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at the given width first, and again at the narrowed width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        //宽高比为 9:16
        int w = Math.round(measuredHeight * 0.5625f);
        //如果按比例算出的宽度 w 小于 measuredWidth，就改变宽度
        if (w < measuredWidth){
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }

}
