/*
 * Forwards window visibility changes of a RelativeLayout to at most one listener, as a boolean
 * that is true only for VISIBLE, so INVISIBLE and GONE both report false.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutWithVisibleChange extends RelativeLayout {

    /**
     * Package-private and single-valued: setting a new listener replaces the old one, and null
     * stops callbacks.
     */
    OnWindowVisibilityChangedListener listener;


    public RelativeLayoutWithVisibleChange(Context context) {
        super(context);
    }

    public RelativeLayoutWithVisibleChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithVisibleChange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The superclass runs first, so the layout's own handling is finished before the listener
        // is told.
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onWindowVisibilityChanged(visibility == VISIBLE);
        }
    }

    public void setOnWindowVisibilityChangedListener(
            OnWindowVisibilityChangedListener listener) {
        this.listener = listener;
    }

    interface OnWindowVisibilityChangedListener {

        void onWindowVisibilityChanged(boolean isVisibleToUser);
    }
}
