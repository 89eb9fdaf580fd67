/*
 * Connects FindPasswordActivity's fields to the layout's views and sends clicks on the two
 * visibility toggles, the confirm button and the send-code view to activity.onClick. Each field is
 * found by id under the source view and cast to its widget type, and the lookup fails with an
 * error naming the field if the id is missing or the type differs. The four clickable views are
 * also kept here so unbind can remove their listeners. unbind clears the activity reference first,
 * so a second call throws. The ids given listeners here match the id list in the activity's
 * @OnClick annotation.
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

public class FindPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; it serves as the flag that the binding was already released.
   */
  public FindPasswordActivity activity;

  /**
   * This field and the next three keep the clickable views only so their listeners can be detached
   * in unbind.
   */
  public View passwordToggleView;

  public View passwordConfirmToggleView;

  public View findPdConfirmView;

  public View sendVerificationView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity activity) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity activity, View source) {
    // Base-class fields are bound before this class's own fields.
    super(activity, source);

    this.activity = activity;

    activity.mFindPwdPhone = Utils.findRequiredViewAsType(source, R.id.find_pwd_phone, "field 'mFindPwdPhone'", EditText.class);
    activity.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", EditText.class);
    activity.mFindPwdPassword = Utils.findRequiredViewAsType(source, R.id.find_pwd_password, "field 'mFindPwdPassword'", EditText.class);
    View view;
    // Fetched without a type first, so one lookup serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.password_toggle, "field 'mPasswordToggle' and method 'onClick'");
    activity.mPasswordToggle = Utils.castView(view, R.id.password_toggle, "field 'mPasswordToggle'", ImageView.class);
    passwordToggleView = view;
    // Debouncing drops rapid repeated taps before onClick sees them; onClick then chooses its
    // action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Lookup order has no effect here, because each id is resolved on its own.
    activity.mFindPwdPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.find_pwd_password_confirm, "field 'mFindPwdPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_confirm_toggle, "field 'mPasswordConfirmToggle' and method 'onClick'");
    activity.mPasswordConfirmToggle = Utils.castView(view, R.id.password_confirm_toggle, "field 'mPasswordConfirmToggle'", ImageView.class);
    passwordConfirmToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pd_confirm, "field 'mFindPdConfirm' and method 'onClick'");
    activity.mFindPdConfirm = Utils.castView(view, R.id.find_pd_confirm, "field 'mFindPdConfirm'", AppCompatButton.class);
    findPdConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_send, "field 'mSendVerification' and method 'onClick'");
    activity.mSendVerification = Utils.castView(view, R.id.verification_send, "field 'mSendVerification'", TextView.class);
    sendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other field, so a repeat call stops at the check above.
    this.activity = null;

    // Drops the activity's references to every bound view.
    activity.mFindPwdPhone = null;
    activity.mVerificationCode = null;
    activity.mFindPwdPassword = null;
    activity.mPasswordToggle = null;
    activity.mFindPwdPasswordConfirm = null;
    activity.mPasswordConfirmToggle = null;
    activity.mFindPdConfirm = null;
    activity.mSendVerification = null;

    // Removing each listener releases the anonymous class and the activity it captured.
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    passwordConfirmToggleView.setOnClickListener(null);
    passwordConfirmToggleView = null;
    findPdConfirmView.setOnClickListener(null);
    findPdConfirmView = null;
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;

    // Base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
