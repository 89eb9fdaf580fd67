/*
 * Binds NewBaseActivity's toolbar views for ButterKnife: the constructor looks up each required
 * view in source, casts it, stores it on the target and wires the subtitle and sub-image views to
 * target.onViewClicked through debouncing listeners. Those two views are kept so unbind can detach
 * their listeners. unbind clears the target's fields and its own references and may run only once.
 */
package com.cyveria.sharingcampus.common.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class NewBaseActivity_ViewBinding implements Unbinder {
  public NewBaseActivity target;

  public View subtitleView;

  public View subImgView;

  @UiThread
  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    // Without an explicit source, views are searched in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBaseActivity_ViewBinding(final NewBaseActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from source or has the wrong type, so
    // the layout must contain all eight ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subtitle, "field 'mSubtitle' and method 'onViewClicked'");
    target.mSubtitle = Utils.castView(view, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    // Kept so unbind can remove this listener.
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.subimg, "field 'mSubImg' and method 'onViewClicked'");
    target.mSubImg = Utils.castView(view, R.id.subimg, "field 'mSubImg'", ImageView.class);
    subImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'mToolbarGroup'", FrameLayout.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
    target.mToolbarImg = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'mToolbarImg'", ImageView.class);
    target.onbackImg = Utils.findRequiredViewAsType(source, R.id.onbackImg, "field 'onbackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBaseActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mSubImg = null;
    target.mToolbar = null;
    target.mToolbarGroup = null;
    target.relatBack = null;
    target.mToolbarImg = null;
    target.onbackImg = null;

    // Removing the listeners drops their captured references to the old target.
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    subImgView.setOnClickListener(null);
    subImgView = null;
  }
}
