/*
 * Binds three views from a source view hierarchy onto an ALMMHomeFragment's public fields and
 * clears them again in unbind. The constructor looks up each id and casts it to the field's type.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.widget.ViewPagerSlide;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

public class ALMMHomeFragment_ViewBinding implements Unbinder {
  public ALMMHomeFragment target;

  @UiThread
  public ALMMHomeFragment_ViewBinding(ALMMHomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpagers = Utils.findRequiredViewAsType(source, R.id.viewpagers1, "field 'viewpagers'", ViewPagerSlide.class);
    target.edittextMall = Utils.findRequiredViewAsType(source, R.id.edittextMall, "field 'edittextMall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ALMMHomeFragment target = this.target;
    // Unbind nulls its own target first, so a second call finds it null and throws; callers must
    // unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagers = null;
    target.edittextMall = null;
  }
}
