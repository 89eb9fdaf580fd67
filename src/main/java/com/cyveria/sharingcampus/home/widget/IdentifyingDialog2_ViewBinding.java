/*
 * Connects the annotated fields and click handler of IdentifyingDialog2 to views in its layout,
 * and undoes that on unbind. The one-argument constructor searches from the dialog window's decor
 * view. The two-argument one looks up each view by id, fails through findRequiredView if an id is
 * missing, and routes clicks on the code image, confirm and cancel views to target.onClick. unbind
 * may run only once per binding.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.StateButton;

import butterknife.internal.Utils;

public class IdentifyingDialog2_ViewBinding implements Unbinder {
  public IdentifyingDialog2 target;

  public View cancelView;

  public View codeIconView;

  public View confirmView;

  @UiThread
  public IdentifyingDialog2_ViewBinding(IdentifyingDialog2 target) {
    // Delegates with the window's decor view, so views are found anywhere in the dialog window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyingDialog2_ViewBinding(final IdentifyingDialog2 target, View source) {
    this.target = target;

    View view;
    target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeInput'", EditText.class);
    // code_icon is both a field and a click target, so a single lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.code_icon, "field 'mIdentifyingIcon' and method 'onClick'");
    target.mIdentifyingIcon = Utils.castView(view, R.id.code_icon, "field 'mIdentifyingIcon'", ImageView.class);
    codeIconView = view;
    // The debouncing listener keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", StateButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel has no field, only a click handler, so its view is kept solely so the listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyingDialog2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of clearing things twice.
    this.target = null;

    target.mCodeInput = null;
    target.mIdentifyingIcon = null;
    target.mConfirm = null;

    // Removing the listeners means the views no longer point back at the dialog.
    codeIconView.setOnClickListener(null);
    codeIconView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
