/*
 * Lets a user reset a password with a phone number, an SMS verification code and a new password
 * typed twice. initData reads the title type and an optional LOGIN extra from the intent, caps
 * input lengths and registers this activity as the text watcher on all four fields, so the confirm
 * button is enabled only when every field has text. The confirm button calls checkPhoneAccount,
 * which gets the account's customer mode from AppSessionUtils.fetchCustomerMode and then submits
 * by one of two routes: session parameters sent to the entrance URL, or a JSON POST to a separate
 * endpoint. After a successful reset on either route, the activity logs out if an account is
 * stored locally and otherwise closes. A 60-second countdown timer is passed to the verification
 * dialog and cancelled in onDestroy.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.UpdateInfoModel;
import com.lzy.okgo.model.HttpParams;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.JsonCallback;

import app.session.AppSessionUtils;
import app.session.CustomerModeCallback;

import http.HttpRequests;

import response.HttpResponse;

public class FindPasswordActivity extends BaseActivity implements TextWatcher {
  /**
   * Intent extra key whose int value picks the toolbar title: 3 selects the device-password title
   * and 2 the app-password title.
   */
  public static final String FIND_PASSWORD_TYPE = "find_password_type";

  @BindView(R.id.find_pwd_phone)
  public EditText mFindPwdPhone;
  @BindView(R.id.verification_code)
  public EditText mVerificationCode;
  @BindView(R.id.find_pwd_password)
  public EditText mFindPwdPassword;
  @BindView(R.id.password_toggle)
  public ImageView mPasswordToggle;
  @BindView(R.id.find_pwd_password_confirm)
  public EditText mFindPwdPasswordConfirm;
  @BindView(R.id.password_confirm_toggle)
  public ImageView mPasswordConfirmToggle;
  @BindView(R.id.find_pd_confirm)
  public AppCompatButton mFindPdConfirm;
  @BindView(R.id.verification_send)
  public TextView mSendVerification;
  /**
   * Counts down 60 seconds in 1-second ticks, and each tick shows the whole seconds left. For
   * example, 42,500 ms left becomes 42500/1000 = 42, shown as "42秒重发". The send view stays
   * unclickable until onFinish makes it clickable again and restores its label.
   */
  public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      try {
        mSendVerification.setText((millisUntilFinished / 1000) + "秒重发");
        mSendVerification.setClickable(false);
      } catch (Exception e) {
      }
    }

    @Override
    public void onFinish() {
      try {
        mSendVerification.setClickable(true);
        mSendVerification.setText(R.string.verification_code_send);
      } catch (Exception e) {
      }
    }
  };
  /**
   * Holds the LOGIN extra; when it is empty, the stored account is filled into the phone field and
   * locked.
   */
  public String loginType;

  @Override
  public int getLayoutId() {
    return R.layout.find_password_activity;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    try {
      Bundle bundle = getIntent().getExtras();
      loginType = bundle.getString("LOGIN");
      int findPasswordType = bundle.getInt(FIND_PASSWORD_TYPE);
      String title = null;
      // Any other type leaves the title null.
      switch (findPasswordType) {
        case 3:
          title = getString(R.string.find_device_pwd);
          break;
        case 2:
          title = getString(R.string.find_app_pwd);
          break;
      }
      initToolbar(true, true, title, null, 0, 0);
      // Length caps are 11 for the phone, 8 for the code and 20 for each password field; only the
      // password fields pass a hint resource.
      addTextLimitWatcher(mFindPwdPhone, 11, null);
      addTextLimitWatcher(mVerificationCode, 8, null);
      addTextLimitWatcher(mFindPwdPassword, 20, R.string.password_input_hint);
      addTextLimitWatcher(mFindPwdPasswordConfirm, 20, R.string.password_input_hint);
      // Without a LOGIN extra, prefill the stored account
      if (StringUtils2.isEmpty(loginType)) {
        String userAccount = SPUtils.getInstance().getString("user_account");
        if (!(StringUtils2.isEmpty(userAccount))) {
          mFindPwdPhone.setText(userAccount);
          // Making the field unfocusable stops the user from editing the filled-in account.
          mFindPwdPhone.setFocusable(false);
        }
      }
      // The button starts disabled, and onTextChanged re-checks it after every edit to any of the
      // four fields.
      mFindPdConfirm.setEnabled(false);
      mFindPwdPhone.addTextChangedListener(this);
      mVerificationCode.addTextChangedListener(this);
      mFindPwdPassword.addTextChangedListener(this);
      mFindPwdPasswordConfirm.addTextChangedListener(this);
    } catch (Exception e) {

    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
    try {
      // Only the phone text is trimmed, so a phone of only spaces counts as empty while a password
      // of only spaces counts as filled.
      if (StringUtils.isEmpty(mFindPwdPhone.getText().toString().trim())
              || StringUtils.isEmpty(mVerificationCode.getText().toString())
              || StringUtils.isEmpty(mFindPwdPassword.getText().toString())
              || StringUtils.isEmpty(mFindPwdPasswordConfirm.getText().toString())) {
        mFindPdConfirm.setEnabled(false);
      } else {
        mFindPdConfirm.setEnabled(true);
      }

    } catch (Exception e) {
    }
  }

  @OnClick({R.id.password_toggle, R.id.password_confirm_toggle, R.id.find_pd_confirm, R.id.verification_send})
  public void onClick(View view) {
    // With no network, every click is ignored, including the visibility toggles that work locally.
    if (!NetworkUtils.isNetworkAvailable()) {
      return;
    }
    try {
      switch (view.getId()) {
        case R.id.password_toggle:
          togglePasswordVisibility(mPasswordToggle, mFindPwdPassword);
          break;
        case R.id.password_confirm_toggle:
          togglePasswordVisibility(mPasswordConfirmToggle, mFindPwdPasswordConfirm);
          break;
        case R.id.find_pd_confirm:
          checkPhoneAccount();
          break;
        case R.id.verification_send:
          // Passes the current phone text and the shared countdown timer to the base class's
          // verification dialog.
          showCustomIdentifyingDialog("3", "0", mFindPwdPhone.getText().toString(), countDownTimer);
          break;
      }
    } catch (Exception e) {

    }
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from updating the send view after the activity is gone;
    // setting the field to null also stops a second cancel.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  public final void checkPhoneAccount() {
    try {
      // The phone must be exactly 11 characters; a 10-digit entry shows the length hint and sends
      // no request.
      if (mFindPwdPhone.getText().toString().length() != 11) {
        showToast(R.string.login_input_length_hint);
        return;
      }
      // Dismissed by the mode callback's onFinish; each submit method shows its own loading dialog
      // again.
      showLoadingDialog();
      AppSessionUtils.fetchCustomerMode(this, mFindPwdPhone.getText().toString(), new CustomerModeCallback() {
        @Override
        public void onResult(boolean isPollingCustomer) {
          // true sends the reset through the entrance URL with session parameters; false sends it
          // to the JSON endpoint.
          if (isPollingCustomer) {
            submitResetByCode();
          } else {
            submitForgetPassword();
          }
        }
        @Override
        public void onFinish() {
          dismissLoadingDialog();
        }

        @Override
        public void onError(String error) {

        }
      });
    } catch (Exception e) {

    }
  }

  public final void submitResetByCode() {
    try {
      // Both checks must see 11 characters, as typed and after trimming, so a number with leading
      // or trailing spaces is rejected.
      if (mFindPwdPhone.getText().toString().length() != 11) {
        showToast(R.string.login_input_length_hint);
        return;
      }
      if (mFindPwdPhone.getText().toString().trim().length() != 11) {
        showToast(R.string.login_input_length_hint);
        return;
      }
      // The password needs at least 6 characters after trimming; the upper limit of 20 comes from
      // the watcher set in initData.
      if (mFindPwdPassword.getText().toString().trim().length() < 6) {
        showMessage(getString(R.string.password_input_hint));
        return;
      }
      // The two entries are compared untrimmed, so a trailing space in only one field counts as a
      // mismatch.
      if (!mFindPwdPassword.getText().toString().equals(mFindPwdPasswordConfirm.getText().toString())) {
        showMessage(getString(R.string.password_is_not_same));
        return;
      }
      // The request model carries update type "1", the account, the new password and the code.
      UpdateInfoModel updateInfoModel = new UpdateInfoModel();
      updateInfoModel.setUpdateType(String.valueOf(1));
      updateInfoModel.setAccount(mFindPwdPhone.getText().toString());
      updateInfoModel.setNewpwd(mFindPwdPassword.getText().toString());
      updateInfoModel.setCheckCode(mVerificationCode.getText().toString());

      showLoadingDialog();
      // The model is wrapped with the session id and an operation code into form parameters for
      // the shared entrance URL.
      HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00026Code, updateInfoModel);
      HttpRequests.post(AppSessionUtils.getEntranceUrl())
              .params(params)
              .execute(new JsonCallback<BaseModel<Void>>(activity) {
                @Override
                public void onData(BaseModel<Void> model) {
                  showMessage(getString(R.string.find_pwd_success));
                  // If an account is stored locally, logout() is called; otherwise the screen
                  // finishes.
                  if (!StringUtils2.isEmpty(SPUtils.getInstance().getString("user_account"))) {
                    logout();
                  } else {
                    finish();
                  }
                }

                @Override
                public void onFinish() {
                  dismissLoadingDialog();
                }
              });
    } catch (Exception e) {

    }
  }

  public final void submitForgetPassword() {
    try {
      if (mFindPwdPhone.getText().toString().trim().length() != 11) {
        showToast(R.string.login_input_length_hint);
        return;
      }
      if (mFindPwdPassword.getText().toString().trim().length() < 6) {
        showMessage(getString(R.string.password_input_hint));
        return;
      }
      if (!mFindPwdPassword.getText().toString().equals(mFindPwdPasswordConfirm.getText().toString())) {
        showMessage(getString(R.string.password_is_not_same));
        return;
      }
      UpdateInfoModel updateInfoModel = new UpdateInfoModel();
      updateInfoModel.setUpdateType(String.valueOf(1));
      updateInfoModel.setAccount(mFindPwdPhone.getText().toString());
      updateInfoModel.setNewpwd(mFindPwdPassword.getText().toString());
      updateInfoModel.setCheckCode(mVerificationCode.getText().toString());
      showLoadingDialog();
      // The JSON body holds loginAccount, password and verification, all taken untrimmed from the
      // fields.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("loginAccount", mFindPwdPhone.getText().toString());
        jsonObject.put("password", mFindPwdPassword.getText().toString());
        jsonObject.put("verification", mVerificationCode.getText().toString());
      } catch (JSONException e) {

      }
      // Sent as a raw JSON request body with headers from AppSessionUtils, not as form parameters.
      HttpRequests.post("https://api.example/app/customer/forget/pwd")
              .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
              .headers(AppSessionUtils.buildHeaders())
              .execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                  try {
                    // Session-expiry handling runs on the raw body before it is parsed.
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    JSONObject jo = new JSONObject(response.body());
                    int code = jo.getInt("code");
                    String msg = jo.getString("msg");
                    // Code 1000 shows the success message and then logs out or finishes; any other
                    // code shows the server's msg text.
                    if (code == 1000) {
                      showMessage(getString(R.string.find_pwd_success));
                      if (!StringUtils2.isEmpty(SPUtils.getInstance().getString("user_account"))) {
                        logout();
                      } else {
                        finish();
                      }
                    } else {
                      showMessage(msg);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                  // The loading dialog is dismissed here on error and again in onFinish.
                  super.onError(response);
                  dismissLoadingDialog();
                }

                @Override
                public void onFinish() {
                  super.onFinish();
                  dismissLoadingDialog();
                }
              });
    } catch (Exception e) {

    }
  }
}
