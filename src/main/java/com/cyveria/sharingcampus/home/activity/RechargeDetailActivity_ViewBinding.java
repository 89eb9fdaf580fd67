/*
 * Binds the activity's pager and tab strip to views found under a root view, after the base
 * binding has run, and clears them on unbind. The one-argument constructor searches the window's
 * decor view. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

public class RechargeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  public RechargeDetailActivity target;

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    RechargeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mViewPager = null;
    target.mTab = null;

    super.unbind();
  }
}
