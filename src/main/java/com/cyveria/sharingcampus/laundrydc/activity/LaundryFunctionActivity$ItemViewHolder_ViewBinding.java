/*
 * Binds the five row widgets of an ItemViewHolder from a row view, and clears them again on
 * unbind. The constructor looks up each id under source and stores the view, cast to its type, in
 * the matching holder field, so a missing or mistyped view fails at construction. unbind nulls
 * those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class LaundryFunctionActivity$ItemViewHolder_ViewBinding implements Unbinder {
    public LaundryFunctionActivity.ItemViewHolder target;

    @UiThread
    public LaundryFunctionActivity$ItemViewHolder_ViewBinding(LaundryFunctionActivity.ItemViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.timeDate = Utils.findRequiredViewAsType(source, R.id.timeDate, "field 'timeDate'", TextView.class);
        target.Qian = Utils.findRequiredViewAsType(source, R.id.Qian, "field 'Qian'", TextView.class);
        target.isCheck = Utils.findRequiredViewAsType(source, R.id.isCheck, "field 'isCheck'", ImageView.class);
        target.relat = Utils.findRequiredViewAsType(source, R.id.relat, "field 'relat'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaundryFunctionActivity.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.timeDate = null;
        target.Qian = null;
        target.isCheck = null;
        target.relat = null;
    }
}
