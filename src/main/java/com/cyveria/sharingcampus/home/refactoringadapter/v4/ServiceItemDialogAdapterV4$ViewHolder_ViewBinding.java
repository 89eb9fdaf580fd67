/*
 * Fills and later clears the three view fields of ServiceItemDialogAdapterV4.ViewHolder from an
 * inflated grid cell. The constructor must run before unbind, and unbind may run only once per
 * binding.
 */
package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.zhy.autolayout.AutoLinearLayout;

import butterknife.internal.Utils;

public class ServiceItemDialogAdapterV4$ViewHolder_ViewBinding implements Unbinder {
  public ServiceItemDialogAdapterV4.ViewHolder target;

  @UiThread
  public ServiceItemDialogAdapterV4$ViewHolder_ViewBinding(ServiceItemDialogAdapterV4.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type. The quoted
    // field name is used in that error message.
    target.itemType1Image1 = Utils.findRequiredViewAsType(source, R.id.itemType1Image1, "field 'itemType1Image1'", ImageView.class);
    target.itemType1Txt1 = Utils.findRequiredViewAsType(source, R.id.itemType1Txt1, "field 'itemType1Txt1'", TextView.class);
    target.itemType1 = Utils.findRequiredViewAsType(source, R.id.itemType1, "field 'itemType1'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemDialogAdapterV4.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemType1Image1 = null;
    target.itemType1Txt1 = null;
    target.itemType1 = null;
  }
}
