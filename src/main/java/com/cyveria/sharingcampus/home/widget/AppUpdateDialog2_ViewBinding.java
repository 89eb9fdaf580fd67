/*
 * Binds the hint text and the two StateButton views of AppUpdateDialog2 and sends clicks on either
 * button to its onClick. Each button view is looked up once, cast to StateButton for the dialog's
 * field, and kept here for cleanup. unbind nulls the three fields, removes both click listeners,
 * and throws if called again.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.StateButton;

import butterknife.internal.Utils;

public class AppUpdateDialog2_ViewBinding implements Unbinder {
  public AppUpdateDialog2 target;

  /**
   * These keep the views reachable after the dialog's fields are nulled, so unbind can detach
   * their listeners.
   */
  public View cancelView;
  public View confirmView;

  @UiThread
  public AppUpdateDialog2_ViewBinding(AppUpdateDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateDialog2_ViewBinding(final AppUpdateDialog2 target, View source) {
    this.target = target;

    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mNo' and method 'onClick'");
    // The view at the cancel id must be a StateButton; castView throws otherwise, so the layout
    // and the field type have to agree.
    target.mNo = Utils.castView(view, R.id.cancel, "field 'mNo'", StateButton.class);
    cancelView = view;
    // The debouncing listener ignores a click that follows a handled one too closely, so a quick
    // double tap on update normally fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", StateButton.class);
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
    AppUpdateDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mNo = null;
    target.mConfirm = null;

    // Removing the listeners drops the handlers' hold on the dialog through the final target
    // parameter.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
