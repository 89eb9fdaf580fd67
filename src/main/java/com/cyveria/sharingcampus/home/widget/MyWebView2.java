/*
 * Sorts scroll changes into near-bottom, at-top or ordinary the same way as MyWebView, but on a
 * NestedScrollWebView and toward its own NestedScrollEdgeListener. Any exception during the
 * sorting, including one from an unset listener, is swallowed, so that scroll simply goes
 * unreported.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class MyWebView2 extends NestedScrollWebView {

    public MyWebView2.NestedScrollEdgeListener listener;

    public MyWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView2(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        try {
            float webViewContentHeight = getContentHeight() * getScale();
            float webViewHeight = getHeight() + getScrollY();
            Log.i("TAG1", "webview.getScrollY()====>>" + getScrollY());
            // Being within 50 px of the rendered content bottom counts as near-bottom. This test
            // runs before the top check, so a page only slightly taller than the view reports
            // near-bottom at scrollY 0.
            if (Math.abs(webViewContentHeight - webViewHeight) < 50) {
                listener.onScrollNearBottom(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                listener.onScrollToTop(l, t, oldl, oldt);
            } else {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void scrollTo(int x, int y) {
        // Both arguments are discarded, so every scrollTo call moves the view to the origin.
        super.scrollTo(0, 0);
    }

    public void setOnScrollChangeListener(MyWebView2.NestedScrollEdgeListener listener) {
        this.listener = listener;
    }

    public float mDownPosX;
    public float mDownPosY;




    public interface NestedScrollEdgeListener {
        void onScrollToTop(int l, int t, int oldl, int oldt);

        void onScrollNearBottom(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
