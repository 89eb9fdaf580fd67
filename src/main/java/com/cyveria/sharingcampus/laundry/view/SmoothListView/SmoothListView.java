package com.cyveria.sharingcampus.laundry.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The washer list's ListView and the listener types its screens implement.
 */
public class SmoothListView extends ListView {

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A scroll listener that also hears a drag of the list. */
    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onDrag(View view);
    }

    /** A screen that refreshes its list and sets up its listeners. */
    public interface HeaderListener {
        void initListener();

        void onRefresh();
    }
}
