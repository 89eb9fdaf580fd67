/*
 * Abstract base for the app's screens, combining shared screen setup with session and
 * verification-code network calls. onCreate inflates a common frame, wraps the subclass layout
 * from getLayoutId in a status-layout manager for content, empty, error, loading and offline
 * states, binds the toolbar views, and only then calls initData. Each created instance joins the
 * static activityStack until onDestroy, which lets logout close every open screen through
 * finishAllActivities. Three verification dialogs call back into this class through their listener
 * interfaces, and each callback ends in an HTTP request. Area switching, login, logout, dialog and
 * toast helpers and fragment and navigation helpers are offered to subclasses.
 */
package com.cyveria.sharingcampus.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.common.widget.ProgressDialog;
import com.cyveria.sharingcampus.common.widget.ProgressDialog2;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.CustomIdentifyingDialog;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog2;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import app.config.ConfigCacheUtils;
import app.network.JsonCallback;
import app.session.AppSessionUtils;
import app.session.UserManager;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all three verification-dialog listener interfaces, so every subclass can pass itself
 * as the listener when the show…Dialog helpers create those dialogs.
 */
public abstract class BaseActivity extends SupportActivity implements IdentifyingDialog.OnConfirmListener, IdentifyingDialog2.OnDynamicConfirmListener, CustomIdentifyingDialog.SubmitListener {
    /**
     * Holds this instance once onCreate has run and is null before then. The dialog helpers check
     * it before creating a dialog, and other helpers use it as their Context.
     */
    public Activity activity;

    /**
     * The toolbar fields below are filled by ButterKnife.bind in onCreate and stay null until
     * then, so setTitleText and initToolbar must run only after onCreate.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;
    @BindView(R.id.subimg)
    public ImageView mSubImg;
    @BindView(R.id.toolbar_group)
    public FrameLayout mToolbarGroup;

    @BindView(R.id.toolbar_img)
    public ImageView mToolbarImg;


    /**
     * Root LinearLayout of base_activity; onCreate inserts the status layout into it as child
     * index 1.
     */
    public LinearLayout contentLayout;
    /**
     * dismissLoadingDialog sets this back to null after cancelling, so the next showLoadingDialog
     * always builds a new dialog.
     */
    public LoadingDialog loadingDialog;
    public ProgressDialog progressDialog;
    public IdentifyingDialog identifyingDialog;
    public CustomIdentifyingDialog customIdentifyingDialog;
    public IdentifyingDialog2 identifyingDialog2;

    /**
     * Built on first use and reused after that. dismissWaitDialog cancels it but keeps the
     * instance, so the message given on the first showWaitDialog(String) call stays in place.
     */
    public ProgressDialog2 waitDialog;

    /**
     * Switches between the subclass content and the empty, error, loading and offline views. Its
     * retry view calls onRetry.
     */
    public StatusLayoutManager statusLayoutManager;
    /**
     * Set to true by onAttachedToWindow and to false by onDetachedFromWindow, so it shows whether
     * the window is currently attached.
     */
    public boolean attached;

    /**
     * Every live BaseActivity, added in onCreate and removed in onDestroy. All access synchronizes
     * on the list itself.
     */
    public final static List<BaseActivity> activityStack = new LinkedList<BaseActivity>();

