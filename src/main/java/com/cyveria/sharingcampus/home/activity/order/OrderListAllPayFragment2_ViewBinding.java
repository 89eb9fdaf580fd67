/*
 * Binds the five view fields of OrderListAllPayFragment2 to views found by id under the given
 * root, and sets them back to null on unbind.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class OrderListAllPayFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind, and is null afterwards.
   */
  public OrderListAllPayFragment2 target;

  @UiThread
  public OrderListAllPayFragment2_ViewBinding(OrderListAllPayFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // names the field.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.newhomerecyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'newhomerecyclerView'", RecyclerView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAllPayFragment2 target = this.target;
    // A second unbind throws. target is cleared before the fields are, so the binding keeps no
    // reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.newhomerecyclerView = null;
    target.footer = null;
    target.mHomeRefresh = null;
    target.sticky_layout = null;
  }
}
