/*
 * A Scroller that ignores the duration its callers pass. Every scroll uses its own duration field,
 * which defaults to 1000 ms and can be changed with setDuration.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    public int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }


    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }



    public void setDuration(int duration)
    {
        // Only scrolls started after this call use the new value. A scroll already running keeps
        // its old duration.
        this.duration = duration;

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }



    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument overload would normally use Scroller's default duration, so it is
        // redirected to the fixed one too.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
