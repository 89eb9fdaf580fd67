/*
 * Runs the change-phone screen, where the user enters the current password, a new phone number and
 * a verification code. One TextWatcher shared by the three fields enables the confirm button only
 * while all three hold text. The send link opens a verification dialog and gets the 60-second
 * countdown timer that relabels the link. onDestroy cancels that timer. On confirm,
 * submitPhoneChange checks lengths and posts a JSON body with session headers. A reply code of
 * 1000 stores the new phone as the account and logs the user out.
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
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.home.model.UpdateInfoModel;
import com.lzy.okgo.request.PostRequest;

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import response.HttpResponse;

/**
 * Implements TextWatcher itself, so one onTextChanged serves all three input fields registered in
 * initData.
 */
public class ChangePhoneActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.old_pwd)
    public EditText mOldPwd;
    @BindView(R.id.old_pwd_btn)
    public ImageView mOldPwdBtn;
    @BindView(R.id.new_phone)
    public EditText mNewPhone;
    @BindView(R.id.verification_phone_code)
    public EditText mVerificationPhoneCode;
    @BindView(R.id.verification_send)
    public TextView mVerificationSend;
    @BindView(R.id.forget_pwd)
    public TextView mForgetPwd;
    @BindView(R.id.change_phone_confirm)
    public AppCompatButton mChangePhoneConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.change_phone_activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-checks all three fields on any edit to any of them. The password is tested untrimmed
     * while the phone and code are trimmed. A password of only spaces therefore enables the
     * button, but submitPhoneChange then rejects it because its trimmed length is below 6.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (!StringUtils.isEmpty(mOldPwd.getText().toString())
                    &&
                    !StringUtils.isEmpty(mNewPhone.getText().toString().trim())
                    &&
                    !StringUtils.isEmpty(mVerificationPhoneCode.getText().toString().trim())
            ) {
                mChangePhoneConfirm.setEnabled(true);
            } else {
                mChangePhoneConfirm.setEnabled(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, getStringById(R.string.change_phone), null, 0, 0);
            // The button starts disabled because onTextChanged runs only after an edit, not for
            // the initially empty fields.
            mChangePhoneConfirm.setEnabled(false);
            // Passes limits of 20 for the password and 11 for the phone, with the same hint
            // strings that submitPhoneChange shows when its checks fail.
            addTextLimitWatcher(mOldPwd, 20, R.string.password_input_hint);
            addTextLimitWatcher(mNewPhone, 11, R.string.login_input_length_hint);
            mOldPwd.addTextChangedListener(this);
            mNewPhone.addTextChangedListener(this);
            mVerificationPhoneCode.addTextChangedListener(this);
        } catch (Exception e) {

        }
    }


    @OnClick({R.id.old_pwd_btn, R.id.verification_send, R.id.forget_pwd, R.id.change_phone_confirm})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.verification_send:
                    // The timer handed to the dialog is the same instance that onDestroy cancels,
                    // so the countdown stops with the screen.
                    showCustomIdentifyingDialog("4", "0", mNewPhone.getText().toString(),verificationCountDownTimer);
                    break;
                case R.id.old_pwd_btn:
                    togglePasswordVisibility(mOldPwdBtn, mOldPwd);
                    break;
                case R.id.forget_pwd:
                    Bundle bundle = new Bundle();
                    // Opens the find-password screen with find_password_type set to 2 in its
                    // extras.
                    bundle.putInt("find_password_type", 2);
                    startActivityWithBundle(bundle, FindPasswordActivity.class);
                    break;
                case R.id.change_phone_confirm:
                    submitPhoneChange();
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the countdown so its callbacks stop writing to mVerificationSend once the
            // screen is destroyed; the field is then nulled.
            if (verificationCountDownTimer != null) {
                verificationCountDownTimer.cancel();
                verificationCountDownTimer = null;
            }
        } catch (Exception e) {

        }
    }

    // 60-second countdown shown on the resend button after a code is requested
    public CountDownTimer verificationCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates, so 59,500 ms left shows 59秒重发. The link also stays
                // unclickable on every tick until the countdown ends.
                mVerificationSend.setText(millisUntilFinished / 1000 + "秒重发");
                mVerificationSend.setClickable(false);
            } catch (Exception e) {

            }

        }

        @Override
        public void onFinish() {
            try {
                // Makes the link clickable again and restores its original label once the 60
                // seconds have run out.
                mVerificationSend.setClickable(true);
                mVerificationSend.setText(R.string.verification_code_send);
            } catch (Exception e) {

            }


        }
    };

    /**
     * Checks the input in order and stops at the first failure with a toast. The trimmed password
     * must be at least 6 characters. The phone must be exactly 11 characters counted untrimmed, so
     * a 10- or 12-character entry is rejected before any request is made.
     */
    public final void submitPhoneChange() {
        try {
            if (mOldPwd.getText().toString().trim().length() < 6) {
                showToast(R.string.password_input_hint);
                return;
            }
            if (mNewPhone.getText().toString().length() != 11) {
                showToast(R.string.login_input_length_hint);
                return;
            }
            if (StringUtils.isEmpty(mNewPhone.getText().toString())) {
                showToast(R.string.login_input_length_hint);
                return;
            }
            UpdateInfoModel infoModel = new UpdateInfoModel();
            infoModel.setUpdateType(String.valueOf(4));
            infoModel.setUserId(SPUtils.getInstance().getString("user_id"));
            infoModel.setNewPhone(mNewPhone.getText().toString());
            infoModel.setOldPwd(mOldPwd.getText().toString());
            infoModel.setCheckCode(mVerificationPhoneCode.getText().toString());
            infoModel.setAccount(SPUtils.getInstance().getString("user_account"));
            // The loading dialog shown here is closed by the callback's onError and onFinish, not
            // by onSuccess.
            showLoadingDialog();
            // Fills the body from the stored user_id and the raw, untrimmed text of the password,
            // phone and code fields.
            JSONObject paramsJsonObject = new JSONObject();
            try {
                paramsJsonObject.put("customerId", SPUtils.getInstance().getString("user_id"));
                paramsJsonObject.put("password", mOldPwd.getText().toString());
                paramsJsonObject.put("phoneAccount", mNewPhone.getText().toString());
                paramsJsonObject.put("verification", mVerificationPhoneCode.getText().toString());
            } catch (JSONException e) {

            }
            RequestBody body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), paramsJsonObject.toString());

            // Sends the JSON body with the session headers from AppSessionUtils; the reply is
            // handled by the callback below.
            HttpRequests.post("https://customer-app.service.example/app/customer/phone/account/")
                    .upRequestBody(body)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // Hands the raw body to the session helper before parsing it. A
                                // malformed body or a missing code key throws into the empty
                                // catch, so the user sees no message.
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject serverResult = new JSONObject(response.body().toString());
                                int code = serverResult.getInt("code");
                                // Only code 1000 counts as success. In that case the new phone is
                                // saved as user_account, a success message is shown and the user
                                // is logged out. Any other code shows the server's msg text.
                                if (code == 1000) {
                                    SPUtils.getInstance().put("user_account", mNewPhone.getText().toString());
                                    showMessage("更换手机账号成功");
                                    logout();
                                } else {
                                    String msg = serverResult.getString("msg");
                                    showMessage(msg);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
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
