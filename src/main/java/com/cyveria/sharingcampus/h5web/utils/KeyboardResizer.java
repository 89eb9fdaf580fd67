package com.cyveria.sharingcampus.h5web.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Makes a full-screen page shrink above the soft keyboard. adjustResize has no effect on windows
 * laid out full screen, so the content view's height is set to the visible part of the window
 * whenever that changes, and restored when the keyboard goes away.
 */
public class KeyboardResizer {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int lastUsableHeight;

    private KeyboardResizer(Activity activity) {
        FrameLayout contentFrame = activity.findViewById(android.R.id.content);
        content = contentFrame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    /**
     * Call after setContentView; before it there is nothing to resize and this does nothing.
     */
    public static void attach(Activity activity) {
        FrameLayout contentFrame = activity.findViewById(android.R.id.content);
        if (contentFrame == null || contentFrame.getChildCount() == 0) {
            return;
        }
        new KeyboardResizer(activity);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == lastUsableHeight) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int hidden = fullHeight - usableHeight;
        // More than a quarter of the window hidden means the keyboard is up.
        if (hidden > fullHeight / 4) {
            params.height = usableHeight;
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        lastUsableHeight = usableHeight;
    }
}
