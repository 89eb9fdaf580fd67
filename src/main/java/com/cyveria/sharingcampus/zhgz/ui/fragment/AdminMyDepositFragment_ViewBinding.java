/*
 * Binds AdminMyDepositFragment's refresh layout, header, footer and list fields to the views with
 * matching ids under the given source view. unbind sets them back to null. The fragment sets up
 * its list only when TakefragmenthomeRefresh is non-null, which holds once this constructor has
 * run. unbind throws if called a second time, because target is already cleared by then.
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

public class AdminMyDepositFragment_ViewBinding implements Unbinder {
  public AdminMyDepositFragment target;

  @UiThread
  public AdminMyDepositFragment_ViewBinding(AdminMyDepositFragment target, View source) {
    this.target = target;

    target.Takefragmentheader = Utils.findRequiredViewAsType(source, R.id.Takefragmentheader, "field 'Takefragmentheader'", ClassicsHeader.class);
    target.TakefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.TakefragmentrecyclerView, "field 'TakefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.Takefragmentfooter = Utils.findRequiredViewAsType(source, R.id.Takefragmentfooter, "field 'Takefragmentfooter'", ClassicsFooter.class);
    // The field name differs from the layout id Takefragmenthome_refresh. The quoted text only
    // names the field in the exception thrown when the view is missing or has another class.
    target.TakefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.Takefragmenthome_refresh, "field 'TakefragmenthomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminMyDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Takefragmentheader = null;
    target.TakefragmentrecyclerView = null;
    target.Takefragmentfooter = null;
    target.TakefragmenthomeRefresh = null;
  }
}
