/*
 * A Scroller that makes every scroll started through it last the duration field, whatever length
 * the caller passes. Once attachToPager has swapped it into a ViewPager, that pager's animated
 * page changes run at this speed. A 2000 ms default applies until setDuration is called. Because
 * the field is read when each scroll starts, a change affects only later scrolls.
 */
package com.cyveria.sharingcampus.h5web.animationlibrary;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds, as Scroller expects; the value is passed straight to super.startScroll and is
     * not checked for zero or negative values.
     */
    public int duration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    // Replaces the pager's private scroller via reflection so the configured duration is used
    public void attachToPager(ViewPager viewPager) {
        try {
            // Looks up ViewPager's private mScroller field. If the lookup or the assignment fails,
            // the catch swallows the exception and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // The requested duration is ignored in favour of the configured one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form, which would otherwise use Scroller's default length, also takes
        // the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
