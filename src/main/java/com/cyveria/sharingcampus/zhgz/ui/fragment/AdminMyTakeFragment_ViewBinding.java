/*
 * Binds the four view fields of AdminMyTakeFragment from an inflated layout and clears them again.
 * The constructor looks up each id as a required view of the given type and writes it straight
 * into the target's public fields, so the layout must contain all four ids. unbind nulls those
 * fields and drops the target; it works once, and a second call throws IllegalStateException.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class AdminMyTakeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check depends on it.
   */
  public AdminMyTakeFragment target;

  @UiThread
  public AdminMyTakeFragment_ViewBinding(AdminMyTakeFragment target, View source) {
    this.target = target;

    target.Takefragmentheader = Utils.findRequiredViewAsType(source, R.id.Takefragmentheader, "field 'Takefragmentheader'", ClassicsHeader.class);
    target.TakefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.TakefragmentrecyclerView, "field 'TakefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.Takefragmentfooter = Utils.findRequiredViewAsType(source, R.id.Takefragmentfooter, "field 'Takefragmentfooter'", ClassicsFooter.class);
    target.TakefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.Takefragmenthome_refresh, "field 'TakefragmenthomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminMyTakeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.Takefragmentheader = null;
    target.TakefragmentrecyclerView = null;
    target.Takefragmentfooter = null;
    // Once this is null, the null check in initData would skip all list setup.
    target.TakefragmenthomeRefresh = null;
  }
}
