/*
 * Assigns AppDownloadDialog's three view fields from its layout by id and clears them again in
 * unbind. Each lookup fails when the view is missing or of another type, and a second call to
 * unbind throws.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class AppDownloadDialog_ViewBinding implements Unbinder {
    public AppDownloadDialog target;

    @UiThread
    public AppDownloadDialog_ViewBinding(AppDownloadDialog target) {
        // With no root given, the views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppDownloadDialog_ViewBinding(AppDownloadDialog target, View source) {
        this.target = target;

        target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppDownloadDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.mProgressText = null;
        target.mProgress = null;
        target.btnCheck = null;
    }
}
