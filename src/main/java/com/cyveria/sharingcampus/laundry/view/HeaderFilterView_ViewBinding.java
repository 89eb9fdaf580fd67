/*
 * Fills HeaderFilterView.fakeFilterView from the inflated header and requires the found view to be
 * a FilterView. unbind nulls the target before clearing the field, so a repeated call throws
 * IllegalStateException.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class HeaderFilterView_ViewBinding implements Unbinder {
  public HeaderFilterView target;

  @UiThread
  public HeaderFilterView_ViewBinding(HeaderFilterView target, View source) {
    this.target = target;

    target.fakeFilterView = Utils.findRequiredViewAsType(source, R.id.fake_filterView, "field 'fakeFilterView'", FilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeFilterView = null;
  }
}
