/*
 * Fills the fragment's five view fields from the inflated layout by id and type, and clears them
 * again on unbind. The target field is its only state: unbind nulls it first, so a second unbind
 * throws IllegalStateException instead of clearing twice.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyveria.sharingcampus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RsInfoMationAdItemFragment_ViewBinding implements Unbinder {
  public RsInfoMationAdItemFragment target;

  @UiThread
  public RsInfoMationAdItemFragment_ViewBinding(RsInfoMationAdItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsInfoMationAdItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
    target.mHomeRefresh = null;
    target.btn = null;
    target.footer = null;
  }
}
