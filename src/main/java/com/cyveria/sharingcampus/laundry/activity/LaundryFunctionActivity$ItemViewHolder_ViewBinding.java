/*
 * Copies the five views of one required-program row onto a LaundryFunctionActivity.ItemViewHolder
 * by id, and clears them again on unbind. The constructor looks up each view in the row's inflated
 * view and casts it. unbind works only once, because it nulls target before clearing the fields.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

/**
 * 使用 ButterKnife 为 ItemViewHolder 绑定视图
 */
public class LaundryFunctionActivity$ItemViewHolder_ViewBinding implements Unbinder {
    public LaundryFunctionActivity.ItemViewHolder target;

    @UiThread
    public LaundryFunctionActivity$ItemViewHolder_ViewBinding(LaundryFunctionActivity.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, and the quoted
        // field name is put into that message.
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
        // A second unbind finds target already null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.timeDate = null;
        target.Qian = null;
        target.isCheck = null;
        target.relat = null;
    }
}
