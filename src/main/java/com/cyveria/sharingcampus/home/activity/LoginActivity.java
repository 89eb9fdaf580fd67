/*
 * Login screen offering phone-and-password login and, when the server enables it, WeChat login.
 * Password login validates the inputs and posts them to the customer API. The WeChat path sends a
 * SendAuth request; the SDK result returns as a WXLOGINMSG bus event and flows through
 * handleWxAuthResult, parseOpenIdAndLogin and loginWithOpenId. Either path that yields user data
 * saves it, stores the token and calls onIdentifyingSuccess. A WeChat account with no linked user
 * is sent to the account-binding screen, and a LOGINFINISH event closes this activity.
 */
package com.cyveria.sharingcampus.home.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import app.network.JsonCallback;

import app.session.AppSessionUtils;
import app.session.ServerUrls;
import app.session.UserManager;

import http.HttpRequests;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login)
    public Button Btnlogin;
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.password_toggle)
    public ImageView mPasswordToggle;
    @BindView(R.id.register_rule_checkbox)
    public AppCompatCheckBox mRegisterRuleCheckbox;
    @BindView(R.id.phone)
    public EditText phone;
    @BindView(R.id.pwd)
    public EditText pwd;
    @BindView(R.id.phoneBg)
    public RelativeLayout phoneBg;

    @BindView(R.id.pwdBg)
    public RelativeLayout pwdBg;

    @BindView(R.id.phoneTxt)
    public TextView phoneTxt;

    @BindView(R.id.pwdTxt)
    public TextView pwdTxt;

    /**
     * Container of the WeChat login entry; fetchLoginConfig makes it visible when the server sets
     * needWxLogin.
     */
    @BindView(R.id.WxIs)
    public LinearLayout WxIs;

    @BindView(R.id.recordBackToLogin)
    public TextView record;

    /**
     * Created and registered in initData; used to send the WeChat authorization request.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.newloginactivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * EventBus handler. WXLOGINMSG carries the WeChat auth result as a JSON string, and an empty
     * payload is ignored. LOGINFINISH closes this screen.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        if (data != null) {
            Log.i("login", "setContent data.getType() = " + data.getType());
            if (data.getType().equals("WXLOGINMSG")) {
                if (!StringUtils2.isEmpty(data.getContent())) {
                    handleWxAuthResult(data.getContent());
                }
            } else if (data.getType().equals("LOGINFINISH")) {
                LoginActivity.this.finish();
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {


        // Shows a fixed version label rather than reading the installed package version.
        if (versionName != null) {
            versionName.setText("v4.3.110");
        }

        initToolbar(false, false, "", "", 0, 0);

        // On focus the field gets the highlighted background and its label appears in place of the
        // hint; losing focus restores the plain background, hides the label and puts the hint
        // back.
        phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {

                phoneBg.setBackgroundResource(R.drawable.login_true_bg);
                phoneTxt.setVisibility(View.VISIBLE);
                phone.setHint("");
            } else { // 失去焦点，背景变回原来的

                phoneBg.setBackgroundResource(R.drawable.login_false_bg);
                phoneTxt.setVisibility(View.GONE);
                phone.setHint("请输入手机号");
            }
        });
        pwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {

                pwdBg.setBackgroundResource(R.drawable.login_true_bg);
                pwdTxt.setVisibility(View.VISIBLE);
                pwd.setHint("");
            } else { // 失去焦点，背景变回原来的

                pwdBg.setBackgroundResource(R.drawable.login_false_bg);
                pwdTxt.setVisibility(View.GONE);
                pwd.setHint("请输入密码");
            }
        });

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Drops the cached home data, so the home screen after login does not show a previous
        // user's data.
        SharedPrefsUtils.removePreference(this.activity, "NewHomeDataInfo", "NewHomeDataInfoKey");

        Btnlogin.setEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the WeChat entry is re-checked each time the screen returns to
        // the foreground.
        fetchLoginConfig();
    }

    @OnClick({R.id.login, R.id.password_toggle_relat, R.id.register, R.id.privacy_policy, R.id.user_agreement, R.id.forget_pwd, R.id.icWechar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icWechar:
                // Both login paths require the agreement checkbox; without it only a message is
                // shown.
                if (!mRegisterRuleCheckbox.isChecked()) {
                    showMessage("请阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                if (isWechatInstalled(activity)) {
                    // The auth result does not return here; it arrives later through setContent as
                    // a WXLOGINMSG event.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    wxApi.sendReq(req);
                } else {
                    showMessage("请检查是否已安装微信");
                }

                break;
            case R.id.login:

                // Two length checks run: the raw text must be 11 characters, then the trimmed text
                // too. For " 1234567890" the raw length is 11 but the trimmed length is 10, so it
                // is rejected.
                if (phone.getText().toString().length() != 11) {
                    showToast(R.string.login_input_length_hint);
                    return;
                }
                if (phone.getText().toString().trim().length() != 11) {
                    showToast(R.string.login_input_length_hint);
                    return;
                }

                // The password must be 6 to 20 characters inclusive; 5 or 21 characters show the
                // hint toast.
                if (StringUtils.isEmpty(pwd.getText().toString()) ||
                        pwd.getText().toString().length() < 6 ||
                        pwd.getText().toString().length() > 20) {
                    showToast(R.string.password_input_hint);
                    return;
                }
                if (!mRegisterRuleCheckbox.isChecked()) {
                    showMessage("请阅读并同意《用户协议》和《隐私政策》");
                    return;
                }

                // 直接走登陆流程
                showLoadingDialog();
                // The loading dialog shown just above is dismissed by doPasswordLogin's callbacks.
                doPasswordLogin();
                break;

            case R.id.password_toggle_relat:
                try {
                    togglePasswordVisibility(mPasswordToggle, pwd);
                } catch (Exception ex) {

                }

                break;
            case R.id.register:
                startActivity2(RegisterActivity.class);
                break;
            case R.id.user_agreement:
                Bundle bundle = new Bundle();
                bundle.putParcelable("web_info", new WebModel("用户协议", ServerUrls.userAgreementUrl));
                ActivityUtils.startActivity(bundle, this.activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.privacy_policy:
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("web_info", new WebModel("隐私政策", ServerUrls.privacyPolicyUrl));
                ActivityUtils.startActivity(bundle2, this.activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.forget_pwd:
                Bundle bundleForgetPassword = new Bundle();
                // Type 2 and the LOGIN flag are read by FindPasswordActivity to tell how it was
                // opened.
                bundleForgetPassword.putInt("find_password_type", 2);
                bundleForgetPassword.putString("LOGIN","TRUE");
                startActivityWithBundle(bundleForgetPassword, FindPasswordActivity.class);
                break;

        }
    }

    /**
     * Scans the installed package list for the package name com.tencent.mm. Any exception while
     * querying the package manager returns false, the same as not installed.
     */
    public static boolean isWechatInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                    return true;
            }
            pinfo.clear();
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Opens the binding screen for a WeChat identity that has no linked account, closing the
     * loading dialog first.
     */
    public final void startBindAccountFrom(String thridUUId) {
        // 跳转绑定页面
        dismissLoadingDialog();
        Intent intent = new Intent(LoginActivity.this.activity, LoginIsAccountActivity.class);
        intent.putExtra("thridUUId", thridUUId);
        // Marks the third-party identity as coming from the WeChat flow for
        // LoginIsAccountActivity.
        intent.putExtra("thridAuthType", "1");
        // The shared-element transition bundle is only built on API 21 and above; older devices
        // get a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(LoginActivity.this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Asks the customer API whether the WeChat openid belongs to an account. User data in the
     * reply means login; null data means the user must bind an account.
     */
    public final void loginWithOpenId(String openId) {
        String url = "https://customer-api.example/campus/wechat/authlogin?thridUUId=" + openId;

        HttpRequests.<BaseModel<NewUserInfo>>get(url)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new JsonCallback<BaseModel<NewUserInfo>>(LoginActivity.this.activity) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(HttpResponse<BaseModel<NewUserInfo>> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        AppSessionUtils.showToastOrNetworkError(LoginActivity.this.activity, getString(R.string.app_http_error_txt));
                    }

                    @Override
                    public void onSuccessData(BaseModel<NewUserInfo> model) {
                        dismissLoadingDialog();

                        // 获取到的是用户信息，直接开启session
                        if (model.data != null) {
                            // 存储用户信息
                            UserInfoModel userInfoModel = BaseActivity.convertToUserInfo(model.data);
                            // If conversion yields null, nothing further happens and the user
                            // stays on this screen with the dialog already closed.
                            if (userInfoModel != null) {
                                BaseApplication.IS_LOGIN_SUCCESS = true; // 登陆成功后设置为true

                                // A new loading dialog covers saving the user and the hand-off to
                                // onIdentifyingSuccess.
                                showLoadingDialog();
                                UserManager.saveUser(userInfoModel);
                                SPUtils.getInstance().put("user_token", userInfoModel.getToken());
                                SPUtils.getInstance().put("is_upload_log", userInfoModel.isUploadLog());
                                onIdentifyingSuccess("", userInfoModel);
                            }
                        } else {
                            // No user data means the openid is not yet linked, so the binding flow
                            // is started with it.
                            startBindAccountFrom(openId);
                        }
                    }
                });
    }

    /**
     * Parses the WeChat SDK result. errCode 0 exchanges the code for an openid; -4 (denied) and -2
     * (cancelled) show a message. Any other code is ignored.
     */
    public final void handleWxAuthResult(String resultData) {
        try {
            JSONObject object = new JSONObject(resultData);

            // optInt returns 0 when errCode is absent, so such a payload takes the success branch.
            // A missing code field then throws and is reported in the catch.
            int errorCode = object.optInt("errCode");

            if (errorCode == 0) {
                // 获取到了code
                String code = object.getString("code");
                String state = object.getString("state");
                String lang = object.getString("lang");
                String country = object.getString("country");

                // 授权
                showLoadingDialog();

                // Exchanges the one-time authorization code at the WeChat OAuth endpoint for a
                // token response that contains the openid.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                HttpRequests.<String>get(url)
                        .tag(LoginActivity.this)
                        .headers(AppSessionUtils.buildHeaders())
                        .execute(new StringCallback() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onError(HttpResponse<String> response) {
                                super.onError(response);
                                showMessage("获取授权失败");
                                dismissLoadingDialog();
                            }

                            // The dialog stays open on success; it is dismissed later by
                            // parseOpenIdAndLogin or loginWithOpenId.
                            @Override
                            public void onSuccess(HttpResponse<String> response) {
                                // 获取成功，执行解析
                                parseOpenIdAndLogin(response.body());
                            }
                        });
            } else if (errorCode == -4) {
                // (E_AUTH_DENIED)
                showMessage("授权被拒绝");
                dismissLoadingDialog();
            } else if (errorCode == -2) {
                //  (ERR_USER_CANCEL),
                showMessage("授权被取消");
                dismissLoadingDialog();
            }
        } catch (Exception ex) {
            // Also catches a malformed result JSON or missing fields, and closes any dialog opened
            // above.
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }

    /**
     * Reads openid from the token response and continues to loginWithOpenId. A response without
     * openid, such as a WeChat error object, lands in the catch.
     */
    public final void parseOpenIdAndLogin(String responseText) {
        String openId;
        try {
            JSONObject object = new JSONObject(responseText);
            openId = object.getString("openid");
            loginWithOpenId(openId);
        } catch (JSONException e) {
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }

    /**
     * Loads login options. The WeChat entry is shown only when code is 1000, data is non-null and
     * needWxLogin is true.
     */
    public final void fetchLoginConfig() {
        String url = "https://customer-api.example/app/customer/login/initdata";

        HttpRequests.<String>get(url)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1000 && !jsonObject.isNull("data")) {
                                String loginConfig = jsonObject.getString("data");

                                JSONObject js = new JSONObject(loginConfig);
                                if (!js.isNull("needWxLogin")) {
                                    // Only ever makes the entry visible, never hides it, so once
                                    // shown it stays for this activity's life.
                                    if (js.getBoolean("needWxLogin")) {
                                        // 显示微信登录入口
                                        WxIs.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }


    /**
     * Posts the phone number and password as a JSON body to the login endpoint. The button stays
     * disabled until the request ends, so repeated taps do not send duplicate logins.
     */
    public final void doPasswordLogin() {
        try {
            Btnlogin.setEnabled(false);

            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setAccount(phone.getText().toString());
            userInfoModel.setPassword(pwd.getText().toString());
            JSONObject object = new JSONObject();
            try {
                object.put("loginAccount", phone.getText().toString());
                object.put("password", pwd.getText().toString());
            } catch (JSONException e) {
                dismissLoadingDialog();
            }

            // Set before the request is sent; AppSessionUtils reads this shared static flag
            // elsewhere.
            AppSessionUtils.pendingUpload = true;

            String url = "https://customer-api.example/app/customer/login";

            HttpRequests.<BaseModel<NewUserInfo>>post(url)
                    .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString()))
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new JsonCallback<BaseModel<NewUserInfo>>(this.activity) {
                        @Override
                        public void onError(HttpResponse<BaseModel<NewUserInfo>> response) {
                            super.onError(response);
                            dismissLoadingDialog();
                            Btnlogin.setEnabled(true);
                        }

                        // Runs after either outcome, so the dialog and button are restored on both
                        // paths.
                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                            Btnlogin.setEnabled(true);
                            super.onFinish();
                        }

                        @Override
                        public void onSuccessData(BaseModel<NewUserInfo> userInfoModelBaseModel) {
                            // Stored preferences are wiped before the new session is written.
                            // Running clear after the token put below would erase user_token and
                            // is_upload_log.
                            SharedPrefsUtils.removePreference(LoginActivity.this.activity, "XIYUCODE", "XIYUCODEKEY");
                            SPUtils.getInstance().getString("success", "");
                            SPUtils.getInstance().clear();
                            SPUtils.getInstance().remove("success");

                            // 获取到的是用户信息，直接开启session
                            // 存储用户信息
                            UserInfoModel userInfoModel = userInfoModelBaseModel.data == null ? null : BaseActivity.convertToUserInfo(userInfoModelBaseModel.data);
                            // Null data or a failed conversion ends the flow here without saving
                            // anything; onFinish still re-enables the button.
                            if (userInfoModel == null) {
                                dismissLoadingDialog();
                                return;
                            }
                            // The user is saved and the login flag set before the token is stored
                            // and onIdentifyingSuccess runs, so that step sees a logged-in state.
                            UserManager.saveUser(userInfoModel);
                            BaseApplication.IS_LOGIN_SUCCESS = true; // 登陆成功后设置为true
                            SPUtils.getInstance().put("user_token", userInfoModel.getToken());
                            SPUtils.getInstance().put("is_upload_log", userInfoModel.isUploadLog());
                            onIdentifyingSuccess("", userInfoModel);
                            Log.d("yyyyy", "onError: " + userInfoModelBaseModel.data);
                            dismissLoadingDialog();

                        }
                    });
        } catch (Exception ex) {
            dismissLoadingDialog();
            Btnlogin.setEnabled(true);
        }

    }
}
