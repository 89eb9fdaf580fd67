/*
 * Sets the task's layout background to the R.color.ffffff resource. Because it changes a view, it
 * is posted through runOnUiThread.
 */
package com.cyveria.sharingcampus.bgj.activity;

import com.cyveria.sharingcampus.R;

public class UiBackgroundSetter implements Runnable {
    public final BackgroundResetTask task;

    public UiBackgroundSetter(BackgroundResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.layout.setBackgroundColor(task.activity.getResources().getColor(R.color.ffffff));
    }
}
