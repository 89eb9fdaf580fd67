/*
 * Assigns the tab layout and pager fields of RsInforMationFragment from the inflated layout,
 * failing if either id is missing or has a different type. unbind clears them and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.widget.ViewPagerSlide;
import com.cyveria.sharingcampus.home.widget.tablayout.TabLayout;

public class RsInforMationFragment_ViewBinding implements Unbinder {
  public RsInforMationFragment target;

  @UiThread
  public RsInforMationFragment_ViewBinding(RsInforMationFragment target, View source) {
    this.target = target;

    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    target.viewpagers = Utils.findRequiredViewAsType(source, R.id.viewpagers, "field 'viewpagers'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsInforMationFragment target = this.target;
    // target is nulled before the fields are, so a repeated unbind is caught at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout2 = null;
    target.viewpagers = null;
  }
}
