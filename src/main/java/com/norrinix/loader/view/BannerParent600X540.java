/*
 * Container for a banner ad that lets its own LinearLayout touch handling run only for touches
 * landing on one of four child views. It looks these children up by id when attached to a window.
 * Any other touch that reaches it is consumed and ignored.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norrinix.loader.R;

public class BannerParent600X540 extends LinearLayout {

    /**
     * Null until onAttachedToWindow runs, and null afterwards if the layout lacks that id.
     * isTouchInView treats null as no match.
     */
    private View descTextView;
    private View adContent;
    private View button;
    private View close;

    public BannerParent600X540(Context context) {
        super(context);
    }

    public BannerParent600X540(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerParent600X540(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares raw screen coordinates with the view's screen location. The edges count as inside.
     * A null view never matches.
     */
    private boolean isTouchInView(View v, MotionEvent ev) {
        if (v == null) {
            return false;
        }
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        float x = ev.getRawX();
        float y = ev.getRawY();
        // For a view at screen position (100, 200) sized 50 by 30, x from 100 to 150 and y from
        // 200 to 230 count as inside.
        return x >= left && x <= left + v.getWidth() &&
                y >= top && y <= top + v.getHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        descTextView = findViewById(R.id.desc);
        adContent = findViewById(R.id.ad);
        button = findViewById(R.id.reaper_download_download_btn);
        close = findViewById(R.id.close);
    }

    /**
     * Returning true consumes touches elsewhere, including ACTION_DOWN, so the rest of that
     * gesture also comes here and is dropped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchInView(descTextView, event) || isTouchInView(adContent, event)
                || isTouchInView(button, event) || isTouchInView(close, event)) {
            return super.onTouchEvent(event);
        }
        return true;
    }

}
