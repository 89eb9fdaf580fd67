package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builder for a short Snackbar shown from a view of the current screen.
 */
public final class SnackbarUtils {

    private final View view;
    private CharSequence message = "";

    private SnackbarUtils(View view) {
        this.view = view;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(CharSequence message) {
        this.message = message == null ? "" : message;
        return this;
    }

    public Snackbar show() {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
        return snackbar;
    }
}
