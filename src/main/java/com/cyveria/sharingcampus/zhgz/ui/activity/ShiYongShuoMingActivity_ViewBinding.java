/*
 * Binds ShiYongShuoMingActivity's WebView field to R.id.webview and clears it on unbind, wrapping
 * the base activity binding.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class ShiYongShuoMingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ShiYongShuoMingActivity target;

  @UiThread
  public ShiYongShuoMingActivity_ViewBinding(ShiYongShuoMingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiYongShuoMingActivity_ViewBinding(ShiYongShuoMingActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view there is not this SDK's
    // WebView type, such as a platform WebView.
    target.mNoticeWeb = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mNoticeWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    ShiYongShuoMingActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWeb = null;

    super.unbind();
  }
}
