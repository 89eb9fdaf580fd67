/* Stand-in for yzq zxinglibrary (com.yzq.zxinglibrary, not served by any registry): only the members this app calls. */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the given screen when a dialog is confirmed or cancelled. */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activityToFinish.finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activityToFinish.finish();
    }
}
