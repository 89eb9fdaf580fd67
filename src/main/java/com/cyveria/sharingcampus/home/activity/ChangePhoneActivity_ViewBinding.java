/*
 * Binds the change-phone screen's views to fields on a ChangePhoneActivity and sends clicks on
 * four of them to the activity's single onClick method, which tells them apart by view id. The
 * constructor finds each view by id under the source view, casts it to the declared widget type
 * and stores it on the activity. The four clickable views are also kept in this class so their
 * listeners can be removed later. unbind undoes all of this, and a second call throws because the
 * first one already cleared the activity reference.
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

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  public ChangePhoneActivity activity;

  /**
   * This field and the next three hold the clickable views only so that unbind can detach their
   * listeners; the activity's typed fields are cleared separately.
   */
  public View verificationSendView;

  public View oldPwdBtnView;

  public View forgetPwdView;

  public View changePhoneConfirmView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity activity) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity activity, View source) {
    // The parent binding handles views declared in the base activity before this class fills its
    // own fields.
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText; the quoted text names the field in that error.
    activity.mOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPwd'", EditText.class);
    activity.mNewPhone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'mNewPhone'", EditText.class);
    activity.mVerificationPhoneCode = Utils.findRequiredViewAsType(source, R.id.verification_phone_code, "field 'mVerificationPhoneCode'", EditText.class);
    View view;
    // The view is fetched once without a type and then cast, so the same instance serves as both
    // the activity field and the listener target.
    view = Utils.findRequiredView(source, R.id.verification_send, "field 'mVerificationSend' and method 'onClick'");
    activity.mVerificationSend = Utils.castView(view, R.id.verification_send, "field 'mVerificationSend'", TextView.class);
    verificationSendView = view;
    // DebouncingOnClickListener drops rapid repeated taps before delegating to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_pwd_btn, "field 'mOldPwdBtn' and method 'onClick'");
    activity.mOldPwdBtn = Utils.castView(view, R.id.old_pwd_btn, "field 'mOldPwdBtn'", ImageView.class);
    oldPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'onClick'");
    activity.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_confirm, "field 'mChangePhoneConfirm' and method 'onClick'");
    activity.mChangePhoneConfirm = Utils.castView(view, R.id.change_phone_confirm, "field 'mChangePhoneConfirm'", AppCompatButton.class);
    changePhoneConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeat call fails at the null check above instead of reaching fields
    // that are already null.
    this.activity = null;

    activity.mOldPwd = null;
    activity.mNewPhone = null;
    activity.mVerificationPhoneCode = null;
    activity.mVerificationSend = null;
    activity.mOldPwdBtn = null;
    activity.mForgetPwd = null;
    activity.mChangePhoneConfirm = null;

    // Removing each listener drops the anonymous class and the activity reference it captured.
    verificationSendView.setOnClickListener(null);
    verificationSendView = null;
    oldPwdBtnView.setOnClickListener(null);
    oldPwdBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    changePhoneConfirmView.setOnClickListener(null);
    changePhoneConfirmView = null;

    // The base binding releases its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
