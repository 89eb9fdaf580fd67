/*
 * Abstract base activity that gives its subclasses a shared toolbar, lazily created dialogs,
 * toasts, fragment switching, animated activity launches, SMS-code requests and a logout routine.
 * onCreate registers each instance in the static activityStack and in BaseApplication, and
 * onDestroy removes it again, so finishAllActivities can close every live instance. The activity
 * field is set to this in onCreate and is the Context most helpers hand to dialogs, toasts and
 * launches, so those helpers belong after onCreate. The two verification dialogs call back into
 * onConfirm and onDynamicConfirm, which send the SMS-code request; on success its callback
 * dismisses the dialog and starts the caller's countdown timer. Nearly every method catches and
 * discards its own exceptions, so a failing step ends silently.
 */
package com.cyveria.sharingcampus.common.base;

import android.app.Activity;
import android.app.Dialog;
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
import butterknife.OnClick;

import callback.StringCallback;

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
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog2;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;

import http.HttpRequests;

import app.network.JsonCallback;

import response.HttpResponse;

import app.session.AppSessionUtils;
import app.session.UserManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getLayoutId and initData. The class also acts as the confirm listener for both
 * verification-code dialogs, which it constructs with this.
 */
public abstract class BaseActivity2 extends SupportActivity implements IdentifyingDialog.OnConfirmListener, IdentifyingDialog2.OnDynamicConfirmListener {
    /**
     * These toolbar views are filled by ButterKnife binding; setupToolbar looks each one up with
     * findViewById if it is still null.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_img)
    public ImageView mToolbarImg;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.toolbar_group)
    public FrameLayout mToolbarGroup;

    @BindView(R.id.subimg)
    public ImageView mSubImg;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;

    public StatusLayoutManager statusLayoutManager;
    /**
     * Set to this in onCreate and null before that; dialogs, toasts, fragment helpers and launches
     * all use it as their Context.
     */
    public Activity activity;
    /**
     * The three dialog fields have mismatched names and types: loadingDialog is a ProgressDialog2,
     * waitDialog a ProgressDialog and progressDialog a LoadingDialog. Each has its own show and
     * dismiss pair and is created on its first show.
     */
    public ProgressDialog2 loadingDialog;
    public ProgressDialog waitDialog;
    public LoadingDialog progressDialog;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean isAttached;

    /**
     * Created on the first showIdentifyingDialog or showIdentifyingDialog2 call and reused
     * afterwards; onDestroy closes them if they are still showing.
     */
    public IdentifyingDialog identifyingDialog;
    public IdentifyingDialog2 identifyingDialog2;
    public LinearLayout rootLayout;


    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Static registry of every live instance. Access is guarded by synchronizing on the list
     * itself, because onCreate adds, onDestroy removes and finishAllActivities reads it.
     */
    public static final List<BaseActivity2> activityStack = new LinkedList<BaseActivity2>();

    @Override
    public void onAttachedToWindow() {
        isAttached = true;
        super.onAttachedToWindow();
    }

