/*
 * Binds seven views of CommonAddressFragment from an inflated layout by id and clears them in
 * unbind; the fields it sets are the @BindView fields there.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.internal.Utils;

public class CommonAddressFragment_ViewBinding implements Unbinder {
  public CommonAddressFragment target;

  @UiThread
  public CommonAddressFragment_ViewBinding(CommonAddressFragment target, View source) {
    this.target = target;

    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FeedRootRecyclerView.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", AutoRelativeLayout.class);
    target.laundryTitle = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundryTitle'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonAddressFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views; using any of them after
    // this point fails with a NullPointerException.
    target.loginPassword = null;
    target.recyclerView = null;
    target.relatBack = null;
    target.laundryTitle = null;
    target.rlBar = null;
    target.btn = null;
    target.common_ad = null;
  }
}
