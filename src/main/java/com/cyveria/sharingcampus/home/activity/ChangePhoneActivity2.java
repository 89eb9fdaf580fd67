/*
 * Runs a change-phone screen that works like ChangePhoneActivity, with the same fields, enabling
 * rule, countdown and input checks. It differs in three ways. Every click first passes through a
 * shared guard in NetworkUtils. The verification dialog gets "1" instead of "0" as its second
 * argument. submitPhoneChange sends the UpdateInfoModel as session-tagged form parameters to the
 * entrance URL, and a JsonCallback handles the reply. Its onResult saves the new phone as the
 * account and logs the user out.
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
import com.cyveria.sharingcampus.home.model.UpdateInfoModel;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.network.JsonCallback;

import app.session.AppSessionUtils;

import http.HttpRequests;

public class ChangePhoneActivity2 extends BaseActivity implements TextWatcher {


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
        return R.layout.change_phone_activity2;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables the confirm button only while all three fields hold text. The password is checked
     * untrimmed and the phone and code trimmed, so spaces alone in the password still enable it.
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
            // Disabled at start because no edit has happened yet to trigger onTextChanged.
            mChangePhoneConfirm.setEnabled(false);
            // Passes limits of 20 for the password and 11 for the phone, with the hints reused by
            // submitPhoneChange's checks.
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

        // ignore the click when the shared guard rejects it
        if (!NetworkUtils.isClickAllowed()) {
            return;
        }
        try {
            switch (view.getId()) {
                case R.id.verification_send:
                    // The countdown timer passed here is the instance that onDestroy cancels.
                    showCustomIdentifyingDialog("4", "1", mNewPhone.getText().toString(),verificationCountDownTimer);
                    break;
                case R.id.old_pwd_btn:
                    togglePasswordVisibility(mOldPwdBtn, mOldPwd);
                    break;
                case R.id.forget_pwd:
                    Bundle bundle = new Bundle();
                    // Opens the find-password screen with find_password_type 2, the same value
                    // ChangePhoneActivity uses.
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
            // Stops the countdown so it no longer updates mVerificationSend after destruction,
            // then drops the reference.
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
                // Whole seconds by truncation, so 1,999 ms left shows 1秒重发. The link stays
                // unclickable until onFinish.
                mVerificationSend.setText(millisUntilFinished / 1000 + "秒重发");
                mVerificationSend.setClickable(false);
            } catch (Exception e) {

            }

        }

        @Override
        public void onFinish() {
            try {
                mVerificationSend.setClickable(true);
                mVerificationSend.setText(R.string.verification_code_send);
            } catch (Exception e) {

            }


        }
    };

    /**
     * Rejects, with a toast, a trimmed password shorter than 6 characters or a phone whose
     * untrimmed length is not exactly 11, before the loading dialog appears.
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
            // Unlike ChangePhoneActivity, this model is what gets sent: update type 4, the stored
            // user_id and user_account, and the raw field texts.
            UpdateInfoModel infoModel = new UpdateInfoModel();
            infoModel.setUpdateType(String.valueOf(4));
            infoModel.setUserId(SPUtils.getInstance().getString("user_id"));
            infoModel.setNewPhone(mNewPhone.getText().toString());
            infoModel.setOldPwd(mOldPwd.getText().toString());
            infoModel.setCheckCode(mVerificationPhoneCode.getText().toString());
            infoModel.setAccount(SPUtils.getInstance().getString("user_account"));
            showLoadingDialog();
            // Builds form parameters from the model together with the session id and
            // mtMob00026Code, then posts them to the entrance URL.
            HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00026Code, infoModel);
            HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(params)
                    .execute(new JsonCallback<BaseModel<Void>>(activity) {
                        @Override
                        public void onResult(BaseModel<Void> response) {
                            // Stores the new phone as user_account, shows the success message and
                            // logs out. This method checks no result code itself.
                            SPUtils.getInstance().put("user_account", mNewPhone.getText().toString());
                            showMessage("更换手机账号成功");
                            logout();
                        }

                        @Override
                        public void onFinish() {
                            // Closes the loading dialog that was shown before the request was
                            // sent.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

}
