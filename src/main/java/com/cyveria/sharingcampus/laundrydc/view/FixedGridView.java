/*
 * A GridView that is measured tall enough to hold all of its rows, so it shows every row at once
 * instead of scrolling inside a fixed height.
 */
package com.cyveria.sharingcampus.laundrydc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixedGridView extends GridView {

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置不滚动
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // A measure spec packs its mode into the top two bits, so the size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is 536870911, and AT_MOST lets the grid take the full height of
        // its children up to that limit.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }


}
