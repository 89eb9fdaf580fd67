package com.cyveria.sharingcampus.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of compound views that inflate their own layout into themselves.
 */
public class BaseViewGroup extends FrameLayout {

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
