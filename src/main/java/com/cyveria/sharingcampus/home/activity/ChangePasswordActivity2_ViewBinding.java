/*
 * Binds ChangePasswordActivity2's fields from a root view and routes clicks on the three
 * visibility icons, the submit button and the forgot-password link to its onClick. Each clickable
 * view is kept in its own field so unbind can detach its listener. unbind clears the target's
 * fields, removes those listeners and then lets the base binding clear its own part.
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

public class ChangePasswordActivity2_ViewBinding extends BaseActivity_ViewBinding {
  public ChangePasswordActivity2 target;

  /**
   * These view fields exist only so unbind can remove the listener set on each clickable view.
   */
  public View oldPwdBtnView;

  public View newPwdBtnView;

  public View newPwdConfirmBtnView;

  public View changeLoginPwdBtnView;

  public View forgetPwdView;

  @UiThread
  public ChangePasswordActivity2_ViewBinding(ChangePasswordActivity2 target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity2_ViewBinding(final ChangePasswordActivity2 target, View source) {
    // The base binding runs first, before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Edit fields are only looked up and cast; if the id is missing or of another type, the lookup
    // fails with the quoted description.
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPwd'", EditText.class);
    // Clickable views are found once, cast for the activity field, and the same view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.old_pwd_btn, "field 'mOldPwdBtn' and method 'onClick'");
    target.mOldPwdBtn = Utils.castView(view, R.id.old_pwd_btn, "field 'mOldPwdBtn'", ImageView.class);
    oldPwdBtnView = view;
    // The debouncing listener guards against rapid repeat clicks and forwards the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_pwd_btn, "field 'mNewPwdBtn' and method 'onClick'");
    target.mNewPwdBtn = Utils.castView(view, R.id.new_pwd_btn, "field 'mNewPwdBtn'", ImageView.class);
    newPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.new_pwd_confirm, "field 'mNewPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_pwd_confirm_btn, "field 'mNewPwdConfirmBtn' and method 'onClick'");
    target.mNewPwdConfirmBtn = Utils.castView(view, R.id.new_pwd_confirm_btn, "field 'mNewPwdConfirmBtn'", ImageView.class);
    newPwdConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_login_pwd_btn, "field 'mChangeLoginPwdBtn' and method 'onClick'");
    target.mChangeLoginPwdBtn = Utils.castView(view, R.id.change_login_pwd_btn, "field 'mChangeLoginPwdBtn'", AppCompatButton.class);
    changeLoginPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'onClick'");
    target.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity2 target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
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

    // Each anonymous listener captures target, so removing them stops the views from holding a
    // reference to the activity.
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

    // Base-class bindings are released last.
    super.unbind();
  }
}
