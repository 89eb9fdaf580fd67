/*
 * A ViewPager whose swipe handling can be switched off. While the scroll flag is true, both touch
 * hooks report every event as unhandled, so the user cannot drag between pages. setCurrentItem
 * still changes pages. The flag starts true, so a new pager ignores swipes until setScroll(false)
 * is called.
 */
package com.cyveria.sharingcampus.h5web.animationlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    // While true, touch events are not handled, so swiping is disabled
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false here means the pager never intercepts, so child views keep receiving
            // the gesture.
            if (scroll) {
                return false;
            }
            // Only with scrolling enabled does ViewPager's own drag detection run.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Any exception from ViewPager's handling is swallowed and the event reported as
            // unconsumed.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (scroll) {
                // Reporting the event as unconsumed means no drag starts and the page does not
                // move.
                return false;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Read on each touch event, so it applies from the next gesture: false restores normal swiping
     * and true blocks it again.
     */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

}
