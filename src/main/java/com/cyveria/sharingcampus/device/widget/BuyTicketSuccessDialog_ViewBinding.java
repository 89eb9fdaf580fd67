/*
 * Binds BuyTicketSuccessDialog's views. It looks up the content text view and both buttons inside
 * a source view, sends clicks from both buttons to the dialog's single onClick, and keeps the
 * button references so unbind can detach the listeners. ButterKnife.bind(dialog, view) reaches the
 * two-argument constructor, and unbind may run only once.
 */
package com.cyveria.sharingcampus.device.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class BuyTicketSuccessDialog_ViewBinding implements Unbinder {
  public BuyTicketSuccessDialog target;

  public View continueBuyView;

  public View goUseView;

  @UiThread
  public BuyTicketSuccessDialog_ViewBinding(BuyTicketSuccessDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's window must already hold
    // the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTicketSuccessDialog_ViewBinding(final BuyTicketSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or it is not a TextView, naming the field in the
    // message.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_buy, "method 'onClick'");
    continueBuyView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // on top of the dialog's own NetworkUtils gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_use, "method 'onClick'");
    goUseView = view;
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
    BuyTicketSuccessDialog target = this.target;
    // target is nulled on the first call, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    continueBuyView.setOnClickListener(null);
    continueBuyView = null;
    goUseView.setOnClickListener(null);
    goUseView = null;
  }
}
