/*
 * Binds the laundry home activity's ad views, namely a web view, an image, the close and skip
 * controls and their containers, into its fields by id. unbind nulls them, and it can run only
 * once. The base binding is set up before these fields and released after them. The
 * single-argument constructor searches the activity's whole window.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class LaundryHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LaundryHomeActivity target;

  @UiThread
  public LaundryHomeActivity_ViewBinding(LaundryHomeActivity target) {
    // The decor view is the window's root, so ids in the content layout are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaundryHomeActivity_ViewBinding(LaundryHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the error.
    target.webViewAd = Utils.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
    target.imageAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
    target.LinearAd = Utils.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
    target.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    target.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    target.AdTencent = Utils.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LaundryHomeActivity target = this.target;
    // The target is nulled before the fields are cleared, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAd = null;
    target.imageAd = null;
    target.LinearAd = null;
    target.adguanbi = null;
    target.adtiaoguo = null;
    target.AdTencent = null;

    // The base binding is released last.
    super.unbind();
  }
}
