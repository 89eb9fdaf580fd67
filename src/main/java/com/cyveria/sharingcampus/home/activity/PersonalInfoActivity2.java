/*
 * Shows and edits the signed-in user's profile. On start it hides some rows, sets up the toolbar,
 * shows a loading state and posts a request for the profile; the reply fills the views and becomes
 * the shared userInfo model. The date and gender pickers are built on first tap and write their
 * choice straight into that model. The two text fields are copied in only when Save runs its
 * checks and posts the model back. Until the fetch returns, userInfo is null, and Save then stops
 * in its catch block without posting.
 */
package com.cyveria.sharingcampus.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.TimeUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.GenderPickDialog;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import http.HttpRequests;

import app.network.JsonCallback;

import app.session.AppSessionUtils;
import app.session.UserManager;

public class PersonalInfoActivity2 extends BaseActivity {
    @BindView(R.id.name)
    public TextView mName;
    @BindView(R.id.account)
    public TextView mAccount;
    @BindView(R.id.user_info_head)
    public ImageView mUserInfoHead;
    @BindView(R.id.user_name)
    public EditText mUserName;
    @BindView(R.id.user_sex)
    public TextView mUserSex;
    @BindView(R.id.user_birth)
    public TextView mUserBirth;
    @BindView(R.id.user_school_id)
    public EditText mUserSchoolId;
    @BindView(R.id.user_device_id)
    public TextView mUserDeviceId;
    @BindView(R.id.user_school)
    public TextView mUserSchool;
    @BindView(R.id.user_campus)
    public TextView mUserCampus;
    @BindView(R.id.user_enter_time)
    public TextView mUserEnterTime;
    @BindView(R.id.user_info_toolbar)
    public Toolbar mUserInfoToolbar;
    @BindView(R.id.device_account_layout)
    public LinearLayout mDeviceAccountLayout;
    @BindView(R.id.entrance_group)
    public LinearLayout mEntranceGroup;
    @BindView(R.id.student_id_group)
    public LinearLayout mStudentIdgroup;

