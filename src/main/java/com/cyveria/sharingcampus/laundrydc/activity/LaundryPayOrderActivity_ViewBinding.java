/*
 * Connects LaundryPayOrderActivity's fields to views in its layout and detaches them again.
 * Construction runs the base binding first and then each required, typed lookup, so a missing id
 * or a view of another class stops the binding. The one-argument constructor searches from the
 * window's decor view. unbind works in reverse: it drops its own reference, nulls each field and
 * then lets the base class unbind.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds eleven views of LaundryPayOrderActivity by id and releases them in unbind().
 */
public class LaundryPayOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how a second unbind call is detected and rejected with
     * IllegalStateException.
     */
    public LaundryPayOrderActivity activity;

    @UiThread
    public LaundryPayOrderActivity_ViewBinding(LaundryPayOrderActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LaundryPayOrderActivity_ViewBinding(LaundryPayOrderActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
        activity.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        activity.adss = Utils.findRequiredViewAsType(source, R.id.adss, "field 'adss'", TextView.class);
        activity.gongneng = Utils.findRequiredViewAsType(source, R.id.gongneng, "field 'gongneng'", TextView.class);
        activity.payfangshi = Utils.findRequiredViewAsType(source, R.id.payfangshi, "field 'payfangshi'", TextView.class);
        activity.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
        activity.fuhao = Utils.findRequiredViewAsType(source, R.id.fuhao, "field 'fuhao'", TextView.class);
        // This is the only lookup typed as AppCompatButton, so the view with this id must be of
        // that class.
        activity.recharge_confirm = Utils.findRequiredViewAsType(source, R.id.recharge_confirm, "field 'recharge_confirm'", AppCompatButton.class);
        activity.payicon = Utils.findRequiredViewAsType(source, R.id.payicon, "field 'payicon'", ImageView.class);
        // The field payTimeoutTv is filled from the view whose id is payTimeout, so the field name
        // and the id name differ.
        activity.payTimeoutTv = Utils.findRequiredViewAsType(source, R.id.payTimeout, "field 'payTimeoutTv'", TextView.class);
        activity.addLog = Utils.findRequiredViewAsType(source, R.id.addLog, "field 'addLog'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LaundryPayOrderActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.beizhu = null;
        target.name = null;
        target.adss = null;
        target.gongneng = null;
        target.payfangshi = null;
        target.yuan = null;
        target.fuhao = null;
        target.recharge_confirm = null;
        target.payicon = null;
        target.payTimeoutTv = null;
        target.addLog = null;

        super.unbind();
    }
}
