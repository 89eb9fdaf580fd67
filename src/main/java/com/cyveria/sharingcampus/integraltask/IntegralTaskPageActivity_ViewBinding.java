/*
 * Binds six required views from a layout into the task page activity's fields, and clears them on
 * unbind. The base binding's constructor runs first, and then each field is filled by id lookup
 * with a type check. unbind can run only once, because it nulls the target reference before it
 * releases the fields. The one-argument constructor searches the activity's whole window.
 */
package com.cyveria.sharingcampus.integraltask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class IntegralTaskPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  public IntegralTaskPageActivity target;

  @UiThread
  public IntegralTaskPageActivity_ViewBinding(IntegralTaskPageActivity target) {
    // The decor view is the root of the window, so any id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralTaskPageActivity_ViewBinding(IntegralTaskPageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if the id is missing or the view has another class, and the quoted text
    // names the field in that error.
    target.topinent = Utils.findRequiredViewAsType(source, R.id.topinent, "field 'topinent'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.adViewImg = Utils.findRequiredViewAsType(source, R.id.adViewImg, "field 'adViewImg'", ImageView.class);
    target.adTencent = Utils.findRequiredViewAsType(source, R.id.adTencent, "field 'adTencent'", LinearLayout.class);
    target.guanbiAd = Utils.findRequiredViewAsType(source, R.id.guanbiAd, "field 'guanbiAd'", ImageView.class);
    target.AdRelatNew = Utils.findRequiredViewAsType(source, R.id.AdRelatNew, "field 'AdRelatNew'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IntegralTaskPageActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topinent = null;
    target.linear = null;
    target.adViewImg = null;
    target.adTencent = null;
    target.guanbiAd = null;
    target.AdRelatNew = null;

    // The base binding is released last, after this subclass's own fields.
    super.unbind();
  }
}
