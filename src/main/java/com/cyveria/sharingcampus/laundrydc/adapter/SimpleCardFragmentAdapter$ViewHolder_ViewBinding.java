/*
 * Binds the views of one travel card row into a SimpleCardFragmentAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id under the source view and writes it into
 * the holder's public fields. unbind then sets those fields back to null. Call the constructor
 * first and unbind at most once.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class SimpleCardFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SimpleCardFragmentAdapter.ViewHolder target;

  @UiThread
  public SimpleCardFragmentAdapter$ViewHolder_ViewBinding(SimpleCardFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", ImageView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", LinearLayout.class);
    target.dateshenyu = Utils.findRequiredViewAsType(source, R.id.dateshenyu, "field 'dateshenyu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCardFragmentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is reported instead
    // of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored holder before nulling its fields, which marks the binding as used up.
    this.target = null;

    target.title = null;
    target.dizhi = null;
    target.llRootView = null;
    target.type1 = null;
    target.type2 = null;
    target.dateshenyu = null;
  }
}