    /**
     * Built by onClick on first tap and reused afterwards; its listener reads the userInfo field
     * when a choice is made, so it always writes into the profile held at that moment.
     */
    public GenderPickDialog genderDialog;
    /**
     * Built once by showBirthPicker, so its starting selection is the birthday held at build time;
     * later refetches do not move it.
     */
    public TimePickerView birthPicker;
    public TimePickerView enterTimePicker;
    /**
     * The profile last accepted by fillUserInfo. The pickers mutate this same object and
     * saveUserInfo sends it, and each successful save replaces it through a new fetch.
     */
    public UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_activity2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One catch covers the whole setup, so an exception in any step skips every later step,
        // including fetchUserInfo.
        try {
            // The stored version is read twice; "1.0" or "1" hides the device account row, and any
            // other stored value leaves it visible.
            if (SPUtils.getInstance().getString("device_version").equals("1.0") || SPUtils.getInstance().getString("device_version").equals("1")) {
                mDeviceAccountLayout.setVisibility(View.GONE);
            }

            StatusBarUtil.setTransparentForImageView(activity, mUserInfoToolbar);
            initToolbar(false, false, null, null, 0, 0);
            // Loading stays up until fillUserInfo gets non-null data and reaches showContent; a
            // reply whose data is null leaves it showing.
            statusLayoutManager.showLoading();
            setSupportActionBar(mUserInfoToolbar);
            // Must follow setSupportActionBar, which makes this toolbar the action bar that these
            // calls configure.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mUserInfoToolbar.setNavigationIcon(R.mipmap.personal_back);
            mUserInfoToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When NetworkUtils refuses the click, the activity stays open.
                    if (!NetworkUtils.isClickAllowed()) {
                        return;
                    }
                    finishActivity();
                }
            });

            addTextLimitWatcher(mUserName, 20, null);
            addTextLimitWatcher(mUserSchoolId, 20, null);
            // Returns at once; the reply later calls fillUserInfo, so the views are empty until
            // then.
            fetchUserInfo();

        } catch (Exception e) {

        }

    }

    /**
     * Builds the birthday picker without showing it. Selectable range is 1 Jan 1990 to 31 Dec
     * of the current year.
     */
    public final void showBirthPicker() {
        try {
            Date selectedDate = null;
            Calendar selectedCalendar = null;
            Calendar startCalendar = null;
            Calendar endCalendar = null;
            try {
                // Uses the birthday held when the picker is built; if parsing or setTime throws,
                // the build below still runs with whatever selectedCalendar holds at that point.
                selectedDate = TimeUtils.string2Date(userInfo.getBirthday(), TimeUtils.Y_M_D_FORMAT);
                selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(selectedDate);
            } catch (Exception e) {

            }

            try {
                startCalendar = Calendar.getInstance();
                // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990 and (year, 11,
                // 31) below is 31 December; the time of day stays at the current time.
                startCalendar.set(1990, 0, 1);
                endCalendar = Calendar.getInstance();
                endCalendar.set(endCalendar.get(Calendar.YEAR), 11, 31);
            } catch (Exception e) {

            }

            // The listener's view v is the view passed to show(), which onClick sets to
            // mUserBirth, so the cast to TextView depends on that call.
            birthPicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    ((TextView) v).setText(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                    // The same formatted string goes into the model, so saveUserInfo's birthday
                    // check passes without a refetch.
                    PersonalInfoActivity2.this.userInfo.setBirthday(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("\u53d6 \u6d88")
                    .setSubmitText("\u786e \u8ba4")
                    .setSubCalSize(13)
                    .setContentSize(15)
                    .setTitleBgColor(getColorById(R.color.background))
                    .setSubmitColor(getColorById(R.color.black_1e))
                    .setLineSpacingMultiplier(1.5f)
                    .setCancelColor(getColorById(R.color.black_1e))
                    .setBgColor(Color.WHITE)
                    .setDividerColor(getColorById(R.color.black_1e))
                    .setTextColorCenter(getColorById(R.color.black_1e))
                    .isDialog(true)
                    .setOutSideCancelable(false)
                    .setDate(selectedCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .setLabel("\u5e74", "\u6708", "\u65e5", "", "", "")
                    .setBackgroundId(R.color.black_50t)
                    .build();
        } catch (Exception e) {

        }
    }

    /**
     * Same look and range as showBirthPicker, for the enrolment date. A missing or unparsable
     * enrolment date is swallowed, as in showBirthPicker, so the picker is still built.
     */
    public final void showEnterTimePicker() {
        try {
            Date selectedDate = null;
            Calendar selectedCalendar = null;
            Calendar startCalendar = null;
            Calendar endCalendar = null;

            try {
                selectedDate = TimeUtils.string2Date(userInfo.getEnterSchoolDate(), TimeUtils.Y_M_D_FORMAT);
                selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(selectedDate);
            } catch (Exception e) {

            }

            // Unlike showBirthPicker, the range setup has no try of its own, so a failure here
            // skips the build through the outer catch and enterTimePicker stays null.
            startCalendar = Calendar.getInstance();
            startCalendar.set(1990, 0, 1);
            endCalendar = Calendar.getInstance();
            endCalendar.set(endCalendar.get(Calendar.YEAR), 11, 31);
            enterTimePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    ((TextView) v).setText(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                    // Stored in the model; for user type "1", saveUserInfo refuses to post while
                    // this is empty.
                    PersonalInfoActivity2.this.userInfo.setEnterSchoolDate(TimeUtils.date2String(date, TimeUtils.Y_M_D_FORMAT));
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("\u53d6 \u6d88")
                    .setSubmitText("\u786e \u8ba4")
                    .setSubCalSize(13)
                    .setContentSize(15)
                    .setTitleBgColor(getColorById(R.color.background))
                    .setSubmitColor(getColorById(R.color.black_1e))
                    .setLineSpacingMultiplier(1.5f)
                    .setCancelColor(getColorById(R.color.black_1e))
                    .setBgColor(Color.WHITE)
                    .setDividerColor(getColorById(R.color.black_1e))
                    .setTextColorCenter(getColorById(R.color.black_1e))
                    .setOutSideCancelable(false)
                    .setDate(selectedCalendar)
                    .isDialog(true)
                    .setRangDate(startCalendar, endCalendar)
                    .setLabel("\u5e74", "\u6708", "\u65e5", "", "", "")
                    .setBackgroundId(R.color.black_50t)
                    .build();
        } catch (Exception e) {

        }

    }

    /**
     * Builds the gender dialog without showing it, and onClick shows it. The listener stores the
     * raw value on the model and maps anything other than the male_english string to the female
     * label.
     */
    public final void showGenderPicker() {
        try {
            genderDialog = new GenderPickDialog(activity, new GenderPickDialog.GenderSelectListener() {
                @Override
                public void onGenderSelected(String gender) {
                    userInfo.setGender(gender);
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
     * Sends a model carrying only the account and user id from preferences to the entrance URL. It
     * is called from initData and again after each successful save.
     */
    public final void fetchUserInfo() {
        try {
            UserInfoModel infoModel = new UserInfoModel();
            infoModel.setAccount(SPUtils.getInstance().getString("user_account"));
            infoModel.setUserId(SPUtils.getInstance().getString("user_id"));
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00027Code, infoModel);
            HttpRequests.post(AppSessionUtils.getEntranceUrl()).params(httpParams).execute(new JsonCallback<BaseModel<UserInfoModel>>(activity) {

                @Override
                public void onResult(BaseModel<UserInfoModel> baseModel) {
                    // data can be null; fillUserInfo then does nothing, while UserManager still
                    // receives the null.
                    UserInfoModel data = baseModel.data;

                    fillUserInfo(data);
                    UserManager.setUserInfo(data);
                    //请求成功回调
                }

            });

        } catch (Exception e) {

        }
    }

    /**
     * Copies a profile into the views and makes it the current userInfo; a null argument is
     * ignored, leaving the loading state up.
     */
    public final void fillUserInfo(UserInfoModel userInfo) {
        if (userInfo != null) {
            try {
                // 用户类型为 2 时隐藏学号和入学时间
                if (userInfo.getUserType() != null && userInfo.getUserType().equals("2")) {
                    mStudentIdgroup.setVisibility(View.GONE);
                    mEntranceGroup.setVisibility(View.GONE);
                }
                // Assigned before the views are updated, so if a later setter throws, the pickers
                // and Save already use this profile but showContent is skipped.
                this.userInfo = userInfo;
                mName.setText(userInfo.getUsername());
                mUserName.setText(userInfo.getUsername());
                mAccount.setText(userInfo.getAccount());
                try {
                    // Parsing and reformatting normalises the label: "2001-3-5" shows as
                    // "2001-03-05", and "2001-03-05 10:00:00" shows as "2001-03-05" because parse
                    // ignores trailing text. The model keeps the original string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    if (!StringUtils2.isEmpty(userInfo.getBirthday())) {
                        mUserBirth.setText(sdf.format(sdf.parse(userInfo.getBirthday())));
                    }

                    // Shares one try with the birthday, so a ParseException there skips this line
                    // too.
                    if (!StringUtils2.isEmpty(userInfo.getEnterSchoolDate())) {
                        mUserEnterTime.setText(sdf.format(sdf.parse(userInfo.getEnterSchoolDate())));
                    }
                } catch (ParseException e) {

                }

                mUserDeviceId.setText(userInfo.getSbaccount());
                mUserCampus.setText(userInfo.getCampusName());
                mUserSchool.setText(userInfo.getSchoolName());

                // Male is recognised from the male_english string or "Male", female from
                // female_english or three fixed spellings; any other value leaves the label as it
                // was.
                if (userInfo.getGender() != null) {
                    if (userInfo.getGender().equals(getStringById(R.string.male_english)) || userInfo.getGender().equals("Male")) {
                        mUserSex.setText(R.string.male);
                    }
                    if (userInfo.getGender().equals(getStringById(R.string.female_english)) || userInfo.getGender().equals("female") || userInfo.getGender().equals("Female") || userInfo.getGender().equals("FeMale")) {
                        mUserSex.setText(R.string.female);
                    }
                }

                // showContent runs last, so the loading state clears only when every step above
                // succeeded.
                mUserSchoolId.setText(userInfo.getStudentNo());
                statusLayoutManager.showContent();

            } catch (Exception e) {

            }
        }
    }

    /**
     * The trimmed text fields are copied into the given model first, then the checks run in a
     * fixed order. The first failing check shows its hint and returns, and the request is sent
     * only if all pass. A null model makes the first setter throw, and the catch ends the method
     * silently.
     */
    public final void saveUserInfo(UserInfoModel userInfo) {
        try {
            userInfo.setUsername(mUserName.getText().toString().trim());
            userInfo.setStudentNo(mUserSchoolId.getText().toString().trim());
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

            // Only user type "1" needs a student number and enrolment date; any other type skips
            // both checks.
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

            if (StringUtils.isEmpty(userInfo.getSchoolId())) {
                showMessage(getString(R.string.complete_school_hint));
                return;
            }

            if (StringUtils.isEmpty(userInfo.getCampusId())) {
                showMessage(getString(R.string.complete_campus_hint));
                return;
            }

            // The emoji checks re-read the trimmed fields rather than the model. They run after
            // the required-field checks, so an empty name gets the empty-name hint first.
            if (containsEmoji(mUserName.getText().toString().trim())) {
                showMessage(getString(R.string.no_emoji));
                return;
            }

            if (containsEmoji(mUserSchoolId.getText().toString().trim())) {
                showMessage(getString(R.string.no_emoji));
                return;
            }

            // Same entrance URL as fetchUserInfo, with a different request code; the whole model,
            // including the picker values, is sent.
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00025Code, userInfo);
            showLoadingDialog();
            HttpRequests.post(AppSessionUtils.getEntranceUrl()).params(httpParams).execute(new JsonCallback<BaseModel<Void>>(activity) {

                @Override
                public void onResult(BaseModel<Void> baseModel) {
                    showLoadingDialog();
                    showMessage(getStringById(R.string.save_success));
                    // The refetch replaces userInfo and the views with the server's reply, so the
                    // screen then shows the stored profile.
                    fetchUserInfo();

                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Handles the four click targets wired in the view binding. Pickers and the gender dialog are
     * built on first tap and shown only when not already showing, so repeated taps do not stack
     * dialogs.
     */
    @OnClick({R.id.save, R.id.user_birth, R.id.user_sex, R.id.user_enter_time})
    public void onClick(View view) {
        if (!NetworkUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_birth:
                try {
                    // If building fails, the field stays null, the isShowing call below throws and
                    // the catch drops the tap, so nothing opens.
                    if (birthPicker == null) {
                        showBirthPicker();
                    }

                    if (!birthPicker.isShowing()) {
                        // Passing mUserBirth makes it the view handed to the picker's listener,
                        // which writes the chosen date into it.
                        birthPicker.show(mUserBirth);
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.user_enter_time:
                try {
                    if (enterTimePicker == null) {
                        showEnterTimePicker();
                    }

                    if (!enterTimePicker.isShowing()) {
                        // mUserEnterTime becomes the listener's target view, as with the birthday
                        // picker.
                        enterTimePicker.show(mUserEnterTime);
                    }
                } catch (Exception e) {

                }

                break;

            case R.id.user_sex:
                try {
                    if (genderDialog == null) {
                        showGenderPicker();
                    }

                    if (!genderDialog.isShowing()) {
                        genderDialog.show();
                    }
                } catch (Exception e) {

                }


                break;
            case R.id.save:
                try {
                    // Passes the current userInfo, which is null until the first fetch returns;
                    // saveUserInfo then ends in its own catch.
                    saveUserInfo(userInfo);
                } catch (Exception e) {

                }

                break;
        }
    }
}
