/* Stand-in for FlycoDialog's BaseAlertDialog (not served by any registry): only the members this app calls.
 * Every subclass in the app builds its own content in onCreateView(). */
package com.flyco.dialog.widget.internal;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    public BaseAlertDialog(Context context) {
        super(context);
    }

    /** The app's alert dialogs fill their own views; nothing is preset here. */
    @Override
    public void setUiBeforShow() {
    }
}
