/*
 * Connects the title, remark and input fields of InputTxtDialog and its confirm handler to views
 * in the dialog layout, and clears them on unbind. Every lookup is required, so a missing id fails
 * when the binding is made rather than on first use.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class InputTxtDialog_ViewBinding implements Unbinder {
  public InputTxtDialog target;

  public View confirmDialogView;

  @UiThread
  public InputTxtDialog_ViewBinding(InputTxtDialog target) {
    // Uses the dialog window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputTxtDialog_ViewBinding(final InputTxtDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.show_title, "field 'title'", TextView.class);
    target.showRemindTv = Utils.findRequiredViewAsType(source, R.id.show_remind, "field 'showRemindTv'", TextView.class);
    target.inputTxt = Utils.findRequiredViewAsType(source, R.id.inputTxt, "field 'inputTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_dialog, "method 'onClick'");
    confirmDialogView = view;
    // Debounced so a quick double tap on confirm delivers a single onInput.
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
    InputTxtDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.title = null;
    target.showRemindTv = null;
    target.inputTxt = null;

    confirmDialogView.setOnClickListener(null);
    confirmDialogView = null;
  }
}
