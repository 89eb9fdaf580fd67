/*
 * Attaches WashBathHomeFragment's eighteen view fields to the matching views of its inflated
 * layout and detaches them again. The constructor assigns every field through
 * Utils.findRequiredViewAsType, which looks the id up under source and throws if the view is
 * missing or not of the stated class. A layout change that drops or retypes any of these ids
 * therefore fails at bind time. unbind() can be called only once: it clears target first, then
 * nulls each field, and a repeat call throws IllegalStateException.
 */
package com.cyveria.sharingcampus.ble.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.autolayout.AutoLinearLayout;

import butterknife.internal.Utils;

/**
 * WashBathHomeFragment 的 ViewBinding 实现。
 */
public class WashBathHomeFragment_ViewBinding implements Unbinder {
  public WashBathHomeFragment target;

  @UiThread
  public WashBathHomeFragment_ViewBinding(WashBathHomeFragment target, View source) {
    // The target is kept so that unbind() can reach the same fragment later.
    this.target = target;

    // Each quoted field name is the description used in the exception message when that lookup
    // fails.
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
    target.laundry_title = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundry_title'", TextView.class);
    target.edittextCode = Utils.findRequiredViewAsType(source, R.id.edittextCode, "field 'edittextCode'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.tel2 = Utils.findRequiredViewAsType(source, R.id.tel2, "field 'tel2'", TextView.class);
    target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", LinearLayout.class);
    target.kongxian = Utils.findRequiredViewAsType(source, R.id.kongxian, "field 'kongxian'", TextView.class);
    target.jiangjiesu = Utils.findRequiredViewAsType(source, R.id.jiangjiesu, "field 'jiangjiesu'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    // homeRefresh is bound separately from its header and footer, which are fields of their own.
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    // Two RecyclerView fields, recyclerView and reacycMoney, are bound, each from its own id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.Realtxianshitima = Utils.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    target.reacycMoney = Utils.findRequiredViewAsType(source, R.id.reacycMoney, "field 'reacycMoney'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WashBathHomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields nulled here match the set bound in the constructor, so the fragment holds no view
    // references after unbinding. Keep both lists in step when adding a binding.
    target.relatBack = null;
    target.laundry_title = null;
    target.edittextCode = null;
    target.submit = null;
    target.tel = null;
    target.tel2 = null;
    target.gvOperation = null;
    target.kongxian = null;
    target.jiangjiesu = null;
    target.header = null;
    target.footer = null;
    target.homeRefresh = null;
    target.rlBar = null;
    target.realFilterView = null;
    target.btn = null;
    target.recyclerView = null;
    target.Realtxianshitima = null;
    target.reacycMoney = null;
  }
}
