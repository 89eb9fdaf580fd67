/*
 * Binds views for H5Fragment: the constructor looks up six views by id in the given root view and
 * stores them in the fragment's fields, and unbind sets them back to null.
 */
package com.cyveria.sharingcampus.h5web;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class H5Fragment_ViewBinding implements Unbinder {
  public H5Fragment target;

  @UiThread
  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if a view is missing or of the
    // wrong type, so the layout must contain all six ids.
    target.h5web = Utils.findRequiredViewAsType(source, R.id.h5web, "field 'h5web'", WebView.class);
    target.errorRelat = Utils.findRequiredViewAsType(source, R.id.errorRelat, "field 'errorRelat'", RelativeLayout.class);
    target.errorBtn = Utils.findRequiredViewAsType(source, R.id.errorBtn, "field 'errorBtn'", Button.class);
    target.h5_Loading = Utils.findRequiredViewAsType(source, R.id.h5_Loading, "field 'h5_Loading'", ImageView.class);
    target.relatHomeloding = Utils.findRequiredViewAsType(source, R.id.relatHomeloding, "field 'relatHomeloding'", RelativeLayout.class);
    target.lodingimage = Utils.findRequiredViewAsType(source, R.id.lodingimage, "field 'lodingimage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    H5Fragment target = this.target;
    // A second unbind throws. target is cleared before the fields, so afterwards the binding holds
    // no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5web = null;
    target.errorRelat = null;
    target.errorBtn = null;
    target.h5_Loading = null;
    target.relatHomeloding = null;
    target.lodingimage = null;
  }
}
