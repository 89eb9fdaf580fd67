/*
 * Lets the user change either the login password or the device password, with the mode read from
 * the launching intent in initData. initData sets the title, length limits and input types for
 * that mode and registers the activity as the text watcher of all three fields, so onTextChanged
 * enables the submit button only once every field has text. A submit click runs validateAndSubmit,
 * which checks lengths and that both new entries match before updatePassword posts a JSON body to
 * one of two endpoints. On a success code the login mode logs out and the device mode closes the
 * screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.app.Activity;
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
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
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
 * 修改密码
 *
 */
public class ChangePasswordActivity extends BaseActivity implements TextWatcher {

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
    /**
     * Values expected in the EXTRA_PASSWORD_TYPE extra; passwordType holds the one read in
     * initData and steers validation, field setup and which endpoint updatePassword calls.
     */
    public static final int TYPE_LOGIN_PWD = 2;
    public static final int TYPE_DEVICE_PWD = 3;
    public static final String EXTRA_PASSWORD_TYPE = "change_password_type";
    public int passwordType;

    /**
     * 验证并提交
     */
    public final void validateAndSubmit() {
        // Checks run in order and stop at the first failure, so only one message is shown per tap.
        try {
            // The old password needs at least 6 characters after trimming in both modes, even when
            // the new one is a 4-digit device code.
            if (mOldPwd.getText().toString().trim().length() < 6) {
                showMessage(getStringById(R.string.login_password_input_hint));
                return;
            }
            // Login mode wants 6 or more trimmed characters, e.g. "abc12" (5) is rejected; device
            // mode wants exactly 4, e.g. "1234" passes and "12345" fails; any other type skips
            // this length check.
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
            // The match test uses the untrimmed text while the length checks trim, so "abc123 "
            // and "abc123" both pass the length check but fail here.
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
            // Both branches send the same three JSON fields; they differ only in endpoint, success
            // text and what happens after success.
            if (passwordType == TYPE_LOGIN_PWD) {
                showLoadingDialog();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", SPUtils.getInstance().getString("user_id"));
                    jsonObject.put("password", mNewPwd.getText().toString());
                    jsonObject.put("oldPassword", mOldPwd.getText().toString());
                } catch (JSONException e) {
                }

                // The JSON is sent as a raw UTF-8 body, and the session headers from
                // AppSessionUtils are attached before execute.
                PostRequest postRequest = HttpRequests.post("https://app-api.example/app/customer/old/pwd")
                        .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
                postRequest.headers(AppSessionUtils.buildHeaders());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try{
                            // Session expiry is checked on the raw body before it is parsed, with
                            // this activity passed as the context.
                            AppSessionUtils.handleSessionExpired(response.body(), getLoginPwdActivity(ChangePasswordActivity.this));
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1000 counts as success; any other code shows the server's
                            // msg text, and a reply without msg makes getString throw into the
                            // catch below.
                            if (jsonObject.optInt("code") == 1000) {
                                showMessage("登录密码修改成功");
                                // 登录密码修改成功后，退出登录
                                logout();
                            } else {
                                showMessage(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });

            } else {

                // Taken for TYPE_DEVICE_PWD and also for any other type value.
                showLoadingDialog();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("customerId", SPUtils.getInstance().getString("user_id"));
                    jsonObject.put("password", mNewPwd.getText().toString());
                    jsonObject.put("oldPassword", mOldPwd.getText().toString());
                } catch (JSONException e) {
                }

                PostRequest postRequest= HttpRequests.post("https://app-api.example/app/customer/hardware/pwd")
                        .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
                postRequest.headers(AppSessionUtils.buildHeaders());
                postRequest.execute(new StringCallback(){
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try{
                            AppSessionUtils.handleSessionExpired(response.body(), getDevicePwdActivity(ChangePasswordActivity.this));

                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("code") == 1000) {
                                showMessage("设备密码修改成功");
                                // Device mode keeps the session and only closes this screen on
                                // success.
                                finish();

                            } else {
                                showMessage(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });

            }
        } catch (Exception e) {
        }

    }

    @OnClick({R.id.change_login_pwd_btn, R.id.forget_pwd, R.id.new_pwd_btn, R.id.new_pwd_confirm_btn, R.id.old_pwd_btn})
    public void onClick(View view) {
        // Without an available network every click is ignored, including the visibility toggles
        // and the forgot-password link.
        if (!NetworkUtils.isAvailable()) return;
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
                // Passes the current mode on to FindPasswordActivity; the link is hidden in device
                // mode, so it can only be tapped in the other modes.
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
        return R.layout.change_password_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try{
            // Starts disabled until onTextChanged sees text in all three fields.
            mChangeLoginPwdBtn.setEnabled(false);
            String title = null;
            // A missing type key gives 0 from getInt, which matches neither branch, so the title
            // stays null and no limits or input types are set.
            passwordType = getIntent().getExtras().getInt(EXTRA_PASSWORD_TYPE);
            if (passwordType == TYPE_LOGIN_PWD) {
                title = getStringById(R.string.app_login_pwd);
                // Login mode passes 20 as the limit for all three fields, each with the hint tied
                // to that field.
                addTextLimitWatcher(mOldPwd, 20, R.string.login_password_input_hint);
                addTextLimitWatcher(mNewPwd, 20, R.string.password_input_hint);
                addTextLimitWatcher(mNewPwdConfirm, 20, R.string.password_input_hint);

            } else if (passwordType == TYPE_DEVICE_PWD) {//切换到设备密码
                mForgetPwd.setVisibility(View.GONE);
                title = getStringById(R.string.device_pwd);

                // Device mode keeps 20 for the old password but 4 for the new and confirm fields,
                // matching the exactly-4 check in validateAndSubmit.
                addTextLimitWatcher(mOldPwd, 20, R.string.password_input_hint);
                addTextLimitWatcher(mNewPwd, 4, R.string.device_pwd_input_hint);//限制4位
                addTextLimitWatcher(mNewPwdConfirm, 4, R.string.device_pwd_input_hint);//限制4位

                mNewPwd.setHint(R.string.device_pwd_input_hint);
                // Numeric masked input applies only to the two new-code fields; the old password
                // field keeps its layout's input type.
                mNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mNewPwdConfirm.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
            initToolbar(true, true, title, null, 0, 0);
            mOldPwd.addTextChangedListener(this);
            mNewPwd.addTextChangedListener(this);
            mNewPwdConfirm.addTextChangedListener(this);
        }catch (Exception e){
        }

    }


    /**
     * Only onTextChanged does work; this and afterTextChanged exist to satisfy TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Both helpers return the activity field of the given instance, which the callbacks hand to
     * session-expiry handling.
     */
    public static Activity getLoginPwdActivity(ChangePasswordActivity context) {
        return context.activity;
    }
    public static Activity getDevicePwdActivity(ChangePasswordActivity context) {
        return context.activity;
    }
}
