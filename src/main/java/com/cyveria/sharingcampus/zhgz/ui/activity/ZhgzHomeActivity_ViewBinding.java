/*
 * Wires the views of ZhgzHomeActivity's layout into the activity's fields, and clears those fields
 * again later. Construction first runs the BaseActivity_ViewBinding lookups through super. It then
 * finds each required view by resource id inside the source view, casts it to the expected type
 * and stores it on the target. unbind nulls those fields and then calls the parent's unbind. The
 * target reference is set once in the constructor and cleared on the first unbind, so each binding
 * can be unbound only once.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class ZhgzHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ZhgzHomeActivity target;

  @UiThread
  public ZhgzHomeActivity_ViewBinding(ZhgzHomeActivity target) {
    // Every lookup uses the window's decor view as its root, so the activity must have set its
    // content view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhgzHomeActivity_ViewBinding(ZhgzHomeActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
    // missing from the layout or the view has another class. Renaming an id or changing a view's
    // class in the layout therefore needs a matching change here.
    target.relatScan = Utils.findRequiredViewAsType(source, R.id.relatScan, "field 'relatScan'", RelativeLayout.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
    target.zhgzsaoyisao = Utils.findRequiredViewAsType(source, R.id.zhgzsaoyisao, "field 'zhgzsaoyisao'", ImageView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", RelativeLayout.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", RelativeLayout.class);
    target.tab1txt = Utils.findRequiredViewAsType(source, R.id.tab1txt, "field 'tab1txt'", TextView.class);
    // tab1view and tab2view are fetched as plain View, so no type check is made for them.
    target.tab1view = Utils.findRequiredView(source, R.id.tab1view, "field 'tab1view'");
    target.tab2txt = Utils.findRequiredViewAsType(source, R.id.tab2txt, "field 'tab2txt'", TextView.class);
    target.tab2view = Utils.findRequiredView(source, R.id.tab2view, "field 'tab2view'");
    target.laundry_title = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundry_title'", TextView.class);
    target.webViewAd = Utils.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
    target.imageAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
    target.LinearAd = Utils.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
    target.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    target.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    target.AdTencent = Utils.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhgzHomeActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared." );
    }
    this.target = null;

    target.relatScan = null;
    target.relatBack = null;
    target.zhgzsaoyisao = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab1txt = null;
    target.tab1view = null;
    target.tab2txt = null;
    target.tab2view = null;
    target.laundry_title = null;
    target.webViewAd = null;
    target.imageAd = null;
    target.LinearAd = null;
    target.adguanbi = null;
    target.adtiaoguo = null;
    target.AdTencent = null;

    // The parent's unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
