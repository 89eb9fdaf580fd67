/*
 * A Scroller in which every startScroll call runs for scrollDuration milliseconds, whatever
 * duration the caller passes. The value can be changed through setScrollDuration or the public
 * field, and a change applies from the next scroll on.
 */
package com.cyveria.sharingcampus.laundrydc.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds, like Scroller durations. 1000 means each scroll animation takes one second.
     */
    public int scrollDuration = 1000;//滑动速度

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    /**
     * 设置滑动时间
     * */
    public void setScrollDuration(int duration){
        this.scrollDuration=duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
