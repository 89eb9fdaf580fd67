/*
 * Connects the password-change screen's views to the public fields of a ChangePasswordActivity and
 * routes five of them to that activity's single onClick handler. unbind undoes both steps. The
 * constructor lets the base binding run first. It then looks up each view by resource id in the
 * given source and fails with the quoted field description if a view is missing or has the wrong
 * type. Each clickable view is also kept in a field of this binding, so unbind can detach its
 * listener after the target's fields have been cleared.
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

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ChangePasswordActivity target;

  public View oldPwdBtnView;

  public View newPwdBtnView;

  public View newPwdConfirmBtnView;

  public View changeLoginPwdBtnView;

  public View forgetPwdView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so each id below is searched for in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The three password text fields are bound by type only. Only the two eye buttons, the
    // confirm-eye button, the submit button and the forget-password link get click listeners.
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.old_pwd_btn, "field 'mOldPwdBtn' and method 'onClick'");
    target.mOldPwdBtn = Utils.castView(view, R.id.old_pwd_btn, "field 'mOldPwdBtn'", ImageView.class);
    oldPwdBtnView = view;
    // The debouncing listener ignores a click that follows another one in quick succession, then
    // passes the view to target.onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_pwd_btn, "field 'mNewPwdBtn' and method 'onClick'");
    target.mNewPwdBtn = Utils.castView(view, R.id.new_pwd_btn, "field 'mNewPwdBtn'", ImageView.class);
    newPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.new_pwd_confirm, "field 'mNewPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_pwd_confirm_btn, "field 'mNewPwdConfirmBtn' and method 'onClick'");
    target.mNewPwdConfirmBtn = Utils.castView(view, R.id.new_pwd_confirm_btn, "field 'mNewPwdConfirmBtn'", ImageView.class);
    newPwdConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_login_pwd_btn, "field 'mChangeLoginPwdBtn' and method 'onClick'");
    target.mChangeLoginPwdBtn = Utils.castView(view, R.id.change_login_pwd_btn, "field 'mChangeLoginPwdBtn'", AppCompatButton.class);
    changeLoginPwdBtnView = view;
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
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mOldPwdBtn = null;
    target.mNewPwd = null;
    target.mNewPwdBtn = null;
    target.mNewPwdConfirm = null;
    target.mNewPwdConfirmBtn = null;
    target.mChangeLoginPwdBtn = null;
    target.mForgetPwd = null;

    // Listeners are removed through the views kept in this binding, because the target's fields
    // were already nulled above. super.unbind runs last so the base class clears its own bindings
    // after this subclass.
    oldPwdBtnView.setOnClickListener(null);
    oldPwdBtnView = null;
    newPwdBtnView.setOnClickListener(null);
    newPwdBtnView = null;
    newPwdConfirmBtnView.setOnClickListener(null);
    newPwdConfirmBtnView = null;
    changeLoginPwdBtnView.setOnClickListener(null);
    changeLoginPwdBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    super.unbind();
  }
}
