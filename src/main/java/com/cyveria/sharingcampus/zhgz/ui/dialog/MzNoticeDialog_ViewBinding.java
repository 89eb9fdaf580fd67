/*
 * Connects MzNoticeDialog's fields to the views in its layout and sends taps on its two clickable
 * views to onViewClicked. The constructor finds each view by id in the source view and stores it
 * in the dialog's field. It also keeps the two clickable views in viewView and viewView2, so
 * unbind can remove their listeners later. unbind clears the fields and those listeners, and may
 * run only once, since it throws once target is null.
 */
package com.cyveria.sharingcampus.zhgz.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class MzNoticeDialog_ViewBinding implements Unbinder {
  public MzNoticeDialog target;

  public View viewView;

  public View viewView2;

  @UiThread
  public MzNoticeDialog_ViewBinding(MzNoticeDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MzNoticeDialog_ViewBinding(final MzNoticeDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, which is why the message names both.
    // castView then checks the view's type for the field.
    view = Utils.findRequiredView(source, R.id.not_notice, "field 'mNotNotice' and method 'onViewClicked'");
    target.mNotNotice = Utils.castView(view, R.id.not_notice, "field 'mNotNotice'", TextView.class);
    viewView = view;
    // The debouncing listener passes the click to doClick, which forwards the tapped view so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mNoticeWeb = Utils.findRequiredViewAsType(source, R.id.notice_web, "field 'mNoticeWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close_notice, "field 'close_notice' and method 'onViewClicked'");
    target.close_notice = Utils.castView(view, R.id.close_notice, "field 'close_notice'", AppCompatButton.class);
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MzNoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotNotice = null;
    target.mTitle = null;
    target.mTime = null;
    target.mNoticeWeb = null;
    target.close_notice = null;

    // The stored view references are used here because the dialog's own fields were nulled just
    // above.
    viewView.setOnClickListener(null);
    viewView = null;
    viewView2.setOnClickListener(null);
    viewView2 = null;
  }
}
