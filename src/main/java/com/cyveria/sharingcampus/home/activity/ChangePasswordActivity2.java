/*
 * Lets the user change the login or device password, with the mode read from the intent in
 * initData, which also sets the title, length limits and input types and registers the activity as
 * watcher of all three fields. onTextChanged enables the submit button once every field has text,
 * and a click on it runs validateAndSubmit, which checks lengths and that both new entries match
 * before calling updatePassword. updatePassword packs the mode, stored user id and account and
 * both passwords into an UpdateInfoModel, turns it into session params and posts them to the
 * entrance URL. On a result the login mode logs out and the device mode closes the screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.cyveria.sharingcampus.home.model.UpdateInfoModel;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.session.AppSessionUtils;

import http.HttpRequests;

import app.network.JsonCallback;

public class ChangePasswordActivity2 extends BaseActivity implements TextWatcher {
    /**
     * Values expected in the EXTRA_PASSWORD_TYPE extra; passwordType holds the one read in
     * initData.
     */
    public static final int TYPE_LOGIN_PWD = 2;
    public static final int TYPE_DEVICE_PWD = 3;
    public static final String EXTRA_PASSWORD_TYPE = "change_password_type";

    @BindView(R.id.forget_pwd)
    public TextView mForgetPwd;
    @BindView(R.id.new_pwd)
    public EditText mNewPwd;
    @BindView(R.id.new_pwd_btn)
    public ImageView mNewPwdBtn;
    @BindView(R.id.new_pwd_confirm)
    public EditText mNewPwdConfirm;
    @BindView(R.id.new_pwd_confirm_btn)
    public ImageView mNewPwdConfirmBtn;
    @BindView(R.id.change_login_pwd_btn)
    public AppCompatButton mChangeLoginPwdBtn;
    @BindView(R.id.old_pwd)
    public EditText mOldPwd;
    @BindView(R.id.old_pwd_btn)
    public ImageView mOldPwdBtn;

    public int passwordType;

    /**
     * 验证并提交
     */
    public final void validateAndSubmit() {
        try {
            // Checks stop at the first failure; the old password needs 6 or more trimmed
            // characters in both modes.
            if (mOldPwd.getText().toString().trim().length() < 6) {
                showMessage(getStringById(R.string.login_password_input_hint));
                return;
            }
            // Login mode: 6 or more trimmed characters, e.g. "abc12" fails. Device mode: exactly
            // 4, e.g. "1234" passes, "12345" fails. Other types skip this check.
            if (passwordType == TYPE_LOGIN_PWD) {
                if (mNewPwd.getText().toString().trim().length() < 6) {
                    showMessage(getString(R.string.password_input_hint));
                    return;
                }
            } else if (passwordType == TYPE_DEVICE_PWD) {
                if (mNewPwd.getText().toString().trim().length() != 4) {
                    showMessage(getString(R.string.device_pwd_input_hint));
                    return;
                }
            }
            // Compared untrimmed, so trailing spaces that passed the length check still make the
            // two entries differ.
            if (!mNewPwdConfirm.getText().toString().equals(mNewPwd.getText().toString())) {
                showMessage(getString(R.string.password_is_not_same));
                return;
            }
            updatePassword();
        }catch (Exception e){

        }
    }


    /**
     * 修改密码
     */
    public final void updatePassword() {
        try{
            UpdateInfoModel updateInfoModel = new UpdateInfoModel();
            // The mode travels as text, e.g. TYPE_DEVICE_PWD becomes "3".
            updateInfoModel.setUpdateType(String.valueOf(passwordType));
            // User id and account come from the values stored under user_id and user_account.
            updateInfoModel.setUserId(SPUtils.getInstance().getString("user_id"));
            updateInfoModel.setAccount(SPUtils.getInstance().getString("user_account"));
            updateInfoModel.setOldPwd(mOldPwd.getText().toString());
            updateInfoModel.setNewpwd(mNewPwd.getText().toString());
            showLoadingDialog();
            // buildParamsWithSid wraps the model with mtMob00026Code, and the params are posted as
            // form fields to the entrance URL instead of a per-action path.
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00026Code, updateInfoModel);
            PostRequest postRequest = HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams);
            // The reply is parsed into BaseModel<Void>; onResult reads nothing from it and treats
            // the call as successful.
            postRequest.execute(new JsonCallback<BaseModel<Void>>(activity) {
                @Override
                public void onResult(BaseModel<Void> response) {
                    showMessage(getString(R.string.change_pwd_success));
                    // Every type other than TYPE_DEVICE_PWD logs out, so a type of 0 also ends the
                    // session.
                    if (passwordType != TYPE_DEVICE_PWD) {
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

    @OnClick({R.id.change_login_pwd_btn, R.id.forget_pwd, R.id.new_pwd_btn, R.id.new_pwd_confirm_btn, R.id.old_pwd_btn})
    public void onClick(View view) {
        // No network check runs before the switch; each eye icon toggles only its own field.
        switch (view.getId()) {
            case R.id.old_pwd_btn://旧密码
                togglePasswordVisibility(mOldPwdBtn, mOldPwd);
                break;
            case R.id.new_pwd_btn://新密码
                togglePasswordVisibility(mNewPwdBtn, mNewPwd);
                break;

            case R.id.new_pwd_confirm_btn://确认新密码
                togglePasswordVisibility(mNewPwdConfirmBtn, mNewPwdConfirm);
                break;

            case R.id.forget_pwd://忘记密码
                Bundle bundle = new Bundle();
                bundle.putInt("find_password_type", passwordType);
                startActivityWithBundle(bundle, FindPasswordActivity.class);
                break;

            case R.id.change_login_pwd_btn://修改密码
                validateAndSubmit();
                break;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try{
            if (!StringUtils.isEmpty(mOldPwd.getText().toString()) &&
                    !StringUtils.isEmpty(mNewPwd.getText().toString()) &&
                    !StringUtils.isEmpty(mNewPwdConfirm.getText().toString())) {
                mChangeLoginPwdBtn.setEnabled(true);
            } else {
                mChangeLoginPwdBtn.setEnabled(false);
            }
        }catch (Exception e){
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.change_password_activity2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try{
            // Starts disabled until all three fields have text.
            mChangeLoginPwdBtn.setEnabled(false);
            String title = null;
            // A missing type key gives 0, which matches neither branch, leaving a null title and
            // no limits set.
            passwordType = getIntent().getExtras().getInt(EXTRA_PASSWORD_TYPE);
            if (passwordType == TYPE_LOGIN_PWD) {
                title = getStringById(R.string.app_login_pwd);
                addTextLimitWatcher(mOldPwd, 20, R.string.login_password_input_hint);
                addTextLimitWatcher(mNewPwd, 20, R.string.password_input_hint);
                addTextLimitWatcher(mNewPwdConfirm, 20, R.string.password_input_hint);

            } else if (passwordType == TYPE_DEVICE_PWD) {//切换到设备密码
                mForgetPwd.setVisibility(View.GONE);
                title = getStringById(R.string.device_pwd);

                // Device mode keeps 20 for the old password but 4 for the new and confirm fields,
                // matching the exactly-4 check.
                addTextLimitWatcher(mOldPwd, 20, R.string.password_input_hint);
                addTextLimitWatcher(mNewPwd, 4, R.string.device_pwd_input_hint);//限制4位
                addTextLimitWatcher(mNewPwdConfirm, 4, R.string.device_pwd_input_hint);//限制4位

                mNewPwd.setHint(R.string.device_pwd_input_hint);
                // Numeric masked input is set only on the two new-code fields.
                mNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mNewPwdConfirm.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            initToolbar(true, true, title, null, 0, 0);
            // Registered after the mode setup so the same watcher instance serves all three
            // fields.
            mOldPwd.addTextChangedListener(this);
            mNewPwd.addTextChangedListener(this);
            mNewPwdConfirm.addTextChangedListener(this);
        }catch (Exception e){
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
