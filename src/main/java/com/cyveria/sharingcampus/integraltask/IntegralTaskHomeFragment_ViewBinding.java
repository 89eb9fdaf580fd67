package com.cyveria.sharingcampus.integraltask;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import e.e_2;

/**
 * Fills seven view fields of IntegralTaskHomeFragment by id from a view tree and clears them on
 * unbind.
 */
public class IntegralTaskHomeFragment_ViewBinding implements Unbinder {
  public IntegralTaskHomeFragment target;

  @UiThread
  public IntegralTaskHomeFragment_ViewBinding(IntegralTaskHomeFragment target, View source) {
    this.target = target;

    target.linear = e_2.f(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.topinent = e_2.f(source, R.id.topinent, "field 'topinent'", LinearLayout.class);
    target.adViewImg = e_2.f(source, R.id.adViewImg, "field 'adViewImg'", ImageView.class);
    target.adTencent = e_2.f(source, R.id.adTencent, "field 'adTencent'", LinearLayout.class);
    target.guanbiAd = e_2.f(source, R.id.guanbiAd, "field 'guanbiAd'", ImageView.class);
    target.AdRelatNew = e_2.f(source, R.id.AdRelatNew, "field 'AdRelatNew'", RelativeLayout.class);
    target.h5web = e_2.f(source, R.id.h5web, "field 'h5web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTaskHomeFragment target = this.target;
    // Single use: target is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no references to these views.
    target.linear = null;
    target.topinent = null;
    target.adViewImg = null;
    target.adTencent = null;
    target.guanbiAd = null;
    target.AdRelatNew = null;
    target.h5web = null;
  }
}
