/*
 * Sleeps 500 ms on whatever thread runs it, then passes a BackgroundResetAction to runOnUiThread
 * so that the view change happens on the UI thread.
 */
package com.cyveria.sharingcampus.ble.activity;

import android.widget.RelativeLayout;

public class DelayedBackgroundReset implements Runnable {
    public final WashBathActivity activity;
    public final RelativeLayout layout;

    public DelayedBackgroundReset(WashBathActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // An interrupt or any other exception ends the wait early and is swallowed, so the reset
        // still happens.
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }

        // activity.runOnUiThread: execute in UI thread
        activity.runOnUiThread(new BackgroundResetAction(this));
    }
}
