/*
 * Binds the three option views of AppQrCodeDialog by id and nulls them on unbind. No click
 * listeners are set here, since the dialog attaches its own in setUiBeforShow, and so unbind
 * leaves those listeners on the views.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class AppQrCodeDialog_ViewBinding implements Unbinder {
  public AppQrCodeDialog target;

  @UiThread
  public AppQrCodeDialog_ViewBinding(AppQrCodeDialog target) {
    // The decor view is the lookup root, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppQrCodeDialog_ViewBinding(AppQrCodeDialog target, View source) {
    this.target = target;

    target.baocunImg = Utils.findRequiredViewAsType(source, R.id.baocunImg, "field 'baocunImg'", TextView.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", TextView.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppQrCodeDialog target = this.target;
    // target is nulled by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baocunImg = null;
    target.erweima = null;
    target.quxiao = null;
  }
}
