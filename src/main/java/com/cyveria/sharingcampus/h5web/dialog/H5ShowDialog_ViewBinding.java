/*
 * Wires H5ShowDialog's public view fields to views found by id. The constructor assigns each field
 * from a source view, and unbind sets them back to null. The one-argument form searches the dialog
 * window's decor view, so the layout must already be attached to the window.
 */
package com.cyveria.sharingcampus.h5web.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class H5ShowDialog_ViewBinding implements Unbinder {
    public H5ShowDialog target;

    @UiThread
    public H5ShowDialog_ViewBinding(H5ShowDialog target) {
        // Delegates to the two-argument form with the decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5ShowDialog_ViewBinding(H5ShowDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name appears in that error. One absent view therefore aborts the whole
        // binding.
        target.scanGoodsTitle = Utils.findRequiredViewAsType(source, R.id.scanGoodsTitle, "field 'scanGoodsTitle'", TextView.class);
        target.scanGoodsImg = Utils.findRequiredViewAsType(source, R.id.scanGoodsImg, "field 'scanGoodsImg'", ImageView.class);
        target.scanGoodsName = Utils.findRequiredViewAsType(source, R.id.scanGoodsName, "field 'scanGoodsName'", TextView.class);
        target.scanGoodsMsg = Utils.findRequiredViewAsType(source, R.id.scanGoodsMsg, "field 'scanGoodsMsg'", TextView.class);
        target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", TextView.class);
        target.btnGoodsGo = Utils.findRequiredViewAsType(source, R.id.btnGoodsGo, "field 'btnGoodsGo'", TextView.class);
        target.dialogmsg = Utils.findRequiredViewAsType(source, R.id.dialogmsg, "field 'dialogmsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5ShowDialog target = this.target;
        // target is cleared on the first call, so a second unbind fails here and does not null the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected while the dialog object lives on.
        target.scanGoodsTitle = null;
        target.scanGoodsImg = null;
        target.scanGoodsName = null;
        target.scanGoodsMsg = null;
        target.btnScan = null;
        target.btnGoodsGo = null;
        target.dialogmsg = null;
    }
}
