/*
 * Binds the About screen's four layout views into AboutAppActivity's fields with required,
 * type-checked lookups and nulls them on unbind, between the base binding's own bind and unbind.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class AboutAppActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AboutAppActivity target;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if about_app_group is missing or is not a LinearLayout.
    target.mAboutWebGroup = Utils.findRequiredViewAsType(source, R.id.about_app_group, "field 'mAboutWebGroup'", LinearLayout.class);
    target.user_agreement_about = Utils.findRequiredViewAsType(source, R.id.user_agreement_about, "field 'user_agreement_about'", TextView.class);
    target.privacy_policy_about = Utils.findRequiredViewAsType(source, R.id.privacy_policy_about, "field 'privacy_policy_about'", TextView.class);
    target.register_rule_checkbox = Utils.findRequiredViewAsType(source, R.id.register_rule_checkbox, "field 'register_rule_checkbox'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // The target is cleared first, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutWebGroup = null;
    target.user_agreement_about = null;
    target.privacy_policy_about = null;
    target.register_rule_checkbox = null;

    super.unbind();
  }
}
