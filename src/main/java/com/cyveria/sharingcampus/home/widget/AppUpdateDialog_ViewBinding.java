/*
 * Binds the hint, version and two button views of AppUpdateDialog by id and sends clicks on both
 * buttons to its onClick. Button views are found once, cast to TextView for the dialog's fields,
 * and kept here so their listeners can be removed. unbind nulls all four fields and detaches both
 * listeners, and a second call throws.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class AppUpdateDialog_ViewBinding implements Unbinder {
  public AppUpdateDialog target;

  /**
   * These are held apart from the dialog's fields so unbind can still reach them after mNo and
   * mConfirm are nulled.
   */
  public View cancelView;
  public View confirmView;

  @UiThread
  public AppUpdateDialog_ViewBinding(AppUpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateDialog_ViewBinding(final AppUpdateDialog target, View source) {
    this.target = target;

    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mNo' and method 'onClick'");
    target.mNo = Utils.castView(view, R.id.cancel, "field 'mNo'", TextView.class);
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow a handled click too
    // closely, so one quick double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This lookup runs after both click listeners are attached. A missing version view therefore
    // throws with the buttons already wired.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mNo = null;
    target.mConfirm = null;
    target.version = null;

    // Detaching the listeners drops the anonymous handlers that still reference the dialog through
    // the final target parameter.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
