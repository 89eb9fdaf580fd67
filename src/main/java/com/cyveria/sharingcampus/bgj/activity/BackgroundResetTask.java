package com.cyveria.sharingcampus.bgj.activity;

import android.widget.RelativeLayout;

/**
 * Waits half a second, then resets the layout's background on the UI thread.
 */
public class BackgroundResetTask implements Runnable {

    public final BgjActivity activity;
    public final RelativeLayout layout;

    public BackgroundResetTask(BgjActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Sleeps on the calling thread, so start this task off the UI thread. An interrupt only
        // ends the wait early.
        try {
            Thread.sleep(500L);
        } catch (Exception e) {
        }
        this.activity.runOnUiThread(new UiBackgroundSetter(this));
    }
}
