/*
 * Binds the hint text and both button views of AppShouChongDialog and routes clicks on either
 * button to its onClick. The constructor finds each view by id and casts it to TextView. It also
 * keeps the button views so their listeners can be removed later. unbind nulls the dialog's
 * fields, detaches both click listeners, and may be called only once.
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

public class AppShouChongDialog_ViewBinding implements Unbinder {
  public AppShouChongDialog target;

  /**
   * These are held apart from the dialog's fields so that unbind can still reach the views after
   * nulling mNo and mConfirm.
   */
  public View cancelView;
  public View confirmView;

  @UiThread
  public AppShouChongDialog_ViewBinding(AppShouChongDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppShouChongDialog_ViewBinding(final AppShouChongDialog target, View source) {
    this.target = target;

    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, and the message names both so a
    // missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mNo' and method 'onClick'");
    target.mNo = Utils.castView(view, R.id.cancel, "field 'mNo'", TextView.class);
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that follow a handled click too
    // closely, so a fast double tap normally reaches onClick once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AppShouChongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mNo = null;
    target.mConfirm = null;

    // Clearing the listeners drops the anonymous handlers, which keep the dialog reachable through
    // the final target parameter.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
