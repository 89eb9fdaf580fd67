/*
 * Connects LaundryRecordFragment's six @BindView fields to views in its layout and clears them on
 * unbind. The constructor looks up each id in the inflated root. unbind nulls the same fields and
 * may be called only once.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.internal.Utils;

public class LaundryRecordFragment_ViewBinding implements Unbinder {
    public LaundryRecordFragment target;

    @UiThread
    public LaundryRecordFragment_ViewBinding(LaundryRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or has another view class, and the message
        // names the field.
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
        target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", AutoRelativeLayout.class);
        target.laundryTitle = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundryTitle'", TextView.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
        target.yuyue = Utils.findRequiredViewAsType(source, R.id.yuyue, "field 'yuyue'", TextView.class);
        target.dingdan = Utils.findRequiredViewAsType(source, R.id.dingdan, "field 'dingdan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaundryRecordFragment target = this.target;
        // Repeated unbind throws because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.relatBack = null;
        target.laundryTitle = null;
        target.rlBar = null;
        target.yuyue = null;
        target.dingdan = null;
    }
}
