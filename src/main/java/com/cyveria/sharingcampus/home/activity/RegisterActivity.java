/*
 * Drives a registration form with phone, verification code, password and confirmation, name,
 * gender, school, campus and an agreement checkbox. initData attaches this activity as text
 * watcher and hooks the checkbox, so updateRegisterButtonState enables the submit button only when
 * the five text fields have content and the box is ticked; it then calls loadSchoolList to fill
 * the static schoolMap. setContent receives a bus event of type "newShcool" and stores areaId,
 * serviceProvider and schoolId; showCampusDialog and submitRegister read those fields later.
 * submitRegister repeats its own checks before posting a JSON body, and it closes the screen when
 * the reply carries the success code.
 */
package com.cyveria.sharingcampus.home.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.adapter.DialogviewListViewAdapter;
import com.cyveria.sharingcampus.home.model.CampusIdModel;
import com.cyveria.sharingcampus.home.model.NewSchoolIdModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.AppSessionUtils;
import app.session.ServerUrls;
import org.greenrobot.eventbus.Subscribe;
import grouping.SchoolGroupUtils;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>注册界面</p>
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.rekatback)
    public RelativeLayout rekatback;
    @BindView(R.id.nan)
    public LinearLayout nan;
    @BindView(R.id.nv)
    public LinearLayout nv;
    @BindView(R.id.nanimg)
    public ImageView nanimg;
    @BindView(R.id.nvimg)
    public ImageView nvimg;
    @BindView(R.id.nvimg2)
    public TextView nvimg2;
    @BindView(R.id.nanimg2)
    public TextView nanimg2;
    @BindView(R.id.xiaoqu)
    public TextView xiaoqu;
    @BindView(R.id.xuanzhexiaoqu)
    public LinearLayout xuanzhexiaoqu;
    @BindView(R.id.register_phone)
    public EditText mRegisterPhone;
    @BindView(R.id.verification_phone_code)
    public EditText mVerificationPhoneCode;
    @BindView(R.id.operator_register)
    public TextView operator_register;
    @BindView(R.id.register_password)
    public EditText mRegisterPassword;
    @BindView(R.id.password_toggle)
    public ImageView mPasswordToggle;
    @BindView(R.id.register_password_confirm)
    public EditText mRegisterPasswordConfirm;
    @BindView(R.id.password_confirm_toggle)
    public ImageView mPasswordConfirmToggle;
    @BindView(R.id.verification_send)
    public TextView mVerificationSend;
    @BindView(R.id.register_rule_checkbox)
    public AppCompatCheckBox mRegisterRuleCheckbox;
    @BindView(R.id.register_confirm)
    public AppCompatButton mRegisterConfirm;
    @BindView(R.id.userName)
    public EditText userName;
    @BindView(R.id.registerxuexiao)
    public TextView registerxuexiao;
    /**
     * Only 0 and 1 are ever set: 0 is the default and is set by a tap on nv, and 1 is set by a tap
     * on nan.
     */
    public int gender = 0;//默认性别是女

    @BindView(R.id.passwordlinear)
    public LinearLayout passwordlinear;
    @BindView(R.id.newpasswordlinear)
    public LinearLayout newpasswordlinear;

    /**
     * Counts down 60 seconds in 1-second ticks and shows whole seconds left by integer division,
     * so 42,500 ms shows 42. The send button stays unclickable until onFinish restores its text
     * and click. The timer is passed to showCustomIdentifyingDialog and is cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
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

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Static, so the chosen school name outlives this activity instance until onDestroy resets it
     * to empty; showCampusDialog treats a blank value as no school chosen.
     */
    public static String serviceProvider = "";
    public String areaId = "";
    /**
     * -1 means no school has been chosen yet; setContent replaces it with the event id.
     */
    public int schoolId = -1;
    /**
     * Stays empty unless the launching intent carried a phone; when it is not empty, the
     * verification channel becomes 2 instead of 1.
     */
    public String thirdUuid = "";
    public String thirdAuthType = "";//第三方验证类型
    /**
     * Static and null until loadSchoolList gets a success code; onClick will not open the school
     * picker while it is null.
     */
    public static Map<String, List<NewSchoolIdModel.DataBean>> schoolMap;
    public static final int REQUEST_CODE = 1001;
    /**
     * Cleared by setContent whenever a new school arrives, since the old campus belongs to the
     * previous school.
     */
    public CampusIdModel selectedCampus; // 记录当前选中的校区

    public final void updateRegisterButtonState() {
        try{
            // Phone, code and name are trimmed before the emptiness check but the two passwords
            // are not, so a password of only spaces counts as filled here.
            boolean allFilled = !StringUtils.isEmpty(mRegisterPhone.getText().toString().trim()) &&
                    !StringUtils.isEmpty(mRegisterPassword.getText().toString()) &&
                    !StringUtils.isEmpty(mRegisterPasswordConfirm.getText().toString()) &&
                    !StringUtils.isEmpty(mVerificationPhoneCode.getText().toString().trim()) &&
                    !StringUtils.isEmpty(userName.getText().toString().trim());

            // The checkbox must also be ticked, so unticking it disables the button even when
            // every field is filled.
            mRegisterConfirm.setEnabled(allFilled && mRegisterRuleCheckbox.isChecked());
        }catch (Exception e){

        }

    }



    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false, false, getStringById(R.string.register), null, 0, 0);
            String phone = getIntent().getStringExtra("phone");
            // A phone extra marks a third-party sign-up, and only then are the uuid and auth type
            // read; without it both fields stay empty.
            if (!StringUtils2.isBlank(phone)) {
                thirdUuid = getIntent().getStringExtra("thridUUId");
                thirdAuthType = getIntent().getStringExtra("thridAuthType");
                mRegisterPhone.setText(phone);
                // Puts the cursor after the prefilled number.
                mRegisterPhone.setSelection(phone.length());

            }
            // Starts disabled; it can only become enabled through updateRegisterButtonState.
            mRegisterConfirm.setEnabled(false);
            // 手机号限制
            addTextLimitWatcher(mRegisterPhone, 11, R.string.login_input_length_hint);

            // 密码限制
            addTextLimitWatcher(mRegisterPassword, 20, null);

            // 确认密码限制
            addTextLimitWatcher(mRegisterPasswordConfirm, 20, null);

            // 隐私条款复选框
            mRegisterRuleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateRegisterButtonState();
            });

            // 注册按钮的状态随输入变化
            mRegisterPhone.addTextChangedListener(this);
            // These five fields are exactly the ones updateRegisterButtonState reads, and each
            // edit reaches it through onTextChanged.
            mRegisterPassword.addTextChangedListener(this);
            mRegisterPasswordConfirm.addTextChangedListener(this);
            mVerificationPhoneCode.addTextChangedListener(this);
            userName.addTextChangedListener(this);


            rekatback.setOnClickListener(this::onBackClick);

            // On a fresh screen gender is 0, so this paints nv as selected, the same styling the
            // nv case in onClick applies.
            if (gender == 0) {
                nvimg2.setTextColor(getResources().getColor(R.color.grey_66));
                nanimg2.setTextColor(getResources().getColor(R.color.black_99));
                nvimg.setImageResource(R.mipmap.gendercheck);
                nanimg.setImageResource(R.mipmap.genderuncheck);
            } else {
                nvimg2.setTextColor(getResources().getColor(R.color.black_99));
                nanimg2.setTextColor(getResources().getColor(R.color.grey_66));
                nanimg.setImageResource(R.mipmap.gendercheck);
                nvimg.setImageResource(R.mipmap.genderuncheck);
            }


            //加载学校列表
            loadSchoolList();

        } catch (Resources.NotFoundException e) {

        }
    }

    public final void loadSchoolList() {
        try {
            // The loading dialog shown here is dismissed in onFinish, which runs after both
            // success and error.
            showLoadingDialog();
            // The request is tagged with this activity.
            HttpRequests.<String>get("https://base-api.example/area/queryNewAreaList")
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.debug("DEV", "返回数据=" + response.body());
                            try {
                                Gson mGson = new Gson();
                                JSONObject jsonobj = new JSONObject(response.body());
                                // A code of 1000 is treated as success; any other code shows the
                                // server's msg text, and a parse failure is swallowed, leaving
                                // schoolMap null.
                                if (jsonobj.getInt("code") == 1000) {
                                    // The data field is parsed to a map, then grouped by
                                    // SchoolGroupUtils with the flag true; the grouped result
                                    // replaces the static field.
                                    schoolMap = (Map) JSON.parse(jsonobj.getString("data"));
                                    schoolMap = SchoolGroupUtils.group(schoolMap, true);

                                } else {
                                    showMessage(jsonobj.getString("msg"));
                                }
                            } catch (Exception e) {

                            }

                        }


                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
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
    public int getLayoutId() {
        return R.layout.newregisteractivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the send button after the screen is gone;
        // the field is then left null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Resets the static school name so a later instance does not start with this one's choice.
        serviceProvider = "";
    }


    //提交注册信息
    public final void submitRegister() {
        try {
            // The checks run in a fixed order, and the first failing one shows its message and
            // returns before any dialog or request.
            String nameString = userName.getText().toString();
            if (StringUtils2.isBlank(nameString)) {
                showMessage("请先输入姓名");
                return;
            }
            // The untrimmed text must be exactly 11 characters long; for example, a 10-character
            // entry or one with a trailing space is rejected.
            if (mRegisterPhone.getText().toString().length() != 11) {
                showToast(R.string.login_input_length_hint);
                return;
            }

            if (StringUtils2.isBlank(mVerificationPhoneCode.getText().toString().trim())) {
                showToast(R.string.login_verification_input_hint);
                return;
            }

            // The trimmed password needs at least 6 characters, so "  abc  " trims to 3 and is
            // rejected, while the equality check below compares untrimmed text.
            if (mRegisterPassword.getText().toString().trim().length() < 6) {
                showToast(R.string.password_input_hint);
                return;
            }

            if (!mRegisterPassword.getText().toString().equals(mRegisterPasswordConfirm.getText().toString())) {
                showToast(R.string.password_is_not_same);
                return;
            }



            // School choice is judged by the label text that setContent writes, not by schoolId.
            if (StringUtils2.isBlank(registerxuexiao.getText().toString())) {
                showMessage("请先选择学校");
                return;
            }


            int genderIndex = gender;


            // The checkbox is checked again here, apart from the button state.
            if (!mRegisterRuleCheckbox.isChecked()) {
                showMessage(getString(R.string.register_rule_hint));
                return;
            }


            // Shown only after every check passes, and dismissed in the request's onFinish.
            showLoadingDialog();
            //性别数据
            UserInfoModel model = new UserInfoModel();
            if (genderIndex == 0) {
                model.setFd_gender("Male");
            } else {
                model.setFd_gender("Female");
            }

            // Disabled to block repeat taps while the request is running; onFinish enables it
            // again whatever the outcome.
            mRegisterConfirm.setEnabled(false);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("customerName", nameString);
                jsonObject.put("customerPhone", mRegisterPhone.getText().toString());
                // gender 0 is sent as "1" and any other value as "2".
                jsonObject.put("customerSex", genderIndex == 0 ? "1" : "2");
                // areaId and areaName come from setContent and stay empty strings if no school
                // event has arrived.
                jsonObject.put("areaId", areaId);
                jsonObject.put("areaName", serviceProvider);
                jsonObject.put("password", mRegisterPassword.getText().toString());
                jsonObject.put("verificationCode", mVerificationPhoneCode.getText().toString());
                // Both third-party fields are empty strings for an ordinary sign-up.
                jsonObject.put("thridUUId", thirdUuid);
                jsonObject.put("thridAuthType", thirdAuthType);

            } catch (JSONException e) {
            }
            // The JSON object built above is sent as the raw request body, with the same session
            // headers as the school list request.
            HttpRequests.<String>post("https://customer-api.example/app/customer/register")
                    .tag(this)
                    .upRequestBody(RequestBody.create(MediaType.parse("registerParams"), jsonObject.toString()))
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                JSONObject jsonobj = new JSONObject(response.body());
                                // On code 1000 the screen shows a success message and closes; any
                                // other code shows the server's msg as a toast.
                                if (jsonobj.getInt("code") == 1000) {
                                    showMessage("注册成功");
                                    finish();
                                } else {
                                    ToastUtils2.show(activity, jsonobj.getString("msg"));
                                }
                            } catch (Exception e) {

                            }

                        }


                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // After the base error handling, a network error text is shown.
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mRegisterConfirm.setEnabled(true);
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 展示选择校区弹框
     */
    public final void showCampusDialog() {
        // The dialog opens only after setContent has set both schoolId and serviceProvider;
        // otherwise the user is asked to choose a school first.
        try{
            // 没选学校就点击选择校区提示先选择学校
            if (schoolId != -1 && !StringUtils2.isBlank(serviceProvider)) {
                // 自定义Dialog布局设置
                View customView = LayoutInflater.from(this).inflate(R.layout.registerxiaoqu, null);
                // A dialog that fills the screen width, is anchored to the bottom, and slides in
                // with the bottom animation style.
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(customView);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                // 样式设置
                final ArrayList<CampusIdModel> listViewData = new ArrayList<>();
                dialogWindow.setWindowAnimations(R.style.AnimBottom);
                final ListView listViews = customView.findViewById(R.id.listView);
                // 设置Adapter
                DialogviewListViewAdapter adapter = new DialogviewListViewAdapter(selectedCampus, this, listViewData, new CampusSelectListener() {
                    @Override
                    public void onCampusSelected(CampusIdModel selected) {
                        // Picking a campus closes the dialog, stores the choice for the next
                        // opening, and shows its name in the campus label.
                        dialog.dismiss();
                        selectedCampus = selected;  // 更新当前选中的校区
                        xiaoqu.setText(selected.getCampusName()); // 更新UI显示
                    }
                });
                listViews.setAdapter(adapter);
                // 显示Dialog
                dialog.show();
            } else {
                showMessage("请先选择学校");
            }

        }catch (Exception e){

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit in any of the five watched fields.
        updateRegisterButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /** 内部接口 */
    public interface CampusSelectListener {
        /**
         * Implemented in showCampusDialog to receive the campus chosen in the dialog.
         */
        void onCampusSelected(CampusIdModel data);
    }
    @OnClick({R.id.nan, R.id.nv, R.id.password_toggle, R.id.password_confirm_toggle,
            R.id.verification_send, R.id.registerxuexiao,
            R.id.register_confirm, R.id.xuanzhexiaoqu, R.id.xiaoqu,
            R.id.user_agreement, R.id.privacy_policy
    })
    public void onClick(View v) {
        try {

            // With no network connection, every tap handled here is ignored, including gender and
            // password-visibility taps.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            switch (v.getId()) {

                case R.id.nan://男

                    // Selects nan by setting gender to 1 and swapping the text colours and icons
                    // of the two options.
                    gender = 1;
                    nvimg2.setTextColor(getResources().getColor(R.color.black_99));
                    nanimg2.setTextColor(getResources().getColor(R.color.grey_66));
                    nanimg.setImageResource(R.mipmap.gendercheck);
                    nvimg.setImageResource(R.mipmap.genderuncheck);
                    break;
                case R.id.nv://女

                    gender = 0;
                    nvimg2.setTextColor(getResources().getColor(R.color.grey_66));
                    nanimg2.setTextColor(getResources().getColor(R.color.black_99));
                    nvimg.setImageResource(R.mipmap.gendercheck);
                    nanimg.setImageResource(R.mipmap.genderuncheck);
                    break;
                case R.id.password_toggle: //切换密码可见
                    togglePasswordVisibility(mPasswordToggle, mRegisterPassword);
                    break;
                case R.id.password_confirm_toggle://切换密码可见

                    togglePasswordVisibility(mPasswordConfirmToggle, mRegisterPasswordConfirm);
                    break;
                case R.id.verification_send://发送验证码
                    // campusId is always "0"; channel is "1" for an ordinary sign-up and "2" when
                    // a third-party uuid is present, and the phone is passed untrimmed.
                    String campusId = "0";
                    String channel = "1";
                    if (!thirdUuid.equals("")) {
                        channel = "2";
                    }
                    showCustomIdentifyingDialog(channel, campusId, mRegisterPhone.getText().toString(), countDownTimer);
                    break;


                case R.id.registerxuexiao://新版本选择学校
                    // The school picker opens only after loadSchoolList has filled schoolMap.
                    if (schoolMap != null) {
                        startActivity2(NewShcoolActivity.class);
                    } else {
                        showMessage("获取学校数据失败");
                    }

                    break;
                case R.id.xiaoqu://点击选择校区
                    // Both the campus label and the campus row open the same dialog.
                    showCampusDialog();

                    break;

                case R.id.register_confirm://注册
                    submitRegister();
                    break;

                case R.id.xuanzhexiaoqu//选择校区
                        :
                    showCampusDialog();
                    //显示校区
                    break;

                case R.id.user_agreement://用户协议
                    // The web screen reads a WebModel under the key "web_info", holding a title
                    // and one of the ServerUrls pages.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("web_info", new WebModel("用户协议", ServerUrls.userAgreementUrl));
                    ActivityUtils.startActivity(bundle, activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                    break;
                case R.id.privacy_policy://个人信息
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("web_info", new WebModel("隐私政策", ServerUrls.privacyPolicyUrl));
                    ActivityUtils.startActivity(bundle1, activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                    break;
            }
        } catch (Resources.NotFoundException e) {

        }
    }
    @Subscribe
    public void setContent(BusEventData event) {
        try {
            // Only events of type "newShcool" are handled: the event content becomes areaId, its
            // index becomes the school name, and its id becomes schoolId.
            if (event != null && event.getType().equals("newShcool")) {
                // The previous campus is cleared, since it belonged to the old school.
                xiaoqu.setText("");
                selectedCampus = null;
                areaId = event.getContent();
                String schoolName = event.getIndex();
                serviceProvider = schoolName;
                if (registerxuexiao != null) {
                    registerxuexiao.setText(schoolName);
                }
                // The school name is also shown as the service provider line, which becomes
                // visible from the first school chosen.
                operator_register.setVisibility(View.VISIBLE);
                operator_register.setText("服务商：" + serviceProvider);
                schoolId = event.getId();

            }
        } catch (Exception e) {

        }
    }

}
