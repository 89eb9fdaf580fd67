/*
 * Lets the user drag the layout's content upward with a finger, then animates it on release. If
 * the net upward drag exceeded half the view height, the content moves a further full view height
 * upward; otherwise it returns to scroll position 0. onTouchEvent carries state across DOWN, MOVE
 * and UP in the Y fields and scrolls directly during moves. Release animations go to a Scroller
 * with a BounceInterpolator, whose positions computeScroll applies frame by frame. A
 * SlideTouchListener, if set, gets the raw down and move events.
 */
package com.norrinix.extendfunction.smartlock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.RequiresApi;

public class SlideLayout extends LinearLayout {

    private static final String TAG = "SlideLayout";
    private GestureDetector mDetector;
    private SlideGestureListener mGListener;
    /**
     * Y of the ACTION_DOWN point; on release the net drag is measured from it.
     */
    private int mStartY = 0;
    /**
     * Y of the last handled event, so each ACTION_MOVE scrolls only by the change since the
     * previous one.
     */
    private int mCurrentY = 0;
    /**
     * Sign differs by phase: during a move it is the upward step since the last event (positive
     * means up); on release it is the net displacement from mStartY (negative means up).
     */
    private int mDy = 0;
    private int mScreenHeight;
    private int mScreenWidth;
    private Scroller mScroller;
    private SlideTouchListener mListener;

    /**
     * Receives raw touch events from onTouchEvent: the down event and each move event.
     */
    interface SlideTouchListener {
        void onDown2(MotionEvent event);

        void onMove(MotionEvent event);

        void onReset();
    }

    public SlideLayout(Context context) {
        super(context);
        initV();
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initV();
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initV();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initV();
    }

    private class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(TAG, "onFling，velocityY：" + velocityY);
            if (velocityY < 0) {
                scrollTo(0, -getHeight());
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Run by all four constructors after super, so the scroller exists before any touch arrives.
     */
    private void initV() {
        Context context = this.getContext();
        mGListener = new SlideGestureListener();
        mDetector = new GestureDetector(context, mGListener);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        mScreenWidth = outMetrics.widthPixels;

        BounceInterpolator interpolator = new BounceInterpolator();
        mScroller = new Scroller(context, interpolator);
    }

    /**
     * invalidate triggers a draw, which calls computeScroll and starts the per-frame updates.
     */
    private void startBounceAnim(int startY, int dy, int duration) {
        mScroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The null check covers a call before initV has run; each frame applies the scroller's
        // position and invalidates again, until computeScrollOffset returns false.
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw,height:" + getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "height:" + getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "javaClass:SlideLayout");
        Log.i(TAG, event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = (int) event.getY();
                mCurrentY = (int) event.getY();
                if (mListener != null) {
                    mListener.onDown2(event);
                }
                // Returning true claims the gesture so that the later MOVE and UP events reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: last Y 500, now 480 gives newDy -20 and mDy 20, so the content scrolls
                // up 20 px. A downward move gives a negative mDy and no scroll, so the content
                // never follows the finger back down mid-gesture.
                int newDy = (int) event.getY() - mCurrentY;
                mDy = -newDy;
                mCurrentY = (int) event.getY();
                Log.i(TAG, "dy:" + mDy + " scrollY: " + getScrollY());
                if (mDy > 0) {
                    scrollBy(0, mDy);
                }
                if (mListener != null) {
                    mListener.onMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                mCurrentY = (int) event.getY();
                mDy = mCurrentY - mStartY;
                // released after an upward drag: slide out past half the height, otherwise bounce back
                if (mDy < 0) {
                    int distance;
                    int duration = 500;
                    int startY;
                    // Example with height 1000: pressed at 800 and released at 200 gives mDy -600,
                    // over 500, so the content animates up a further 1000 px from scrollY.
                    // Released at 300 gives exactly -500, not over half, so it animates by
                    // -scrollY back to 0. A net downward drag starts no animation.
                    if (Math.abs(mDy) > getHeight() / 2) {
                        startY = getScrollY();
                        distance = getHeight();
                    } else {
                        startY = getScrollY();
                        distance = -getScrollY();
                    }
                    startBounceAnim(startY, distance, duration);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
