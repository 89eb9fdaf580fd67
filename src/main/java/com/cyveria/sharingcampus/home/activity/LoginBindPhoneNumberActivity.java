/*
 * Links a third-party sign-in to a phone number. The screen receives a third-party uuid and auth
 * type as intent extras, lets the user ask for an SMS code, and then submits the phone and code.
 * Both click paths require an 11-character trimmed phone number. The submit path also requires a
 * non-empty code before bindPhoneLogin sends a GET request with the session headers. If the
 * response carries user data, it is converted, stored through UserManager and SPUtils, and
 * announced with a LOGINFINISH bus event. An empty response instead hands the phone and uuid to
 * RegisterActivity. The shared countDownTimer is passed to the code dialog and drives the resend
 * label for 60 seconds.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.transition.Fade;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.StatusBarUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.lzy.okgo.request.GetRequest;

import app.network.JsonCallback;

import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;

import response.HttpResponse;

public class LoginBindPhoneNumberActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and used by initData to attach click handlers.
     */
    @BindView(R.id.LinearBack)
    public LinearLayout LinearBack;

    @BindView(R.id.edPhone)
    public EditText edPhone;

    @BindView(R.id.edCode)
    public EditText edCode;

    @BindView(R.id.smsCode)
    public TextView smsCode;

    @BindView(R.id.submit)
    public Button submit;

    /**
     * Comes from the "thridUUId" extra and is null if the extra is absent. It is sent as a query
     * parameter and forwarded to registration.
     */
    public String thirdPartyUuid;
    public String thirdPartyAuthType;


    private void onBackClick(View view) {
        finish();
    }


    /**
     * Only the ends are trimmed, so "138 0000 0000" is 13 characters long and is rejected. Any
     * exception here is swallowed, so a failed tap does nothing visible.
     */
    private void onSendCodeClick(View view) {
        try {
            String phoneText = edPhone.getText().toString().trim();
            if (StringUtils2.isEmpty(phoneText) || phoneText.length() != 11) {
                showMessage("请输入正确的手机号码");
                return;
            }
            // The timer is handed to the dialog rather than started here, so the countdown begins
            // only when that dialog starts it. The arguments "5" and "0" are passed as they are.
            showCustomIdentifyingDialog("5", "0", phoneText, countDownTimer);
        } catch (Exception e) {
        }
    }


    /**
     * Repeats the phone check from onSendCodeClick, because submit can be tapped without a code
     * ever having been requested.
     */
    private void onSubmitClick(View view) {
        try {
            String phoneText = edPhone.getText().toString().trim();
            if (StringUtils2.isEmpty(phoneText) || phoneText.length() != 11) {
                showMessage("请输入正确的手机号码");
                return;
            }
            String codeText = edCode.getText().toString().trim();
            if (StringUtils2.isEmpty(codeText)) {
                showMessage("请输入验证码");
                return;
            }

            bindPhoneLogin(thirdPartyUuid, phoneText, codeText);
        } catch (Exception e) {
        }
    }


    /**
     * The uuid, phone and code are concatenated straight into the query string. The request
     * carries the headers from AppSessionUtils.buildHeaders, and the callback is built with this
     * activity.
     */
    public final void bindPhoneLogin(String thirdPartyUuid, String phoneText, String codeText) {
        try {
            // Shown before the request goes out. onFinish dismisses it whatever the outcome.
            showLoadingDialog();
            GetRequest request = HttpRequests.get("https://customer-app.campus.example/dcxy/wechat/authlogin/ref/user?thridUUId=" + thirdPartyUuid + "&customerPhone=" + phoneText + "&smsCode=" + codeText).headers(AppSessionUtils.buildHeaders());
            request.execute(new JsonCallback<BaseModel<NewUserInfo>>(activity) {
                @Override
                public void onError(HttpResponse<BaseModel<NewUserInfo>> response) {
                    // Error handling is left entirely to JsonCallback. The loading dialog is
                    // closed by onFinish, not here.
                    super.onError(response);
                }

                @Override
                public void onSuccessData(BaseModel<NewUserInfo> responseDatas) {
                    try {
                        dismissLoadingDialog();
                        // A null data field means the third-party identity has no account yet.
                        // That choice decides between logging in and registering.
                        if (null != responseDatas.data) {
                            UserInfoModel userInfo = BaseActivity.convertToUserInfo(responseDatas.data);
                            if (null != userInfo) {
                                // The dialog is shown again right after being dismissed, covering
                                // the save and the onIdentifyingSuccess hand-off.
                                showLoadingDialog();
                                UserManager.setUserInfo(userInfo);
                                // Saves the token under "user_token" and the upload flag under
                                // "is_upload_log", next to the in-memory user set on the line
                                // above.
                                SPUtils.getInstance().put("user_token", userInfo.getToken());
                                SPUtils.getInstance().put("is_upload_log", userInfo.isUploadLog());
                                // Lets other subscribers react to a completed login before
                                // onIdentifyingSuccess takes over with an empty first argument.
                                BaseApplication.eventBus.post(new BusEventData("LOGINFINISH"));
                                onIdentifyingSuccess("", userInfo);
                            }
                        } else {
                            // No account is linked yet: continue with registration
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phoneText);
                            bundle.putString("thridUUId", thirdPartyUuid);
                            // The auth type sent to registration is the literal "1", not the
                            // thirdPartyAuthType read from the intent.
                            bundle.putString("thridAuthType", "1");
                            startActivityWithBundle(bundle, RegisterActivity.class);
                            // Finishing keeps this screen out of the back stack, so leaving
                            // registration does not return here.
                            finish();
                        }
                    } catch (NumberFormatException e) {
                    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the @BindView fields are null until this line
        // runs.
        ButterKnife.bind(this);
    }

    @RequiresApi(api = 21)
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Window fade transitions need API 21, which is why initData carries @RequiresApi(api
            // = 21).
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());
            StatusBarUtils.setDarkMode(this);
            thirdPartyAuthType = getIntent().getStringExtra("thridAuthType");
            thirdPartyUuid = getIntent().getStringExtra("thridUUId");
            initToolbar(false, false, "", "", 0, 0);
            // Listeners are set here in code and not through the binding class, which only fills
            // the fields.
            LinearBack.setOnClickListener(view -> onBackClick(view));
            smsCode.setOnClickListener(view -> onSendCodeClick(view));
            submit.setOnClickListener(view -> onSubmitClick(view));
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.loginbindphonenumberactivity;
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. A tick with 42500 ms left shows "42秒重发", because
     * integer division truncates, and the label stays unclickable until onFinish makes it
     * clickable again and restores the original text.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                smsCode.setText(millisUntilFinished / 1000 + "秒重发");
                smsCode.setClickable(false);
            } catch (Exception e) {
            }

        }

        @Override
        public void onFinish() {
            try {
                smsCode.setClickable(true);
                smsCode.setText(R.string.verification_code_send);
            } catch (Exception e) {
            }

        }
    };
}
