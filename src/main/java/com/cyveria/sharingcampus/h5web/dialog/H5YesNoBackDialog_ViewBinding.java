/*
 * Wires H5YesNoBackDialog's four view fields to views found by id under a source view, and unbind
 * nulls them again. The one-argument form searches the dialog window's decor view.
 */
package com.cyveria.sharingcampus.h5web.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class H5YesNoBackDialog_ViewBinding implements Unbinder {
    public H5YesNoBackDialog target;

    @UiThread
    public H5YesNoBackDialog_ViewBinding(H5YesNoBackDialog target) {
        // The decor view covers the whole window, so the content layout must be in place before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5YesNoBackDialog_ViewBinding(H5YesNoBackDialog target, View source) {
        this.target = target;

        target.scanGoodsTitle = Utils.findRequiredViewAsType(source, R.id.scanGoodsTitle, "field 'scanGoodsTitle'", TextView.class);
        target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", TextView.class);
        target.btnGoodsGo = Utils.findRequiredViewAsType(source, R.id.btnGoodsGo, "field 'btnGoodsGo'", TextView.class);
        // The id is msg while the field is scanmsg; the quoted text names the field so that a
        // failed lookup points at it.
        target.scanmsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'scanmsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5YesNoBackDialog target = this.target;
        // Guards against a second unbind, since the target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanGoodsTitle = null;
        target.btnScan = null;
        target.btnGoodsGo = null;
        target.scanmsg = null;
    }
}
