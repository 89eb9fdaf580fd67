/*
 * Connects MyYuYueWashBathFragment's five view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id under source with findRequiredViewAsType, which
 * throws if a view is absent or of the wrong type. unbind() clears the target and the fields, so a
 * second unbind() fails.
 */
package com.cyveria.sharingcampus.ble.fragment;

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

/**
 * MyYuYueWashBathFragment 的 ViewBinding 实现
 */
public class MyYuYueWashBathFragment_ViewBinding implements Unbinder {
  public MyYuYueWashBathFragment target;

  @UiThread
  public MyYuYueWashBathFragment_ViewBinding(MyYuYueWashBathFragment target, View source) {
    this.target = target;

    // common_ad is bound here as well; setContent() relies on it to hide the ad.
    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    target.myyuyuefragmentheader = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentheader, "field 'myyuyuefragmentheader'", ClassicsHeader.class);
    target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentrecyclerView, "field 'myyuyuefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.myyuyuefragmentfooter = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentfooter, "field 'myyuyuefragmentfooter'", ClassicsFooter.class);
    target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmenthome_refresh, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYuYueWashBathFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first makes any later unbind() hit the IllegalStateException above.
    this.target = null;

    target.common_ad = null;
    target.myyuyuefragmentheader = null;
    target.myyuyuefragmentrecyclerView = null;
    target.myyuyuefragmentfooter = null;
    target.myyuyuefragmenthomeRefresh = null;
  }
}
