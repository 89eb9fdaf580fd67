package com.cyveria.sharingcampus.laundrydc.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The washer list: a ListView whose scroll listener may also hear of smooth scrolling.
 */
public class SmoothListView extends ListView {

    public SmoothListView(Context context) {
        super(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A list scroll listener that is also told, with the list, when it scrolls smoothly. */
    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onSmoothScrolling(View view);
    }
}
