/*
 * Connects DeleteTicketDialog's two StateButton fields to views in a source view and sends clicks
 * on both to the dialog's onClick through debouncing listeners. The raw button views are kept
 * separately so unbind can remove the listeners after clearing the dialog's fields.
 * ButterKnife.bind(dialog, view) reaches the two-argument constructor, and unbind must be called
 * at most once.
 */
package com.cyveria.sharingcampus.device.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.StateButton;

import butterknife.internal.Utils;

public class DeleteTicketDialog_ViewBinding implements Unbinder {
  public DeleteTicketDialog target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public DeleteTicketDialog_ViewBinding(DeleteTicketDialog target) {
    // Uses the decor view of the dialog's window as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteTicketDialog_ViewBinding(final DeleteTicketDialog target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler: the view is found once, cast
    // for the field, and kept in cancelView for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    // castView throws if the view under this id is not a StateButton, and the message names the
    // field.
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", StateButton.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", StateButton.class);
    confirmView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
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
    DeleteTicketDialog target = this.target;
    // target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mConfirm = null;

    // Listeners are removed through the saved views because the dialog's fields were already
    // nulled above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
