/* Stand-in for com.lcodecore:TwinklingRefreshLayout (not served by any registry): only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Hosts one content child. Pulling up at the content's end lifts it over a spinner; releasing
 * past the spinner's height keeps the spinner shown and calls onLoadMore until finishLoadmore().
 * Pulling down at the content's top (while refresh is enabled) calls onRefresh on release and
 * springs back.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar footer;
    private final int footerHeight;
    private final int touchSlop;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean loading;
    private int dragDirection;
    private float downX;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        int spinner = footerHeight / 2;
        LayoutParams lp = new LayoutParams(spinner, spinner, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (footerHeight - spinner) / 2;
        addView(footer, lp);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Ends a load-more: the spinner goes away and the content slides back. */
    public void finishLoadmore() {
        loading = false;
        footer.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (loading || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                return false;
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return false;
        }
        View content = content();
        if (dy > 0 && enableRefresh && !canScroll(content, -1)) {
            dragDirection = 1;
        } else if (dy < 0 && !canScroll(content, 1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        downY = ev.getY() - Math.signum(dy) * touchSlop;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (loading || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDragIfPulled(ev)) {
                    return true;
                }
                float dy = (ev.getY() - downY) * DRAG_RATE;
                content.setTranslationY(dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                float shift = content.getTranslationY();
                int direction = dragDirection;
                dragDirection = 0;
                if (released && direction < 0 && -shift >= footerHeight && listener != null) {
                    loading = true;
                    footer.setVisibility(VISIBLE);
                    footer.bringToFront();
                    content.animate().translationY(-footerHeight).setDuration(200).start();
                    listener.onLoadMore(this);
                } else {
                    content.animate().translationY(0).setDuration(200).start();
                    if (released && direction > 0 && shift >= footerHeight && listener != null) {
                        listener.onRefresh(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
