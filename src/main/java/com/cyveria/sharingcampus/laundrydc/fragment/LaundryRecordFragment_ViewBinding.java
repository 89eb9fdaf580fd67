/*
 * Connects a LaundryRecordFragment to the views of its layout and later lets go of them. The
 * constructor finds each view by resource id under the given root view and stores it, cast to the
 * expected type, in the matching fragment field. unbind nulls those fields and may run only once
 * for each binding.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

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

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is only used in that error message.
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
    // A second unbind call fails here because the first one cleared target, so each binding is
    // single-use.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are nulled, so any later call sees the binding as
    // released.
    this.target = null;

    target.viewPage = null;
    target.relatBack = null;
    target.laundryTitle = null;
    target.rlBar = null;
    target.yuyue = null;
    target.dingdan = null;
  }
}
