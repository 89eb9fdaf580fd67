/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically past the system touch slop, and reports each change of its vertical scroll offset to
 * an optional listener. The position stored on the down event is the reference that later move
 * events are measured against.
 */
package com.cyveria.sharingcampus.common.widget.scrollandrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 重写scrollview监听事件
 */
public class RecyclerForScrollView extends ScrollView {

    /**
     * x轴的距离
     */
    private int downX;
    /**
     * y轴的距离
     */
    private int downY;
    /**
     * 比较最小的值
     */
    private int mTouchSlop;

    /**
     * scrroll滑动监听接口
     */
    public OnScrollListener onScrollListener;


    public RecyclerForScrollView(Context context) {
        super(context);
        // Touch slop is the scaled distance in pixels a finger may travel before the motion counts
        // as a scroll; every constructor reads it so the intercept test has a threshold.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical travel is tested: with a slop of 8, a down at raw Y 100 and a move
                // to 109 gives 9 > 8, so the gesture is intercepted and the children get a cancel,
                // while horizontal moves stay with the children.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t is passed on; the horizontal and old values are
            // dropped.
            onScrollListener.onScrolled(t);
        }
    }

    /**
     * 设置滚动接口
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 外部滚动接口
     */
    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }
}
