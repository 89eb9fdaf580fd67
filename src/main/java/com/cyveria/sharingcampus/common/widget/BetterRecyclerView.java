package com.cyveria.sharingcampus.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在纵向列表里的横向（或纵向）列表：只在拖动方向与自身滚动方向一致时拦截，
 * and then asks the parents not to take the gesture, so a slanted swipe is not split between
 * this list and the outer one.
 */
public class BetterRecyclerView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager lm = getLayoutManager();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lm != null) {
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);
                    boolean along = lm.canScrollHorizontally() ? dx > dy : dy > dx;
                    if (!along) {
                        return false;
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
