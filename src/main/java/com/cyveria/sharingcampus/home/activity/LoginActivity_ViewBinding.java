/*
 * Connects the login screen's views to LoginActivity through ButterKnife's Utils lookups, which
 * fail at once if a required id is missing or has the wrong widget type. The constructor first
 * fills twelve fields on the activity and then puts debouncing click listeners on seven views, all
 * of which forward to the activity's single onClick. The seven clickable views are also kept in
 * this binding's own fields so that unbind can detach their listeners later. unbind clears
 * everything once and then defers to BaseActivity_ViewBinding, and a second call throws.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Holds the bound activity until unbind. While target is non-null, the listener views below are
 * set and still wired to it.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  public LoginActivity target;

  /**
   * The seven View fields keep the clickable views only so unbind can remove their listeners. Only
   * loginView is also stored on the activity, as Btnlogin.
   */
  public View loginView;

  public View passwordToggleView;

  public View registerView;

  public View forgetPwdView;

  public View wechatView;

  public View userAgreementView;

  public View privacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs first, so anything BaseActivity binds is in place before these
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup passes a description such as "field 'record'" that is used only in the exception
    // message when the id is missing. The field name record is bound to the id recordBackToLogin.
    target.record = Utils.findRequiredViewAsType(source, R.id.recordBackToLogin, "field 'record'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.phoneBg = Utils.findRequiredViewAsType(source, R.id.phoneBg, "field 'phoneBg'", RelativeLayout.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.pwdBg = Utils.findRequiredViewAsType(source, R.id.pwdBg, "field 'pwdBg'", RelativeLayout.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phoneTxt, "field 'phoneTxt'", TextView.class);
    target.pwdTxt = Utils.findRequiredViewAsType(source, R.id.pwdTxt, "field 'pwdTxt'", TextView.class);
    target.mPasswordToggle = Utils.findRequiredViewAsType(source, R.id.password_toggle, "field 'mPasswordToggle'", ImageView.class);
    target.WxIs = Utils.findRequiredViewAsType(source, R.id.WxIs, "field 'WxIs'", LinearLayout.class);
    // The login button is found once as a plain View, cast to Button for the activity field, and
    // also kept as loginView. One view serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.login, "field 'Btnlogin' and method 'onClick'");
    target.Btnlogin = Utils.castView(view, R.id.login, "field 'Btnlogin'", Button.class);
    loginView = view;
    // The debouncing listener filters out rapid repeat taps before onClick is reached. Every
    // listener passes the clicked view v, so one activity method serves all seven sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.mRegisterRuleCheckbox = Utils.findRequiredViewAsType(source, R.id.register_rule_checkbox, "field 'mRegisterRuleCheckbox'", AppCompatCheckBox.class);
    // password_toggle_relat is the click target, while mPasswordToggle holds the separate
    // password_toggle image. Taps on the surrounding layout are what reach onClick.
    view = Utils.findRequiredView(source, R.id.password_toggle_relat, "method 'onClick'");
    passwordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound by the id icWechar exactly as it is spelled in the resources.
    view = Utils.findRequiredView(source, R.id.icWechar, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against double unbind. Without it, the listener views below would already be null and
    // the calls would fail with a less clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the activity's fields, so a failure partway through still leaves
    // this binding marked as cleared.
    this.target = null;
    target.record = null;
    target.phone = null;
    target.phoneBg = null;
    target.pwd = null;
    target.pwdBg = null;
    target.phoneTxt = null;
    target.pwdTxt = null;
    target.mPasswordToggle = null;
    target.WxIs = null;
    target.Btnlogin = null;
    target.versionName = null;
    target.mRegisterRuleCheckbox = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener, which captures the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    // Runs last, so the base class's bindings outlive this class's, mirroring the order used in
    // the constructor.
    super.unbind();
  }
}
