/*
 * Connects the views of the second change-phone screen to a ChangePhoneActivity2's public fields
 * and sends clicks on four of them to its onClick. unbind clears those fields and listeners.
 * Lookups go by resource id in the source view and fail with the quoted field description if a
 * view is missing or has the wrong type. The four clickable views are kept in fields here so their
 * listeners can be removed after the target's fields have been nulled.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ChangePhoneActivity2_ViewBinding extends BaseActivity_ViewBinding {
  public ChangePhoneActivity2 target;

  public View verificationSendView;

  public View oldPwdBtnView;

  public View forgetPwdView;

  public View changePhoneConfirmView;

  @UiThread
  public ChangePhoneActivity2_ViewBinding(ChangePhoneActivity2 target) {
    // Uses the activity window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity2_ViewBinding(final ChangePhoneActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The three EditTexts are bound by type alone. The send link, the eye button, the
    // forget-password link and the confirm button also get listeners.
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPwd'", EditText.class);
    target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'mNewPhone'", EditText.class);
    target.mVerificationPhoneCode = Utils.findRequiredViewAsType(source, R.id.verification_phone_code, "field 'mVerificationPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_send, "field 'mVerificationSend' and method 'onClick'");
    target.mVerificationSend = Utils.castView(view, R.id.verification_send, "field 'mVerificationSend'", TextView.class);
    verificationSendView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view on. Inside
    // onClick, NetworkUtils' guard then decides again whether the click proceeds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_pwd_btn, "field 'mOldPwdBtn' and method 'onClick'");
    target.mOldPwdBtn = Utils.castView(view, R.id.old_pwd_btn, "field 'mOldPwdBtn'", ImageView.class);
    oldPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'onClick'");
    target.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_confirm, "field 'mChangePhoneConfirm' and method 'onClick'");
    target.mChangePhoneConfirm = Utils.castView(view, R.id.change_phone_confirm, "field 'mChangePhoneConfirm'", AppCompatButton.class);
    changePhoneConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity2 target = this.target;
    // Throws on a second call because the first call nulls target, so unbind must run exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mNewPhone = null;
    target.mVerificationPhoneCode = null;
    target.mVerificationSend = null;
    target.mOldPwdBtn = null;
    target.mForgetPwd = null;
    target.mChangePhoneConfirm = null;

    // Detaches listeners through the views kept in this binding, since the target's matching
    // fields are already null. The base class unbinds last.
    verificationSendView.setOnClickListener(null);
    verificationSendView = null;
    oldPwdBtnView.setOnClickListener(null);
    oldPwdBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    changePhoneConfirmView.setOnClickListener(null);
    changePhoneConfirmView = null;

    super.unbind();
  }
}
