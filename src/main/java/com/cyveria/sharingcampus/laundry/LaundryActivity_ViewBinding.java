/*
 * Binds the laundry list activity's list, pinned filter bar, refresh layout, and its header and
 * footer to the activity's fields by id. unbind nulls them and can run only once. The base binding
 * is set up first and released last. The one-argument constructor searches the activity's whole
 * window.
 */
package com.cyveria.sharingcampus.laundry;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class LaundryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LaundryActivity target;

  @UiThread
  public LaundryActivity_ViewBinding(LaundryActivity target) {
    // The window's decor view contains the content layout, so every bound id can be found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaundryActivity_ViewBinding(LaundryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted name
    // appears in that error.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", ListView.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
  }

  @Override
  public void unbind() {
    LaundryActivity target = this.target;
    // A repeated unbind call fails here, because the target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so later calls reach the check above.
    this.target = null;

    target.smoothListView = null;
    target.realFilterView = null;
    target.mHomeRefresh = null;
    target.header = null;
    target.footer = null;

    // The base class releases its own bindings after this subclass has cleared its fields.
    super.unbind();
  }
}
