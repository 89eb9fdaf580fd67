/*
 * Routes clicks on the male and female views of GenderPickDialog's layout to its onClick; neither
 * view is stored on the dialog. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches the root given to ButterKnife.bind. unbind removes both listeners
 * once; a second call throws IllegalStateException.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class GenderPickDialog_ViewBinding implements Unbinder {
  public GenderPickDialog target;

  public View maleView;

  public View femaleView;

  @UiThread
  public GenderPickDialog_ViewBinding(GenderPickDialog target) {
    // Searches the whole dialog window, so it needs the window to exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderPickDialog_ViewBinding(final GenderPickDialog target, View source) {
    this.target = target;

    View view;

    // Throws if the layout lacks a male view; binding stops there and female is left unwired.
    view = Utils.findRequiredView(source, R.id.male, "method 'onClick'");
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female, "method 'onClick'");
    femaleView = view;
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
    GenderPickDialog target = this.target;
    // A second unbind fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
  }
}
