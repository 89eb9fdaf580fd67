package com.cyveria.sharingcampus.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度撑开到全部条目，用在 ScrollView 里。
 */
public class NoScrolllistview extends ListView {

    public NoScrolllistview(Context context) {
        super(context);
    }

    public NoScrolllistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrolllistview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
