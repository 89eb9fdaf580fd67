/*
 * Connects NewHomeNoticeDialog to its layout. The constructor finds each view by id, stores it in
 * the dialog's fields and routes clicks on both buttons to onViewClicked, and unbind undoes all of
 * that. Each lookup throws if its id is missing or has the wrong type, so the layout and the
 * fields must stay in step.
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

public class NewHomeNoticeDialog_ViewBinding implements Unbinder {
  public NewHomeNoticeDialog target;

  public View viewNotNotice;

  public View viewCloseNotice;

  @UiThread
  public NewHomeNoticeDialog_ViewBinding(NewHomeNoticeDialog target) {
    // With only a dialog given, views are looked up from its window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHomeNoticeDialog_ViewBinding(final NewHomeNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mNoticeWeb = Utils.findRequiredViewAsType(source, R.id.notice_web, "field 'mNoticeWeb'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.not_notice, "field 'mNotNotice' and method 'onViewClicked'");
    target.mNotNotice = Utils.castView(view, R.id.not_notice, "field 'mNotNotice'", TextView.class);
    viewNotNotice = view;
    // A debounced listener drops further clicks, on either button, until the main thread has run
    // its reset after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_notice, "method 'onViewClicked'");
    viewCloseNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeNoticeDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWeb = null;
    target.mNotNotice = null;
    target.mTitle = null;
    target.mTime = null;

    viewNotNotice.setOnClickListener(null);
    viewNotNotice = null;
    viewCloseNotice.setOnClickListener(null);
    viewCloseNotice = null;
  }
}
