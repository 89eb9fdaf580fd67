/*
 * Binds nine views of LaundryHomeFragment by id and clears them in unbind: a ListView stored as
 * smoothListView, a FilterView, a SmartRefreshLayout with its classic header and footer, the scan
 * and back containers, a button and the title. Each lookup requires the id to exist with the
 * stated class.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class LaundryHomeFragment_ViewBinding implements Unbinder {
  public LaundryHomeFragment target;

  @UiThread
  public LaundryHomeFragment_ViewBinding(LaundryHomeFragment target, View source) {
    this.target = target;

    // The id listView is bound to the field smoothListView as a plain ListView, so that field's
    // declared type must accept a ListView.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", ListView.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.dcreal_filterView, "field 'realFilterView'", FilterView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    // relatScan and relatBack are bound as RelativeLayout here, whereas CommonAddressFragment
    // binds its relatBack as AutoRelativeLayout.
    target.relatScan = Utils.findRequiredViewAsType(source, R.id.relatScan, "field 'relatScan'", RelativeLayout.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.laundry_title = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundry_title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LaundryHomeFragment target = this.target;
    // Guards against a second unbind: target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves none of them usable after unbind.
    target.smoothListView = null;
    target.realFilterView = null;
    target.mHomeRefresh = null;
    target.header = null;
    target.footer = null;
    target.relatScan = null;
    target.relatBack = null;
    target.btn = null;
    target.laundry_title = null;
  }
}
