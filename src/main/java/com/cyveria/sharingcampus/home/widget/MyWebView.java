/*
 * A WebView that lets itself measure up to its full page height and sorts each scroll change into
 * near-bottom, at-top or ordinary before passing it to one ScrollEdgeListener. That listener must
 * be set before the first scroll arrives, because it is called without a null check.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public ScrollEdgeListener listener;

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyWebView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the page take its content height. The shift
        // keeps the size within the 30-bit size field of a MeasureSpec.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float webViewContentHeight = getContentHeight() * getScale();
        float webViewHeight = getHeight() + getScrollY();
        Log.i("TAG1","webview.getScrollY()====>>"+getScrollY() );
        // This compares the rendered content height with the bottom edge of what is visible. For
        // content 2000, height 800 and scrollY 1170 the gap is 30, so near-bottom wins. It also
        // wins at scrollY 0 on a page barely taller than the view.
        if (Math.abs(webViewContentHeight - webViewHeight) < 50) {
            listener.onScrollNearBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            listener.onScrollToTop(l, t, oldl, oldt);
        } else {
            listener.onScrollChanged(l, t, oldl, oldt);
        }

    }


    public void setOnScrollChangeListener(ScrollEdgeListener listener) {
        this.listener = listener;
    }


    public interface ScrollEdgeListener {
        void onScrollToTop(int l, int t, int oldl, int oldt);

        void onScrollNearBottom(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
