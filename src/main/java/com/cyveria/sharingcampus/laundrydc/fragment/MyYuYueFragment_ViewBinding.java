/*
 * Binds six views from a fragment's layout to that fragment's fields, and later clears them. The
 * constructor looks up each view by resource id inside the given source view and stores it on the
 * target. unbind() must run at most once after construction: it drops the target reference and
 * nulls every field the constructor set, and a second call throws.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.internal.Utils;

public class MyYuYueFragment_ViewBinding implements Unbinder {
  public MyYuYueFragment target;

  @UiThread
  public MyYuYueFragment_ViewBinding(MyYuYueFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view is not of
    // the given class. The quoted field name only feeds that error message.
    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'myyuyuefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.sl_1, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", AutoRelativeLayout.class);
    target.laundryTitle = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundryTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYuYueFragment target = this.target;
    // The target is nulled below, so a repeated unbind lands here instead of writing nulls into a
    // fragment that may be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls must cover the same six fields assigned in the constructor, so the fragment
    // keeps no view references after unbinding.
    target.common_ad = null;
    target.myyuyuefragmentrecyclerView = null;
    target.myyuyuefragmenthomeRefresh = null;
    target.relatBack = null;
    target.laundryTitle = null;
    target.rlBar = null;
  }
}
