/*
 * Fills LaundryFunctionActivity's view fields from its layout and releases them. The one-argument
 * constructor passes the window's decor view as the root. The two-argument constructor runs the
 * base binding first and then looks up each id; a missing view fails the binding, and so does a
 * view of another class for the typed lookups. unbind clears this class's fields before handing
 * over to the base class, so the base teardown runs last.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds ten views of LaundryFunctionActivity by id and clears all of them in unbind().
 */
public class LaundryFunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Target of the binding; unbind reads it once and then drops the reference.
     */
    public LaundryFunctionActivity activity;

    @UiThread
    public LaundryFunctionActivity_ViewBinding(LaundryFunctionActivity activity) {
        // Used when only the activity is given; the decor view is the root of the window's view
        // tree, so every id in the activity's layout can be found from it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LaundryFunctionActivity_ViewBinding(LaundryFunctionActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.lijishiyong = Utils.findRequiredViewAsType(source, R.id.lijishiyong, "field 'lijishiyong'", TextView.class);
        activity.woyaoyuyue = Utils.findRequiredViewAsType(source, R.id.woyaoyuyue, "field 'woyaoyuyue'", TextView.class);
        // woyaoyuyueView uses findRequiredView with no class argument, unlike the typed lookups around it.
        activity.woyaoyuyueView = Utils.findRequiredView(source, R.id.woyaoyuyueView, "field 'woyaoyuyueView'");
        // The field tvno is filled from the view with id no, so the field name and the id name
        // differ here.
        activity.tvno = Utils.findRequiredViewAsType(source, R.id.no, "field 'tvno'", TextView.class);
        activity.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
        activity.addSheBei = Utils.findRequiredViewAsType(source, R.id.addSheBei, "field 'addSheBei'", LinearLayout.class);
        activity.addItem2 = Utils.findRequiredViewAsType(source, R.id.addItem2, "field 'addItem2'", LinearLayout.class);
        activity.gongnengxuanzhe = Utils.findRequiredViewAsType(source, R.id.gongnengxuanzhe, "field 'gongnengxuanzhe'", TextView.class);
        activity.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
        activity.addPay2 = Utils.findRequiredViewAsType(source, R.id.addPay2, "field 'addPay2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LaundryFunctionActivity target = this.activity;
        // A second unbind() throws, since activity is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.lijishiyong = null;
        target.woyaoyuyue = null;
        target.woyaoyuyueView = null;
        target.tvno = null;
        target.dizhi = null;
        target.addSheBei = null;
        target.addItem2 = null;
        target.gongnengxuanzhe = null;
        target.addPay = null;
        target.addPay2 = null;

        super.unbind();
    }
}
