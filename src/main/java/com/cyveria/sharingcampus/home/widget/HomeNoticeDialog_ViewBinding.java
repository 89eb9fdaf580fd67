/*
 * Connects HomeNoticeDialog's layout views to its fields and routes clicks on not_notice and
 * close_notice to onViewClicked. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches the root given to ButterKnife.bind. unbind clears all four
 * fields and both listeners once; a second call throws IllegalStateException.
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

public class HomeNoticeDialog_ViewBinding implements Unbinder {
  public HomeNoticeDialog target;

  public View notNoticeView;

  public View closeNoticeView;

  @UiThread
  public HomeNoticeDialog_ViewBinding(HomeNoticeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNoticeDialog_ViewBinding(final HomeNoticeDialog target, View source) {
    this.target = target;

    View view;
    // Throws unless notice_web is a MyWebView, which setUiBeforShow relies on for its scroll-edge
    // listener.
    target.mNoticeWeb = Utils.findRequiredViewAsType(source, R.id.notice_web, "field 'mNoticeWeb'", MyWebView.class);
    // not_notice is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.not_notice, "field 'mNotNotice' and method 'onViewClicked'");
    target.mNotNotice = Utils.castView(view, R.id.not_notice, "field 'mNotNotice'", TextView.class);
    notNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // close_notice has no field; its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.close_notice, "method 'onViewClicked'");
    closeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticeDialog target = this.target;
    // Stops a second unbind before it touches views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWeb = null;
    target.mNotNotice = null;
    target.mTitle = null;
    target.mTime = null;

    notNoticeView.setOnClickListener(null);
    notNoticeView = null;
    closeNoticeView.setOnClickListener(null);
    closeNoticeView = null;
  }
}
