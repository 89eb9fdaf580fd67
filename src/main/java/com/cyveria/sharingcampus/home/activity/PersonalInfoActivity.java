/*
 * Shows and edits the signed-in user's profile: name, gender, birthday, enrolment date and student
 * number, plus read-only account, campus, school and device-account fields. On start it draws the
 * locally cached user at once, while a POST to the login endpoint fetches a fresh copy that, on
 * success, is re-bound, cached and used for the avatar. The userInfo field is the shared working
 * copy: bindUserInfo replaces it, the date pickers and gender dialog write into it, and
 * saveUserInfo copies the two text boxes into it, validates it and posts it. Pickers and the
 * gender dialog are built on first click and then reused, and most steps swallow their exceptions,
 * so a failure leaves the screen as it was.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.TimeUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.GenderPickDialog;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.JsonCallback;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

import app.session.AppSessionUtils;
import app.session.UserManager;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields from the ids in the layout that getLayoutId returns.
     */
    @BindView(R.id.user_info_toolbar)
    public Toolbar mUserInfoToolbar;
    @BindView(R.id.user_info_head)
    public QMUIRadiusImageView mUserInfoHead;
    @BindView(R.id.name)
    public TextView mName;
    @BindView(R.id.account)
    public TextView mAccount;
    @BindView(R.id.user_name)
    public EditText mUserName;
    @BindView(R.id.user_sex)
    public TextView mUserSex;
    @BindView(R.id.user_birth)
    public TextView mUserBirth;
    @BindView(R.id.user_device_id)
    public TextView mUserDeviceId;
    @BindView(R.id.user_campus)
    public TextView mUserCampus;
    @BindView(R.id.student_id_group)
    public LinearLayout mStudentIdgroup;
    @BindView(R.id.user_school_id)
    public EditText mUserSchoolId;
    @BindView(R.id.entrance_group)
    public LinearLayout mEntranceGroup;
    @BindView(R.id.user_school)
    public TextView mUserSchool;
    @BindView(R.id.user_enter_time)
    public TextView mUserEnterTime;
    @BindView(R.id.device_account_layout)
    public LinearLayout mDeviceAccountLayout;
    /**
     * Working copy of the user that every editor on this screen changes; it is null until
     * bindUserInfo receives a non-null model, and saveUserInfo sends whatever it holds when save
     * is pressed.
     */
    public UserInfoModel userInfo;
    /**
     * Both pickers and the gender dialog are created lazily by onClick and kept for the life of
     * the activity.
     */
    public TimePickerView enterSchoolPicker;//选择入学时间器
    public TimePickerView birthPicker;//选择生日时间器
    public GenderPickDialog genderDialog;  //性别
    @Override
    public int getLayoutId() {
        return R.layout.personal_info_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // A stored device version of "1.0" or "1" hides the device-account row; any other
            // value leaves the row as the layout defines it.
            if (SPUtils.getInstance().getString("device_version").equals("1.0") || SPUtils.getInstance().getString("device_version").equals("1")){
                mDeviceAccountLayout.setVisibility(View.GONE);
            }
            com.jaeger.library.StatusBarUtil.setTransparentForImageView(activity, mUserInfoToolbar);
            initToolbar(false, false, null, null, 0, 0);
            // The loading state stays up until showContent is called, either by bindUserInfo or by
            // the server request's onFinish.
            statusLayoutManager.showLoading();
            //让toolbar充当activity的actionbar
            setSupportActionBar(mUserInfoToolbar);
            //设置显示返回按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //隐藏Toolbar的标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            //设置back按钮的icon
            mUserInfoToolbar.setNavigationIcon(R.mipmap.personal_back);
            //设置返回按钮监听
            mUserInfoToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the network is unavailable the back arrow does nothing, so the screen
                    // cannot be left this way offline.
                    if (!NetworkUtils.isAvailable()){
                        return;
                    }
                    finishActivity();
                }
            });
            // Both editable fields get the same watcher with a limit argument of 20.
            addTextLimitWatcher(mUserName, 20, null);

            addTextLimitWatcher(mUserSchoolId, 20, null);
            // The request is asynchronous, so the cached user below is bound first and the server
            // copy later overwrites both the views and the userInfo field.
            loadUserFromServer();
            // This local variable hides the field of the same name; the field itself is only
            // assigned inside bindUserInfo.
            UserInfoModel userInfo = UserManager.getUser();
            showHeadImage(userInfo);
            bindUserInfo(userInfo);
        }catch (Exception e){
        }
    }

    /**
     * 从服务器获取数据
     */

    public final void loadUserFromServer() {
        try {
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(SPUtils.getInstance().getString("user_account"));
            userInfo.setUserId(SPUtils.getInstance().getString("user_id"));

            // The body carries only the current time in milliseconds under loginTime; the session
            // identity travels in the headers that AppSessionUtils builds.
            JSONObject logParams = new JSONObject();
            try {
                logParams.put("loginTime", System.currentTimeMillis());
            } catch (JSONException e) {
            }
            AppSessionUtils.pendingUpload = true;

            PostRequest<BaseModel<NewUserInfo>> baseModelPostRequest2 = HttpRequests.post("https://api.campus.example/app/customer/login")
                    .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), logParams.toString()))
                    .headers(AppSessionUtils.buildHeaders());
            baseModelPostRequest2.execute(new JsonCallback<BaseModel<NewUserInfo>>(activity) {
                @Override
                public void onSuccess(BaseModel<NewUserInfo> newUserInfoBaseModel) {
                    try {
                        NewUserInfo newUserInfo = newUserInfoBaseModel.data;
                        UserInfoModel userInfoModel = convertToUserInfo(newUserInfo);
                        // A null conversion result leaves the screen, the cache and the avatar
                        // unchanged. Otherwise the model is bound first, so the userInfo field
                        // holds it before it is cached and its head image is loaded.
                        if (userInfoModel != null) {
                            bindUserInfo(userInfoModel);
                            UserManager.saveUser(userInfoModel);
                            showHeadImage(userInfoModel);

                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after the request completes, so the loading state from initData is
                    // cleared even when no usable data arrived.
                    statusLayoutManager.showContent();
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Picks the avatar. With no head URL it uses a built-in drawable chosen by gender. For
     * example, gender "FeMale" gives the girl icon, while "Other" or an empty gender gives the boy
     * icon. With a URL it loads that URL through Glide, whatever the gender is. A null model does
     * nothing.
     */
    public final void showHeadImage(UserInfoModel userInfoModel) {
        LogUtil.log("");
        if (userInfoModel == null) {
            return;
        }
        try {
            if (StringUtils2.isEmpty(userInfoModel.getCustomerHead())) {
                if (!StringUtils2.isEmpty(userInfoModel.getGender())) {
                    // Gender comparisons are exact and case-sensitive: the male resource string or
                    // "Male" gives the boy icon, and any other unmatched value falls through to
                    // the boy icon as well.
                    if ((!StringUtils2.isEmpty(userInfoModel.getGender()) && userInfoModel.getGender().equals(getStringById(R.string.male_english))) || (!StringUtils2.isEmpty(userInfoModel.getGender()) && userInfoModel.getGender().equals("Male"))) {
                        mUserInfoHead.setImageResource(R.mipmap.ic_wode_boy);
                    } else if ((!StringUtils2.isEmpty(userInfoModel.getGender()) && userInfoModel.getGender().equals(getStringById(R.string.female_english))) || (!StringUtils2.isEmpty(userInfoModel.getGender()) && userInfoModel.getGender().equals("female")) || userInfoModel.getGender().equals("Female")  || userInfoModel.getGender().equals("FeMale")) {
                        mUserInfoHead.setImageResource(R.mipmap.ic_wode_girl);
                    } else {
                        mUserInfoHead.setImageResource(R.mipmap.ic_wode_boy);
                    }
                } else {
                    mUserInfoHead.setImageResource(R.mipmap.ic_wode_boy);
                }
            } else {
                //性别判断不影响头像加载
                if (!StringUtils2.isEmpty(userInfoModel.getGender())
                        && (StringUtils2.isEmpty(userInfoModel.getGender()) || !userInfoModel.getGender().equals(getStringById(R.string.male_english)))
                        && (StringUtils2.isEmpty(userInfoModel.getGender()) || !userInfoModel.getGender().equals("Male"))
                        && (StringUtils2.isEmpty(userInfoModel.getGender()) || !userInfoModel.getGender().equals(getStringById(R.string.female_english)))
                        && (StringUtils2.isEmpty(userInfoModel.getGender()) || !userInfoModel.getGender().equals("female"))
                        && !userInfoModel.getGender().equals("Female")) {
                    userInfoModel.getGender().equals("FeMale");
                }
                //Glide加载图片简单用法
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
                // Cross-fades the remote image into the view and caches both source and
                // transformed data on disk, so reopening the screen can skip the download.
                Glide.with(activity)
                        .load(userInfoModel.getCustomerHead())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(mUserInfoHead);
            }
        }catch (Exception e){
        }
    }

    /**
     * 绑定信息到页面
     */
    public final void bindUserInfo(UserInfoModel userInfoModel) {
        // A null model is ignored, so the views and the userInfo field keep their previous values.
        if (userInfoModel == null) {
            return;
        }
        try {
            // User type "2" hides the student-number and enrolment rows. Nothing in this class
            // makes them visible again, so they stay hidden if a later model has another type.
            if (userInfoModel.getUserType() != null && userInfoModel.getUserType().equals("2")) {
                mStudentIdgroup.setVisibility(View.GONE);
                mEntranceGroup.setVisibility(View.GONE);
            }
            // Stored before any view is filled, so the pickers and saveUserInfo work on this exact
            // object even if a later step throws.
            this.userInfo = userInfoModel;
            mName.setText(userInfoModel.getUsername());
            mUserName.setText(userInfoModel.getUsername());
            mAccount.setText(userInfoModel.getAccount());
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Dates are normalised to yyyy-MM-dd, e.g. "2001-3-5" becomes "2001-03-05", and
                // parse reads only the leading date of a longer string. Both dates share one try,
                // so a birthday that fails to parse also skips the enrolment date.
                if (!StringUtils2.isEmpty(userInfoModel.getBirthday())) {
                    mUserBirth.setText(sdf.format(sdf.parse(userInfoModel.getBirthday())));
                }
                if (!StringUtils2.isEmpty(userInfoModel.getEnterSchoolDate())) {
                    mUserEnterTime.setText(sdf.format(sdf.parse(userInfoModel.getEnterSchoolDate())));
                }
            } catch (ParseException e) {
            }

            // The suffix tells the user that the initial password is the last four digits of the
            // phone number.
            mUserDeviceId.setText(userInfoModel.getSbaccount()+"(初始密码为手机号后4位)");
            mUserCampus.setText(userInfoModel.getCampusName());
            mUserSchool.setText(userInfoModel.getSchoolName());
            // Only the exact male or female resource strings change the gender label; any other
            // value leaves the label showing its previous text.
            if(userInfoModel.getGender()!=null) {
                if (userInfoModel.getGender().equals(getStringById(R.string.male_english))) {
                    mUserSex.setText(R.string.male);
                }
                if (userInfoModel.getGender().equals(getStringById(R.string.female_english))) {
                    mUserSex.setText(R.string.female);
                }
            }
            mUserSchoolId.setText(userInfoModel.getStudentNo());
            // Ends the loading state started in initData as soon as any non-null user is bound.
            statusLayoutManager.showContent();
        }catch (Exception e){
        }
    }

    /**
     * 用户信息上传
     */
    public final void saveUserInfo(UserInfoModel userInfo) {
        // Edited text is copied into the model before validation, so the model keeps these edits
        // even when a check below fails and returns early.
        userInfo.setUsername(mUserName.getText().toString().trim());
        userInfo.setStudentNo(mUserSchoolId.getText().toString().trim());

        // Checks run in a fixed order and stop at the first failure, which shows its own hint, so
        // the user fixes one missing field at a time.
        if (StringUtils.isEmpty(userInfo.getUserId())) {
            showMessage(getString(R.string.complete_user_id_hint));
            return;
        }

        if (StringUtils.isEmpty(userInfo.getUsername())) {
            showMessage(getString(R.string.complete_username_hint));
            return;
        }
        if (StringUtils.isEmpty(userInfo.getGender())) {
            showMessage(getString(R.string.complete_sex_hint));
            return;
        }
        // Student number and enrolment date are required only for user type "1"; a null type skips
        // these two checks.
        if ("1".equals(userInfo.getUserType())) {

            if (StringUtils.isEmpty(userInfo.getStudentNo())) {
                showMessage(getString(R.string.complete_studentno_hint));
                return;
            }

            if (StringUtils.isEmpty(userInfo.getEnterSchoolDate())) {
                showMessage(getString(R.string.complete_enter_hint));
                return;
            }
        }
        if (StringUtils.isEmpty(userInfo.getBirthday())) {
            showMessage(getString(R.string.complete_birth_hint));
            return;
        }
        if (StringUtils.isEmpty(userInfo.getCampusId())) {
            showMessage(getString(R.string.complete_campus_hint));
            return;
        }
        // The emoji checks run after the required-field checks, so an empty name reports the
        // missing-name hint rather than the emoji hint.
        if(containsEmoji(mUserName.getText().toString().trim())){
            showMessage(getString(R.string.no_emoji));
            return;
        }
        if(containsEmoji(mUserSchoolId.getText().toString().trim())){
            showMessage(getString(R.string.no_emoji));
            return;
        }
        try {
            // The loading dialog is dismissed by onError and by onFinish below.
            showLoadingDialog();
            // Model fields map to server keys: birthday to birthDay, account to phoneAccount,
            // userId to customerId, username to customerName, gender to customerSex and the
            // enrolment date to entranceDate. org.json drops a key whose value is null, such as a
            // missing head URL.
            JSONObject centerParams = new JSONObject();
            centerParams.put("birthDay", userInfo.getBirthday());
            centerParams.put("phoneAccount", userInfo.getAccount());
            centerParams.put("customerHead", userInfo.getCustomerHead());
            centerParams.put("customerId", userInfo.getUserId());
            centerParams.put("customerName", userInfo.getUsername());
            centerParams.put("customerSex", userInfo.getGender());
            centerParams.put("entranceDate", userInfo.getEnterSchoolDate());
            centerParams.put("studentNo", userInfo.getStudentNo());
            PostRequest<String> usercenterParamsRequst = HttpRequests.post("https://api.campus.example/app/customer/perfection/customer")
                    .upRequestBody(RequestBody.create(MediaType.parse("perfectionCustomerParams"), centerParams.toString()))
                    .headers(AppSessionUtils.buildHeaders());
            usercenterParamsRequst.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> stringHttpResponse) {
                    try {
                        // Session expiry is checked on the raw body before the result code is
                        // read.
                        AppSessionUtils.handleSessionExpired(stringHttpResponse.body(), activity);
                        JSONObject obj = new JSONObject(stringHttpResponse.body());
                        int code = obj.getInt("code");
                        String msg = obj.getString("msg");
                        Gson gson = new Gson();
                        NewUserInfo newUserInfo1 = gson.fromJson(obj.optString("data"), NewUserInfo.class);
                        // Code 1000 is treated as success. Any other code shows the server's msg.
                        // A missing or null data field parses to null, and the stored user is
                        // then left as it is.
                        if (code == 1000) {
                            UserInfoModel userInfoModel = newUserInfo1 == null ? null : convertToUserInfo(newUserInfo1);
                            if (userInfoModel != null) {
                                UserManager.saveUser(userInfoModel);
                                // The token and the upload-log flag from the response are
                                // persisted alongside the cached user.
                                SPUtils.getInstance().put("user_token", userInfoModel.getToken());
                                SPUtils.getInstance().put("is_upload_log", userInfoModel.isUploadLog());
                                // Only the header name is refreshed here; the other views keep
                                // what the user entered.
                                mName.setText(userInfoModel.getUsername());
                            }
                            showMessage(getStringById(R.string.save_success));
                        } else {
                            ToastUtils2.show(activity, msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Both error and finish dismiss the dialog, so it closes whichever of them the
                    // callback delivers.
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

    /**
     * 设置生日
     */
    public final void initBirthPicker() {
        // Builds the birthday picker, preset to the model's birthday and limited to the range set
        // below. The picker is built once, so its preset comes from the model as it was on the
        // first open.
        try {
            Calendar selectedDate = null;
            Calendar startDate = null;
            Calendar endDate = null;
            try {
                // If the string cannot be converted and an exception is thrown before the Calendar
                // is created, selectedDate stays null. If the conversion returns null, setTime
                // throws and selectedDate keeps the current time.
                Date date = TimeUtils.string2Date(userInfo.getBirthday(), TimeUtils.Y_M_D_FORMAT);
                selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
            } catch (Exception ignored) {
            }
            try {
                startDate = Calendar.getInstance();
                // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990 and (year, 11,
                // 31) is 31 December of the current year. The time of day is kept from now.
                startDate.set(1990, 0, 1);
                endDate = Calendar.getInstance();
                endDate.set(endDate.get(Calendar.YEAR), 11, 31);
            } catch (Exception ignored) {
            }
            // The type array shows year, month and day and hides hour, minute and second. The
            // background colour -1 is opaque white as an ARGB int. On confirm, the chosen date is
            // written both to the view passed to show, which onClick makes mUserBirth, and to the
            // model that saveUserInfo later validates.
            birthPicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    ((TextView) v).setText(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                    userInfo.setBirthday(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取 消")
                    .setSubmitText("确 认")
                    .setSubCalSize(13)
                    .setContentSize(15)
                    .setTitleBgColor(getColorById(R.color.background))
                    .setSubmitColor(getColorById(R.color.black_1e))
                    .setLineSpacingMultiplier(1.5f)
                    .setCancelColor(getColorById(R.color.black_1e))
                    .setBgColor(-1)
                    .setDividerColor(getColorById(R.color.black_1e))
                    .setTextColorCenter(getColorById(R.color.black_1e))
                    .isDialog(true)
                    .setOutSideCancelable(false)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .setBackgroundId(R.color.black_50t)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * 设置入学时间
     */
    public final void initEnterSchoolPicker() {
        // Same picker set-up as the birthday one, but it presets and writes the enrolment date.
        // Here the date range is built outside the inner try, so a failure there abandons the
        // whole build and the field stays null.
        try {
            Calendar selectedDate = null;
            try {
                Date date = TimeUtils.string2Date(userInfo.getEnterSchoolDate(), TimeUtils.Y_M_D_FORMAT);
                selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
            } catch (Exception ignored) {
            }
            Calendar startDate = Calendar.getInstance();
            startDate.set(1990, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR), 11, 31);
            enterSchoolPicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    ((TextView) v).setText(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                    // This is what fills the enrolment date that saveUserInfo requires for user
                    // type "1".
                    userInfo.setEnterSchoolDate(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取 消")
                    .setSubmitText("确 认")
                    .setSubCalSize(13)
                    .setContentSize(15)
                    .setTitleBgColor(getColorById(R.color.background))
                    .setSubmitColor(getColorById(R.color.black_1e))
                    .setLineSpacingMultiplier(1.5f)
                    .setCancelColor(getColorById(R.color.black_1e))
                    .setBgColor(-1)
                    .setDividerColor(getColorById(R.color.black_1e))
                    .setTextColorCenter(getColorById(R.color.black_1e))
                    .setOutSideCancelable(false)
                    .setDate(selectedDate)
                    .isDialog(true)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .setBackgroundId(R.color.black_50t)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * 性别
     */
    public final void initGenderDialog() {
        try {
            // The selected gender string is stored in the model as it is, and saveUserInfo sends
            // it as customerSex.
            genderDialog = new GenderPickDialog(activity, new GenderPickDialog.GenderSelectListener() {
                @Override
                public void onGenderSelected(String gender) {
                    userInfo.setGender(gender);
                    // Anything other than the male resource string is labelled female here, unlike
                    // bindUserInfo, which leaves the label alone for unmatched values.
                    if (gender.equals(getStringById(R.string.male_english))) {
                        mUserSex.setText(R.string.male);
                    } else {
                        mUserSex.setText(R.string.female);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * All four handlers do nothing while the network is unavailable, with no message shown.
     */
    @OnClick({R.id.save, R.id.user_birth, R.id.user_sex, R.id.user_enter_time})
    public void onClick(View view) {
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        try {
            switch (view.getId()) {
                case R.id.save:
                    saveUserInfo(userInfo);
                    break;
                case R.id.user_birth:
                    // Lazy creation means each picker is built once, and the isShowing check keeps
                    // a second tap from opening it again while it is still visible.
                    if (birthPicker == null) {
                        initBirthPicker();
                    }
                    if (!birthPicker.isShowing()) {
                        birthPicker.show(mUserBirth);
                    }
                    break;
                case R.id.user_enter_time:
                    if (enterSchoolPicker == null) {
                        initEnterSchoolPicker();
                    }
                    if (!enterSchoolPicker.isShowing()) {
                        enterSchoolPicker.show(mUserEnterTime);
                    }
                    break;
                case R.id.user_sex:
                    // If building the dialog failed, the field is still null and the exception
                    // from the next call is caught by the surrounding try, so the tap has no
                    // effect.
                    if (genderDialog == null) {
                        initGenderDialog();
                    }
                    if (!genderDialog.isShowing()) {
                        genderDialog.show();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