    /**
     * Depth-first delete: files are removed directly, and a directory has its children deleted
     * before the directory itself. Any exception stops the walk without reporting it.
     */
    public static void deleteRecursively(File file) {
        try {
            if (!file.exists())
                return;
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // When listFiles returns null or an empty array, the directory is deleted at once
                // with no recursion.
                if (childFiles == null || childFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (File childFile : childFiles) {
                    deleteRecursively(childFile);
                }
                // This runs after the children are gone, because File.delete only removes an empty
                // directory.
                file.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empties every SharedPreferences file through the preferences API first, so copies of those
     * values held in memory are cleared as well, and then deletes the files on disk.
     */
    public static void clearSharedPrefs(Context context) {
        try {
            File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            File[] prefFiles = prefsDir.listFiles();
            if (prefFiles != null) {
                for (File prefFile : prefFiles) {
                    String name = prefFile.getName();
                    if (name.endsWith(".xml")) {
                        // The preferences name is the file name without its four-character ".xml"
                        // suffix, so "settings.xml" opens the "settings" preferences. commit
                        // writes synchronously before the file is deleted.
                        context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE).edit().clear().commit();
                    }
                }
            }
            // Deletes only the direct children of the directory and does not recurse into
            // subdirectories.
            deleteFilesInDir(prefsDir);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFilesInDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Finishes every tracked activity. finish only schedules destruction; each activity leaves
     * activityStack later in its own onDestroy.
     */
    public static void finishAllActivities() {
        try {
            List<BaseActivity> bill;
            synchronized (activityStack) {
                // Copies the list while holding the lock, so the finish calls below run outside it
                // and the onDestroy removals cannot change the list being iterated.
                bill = new LinkedList(activityStack);
            }
            for (BaseActivity act : bill) {
                act.finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Static so it can run without a BaseActivity instance. It posts a JSON body holding only the
     * current time and stores the returned user locally.
     */
    public static void login(Activity context) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // The time is in milliseconds since the epoch.
                jsonObject.put("loginTime", System.currentTimeMillis());
            } catch (JSONException e) {

            }
            // Sets this session flag to TRUE before the request is sent, whatever the request's
            // outcome.
            AppSessionUtils.pendingUpload = Boolean.TRUE;
            HttpRequests.post("https://customer-app.example/app/customer/login").upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())).headers(AppSessionUtils.buildHeaders()).execute(new JsonCallback<BaseModel<NewUserInfo>>(context) {
                @Override
                public void onResult(BaseModel<NewUserInfo> response) {
                    try {
                        // Turns the server's NewUserInfo into the UserInfoModel form stored
                        // locally. Nothing is stored when the conversion returns null.
                        UserInfoModel vo = convertToUserInfo(response.data);
                        if (vo != null) {
                            //用户数据持久化
                            UserManager.saveUser(vo);

                            // logout reads the "user_token" key back and sends it with the
                            // sign-out request.
                            SPUtils.getInstance().put("user_token", vo.getToken());
                            SPUtils.getInstance().put("is_upload_log", vo.isUploadLog());
                        }
                    } catch (Exception e) {

                    }
                }

            });

        } catch (Exception e) {

        }
    }


    /**
     * 将NewUserInfo转换为UserInfoModel
     */
    public static com.cyveria.sharingcampus.home.model.UserInfoModel convertToUserInfo(com.cyveria.sharingcampus.home.model.NewUserInfo vo) {
        // Copies fields one by one from the server model into a new UserInfoModel. Numeric ids
        // become strings by concatenation, so an area id of 12 becomes "12".
        com.cyveria.sharingcampus.home.model.UserInfoModel data = new com.cyveria.sharingcampus.home.model.UserInfoModel();
        // The key is written only when the flag is true, so a false value never overwrites an
        // earlier true.
        if (vo.isUpdateOnline()) {
            try {
                SPUtils.getInstance().put("UPDATEAPPTYPE", vo.isUpdateOnline());

            } catch (Exception e) {

            }
        }

        // All setters share one try block. If one of them throws, the fields after it stay unset
        // and the partly filled object is still returned.
        try {
            data.setAccount(vo.getLoginAccount());//设置账号
            data.setBirthday(vo.getBirthDay());//设置生日
            data.setCampusId(vo.getAreaId() + "");//设置学校Id
            data.setCampusName(vo.getAreaName());//设置学校名称
            data.setDevPassSwitch(vo.getHardwareState());//设置设备开关
            data.setEnterSchoolDate(vo.getEntranceDate());//设置入校日期
            data.setGender(vo.getCustomerSex());//设置性别
            data.setIdBar(vo.getIdBar());//设置身份编码
            data.setUploadLog(vo.isUploadLog());//设置上传APP的日志开关
            data.setPhoto(vo.getCustomerHead());//设置头像
            data.setRechargeStatus("" + vo.getIsFirstRecharge());//设置充值状态

            data.setHardwarePwd(vo.getHardwarePwd());//设置硬件密码
            data.setSbaccount(vo.getHardwareAccount());//设置硬件账号
            data.setStudentNo(vo.getStudentNo());//设置学号
            data.setToken(vo.getToken());//设置口令
            data.setUserId("" + vo.getCustomerId());//设置用户ID
            data.setUserType(vo.getCustomerType());//设置用户类型
            data.setUsername(vo.getCustomerName());//设置用户名
            data.setCreateLoginDate(vo.getCreateLoginDate());//设置创建登录时间
            data.setVersion(vo.getVersion());//设置版本号
            // The school id is always set to "0" here and is not taken from the server data.
            data.setSchoolId("0");//设置学校ID
            data.setCustomerHead(vo.getCustomerHead());//设置头像
            data.setWXAuthLogin(vo.isWXAuthLogin());//设置是否微信认证登录
            data.setShowOrder(vo.isShowOrder());//设置是否显示订单
            data.setBaiduStream(vo.isBaiduStream());//设置是否为百度流量接入用户
            data.setOperateId(vo.getOperateId());//设置运营商类别
            data.setAmyMallAreaId(vo.getAmyMallAreaId());//设置商城区域ID
            // These two fields are assigned directly rather than through setters.
            data.isGodCardVip = vo.isGodCardVip;
            data.godCardValidEndTime = vo.godCardValidEndTime;

        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Builds the wait dialog with this message only on the first call. Later calls show the
     * existing dialog, and any new content is ignored.
     */
    public void showWaitDialog(String content) {
        try {
            if (waitDialog == null) {
                if (activity != null) {
                    waitDialog = new ProgressDialog2(activity, content);
                }
            }
            waitDialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * Blurs the bitmap with RenderScript's intrinsic Gaussian blur and writes the result back into
     * the same bitmap, so the caller's bitmap is changed and returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        try {
            RenderScript rs = RenderScript.create(context);

            Log.i("", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

            // The input allocation wraps the bitmap, and the output has the same type so the
            // result can be copied straight back into it.
            final Allocation input = Allocation.createFromBitmap(rs, bitmap);
            final Allocation output = Allocation.createTyped(rs, input.getType());

            // U8_4 is four unsigned bytes per pixel, which matches ARGB_8888 bitmaps such as the
            // one setBlurredBackground creates.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // ScriptIntrinsicBlur accepts radii above 0 up to 25. Any other value throws, and the
            // catch then returns the bitmap unchanged.
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
            rs.destroy();

        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(final String array, String phone, String flag, final IdentifyingDialog dialog, String dynamicCode, final CountDownTimer countDownTimer) {
        // Callback for IdentifyingDialog, reached through onConfirm. It asks the server to text a
        // 6-digit code to the phone and starts the countdown only when the server reports success.
        try {
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            userInfo.setDynamicCode(dynamicCode);
            userInfo.setPhoneFlag(flag);
            HttpParams params = new HttpParams();
            params.put("cellphone", phone, new boolean[0]);
            // The parameters sent are cellphone, the code length 6, and the business number passed
            // in as array.
            params.put("codeNum", 6, new boolean[0]);
            params.put("businessNum", array, new boolean[0]);
            // The request is tagged with this activity, so it can be cancelled by that tag.
            GetRequest<String> getRequest = (GetRequest<String>) HttpRequests.get("https://customer-app.example/app/customer/phone/message").tag(BaseActivity.this).params(params).headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    //请求成功
                    LogUtil.log("NetLog", "提交成功");
                    // The verification dialog closes on any HTTP success, before the response body
                    // is checked.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    try {
                        // The session-expiry check runs before the body is parsed.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only a body code of 1000 counts as sent. Any other code shows the
                        // server's msg text, and a body that is not valid JSON is ignored without
                        // any message.
                        if (jsonObject.getInt("code") == 1000) {
                            showMessage(getString(R.string.verification_code_sended));
                            countDownTimer.start(); // 开始倒计时
                        } else {
                            ToastUtils2.show(activity, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {

                    }

                }

                @Override
                public void onError(HttpResponse<String> response) {
                    //请求失败
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    //请求结束
                    super.onFinish();
                    // onFinish runs after success or error, so the loading dialog is always
                    // dismissed.
                    dismissLoadingDialog();
                }

            });
        } catch (Exception e) {

        }
    }


    /**
     * 发送验证码
     */
    public void sendSmsCodeForDialog2(String phone, String flag, final IdentifyingDialog2 dialog, String dynamicCode, final CountDownTimer countDownTimer) {
        // Callback for IdentifyingDialog2, reached through onDynamicConfirm. It posts to the
        // shared entrance URL instead of calling a direct endpoint.
        try {
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            userInfo.setDynamicCode(dynamicCode);
            userInfo.setPhoneFlag(flag);
            // Account, dynamic code and phone flag go into the request through this session-id
            // parameter builder together with the SMS method code.
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.sendSmsMethodCode, userInfo);
            // Unlike sendSmsCode, this flow shows the loading dialog itself. onFinish removes it.
            showLoadingDialog();
            // The JsonCallback parses the response. The dialog is dismissed and the countdown
            // starts only when onResult delivers a result.
            HttpRequests.post(AppSessionUtils.getEntranceUrl()).params(httpParams).execute(new JsonCallback<BaseModel<Void>>(activity) {
                @Override
                public void onResult(BaseModel<Void> response) {
                    //请求成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showMessage(getString(R.string.verification_code_sended));
                    countDownTimer.start(); // 开始倒计时

                }

                @Override
                public void onFinish() {
                    //请求结束
                    dismissLoadingDialog();
                }

            });
        } catch (Exception e) {

        }
    }


/**
 * 发送验证码
 */

    public void sendImageCaptchaSmsCode(final String array, String phone, String flag, final CustomIdentifyingDialog dialog, String dynamicCode, final CountDownTimer countDownTimer, String key) {
        // Callback for CustomIdentifyingDialog, reached through submit. It sends the image-captcha
        // answer and its key together with the phone number.
        try {
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            userInfo.setDynamicCode(dynamicCode);
            userInfo.setPhoneFlag(flag);
            // The parameters are joined into the query string as given, without encoding, and a
            // fixed source value is appended.
            String param = "businessNum=" + array + "&cellphone=" + phone + "&key=" + key + "&captchaCode=" + dynamicCode+ "&smaproSource=gongxianghui";
            String url = "https://customer-app.example/app/customer/phone/message/v3" + "?" + param;
            GetRequest<String> getRequest = (GetRequest<String>) HttpRequests.get(url).tag(BaseActivity.this).headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    //请求成功
                    LogUtil.log("CaptchaLog", "提交图形验证码的反馈");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // The same success rule as sendSmsCode applies: code 1000 starts the
                        // countdown, and any other code shows msg through showMessage.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("code") == 1000) {
                            showMessage(getString(R.string.verification_code_sended));
                            countDownTimer.start(); // 开始倒计时
                        } else {
                            showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {

                    }


                }

                @Override
                public void onError(HttpResponse<String> response) {
                    //请求失败
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    //请求结束
                    super.onFinish();
                    // Dismisses the loading dialog after success or error.
                    dismissLoadingDialog();
                }

            });
        } catch (Exception e) {

        }

    }


    /**
     * Resolves the hint string resource and defers to the String overload's behaviour.
     */
    public void addTextLimitWatcher(EditText editText, int maxInput, int hint) {
        try {
            InputLengthWatcher lengthWatcher = new InputLengthWatcher(activity, editText, maxInput, getStringById(hint));
            editText.addTextChangedListener(lengthWatcher);
        } catch (Exception e) {

        }
    }

    /**
     * Attaches an InputLengthWatcher that enforces maxInput on the field and uses the hint as its
     * message.
     */
    public void addTextLimitWatcher(EditText editText, int maxInput, String hint) {
        try {
            InputLengthWatcher lengthWatcher = new InputLengthWatcher(activity, editText, maxInput, hint);
            editText.addTextChangedListener(lengthWatcher);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the image's selected state as the visibility flag: a selected image shows plain text,
     * and an unselected one masks the text.
     */
    public void togglePasswordVisibility(ImageView imageView, EditText editText) {
        try {
            // The state flips first, so the transformation below follows the new state.
            imageView.setSelected(!imageView.isSelected());
            editText.setTransformationMethod(imageView.isSelected()
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Changing the transformation moves the cursor, so the selection is put back at the
            // end of the text.
            Editable etable = editText.getText();
            if (etable instanceof Spannable) {
                Selection.setSelection(etable, etable.length());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Makes the toolbar's right-hand image visible and sets it. Nothing happens if binding has not
     * filled mSubImg.
     */
    public void setSubImage(int resourceId) {
        try {
            if (mSubImg != null) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(resourceId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes the toolbar's right-hand text visible and sets it. Nothing happens if binding has not
     * filled mSubtitle.
     */
    public void setSubtitle(String subtitle) {
        try {
            if (mSubtitle != null) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(subtitle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * mTitle must already be bound by onCreate, because this method has no null check or catch.
     */
    public void setTitleText(String str) {
        mTitle.setText(str);
    }

    /**
     * Creates the progress dialog once and reuses it. dismissProgressDialog cancels it without
     * discarding it.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }



    /**
     * 展示身份认证对话框
     */
    public void showIdentifyingDialog2(String number, String phone, CountDownTimer countDownTimer) {
        // Shows the IdentifyingDialog2 flow. Confirming that dialog calls onDynamicConfirm, which
        // sends the SMS request.
        try {
            // The phone must be non-blank after trimming and exactly 11 characters long. Otherwise
            // a hint toast is shown and no dialog appears.
            if (StringUtils.isEmpty(phone.trim()) || phone.length() != 11) {//判断是否输入手机号码合理
                showToast(R.string.login_input_length_hint);
                return;
            }
            // The dialog is built once, with the first call's timer and number. Later calls only
            // replace its user info.
            if (identifyingDialog2 == null) {
                identifyingDialog2 = new IdentifyingDialog2(activity, this, countDownTimer, number);
            }
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            identifyingDialog2.setUserInfo(userInfo);
            identifyingDialog2.show();
        } catch (Exception e) {

        }
    }

    /**
     * 展示身份验证的对话框
     */
    public void showIdentifyingDialog(String array, String number, String phone, CountDownTimer countDownTimer) {
        // Shows the IdentifyingDialog flow. Confirming that dialog calls onConfirm, which leads to
        // sendSmsCode.
        try {
            if (StringUtils.isEmpty(phone.trim()) || phone.length() != 11) {//判断是否输入手机号码合理
                showToast(R.string.login_input_length_hint);
                return;
            }
            // Built once. The array, timer and number from later calls are not applied to an
            // existing dialog.
            if (identifyingDialog == null) {
                identifyingDialog = new IdentifyingDialog(array, activity, this, countDownTimer, number);
            }
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            identifyingDialog.setUserInfo(userInfo);
            identifyingDialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * Toasts the message only when StringUtils2 does not consider it empty.
     */
    public void showToastIfValid(String mesg) {
        try {
            if (!StringUtils2.isEmpty(mesg))
                Toast.makeText(activity, mesg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * 展示身份验证的对话框
     */
    public void showCustomIdentifyingDialog(String imageCaptchaSmsCode, String url, String phone, CountDownTimer countDownTimer) {
        // Shows the image-captcha dialog. Its submit callback leads to sendImageCaptchaSmsCode.
        try {
            if (StringUtils.isEmpty(phone.trim()) || phone.length() != 11) {//判断是否输入手机号码合理
                showToast(R.string.login_input_length_hint);
                return;
            }
            // Built once, so the captcha code, timer and URL from later calls are not applied to
            // an existing dialog.
            if (customIdentifyingDialog == null) {
                customIdentifyingDialog = new CustomIdentifyingDialog(imageCaptchaSmsCode, activity, this, countDownTimer, url);
            }
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setAccount(phone);
            customIdentifyingDialog.bindUserInfo(userInfo);
            customIdentifyingDialog.show();
        } catch (Exception e) {

        }

    }



    /**
     * 显示进度框
     */
    public void showLoadingDialog() {
        // Shows the loading dialog. It creates one only when activity is set, which means after
        // onCreate.
        try {
            // A dialog is created whenever none exists, which includes after each
            // dismissLoadingDialog.
            if (loadingDialog == null) {
                if (activity != null) {
                    loadingDialog = new LoadingDialog(activity);
                }
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 提示消息
     */
    public void showToast(int info) {
        // Shows a short toast from a string resource id.
        try {
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * 用Toast显示消息
     */
    public void showMessage(String mesg) {
        // Same behaviour as showToastIfValid: an empty message produces no toast.
        try {
            if (!StringUtils2.isEmpty(mesg))
                Toast.makeText(activity, mesg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * 退出app
     */
    public void logout() {
        // Signs out on the server and then wipes local state. The local cleanup runs whatever
        // happens to the request.
        try {
            // Cancels every pending request before the sign-out call is sent.
            HttpRequests.getInstance().cancelAll();
            HttpParams params = new HttpParams();
            // The token is read before clearSharedPrefs runs below, because that step erases it.
            params.put("token", SPUtils.getInstance().getString("user_token"), new boolean[0]);
            GetRequest<String> getRequest = (GetRequest<String>) HttpRequests.get("https://customer-app.example/app/customer/login/out").tag(activity).params(params).headers(AppSessionUtils.buildHeaders());

            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    //请求成功
                    LogUtil.log("NetLog", "退出成功");
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    //请求失败
                    super.onError(response);
                    LogUtil.log("NetLog", "退出出错" + response.toString());
                }

            });
        } catch (Exception e) {

        }
        // Deletes the WebView databases in their own try, so a failure here does not stop the
        // cleanup that follows.
        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {

        }
        try {
            // Clears all preference files and then the H5 cache. The seller-id write further down
            // happens after this clearing.
            clearSharedPrefs(activity);
            CacheUtils.clear(getApplicationContext());//删除H5所产生的缓存
            // Finishing every tracked activity also includes this one. The splash screen is
            // started afterwards from this still-running instance.
            finishAllActivities();
            // Saving null clears the user that UserManager keeps.
            UserManager.saveUser(null);
            //清空商家id
            SPUtils.getInstance().put("gz_seller_id", "");
            // The splash screen opens with the zoom transition used by startActivityWithBundle.
            startActivity2(SplashActivity.class);
            SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
            finish();
        } catch (Exception e) {
            // If any cleanup step throws, the user is still sent to the splash screen and this
            // activity closes.
            startActivity2(SplashActivity.class);
            finish();
        }
    }


    /**
     * Shows the first fragment and hides the second in a single transaction. Passing the same
     * fragment twice does nothing.
     */
    public void switchFragment(SupportFragment shChild, SupportFragment nhChild) {
        try {
            if (shChild.equals(nhChild)) {
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(shChild);
            ft.hide(nhChild);
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state, but the change may be lost if the state is restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * 切换校区
     */
    public void switchArea(String array) {
        // Asks the server to switch to the given area, then applies the returned base
        // configuration.
        String urlSTR = "https://base-app.example/area/switchs?areaId=" + array;
        GetRequest<String> getRequest = (GetRequest<String>) HttpRequests.get(urlSTR).tag(BaseActivity.this).headers(AppSessionUtils.buildHeaders());
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                //请求成功
                try {
                    // The application is told about the switch before the response body is
                    // examined.
                    BaseApplication.getInstance().onAreaSwitched();
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    // The whole body is parsed as a BaseConfigModel and cached when parsing gives
                    // an object. A parse failure is swallowed.
                    BaseConfigModel baseConfigModel = (new Gson()).fromJson(response.body(), BaseConfigModel.class);
                    if (baseConfigModel != null) {
                        ConfigCacheUtils.applyBaseConfig(baseConfigModel);
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onError(HttpResponse<String> response) {
                //请求失败
                super.onError(response);
            }

            @Override
            public void onFinish() {
                //请求结束
                super.onFinish();

                // onFinish runs after success or error, so an existing HomeActivity instance is
                // always closed, even when the switch failed.
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.finish();
                }
                dismissLoadingDialog();
            }

        });


    }

    public void switchAreaAndGoHome(String detailUrl) {
        // Same switch as switchArea, but the area id comes from the stored "user_campus_id" value.
        String urlSTR = "https://base-app.example/area/switchs?areaId=" + SPUtils.getInstance().getString("user_campus_id");
        GetRequest<String> getRequest = (GetRequest<String>) HttpRequests.get(urlSTR).tag(BaseActivity.this).headers(AppSessionUtils.buildHeaders());
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                //请求成功
                try {
                    BaseApplication.getInstance().onAreaSwitched();
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    BaseConfigModel baseConfigModel = (new Gson()).fromJson(response.body(), BaseConfigModel.class);
                    if (baseConfigModel != null) {
                        ConfigCacheUtils.applyBaseConfig(baseConfigModel);
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onError(HttpResponse<String> response) {
                //请求失败
                super.onError(response);
            }

            @Override
            public void onFinish() {
                //请求结束
                super.onFinish();

                if (HomeActivity.instance != null) {
                    HomeActivity.instance.finish();
                }
                // The old HomeActivity is finished before a new one opens with the detail path in
                // the "path" extra, and then this activity closes.
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", detailUrl);
                startActivity(intent);
                finish();

                dismissLoadingDialog();
            }

        });


    }

    /**
     * The order here matters. The base frame is inflated, the subclass content is wrapped in the
     * status layout, views are bound, and only then is initData called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this line comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.base_activity);
            synchronized (activityStack) {
                // Registers this instance for finishAllActivities; onDestroy unregisters it.
                activityStack.add(this);
            }
            contentLayout = (LinearLayout) findViewById(R.id.base_activity_layout);
            activity = this;

            // The activity monitor is used only while this flag is set. onDestroy checks the same
            // flag before detaching.
            if (AppSessionUtils.backHomeAdShown) {
                BaseApplication.activityMonitor.attach(this);
            }
            // getLayoutId from the subclass supplies the content view. Clicks on the view with id
            // no_net_group trigger the retry listener.
            statusLayoutManager = StatusLayoutManager.newBuilder(this)
                    .contentView(getLayoutId())           //实际内容布局
                    .emptyDataView(R.layout.activity_emptydata)    //空布局
                    .errorView(R.layout.activity_error)     //错误布局
                    .loadingView(R.layout.activity_loading)     //加载中布局
                    .netWorkErrorView(R.layout.activity_networkerror)  //断网布局
                    .retryViewId(R.id.no_net_group)  //指定点击刷新的根布局id
                    .onShowHideViewListener(new OnShowHideViewListener() {
                        @Override
                        public void onShowView(View view, int status) {


                        }

                        @Override
                        public void onHideView(View view, int status) {

                        }
                    })
                    .onRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry() {
                            //重新加载逻辑
                            statusLayoutManager.showLoading();
                            // The loading view is shown first, and then the subclass's onRetry
                            // override reloads the data.
                            BaseActivity.this.onRetry();

                        }
                    }) //点击监听
                    .build();
            // Inserting at index 1 keeps the base layout's first child ahead of the content.
            contentLayout.addView(statusLayoutManager.getRootLayout(), 1);

            // Binding runs after the status layout is added, so views from the subclass layout can
            // be found as well.
            ButterKnife.bind(this);

            statusLayoutManager.showContent();
            // initData runs last, when all views exist. Any exception from it is caught and logged
            // instead of crashing.
            initData(savedInstanceState);
        } catch (Exception e) {
            LogUtil.log("Baseactivity", e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        // Cleanup runs after super.onDestroy. The loading dialog and the two verification dialogs
        // are closed if they are showing.
        super.onDestroy();
        try {
            if (AppSessionUtils.backHomeAdShown) {
                BaseApplication.activityMonitor.detach(this);
            }
            dismissLoadingDialog();
            if (identifyingDialog != null && identifyingDialog.isShowing()) {
                identifyingDialog.cancel();

            }
            if (customIdentifyingDialog != null && customIdentifyingDialog.isShowing()) {
                customIdentifyingDialog.cancel();
            }
            // Removing this instance keeps finishAllActivities from finishing an activity that is
            // already destroyed.
            synchronized (activityStack) {
                activityStack.remove(this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the progress dialog only while it is showing and keeps the instance for reuse.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                if (progressDialog != null) progressDialog.cancel();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 取消进度框
     */
    public void dismissLoadingDialog() {
        // Cancels the loading dialog while it is showing and drops the reference. This is done
        // only when activity is set.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (activity != null) {
                    loadingDialog.cancel();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A successful identification switches to the stored campus and opens HomeActivity with the
     * given url as its path.
     */
    public void onIdentifyingSuccess(String url, UserInfoModel userInfoModel) {
        switchAreaAndGoHome(url);
    }

    /**
     * 设置模糊后的背景图片
     */
    public void setBlurredBackground(final View view, final ImageView imageView) {

        // 延迟200毫秒后在主线程截图并模糊
        new Thread(new Runnable() {
            // The 200 ms pause on a background thread gives the view time to be laid out before it
            // is captured on the UI thread.
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        try {
                            // Copies the view's current drawing into an ARGB_8888 bitmap. If the
                            // view's width or height is still 0, createBitmap throws and no image
                            // is set.
                            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            view.draw(canvas);
                            // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is the
                            // strongest blur available.
                            bitmap = blurBitmap(activity, bitmap, 25);
                            imageView.setImageBitmap(bitmap);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }).start();


    }

    /**
     * 根据资源Id获取颜色
     */
    public int getColorById(int resourceId) {
        return getResources().getColor(resourceId);
    }

    /**
     * ButterKnife routes clicks on the two toolbar extras to the overridable hooks. initToolbar
     * later installs its own listeners on the same views, and those call the same hooks.
     */
    @OnClick({R.id.subimg, R.id.subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subimg: {
                onSubImageClicked();
                break;
            }
            case R.id.subtitle: {
                onSubtitleClicked();
                break;
            }
        }
    }

    /**
     * Finishes with the slower zoom2 transition, which replaces the default exit animation.
     */
    public void finishActivity() {
        try {
            finish();
            activity.overridePendingTransition(R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {

        }
    }

    /**
     * 根据资源Id获取Drawable
     */
    public Drawable getDrawableById(int resourceId) {
        return getResources().getDrawable(resourceId);
    }

    /**
     * 根据资源Id获取String
     */
    public String getStringById(int resourceId) {
        return getResources().getString(resourceId);
    }

    /**
     * The subclass's content layout, placed inside the status layout during onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called at the end of onCreate, once all views are bound.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 重新加载
     */
    public void onRetry() {
    }

    /**
     * Hook for taps on the toolbar's right-hand image. It does nothing unless overridden.
     */
    public void onSubImageClicked() {

    }

    public void onSubtitleClicked() {

    }

    /**
     * The dialog's number is passed on as the phone, areaId as the flag, and imagePath as the
     * dynamic code.
     */
    @Override
    public void onConfirm(String businessNum, String areaId, IdentifyingDialog dialog, String imagePath, CountDownTimer countDownTimer,String number) {
        try {
            sendSmsCode(businessNum, number, areaId, dialog, imagePath, countDownTimer);


        } catch (Exception e) {

        }

    }

    /**
     * Passes the captcha key through unchanged. number becomes the phone and imageCaptchaSmsCode
     * the captcha code.
     */
    @Override
    public void submit(String businessNum, String areaId, CustomIdentifyingDialog dialog, String imageCaptchaSmsCode, CountDownTimer countDownTimer, String number,String key) {
        try {
            sendImageCaptchaSmsCode(businessNum, number, areaId, dialog, imageCaptchaSmsCode, countDownTimer,key);


        } catch (Exception e) {

        }

    }

    /**
     * Starts the activity with an empty Bundle and the zoom transition.
     */
    public void startActivity2(Class<? extends Activity> clazz) {
        try {
            startActivityWithBundle(new Bundle(), clazz);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the activity for a result with an empty Intent, through
     * startActivityForResultWithIntent.
     */
    public void startActivityForResult2(int requestCode, Class<? extends Activity> clazz) {
        try {
            Intent Intent = new Intent();
            startActivityForResultWithIntent(Intent, requestCode, clazz);
        } catch (Exception e) {

        }
    }

    /**
     * 执行启动的方法并且携带参数
     */
    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> clazz) {
        try {
            ActivityUtils.startActivity(bundle, activity, clazz, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    public void startActivityWithSlowAnim(Class<? extends Activity> clazz) {
        try {
            ActivityUtils.startActivity(new Bundle(), activity, clazz, R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {

        }
    }

    /**
     * setClass replaces any component already set on the intent with clazz. Extras already on the
     * intent are kept.
     */
    public void startActivityForResultWithIntent(Intent intent, int requestCode, Class<? extends Activity> clazz) {
        try {
            intent.setClass(activity, clazz);
            startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }

    }

    /**
     * Sets the flag before the superclass call.
     */
    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * The dialog's number is passed on as the phone and areaId as the flag to the entrance-URL
     * request.
     */
    @Override
    public void onDynamicConfirm(String areaId, IdentifyingDialog2 dialog, String imagePath, CountDownTimer countDownTimer,String number) {

        try {
            sendSmsCodeForDialog2(number, areaId, dialog, imagePath, countDownTimer);


        } catch (Exception e) {

        }

    }

    /**
     * Configures the bound toolbar. titleResId is a String and goes straight into the title view.
     * A right-hand text or image is shown only when one is given.
     */
    public void initToolbar(boolean isBackHide, boolean isBackFinish, String titleResId, String txtRightText,
                            int imgRightImageResId, int drawableColorResId) {
        try {

            // The default bar background is always applied first, and drawableColorResId replaces
            // it only when it is non-zero.
            mToolbar.setBackgroundResource(R.drawable.a_bar);
            mToolbarImg.setBackgroundResource(R.drawable.a_bar);
            if (drawableColorResId != 0) {
                mToolbar.setBackgroundResource(drawableColorResId);
                mToolbarImg.setBackgroundResource(drawableColorResId);
            }

            // Makes the status bar transparent (alpha 0) with the toolbar as the view that sits
            // beneath it.
            com.jaeger.library.StatusBarUtil.setTranslucentForImageView(activity, 0, mToolbar);

            mTitle.setText(titleResId);

            setSupportActionBar(mToolbar);
            // The action bar's own title is turned off, so only mTitle shows the title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackFinish);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            mToolbar.setNavigationIcon(R.mipmap.back_arrow);


            // When isBackHide is false, the whole toolbar group is GONE.
            if (!isBackHide) {
                mToolbarGroup.setVisibility(View.GONE);
            }

            // The back arrow either closes this screen through finishActivity or calls the
            // onNavigationBack hook for the subclass to handle.
            if (isBackFinish) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });

            } else {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNavigationBack();
                    }
                });
            }
            // An empty text leaves the subtitle as it already is, and no new listener is attached.
            if (!StringUtils.isEmpty(txtRightText)) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(txtRightText);
                mSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubtitleClicked();
                    }
                });
            }
            // A resource id of 0 means no right-hand image.
            if (imgRightImageResId != 0) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(imgRightImageResId);
                mSubImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubImageClicked();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Back-navigation hook used when initToolbar is called with isBackFinish false. It does
     * nothing unless overridden.
     */
    public void onNavigationBack() {

    }

    /**
     * Checks one UTF-16 unit against the XML character ranges. Tab, LF and CR are allowed, and
     * other control characters below 32 are rejected.
     */
    public static boolean isInvalidXmlChar(char ch) {
        if (ch == 0) {
            return true;
        }
        if (ch == 9) {
            return false;
        }
        if (ch == 10) {
            return false;
        }
        if (ch == 13) {
            return false;
        }
        if (ch < 32) {
            return true;
        }
        // 55295 is the last unit before the surrogate range. Units from 55296 to 57343 fall
        // through to true, so each half of a surrogate pair, such as 55357, counts as invalid.
        if (ch <= 55295) {
            return false;
        }
        // The range from 57344 up to 65533 is valid. Any unit above it falls through to true.
        if (ch >= 57344 && ch <= 65533) {
            return false;
        }
        if (ch >= 65536 && ch <= 1114111) {
            return false;
        }
        return true;
    }

    /**
     * Returns true at the first unit that isInvalidXmlChar rejects. Because surrogate halves are
     * rejected, any character written as a surrogate pair also makes this return true.
     */
    public static boolean containsInvalidXmlChar(String st) {

        try {
            int len = st.length();
            for (int i = 0; i < len; i++) {
                char ch = st.charAt(i);
                if (isInvalidXmlChar(ch)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Returns true if the text contains a character from one of three code-point blocks.
     */
    public boolean containsEmoji(String source) {
        try {
            // The first two alternatives match a specific lead surrogate followed by a trail
            // surrogate in the given range. The third matches single units from U+2600 to U+27FF.
            String regEx = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
            Pattern pattern = Pattern.compile(regEx, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source);
            return matcher.find();
        } catch (PatternSyntaxException e) {
            return false;
        }

    }

    /**
     * Adds all fragments to one container in a single transaction, each tagged with its class's
     * simple name. Only the one at showPosition stays visible.
     */
    public void addFragments(int contentId, int showPosition, SupportFragment... fragments) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                SupportFragment fragment = fragments[i];
                ft.add(contentId, fragment, fragment.getClass().getSimpleName());
                // An out-of-range showPosition hides every fragment. Two fragments of the same
                // class get the same tag.
                if (i != showPosition) {
                    ft.hide(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the wait dialog when it is showing and keeps the instance, so later shows reuse it.
     */
    public void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                if (activity != null) {
                    if (waitDialog != null) waitDialog.cancel();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates a wait dialog without a message only if none exists yet. Otherwise it reshows the
     * existing one, along with any message it already has.
     */
    public void showWaitDialog() {
        try {
            if (waitDialog == null) {
                if (activity != null) {
                    waitDialog = new ProgressDialog2(activity);
                }
            }
            waitDialog.show();
        } catch (Exception e) {

        }
    }
}
