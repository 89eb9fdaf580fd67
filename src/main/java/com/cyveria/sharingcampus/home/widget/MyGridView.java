/*
 * A GridView whose height grows to fit every row instead of scrolling inside a fixed height.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);

    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure方法，让高度随内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30-bit size part of a
        // MeasureSpec. AT_MOST with that bound lets the grid take as much height as its rows need,
        // so every row gets measured.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
