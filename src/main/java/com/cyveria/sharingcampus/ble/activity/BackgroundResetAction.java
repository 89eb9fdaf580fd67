/*
 * Runs on the UI thread once the delay in DelayedBackgroundReset has passed, and sets that
 * layout's background to the R.color.ffffff resource colour.
 */
package com.cyveria.sharingcampus.ble.activity;

import com.cyveria.sharingcampus.R;

public class BackgroundResetAction implements Runnable {
    public final DelayedBackgroundReset delayed;

    public BackgroundResetAction(DelayedBackgroundReset delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        delayed.layout.setBackgroundColor(delayed.activity.getResources().getColor(R.color.ffffff));
    }
}
