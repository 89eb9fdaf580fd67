/*
 * Binds the RecyclerView, the TwinklingRefreshLayout and the ad container from a source view
 * hierarchy onto an AmyDetailFragment's public fields, and nulls them in unbind. Each lookup fails
 * when the id is missing or the view has a different type.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.internal.Utils;

public class AmyDetailFragment_ViewBinding implements Unbinder {
  public AmyDetailFragment target;

  @UiThread
  public AmyDetailFragment_ViewBinding(AmyDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", TwinklingRefreshLayout.class);
    target.AdLinearListData = Utils.findRequiredViewAsType(source, R.id.AdLinearListData, "field 'AdLinearListData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmyDetailFragment target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.AdLinearListData = null;
  }
}
