/*
 * Connects a MyDingDanFragment to its refresh layout, header, footer and RecyclerView, then
 * releases them on unbind. The constructor finds each view by resource id under the root view and
 * stores it in the matching fragment field. MyDingDanFragment later attaches the header and footer
 * to the refresh layout and puts the adapter on the list. unbind nulls the fields and may run only
 * once for each binding.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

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

public class MyDingDanFragment_ViewBinding implements Unbinder {
  public MyDingDanFragment target;

  @UiThread
  public MyDingDanFragment_ViewBinding(MyDingDanFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // name only labels that error.
    target.myyuyuefragmentheader = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentheader, "field 'myyuyuefragmentheader'", ClassicsHeader.class);
    target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentrecyclerView, "field 'myyuyuefragmentrecyclerView'", FeedRootRecyclerView.class);
    target.myyuyuefragmentfooter = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentfooter, "field 'myyuyuefragmentfooter'", ClassicsFooter.class);
    target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmenthome_refresh, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDingDanFragment target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Once these are null, the null check on myyuyuefragmenthomeRefresh in
    // MyDingDanFragment.onLazyInitView skips view setup.
    target.myyuyuefragmentheader = null;
    target.myyuyuefragmentrecyclerView = null;
    target.myyuyuefragmentfooter = null;
    target.myyuyuefragmenthomeRefresh = null;
  }
}
