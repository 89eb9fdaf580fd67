/*
 * Binds the five view fields of MyYuYueFragment from the inflated root and clears them again. The
 * constructor resolves each field by resource id and expected class, and unbind nulls the same
 * fields, so the fragment's views are unusable afterwards. A second unbind throws instead of
 * running twice.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class MyYuYueFragment_ViewBinding implements Unbinder {
  public MyYuYueFragment target;

  @UiThread
  public MyYuYueFragment_ViewBinding(MyYuYueFragment target, View source) {
    this.target = target;

    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    target.myyuyuefragmentheader = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentheader, "field 'myyuyuefragmentheader'", ClassicsHeader.class);
    target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentrecyclerView, "field 'myyuyuefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.myyuyuefragmentfooter = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentfooter, "field 'myyuyuefragmentfooter'", ClassicsFooter.class);
    target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmenthome_refresh, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYuYueFragment target = this.target;
    // Nulling target right after this check makes every later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_ad = null;
    target.myyuyuefragmentheader = null;
    target.myyuyuefragmentrecyclerView = null;
    target.myyuyuefragmentfooter = null;
    target.myyuyuefragmenthomeRefresh = null;
  }
}
