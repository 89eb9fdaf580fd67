/*
 * Frame layout that forwards its attach and detach callbacks to one optional listener. In each
 * case the listener runs after the framework's own handling.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广点通容器，监听attachedToWindow事件
 */
public class GdtFrameLayout extends FrameLayout{

    /**
     * Holds at most one listener. The setter replaces any earlier one, and setting null stops the
     * callbacks.
     */
    AttachedToWindowListener listener;

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public GdtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdtFrameLayout(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != listener) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != listener) {
            listener.onDetachedFromWindow();
        }
    }

    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        this.listener = listener;
    }

    public interface AttachedToWindowListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
    }

}
