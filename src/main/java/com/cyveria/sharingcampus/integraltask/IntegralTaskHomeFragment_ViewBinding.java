/*
 * Fills seven view fields of IntegralTaskHomeFragment by looking up their ids under a given root
 * view, and sets them to null again when unbound. The constructor must run before the fragment
 * touches those fields, and unbind clears them and drops the binding's own reference to the
 * fragment.
 */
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

import butterknife.internal.Utils;

public class IntegralTaskHomeFragment_ViewBinding implements Unbinder {
  public IntegralTaskHomeFragment target;

  @UiThread
  public IntegralTaskHomeFragment_ViewBinding(IntegralTaskHomeFragment target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.topinent = Utils.findRequiredViewAsType(source, R.id.topinent, "field 'topinent'", LinearLayout.class);
    target.adViewImg = Utils.findRequiredViewAsType(source, R.id.adViewImg, "field 'adViewImg'", ImageView.class);
    target.adTencent = Utils.findRequiredViewAsType(source, R.id.adTencent, "field 'adTencent'", LinearLayout.class);
    target.guanbiAd = Utils.findRequiredViewAsType(source, R.id.guanbiAd, "field 'guanbiAd'", ImageView.class);
    target.AdRelatNew = Utils.findRequiredViewAsType(source, R.id.AdRelatNew, "field 'AdRelatNew'", RelativeLayout.class);
    // h5web must be a WebView or a subclass of it, since it is looked up as that type.
    target.h5web = Utils.findRequiredViewAsType(source, R.id.h5web, "field 'h5web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTaskHomeFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.linear = null;
    target.topinent = null;
    target.adViewImg = null;
    target.adTencent = null;
    target.guanbiAd = null;
    target.AdRelatNew = null;
    target.h5web = null;
  }
}