    public int getColorCompat(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public Drawable getDrawableCompat(int resId) {
        return getResources().getDrawable(resId);
    }

    public String getStringRes(int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * super.onCreate runs first so the activity is initialised before it is registered with
     * BaseApplication and activityStack and before activity is assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        activity = this;
        synchronized (activityStack) {
            activityStack.add(this);
        }
    }

    /**
     * Blurs in place: output.copyTo writes the result back into the passed bitmap, so the returned
     * object is the same bitmap that was passed in. ScriptIntrinsicBlur accepts radii above 0 up
     * to 25; any other value makes setRadius throw, and the catch then returns the bitmap
     * unblurred.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int blurradiusType) {
        try {
            //Create a RenderScript input that is used to create Allocation.
            RenderScript rs = RenderScript.create(context);
            Log.i("", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
            //Allocation is used as RenderScript input and output.
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            //Create output that is used to create Allocation.
            Allocation output = Allocation.createTyped(rs, input.getType());
            //Create an intrinsic script that performs a Convolution on the given element.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //Sets the input of the blur.
            script.setInput(input);
            //Sets the radius of the blur.
            script.setRadius(blurradiusType);
            //Performs the blur and enqueue it to a RenderScript.
            script.forEach(output);
            //Copy the final bitmap created by the out Allocation to the outBitmap.
            output.copyTo(bitmap);
            //After finishing everything, we destroy the Renderscript.
            rs.destroy();
            // Both return paths hand back the same bitmap; it is blurred only if every
            // RenderScript step succeeded.
            return bitmap;
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Finishes every registered activity, including the caller. Each one leaves activityStack
     * later in its own onDestroy.
     */
    public static void finishAllActivities() {
        try {
            List<BaseActivity2> activityList;
            synchronized (activityStack) {
                // A copy is taken under the lock and iterated outside it, so removals by onDestroy
                // cannot disturb the loop and the lock is not held while finish() runs.
                activityList = new LinkedList<>(activityStack);
            }

            for (BaseActivity2 activity : activityList) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches toolbar clicks by view id to the overridable hooks below; any other id is
     * ignored.
     */
    @OnClick({2131233242, 2131233238})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.subimg) {
            onSubImageClick();
        } else if (id == R.id.subtitle) {
            onSubtitleClick();
        }
    }

    /**
     * Empty hooks that subclasses override to react to toolbar image, right icon and subtitle
     * taps.
     */
    public void onToolbarImgClick() {

    }

    public void onSubImageClick() {

    }

    public void onSubtitleClick() {

    }

    /**
     * Passing 0 for rightIconRes or toolbarBgId means no icon or the default a_bar background, and
     * an empty subtitleText leaves the subtitle hidden. The whole body is in one try, so an
     * exception partway through, such as a missing view, leaves the toolbar only partly
     * configured.
     */
    public void setupToolbar(boolean showGroup, boolean showBackButton,
                             String toolbarTitle, String subtitleText, int rightIconRes, int toolbarBgId) {
        try {
            // The findViewById fallbacks cover activities whose toolbar fields were not bound by
            // ButterKnife.
            if (mToolbar == null) {
                mToolbar = findViewById(R.id.toolbar);
            }

            if (mToolbarImg == null) {
                mToolbarImg = findViewById(R.id.toolbar_img);
            }

            if (mTitle == null) {
                mTitle = findViewById(R.id.title);
            }

            if (mToolbarGroup == null) {
                mToolbarGroup = findViewById(R.id.toolbar_group);
            }

            if (mSubImg == null) {
                mSubImg = findViewById(R.id.subimg);
            }

            if (mSubtitle == null) {
                mSubtitle = findViewById(R.id.subtitle);
            }

            // The default background is applied first and then replaced only when toolbarBgId is
            // non-zero. For example, toolbarBgId 0 keeps a_bar on both the toolbar and the toolbar
            // image.
            int statusBarColor = R.drawable.a_bar;
            mToolbar.setBackgroundResource(statusBarColor);
            mToolbarImg.setBackgroundResource(statusBarColor);
            if (toolbarBgId != 0) {
                mToolbar.setBackgroundResource(toolbarBgId);
                mToolbarImg.setBackgroundResource(toolbarBgId);
            }

            // Makes the status bar translucent with alpha 0 and passes mToolbar as the view that
            // must sit below the status bar.
            StatusBarUtil.setTranslucentForImageView(activity, 0, mToolbar);

            mTitle.setText(toolbarTitle);
            // The toolbar becomes the support action bar before getSupportActionBar is used,
            // otherwise those calls would hit a null action bar. The built-in title is turned off
            // because mTitle displays the text instead.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The back-arrow icon is set whether or not showBackButton is true; only the click
            // listener below depends on the flag.
            mToolbar.setNavigationIcon(R.mipmap.back_arrow);

            // A true showGroup never makes the group visible; the group is only hidden when the
            // flag is false.
            if (!showGroup) {
                mToolbarGroup.setVisibility(View.GONE);
            }

            // The back arrow goes through onBackPressedSupport, so it finishes the activity with
            // the zoom2 transition just as the system back key does.
            if (showBackButton) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back navigation finishes with the zoom2 transition (see onBackPressedSupport).
                        onBackPressedSupport();
                    }
                });
            }

            // These listeners replace the ones ButterKnife attached through onViewClicked, but
            // they call the same hooks.
            if (!StringUtils.isEmpty(subtitleText)) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(subtitleText);
                mSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubtitleClick();
                    }
                });
            }

            if (rightIconRes != 0) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(rightIconRes);
                mSubImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubImageClick();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void setToolbarTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * find() reports a match anywhere in the string, not a whole-string match; "ab" followed by
     * any character in the pattern's ranges returns true.
     */
    public boolean containsEmoji(String source) {
        try {
            String unicodeRegex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
            Pattern pattern = Pattern.compile(unicodeRegex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source);
            return matcher.find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * Returns true at the first character that isInvalidXmlChar rejects. A null str throws inside
     * the try and is reported as false.
     */
    public static boolean containsIllegalChar(String str) {
        try {
            int len = str.length();
            char c;
            for (int i = 0; i < len; i++) {
                c = str.charAt(i);
                if (isInvalidXmlChar(c))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // True for characters outside the ranges allowed in XML text
    public static boolean isInvalidXmlChar(char c) {
        // A char is unsigned 16-bit, so for example a tab (0x9) or 'A' (0x41) is allowed, while
        // 0x1 and 0xFFFE are rejected.
        return !(c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }

    /**
     * The ProgressDialog is created on the first call and reused; a dialog that is already showing
     * is simply shown again.
     */
    public void showWaitDialog() {
        try {
            if (waitDialog == null) {
                waitDialog = new ProgressDialog(activity);
            }
            waitDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Calling it with the same fragment twice returns early, so the fragment is not shown and then
     * hidden in one transaction.
     */
    public void switchFragment(SupportFragment toFragment, SupportFragment fromFragment) {
        try {
            if (toFragment.equals(fromFragment)) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(toFragment);
            fragmentTransaction.hide(fromFragment);
            // commitAllowingStateLoss lets the switch go through after the activity state has been
            // saved, at the cost that the change may be lost if the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * Adds every fragment to containerId in one transaction and leaves only the one at
     * showPosition visible. For example, three fragments with showPosition 1 hide indices 0 and 2;
     * a showPosition outside the array hides all of them.
     */
    public void loadRootFragments(int containerId, int showPosition, SupportFragment... toFragments) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0, size = toFragments.length; i < size; i++) {
                SupportFragment toFragment = toFragments[i];
                // Each fragment is tagged with its class's simple name, so two fragments of the
                // same class share a tag.
                fragmentTransaction.add(containerId, toFragment, toFragment.getClass().getSimpleName());
                if (i != showPosition) {
                    fragmentTransaction.hide(toFragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * Logs out in three independent try blocks, so a failure in one stage does not skip the next.
     * First the server is told, then the WebView databases are deleted, then local state is wiped
     * and the app restarts at SplashActivity.
     */
    public void logout() {
        //注销
        try {
            // Cancels every pending request before the logout call, so their callbacks cannot act
            // on a session that is being torn down.
            HttpRequests.getInstance().cancelAll();//先把所有的请求都取消掉
            HttpParams params = new HttpParams();
            // The token is read here, before clearSharedPrefs runs further down and empties the
            // preferences it is stored in. The callbacks only log the outcome, so local logout
            // goes ahead whether or not the server call succeeds.
            params.put("token", SPUtils.getInstance().getString("user_token"));
            HttpRequests.get("https://api.example/app/customer/login/out")
                    .tag(activity)
                    .params(params)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.log("LXH", "退出成功");
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.log("LXH", "退出出错" + response.toString());
                        }
                    });
        } catch (Exception e) {
        }

        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }

        // Order matters here: preferences and cache are cleared and all tracked activities are
        // finished before SplashActivity is started, so the new screen is not among the activities
        // being finished.
        try {
            clearSharedPrefs(activity);
            CacheUtils.clear(getApplicationContext());
            finishAllActivities();
            UserManager.setUser(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            startActivityByClass(SplashActivity.class);
            SharedPrefsUtils.remove(activity, "mianzhexieyi","mianzhexieyikey");
            finish();
        } catch (Exception e) {
            // If any cleanup step throws, the user is still sent to SplashActivity and this
            // activity is finished.
            startActivityByClass(SplashActivity.class);
            finish();
        }
    }


    /**
     * Files inside a directory are deleted before the directory itself, because File.delete fails
     * on a non-empty directory. listFiles returns null when the directory can't be read, and the
     * directory is then just deleted as if it were empty.
     */
    public static void deleteRecursively(File f) {
        try {
            if (!f.exists()) {
                return;
            }
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files == null || files.length == 0) {
                    f.delete();
                } else {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                    f.delete();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Every preference file is first cleared through an editor, which also empties any
     * SharedPreferences instance already held in memory, and then the files themselves are
     * deleted.
     */
    public static void clearSharedPrefs(Context context) {
        try {
            File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            String[] names = dir.list();
            if (names != null) {
                for (String name : names) {
                    if (name.endsWith(".xml")) {
                        // The four-character ".xml" suffix is stripped to get the preference name,
                        // e.g. "user.xml" becomes "user".
                        context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                                .edit().clear().commit();
                    }
                }
            }
            deleteDirectoryContents(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the direct children of dir. A subdirectory that still holds files stays,
     * because File.delete does not recurse.
     */
    public static void deleteDirectoryContents(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Requests a six-digit SMS code for phoneNum under businessNum via GET. The countdown timer
     * starts only when the server replies with code 1000.
     */
    public void requestSmsCode(String businessNum, String phoneNum, String phoneFlag,
                               final IdentifyingDialog dialog,
                               String type, CountDownTimer mCountDownTimer) {
        try {
            UserInfoModel dialogInfoModel = new UserInfoModel();
            dialogInfoModel.setAccount(phoneNum);
            dialogInfoModel.setDynamicCode(type);
            dialogInfoModel.setPhoneFlag(phoneFlag);
            //发送验证码
            HttpParams params = new HttpParams();
            params.put("cellphone", phoneNum);
            params.put("codeNum", 6);
            params.put("businessNum", businessNum);
            HttpRequests.get("https://api.example/app/customer/phone/message")
                    .tag(this)
                    .params(params)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.log("LXH", "提交成功");
                            // On any HTTP success the dialog is closed first, even when the
                            // server's code reports a failure.
                            if (dialog.isShowing())
                                dialog.dismiss();
                            try {
                                // Session-expiry handling runs on the raw body before it is
                                // parsed. A body that isn't JSON or lacks code or msg throws
                                // JSONException, which is dropped without a toast.
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("code") == 1000) {
                                    showToastMessage(getString(R.string.verification_code_sended));
                                    mCountDownTimer.start();
                                } else {
                                    // Any code other than 1000 shows the server's msg text instead
                                    // of starting the countdown.
                                    ToastUtils2.show(activity, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish runs after success or error and closes progressDialog.
                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Sends the verification-code request as a POST to the entrance URL, with parameters built by
     * AppSessionUtils from the account, code type and phone flag. progressDialog is shown before
     * the request and closed in onFinish.
     */
    public void postSmsCode(String phoneNum, String phoneFlag, final IdentifyingDialog2 dialog, String type, CountDownTimer mCountDownTimer) {
        try {
            UserInfoModel dialogInfoModel = new UserInfoModel();
            dialogInfoModel.setAccount(phoneNum);
            dialogInfoModel.setDynamicCode(type);
            dialogInfoModel.setPhoneFlag(phoneFlag);
            HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00007Code, dialogInfoModel);
            showProgressDialog();
            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(params).execute(new JsonCallback<BaseModel<Void>>(activity) {
                        @Override
                        public void onResult(BaseModel<Void> voidBaseModel) {
                            // On a result the dialog is closed, a confirmation toast appears and
                            // the caller's timer starts.
                            if (dialog.isShowing())
                                dialog.dismiss();
                            showToastMessage(getString(R.string.verification_code_sended));
                            mCountDownTimer.start();
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The account must be non-blank and exactly 11 characters long, e.g. "13800138000" passes. The
     * trim is used only for the blank check, so surrounding spaces still count toward the length.
     */
    public void showIdentifyingDialog2(String phoneFlag, String account, CountDownTimer mCountDownTimer) {
        try {
            if (StringUtils.isEmpty(account.trim()) || account.length() != 11) {
                showToast(R.string.login_input_length_hint);
                return;
            }
            // The dialog is built only once, so phoneFlag and mCountDownTimer from the first call
            // are kept. Later calls only replace the account shown in it.
            if (identifyingDialog2 == null) {
                identifyingDialog2 = new IdentifyingDialog2(activity,
                        this, mCountDownTimer, phoneFlag);
            }
            UserInfoModel dialogInfoModel = new UserInfoModel();
            dialogInfoModel.setAccount(account);
            identifyingDialog2.setUserInfo(dialogInfoModel);
            identifyingDialog2.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same checks and reuse rule as showIdentifyingDialog2, but for the businessNum-based dialog:
     * only the account is refreshed on later calls.
     */
    public void showIdentifyingDialog(String phoneFlag, String businessNum, String phoneNum, CountDownTimer mCountDownTimer) {
        try {
            if (StringUtils.isEmpty(phoneNum.trim()) || phoneNum.length() != 11) {
                showToast(R.string.login_input_length_hint);
                return;
            }
            if (identifyingDialog == null) {
                identifyingDialog = new IdentifyingDialog(phoneFlag, activity,
                        this, mCountDownTimer, businessNum);
            }
            UserInfoModel dialogInfoModel = new UserInfoModel();
            dialogInfoModel.setAccount(phoneNum);
            identifyingDialog.setUserInfo(dialogInfoModel);
            identifyingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the wait dialog was never created or is not showing.
     */
    public void dismissWaitDialog() {
        if (waitDialog == null || !waitDialog.isShowing()) {
            return;
        }
        try {
            if (waitDialog != null) {
                waitDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels progressDialog only while it is showing and activity is set; otherwise the call does
     * nothing.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && activity != null) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * If activity is still null, no dialog is created, the show call throws and the catch swallows
     * it, so nothing appears.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                // 之前没有初始化过
                if (activity != null) {
                    Log.d("tttttttttttttttyyy", "showProgressDialog: " + activity.getLocalClassName());
                    progressDialog = new LoadingDialog(activity);
                }
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void showToast(int msgId) {
        try {
            Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Empty messages are skipped, so callers can pass server text without checking it.
     */
    public void showToastMessage(String msg) {
        try {
            if (!StringUtils2.isEmpty(msg))
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Renders rootView into a bitmap, blurs it at radius 25 (the largest ScriptIntrinsicBlur
     * accepts) and shows it in mImg. The 200 ms sleep happens on a worker thread, and the drawing
     * goes back to the UI thread because views may only be touched there.
     */
    public void showBlurredSnapshot(final View rootView, final ImageView mImg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().sleep(200);
                } catch (InterruptedException e) {
                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        try {

                            // createBitmap throws if rootView still has zero width or height, and
                            // the catch then leaves mImg unchanged.
                            Bitmap bmp = Bitmap.createBitmap(rootView.getWidth()
                                    , rootView.getHeight(), Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(bmp);

                            rootView.draw(canvas);

                            Bitmap bgBmp = blurBitmap(activity, bmp, 25); //根据自身需求设置radius

                            mImg.setImageBitmap(bgBmp);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Attaches an InputLengthWatcher that limits mEditText to maxLength, with a hint loaded from
     * the string resource hintRes.
     */
    public void addTextWatcher(EditText mEditText, int maxLength, int hintRes) {
        try {
            mEditText.addTextChangedListener(new InputLengthWatcher(activity, mEditText, maxLength, getStringRes(hintRes)));
        } catch (Exception e) {
        }
    }

    /**
     * Same as addTextWatcher, but the hint is given directly as text.
     */
    public void addTextWatcherWithHint(EditText mEditText, int maxLength, String hint) {
        try {
            mEditText.addTextChangedListener(new InputLengthWatcher(activity, mEditText, maxLength, hint));
        } catch (Exception e) {
        }
    }

    /**
     * The image's selected state serves as the visibility flag: selected shows the plain text,
     * unselected masks it.
     */
    public void togglePasswordVisibility(ImageView imageView, EditText mEditText) {
        try {
            imageView.setSelected(!imageView.isSelected());
            mEditText.setTransformationMethod(imageView.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
            Editable etEditable = mEditText.getText();
            if (etEditable instanceof Spannable) {
                Spannable spanText = (Spannable) etEditable;
                // Moves the cursor back to the end of the text after the transformation method is
                // swapped.
                Selection.setSelection(spanText, etEditable.length());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only takes effect once mSubImg is bound or looked up; before that the call does nothing.
     */
    public void setSubImage(int res) {
        try {
            if (mSubImg != null) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(res);
            }
        } catch (Exception e) {
        }
    }

    public void setSubtitleText(String res) {
        try {
            if (mSubtitle != null) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(res);
            }
        } catch (Exception e) {
        }
    }

    /**
     * overridePendingTransition is called right after finish() so the zoom2 animation applies to
     * this exit.
     */
    @Override
    public void onBackPressedSupport() {
        try {
            finish();
            activity.overridePendingTransition(R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing() && activity != null) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The ProgressDialog2 is created on the first call and reused. If activity is still null, show
     * throws and the catch swallows it.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog == null && activity != null) {
                loadingDialog = new ProgressDialog2(activity);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * msg is used only when the dialog is first created; if loadingDialog already exists, it is
     * shown with its original text.
     */
    public void showLoadingDialogWithMessage(String msg) {
        try {
            if (loadingDialog == null && activity != null) {
                loadingDialog = new ProgressDialog2(activity, msg);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Copies a NewUserInfo into a UserInfoModel. A null newUserInfo throws from the first check,
     * outside any try. If a getter throws partway through the copy, the partly filled model is
     * still returned.
     */
    public static UserInfoModel convertToUserInfoModel(NewUserInfo newUserInfo) {
        // UPDATEAPPTYPE is written only when the flag is true, so an earlier true value is never
        // reset to false here.
        if (newUserInfo.isUpdateOnline()) {
            try {
                SPUtils.getInstance().put("UPDATEAPPTYPE", newUserInfo.isUpdateOnline());
            } catch (Exception e) {
            }
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        try {
            userInfoModel.setAccount(newUserInfo.getLoginAccount());
            userInfoModel.setBirthday(newUserInfo.getBirthDay());
            // Numeric ids are turned into strings by concatenation, e.g. an area id of 12 becomes
            // "12".
            userInfoModel.setCampusId(newUserInfo.getAreaId() + "");
            userInfoModel.setCampusName(newUserInfo.getAreaName());
            userInfoModel.setDevPassSwitch(newUserInfo.getHardwareState());
            userInfoModel.setEnterSchoolDate(newUserInfo.getEntranceDate());
            userInfoModel.setGender(newUserInfo.getCustomerSex());
            userInfoModel.setIdBar(newUserInfo.getIdBar());
            userInfoModel.setUploadLog(newUserInfo.isUploadLog());
            userInfoModel.setPhoto(newUserInfo.getCustomerHead());
            userInfoModel.setRechargeStatus(newUserInfo.getIsFirstRecharge() + "");
            userInfoModel.setHardwarePwd(newUserInfo.getHardwarePwd());
            userInfoModel.setSbaccount(newUserInfo.getHardwareAccount());
            userInfoModel.setStudentNo(newUserInfo.getStudentNo());
            userInfoModel.setToken(newUserInfo.getToken());
            userInfoModel.setUserId(newUserInfo.getCustomerId() + "");
            userInfoModel.setUserType(newUserInfo.getCustomerType());
            userInfoModel.setUsername(newUserInfo.getCustomerName());
            userInfoModel.setCreateLoginDate(newUserInfo.getCreateLoginDate());
            userInfoModel.setVersion(newUserInfo.getVersion());
            // The school id is always set to "0" rather than taken from newUserInfo.
            userInfoModel.setSchoolId("0");
        } catch (Exception e) {
        }
        return userInfoModel;
    }

    /**
     * Reverses the registrations made in onCreate and closes any dialogs still showing, so
     * finishAllActivities no longer sees this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BaseApplication.instance.removeActivity(this);
            dismissProgressDialog();
            if (identifyingDialog != null && identifyingDialog.isShowing()) {
                identifyingDialog.cancel();
            }
            if (identifyingDialog2 != null && identifyingDialog2.isShowing()) {
                identifyingDialog2.dismiss();
            }
            synchronized (activityStack) {
                activityStack.remove(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Launches through ActivityUtils with the zoom transition, using activity as the starting
     * Context.
     */
    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> mActivity) {
        try {
            ActivityUtils.startActivity(bundle, activity, mActivity, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {
        }
    }

    /**
     * Uses an empty Bundle, so the target gets no extras.
     */
    public void startActivityByClass(Class<? extends Activity> mActivity) {
        try {
            startActivityWithBundle(new Bundle(), mActivity);
        } catch (Exception e) {
        }
    }

    /**
     * Called by IdentifyingDialog on confirm; it forwards the dialog's values to requestSmsCode.
     */
    @Override
    public void onConfirm(String businessNum, String phoneFlag, IdentifyingDialog identifyingDialog, String phoneNum, CountDownTimer mCountDownTimer,String type) {
        try {
            requestSmsCode(businessNum, type, phoneFlag, identifyingDialog, phoneNum, mCountDownTimer);
        } catch (Exception e) {
        }
    }

    /**
     * Starts mActivity for a result with a fresh Intent and the zoom transition.
     */
    public void startActivityForResultByClass(int requestCode, Class<? extends Activity> mActivity) {
        try {
            startActivityForResultWithAnim(new Intent(), requestCode, mActivity);
        } catch (Exception e) {
        }
    }

    /**
     * The intent's target is set here, so any component already set on it is replaced; extras
     * added by the caller are kept.
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode, Class<? extends Activity> mActivity) {
        try {
            intent.setClass(activity, mActivity);
            startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {
        }
    }

    /**
     * Same as startActivityByClass but with the zoom2 transition that onBackPressedSupport also
     * uses.
     */
    public void startActivityZoom(Class<? extends Activity> mActivity) {
        try {
            ActivityUtils.startActivity(new Bundle(), activity, mActivity, R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {
        }
    }

    /**
     * Called by IdentifyingDialog2 on confirm; it forwards the dialog's values to postSmsCode.
     */
    @Override
    public void onDynamicConfirm(String phoneFlag, IdentifyingDialog2 identifyingDialog2, String phoneNum, CountDownTimer mCountDownTimer,String type) {
        try {
            postSmsCode(type, phoneFlag, identifyingDialog2, phoneNum, mCountDownTimer);
        } catch (Exception e) {
        }
    }

    /**
     * Clears isAttached before the superclass handles the detach.
     */
    @Override
    public void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }
}
