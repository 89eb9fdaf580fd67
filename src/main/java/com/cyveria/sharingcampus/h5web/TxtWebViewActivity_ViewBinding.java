/*
 * Binds the single layout view with id webview, an SDK WebView, to the activity's webview field
 * after the base activity binding runs, and clears it again in unbind before the base binding
 * clears its own fields.
 */
package com.cyveria.sharingcampus.h5web;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class TxtWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public TxtWebViewActivity target;

  @UiThread
  public TxtWebViewActivity_ViewBinding(TxtWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxtWebViewActivity_ViewBinding(TxtWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no webview view or if that view is not the SDK WebView
    // class.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    TxtWebViewActivity target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}
