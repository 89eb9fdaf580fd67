/*
 * Connects H5BaseActivity's title, subtitle, sub-image and toolbar fields to views found in a
 * source view and wires the subtitle and sub-image to target.onViewClicked through debounced
 * listeners. unbind reverses this, and a second unbind throws.
 */
package com.cyveria.sharingcampus.h5web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class H5BaseActivity_ViewBinding implements Unbinder {
  public H5BaseActivity target;

  public View subtitleView;
  public View subImageView;

  @UiThread
  public H5BaseActivity_ViewBinding(H5BaseActivity target) {
    // Searches the whole window's decor view, so views from both the base layout and the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5BaseActivity_ViewBinding(final H5BaseActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // A required lookup throws if the id is missing, with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.subtitle, "field 'mSubtitle' and method 'onViewClicked'");
    target.mSubtitle = Utils.castView(view, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subimg, "field 'mSubImg' and method 'onViewClicked'");
    target.mSubImg = Utils.castView(view, R.id.subimg, "field 'mSubImg'", ImageView.class);
    subImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'mToolbarGroup'", FrameLayout.class);
    target.mToolbarImg = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'mToolbarImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5BaseActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mSubImg = null;
    target.mToolbar = null;
    target.mToolbarGroup = null;
    target.mToolbarImg = null;

    // Removing the listeners stops the views from holding on to the activity.
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    subImageView.setOnClickListener(null);
    subImageView = null;
  }
}
