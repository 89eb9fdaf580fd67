/*
 * Base screen that wraps each subclass layout in a shared frame with a toolbar and a status layout
 * that can swap between content, empty, error, loading and no-network views. onCreate builds this
 * frame, binds views and only then calls the subclass's initData, so subclasses supply getLayoutId
 * and initData and may override onRetry, onSubtitleClick and onSubImageClick. A static list tracks
 * live instances so logout can finish them all. It also holds lazily created dialogs, a
 * verification-code request driven by IdentifyingDialog, navigation helpers with zoom animations
 * and fragment show/hide helpers; most helpers swallow exceptions, so a failure leaves the screen
 * unchanged instead of crashing.
 */
package com.cyveria.sharingcampus.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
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
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import callback.StringCallback;
import http.HttpRequests;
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

public abstract class NewBaseActivity extends SupportActivity implements IdentifyingDialog.OnConfirmListener {
    /**
     * Instances are registered in onCreate and removed in onDestroy; every read and write locks on
     * the list itself.
     */
    public static final List<NewBaseActivity> activities = new LinkedList<>();

    //状态栏布局
    public LinearLayout baseLayout;
    /**
     * Built in onCreate around the subclass layout; it switches which state view is visible and
     * forwards retry taps to onRetry.
     */
    public StatusLayoutManager statusLayoutManager;

    /**
     * Dialogs are created lazily by the show methods and reused afterwards; the dismiss methods
     * cancel them but never clear the fields.
     */
    public ProgressDialog waitDialog;// 等待加载dialog
    public LoadingDialog loadingDialog;
    public ProgressDialog2 progressDialog;// 进度显示的dialog
    public IdentifyingDialog identifyingDialog;//验证码
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached;
    /**
     * Set to this in onCreate; dialogs and navigation helpers use it as their Context, so before
     * onCreate they fail inside their try blocks.
     */
    public Activity activity;

    /**
     * Toolbar views bound by ButterKnife.bind in onCreate; they stay null until then.
     */
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;
    @BindView(R.id.subimg)
    public ImageView mSubImg;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_group)
    public FrameLayout mToolbarGroup;
    @BindView(R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(R.id.toolbar_img)
    public ImageView mToolbarImg;
    @BindView(R.id.onbackImg)
    public ImageView onbackImg;

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化view和事件
     */
    public abstract void initData(Bundle savedInstanceState);


    /**
     * 重试的监听
     */
    public void onRetry(){

    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // The base layout must be set first, since baseLayout and the toolbar views are looked
            // up in it; the subclass layout is inflated later by the status layout manager.
            setContentView(R.layout.newbase_activity);

            // Registered before the rest of setup, so an exception later in this block still
            // leaves the instance in the list until onDestroy.
            synchronized (activities) {
                activities.add(this);
            }

            baseLayout = findViewById(R.id.base_activity_layout);
            activity = this;

            BaseApplication.instance.addActivity(this);

            // 状态栏布局逻辑
            statusLayoutManager = StatusLayoutManager.newBuilder(this).contentView(getLayoutId())
                    .emptyDataView(R.layout.jjactivity_emptydata) // 设置空数据界面
                    .errorView(R.layout.jjactivity_error) // 设置接口请求错误界面
                    .loadingView(R.layout.activity_loading) // 设置正在加载界面
                    .netWorkErrorView(R.layout.activity_networkerror) // 设置断网界面
                    .retryViewId(R.id.no_net_group) // 设置断网界面重新设置网络跳转的View id
                    .onShowHideViewListener(new OnShowHideViewListener() {

                        @Override
                        public void onShowView(View view, int id) {
                        }

                        @Override
                        public void onHideView(View view, int id) {
                        }
                    }).onRetryListener(new OnRetryListener() {
                        // Retry taps in the state views reach the overridable onRetry, which does
                        // nothing by default.
                        @Override
                        public void onRetry() {
                            // 界面错误重试回调
                            NewBaseActivity.this.onRetry();
                        }
                    }).build();
            // Inserted at index 1, right after the base layout's first child; adding at index 1
            // requires baseLayout to already hold at least one child.
            baseLayout.addView(statusLayoutManager.getRootLayout(), 1);// 把这个包裹在最外层布局里


            // Binding runs after the content is added, so views from both the base frame and the
            // subclass layout are present when bound.
            ButterKnife.bind(this);
            // Content is shown first; the other states appear only when statusLayoutManager is
            // told to switch.
            statusLayoutManager.showContent();


            // Runs last, after views are bound; an exception here or in any earlier step is
            // swallowed by the catch below, leaving the screen only partly set up.
            initData(savedInstanceState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BaseApplication.instance.removeActivity(this);
            // Dialogs still showing are cancelled so they do not outlive the activity's window.
            dismissLoadingDialog();// 确保dialog销毁
            if (identifyingDialog != null && identifyingDialog.isShowing()) {
                identifyingDialog.cancel();
            }
            // Removed under the same lock used for adding and for copying in finishAllActivities.
            synchronized (activities) {
                activities.remove(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * 初始化标题栏
     *
     * @param showactionbar 是否显示标题栏
     * @param showback      是否显示返回键
     * @param title         标题
     * @param subtitle      子标题
     * @param subImage      子标题右边图标
     * @param backColor     标题栏背景颜色
     */
    public void initToolbar(boolean showactionbar, boolean showback, String title, String subtitle, int subImage, int backColor) {
        // Each call starts from the default a_bar background, so an earlier custom background does
        // not carry over when backColor is 0.
        try {
            mToolbar.setBackgroundResource(R.drawable.a_bar);
            mToolbarImg.setBackgroundResource(R.drawable.a_bar);

            // backColor is used as a resource id; 0 keeps the default.
            if (backColor != 0) {
                mToolbar.setBackgroundResource(backColor);
                mToolbarImg.setBackgroundResource(backColor);
            }

            View decorView = getWindow().getDecorView();
            // Makes the status bar translucent with alpha 60 over mToolbar and lets the layout
            // extend underneath it.
            com.jaeger.library.StatusBarUtil.setTranslucentForImageView(activity, 60, mToolbar);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            mTitle.setText(title);
            // The Toolbar becomes the action bar, whose own title is hidden because mTitle shows
            // the title text.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // This only hides; a true showactionbar leaves the group at the visibility the layout
            // gives it.
            if (!showactionbar) mToolbarGroup.setVisibility(View.GONE);

            if (showback) {
                relatBack.setVisibility(View.VISIBLE);

                relatBack.setOnClickListener(view -> goBack(view));
            } else relatBack.setVisibility(View.GONE);

            // An empty subtitle leaves mSubtitle as the layout set it. A non-empty one gets a
            // plain listener that replaces the debouncing one bound through onViewClicked; both
            // end in onSubtitleClick.
            if (!StringUtils.isEmpty(subtitle)) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(subtitle);

                mSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSubtitleClick();
                    }
                });
            }

            // subImage 0 means no icon; otherwise its listener replaces the bound one in the same
            // way as the subtitle's.
            if (subImage != 0) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(subImage);

                mSubImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSubImageClick();
                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * 返回
     */
    private void goBack(View view) {
        // finishWithAnim finishes the activity with the zoom2 exit animation.
        finishWithAnim();
        finish();
    }

    /**
     * 点击子标题
     */
    public void onSubtitleClick() {

    }

    /**
     * 点击子图标
     */
    public void onSubImageClick() {

    }

    @OnClick({R.id.subtitle, R.id.subimg})
    public void onViewClicked(View view) {
        // Receives the clicks wired by the generated binding for both ids and dispatches them to
        // the matching overridable hook.
        switch (view.getId()) {
            case R.id.subtitle:
                onSubtitleClick();
                break;
            case R.id.subimg:
                onSubImageClick();
                break;
        }
    }

    /**
     * 添加输入限制的监听
     *
     * @param text    输入框
     * @param max     最大字数
     * @param message 超出字数提示
     */
    public void addTextWatcher(EditText text, int max, @StringRes int message) {
        // Resolves the string resource immediately and hands limit and message to
        // InputLengthWatcher, the same as the String overload.
        text.addTextChangedListener(new InputLengthWatcher(activity, text, max,
                getStringRes(message)));
    }

    /**
     * 添加输入限制的监听
     *
     * @param text    输入框
     * @param max     最大字数
     * @param message 超出字数提示
     */
    public void addTextWatcher(EditText text, int max, String message) {
        text.addTextChangedListener(new InputLengthWatcher(activity, text, max,
                message));
    }

    /**
     * 是否包含表情
     *
     * @param str 需要判断的字符串
     * @return true 包含 false 不包含
     */
    public boolean containsEmoji(String str) {
        String regEx = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern pattern;
        try {
            // The pattern is compiled on every call; a null str throws NullPointerException, which
            // this catch does not handle.
            pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE
                    | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(str);
            // find() succeeds on a match anywhere, so ordinary text with one matching symbol
            // anywhere in it returns true.
            return matcher.find();// 标识的位置的发现子序列

        } catch (PatternSyntaxException ex) {
            return false;
        }

    }

    /**
     * 切换密码可见不可见
     *
     * @param v    切换按钮
     * @param text 输入框
     */
    public void togglePasswordVisibility(ImageView v, EditText text) {
        try {
            // Selection state doubles as the visibility flag: selected shows plain text,
            // unselected masks it. Example: an unselected button is tapped, becomes selected, and
            // the text turns visible.
            v.setSelected(!v.isSelected());

            text.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod
                    .getInstance() : PasswordTransformationMethod.getInstance());
            // Swapping the transformation method can move the caret, so it is put back at the end
            // of the text.
            Editable etable = text.getText();
            if (etable instanceof Spannable) {
                Selection.setSelection(etable, etable.length());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置子标题图标
     */
    public void setSubImage(int image) {
        try {
            // The null check covers calls made before ButterKnife has bound the views.
            if (mSubImg != null) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(image);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置子标题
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
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // mTitle must already be bound; unlike the setters above, there is no null check or catch
        // here.
        mTitle.setText(title);
    }

    /**
     * 设置返回图标
     *
     * @param image 图标
     */
    public void setBackImage(int image) {
        if (onbackImg != null) onbackImg.setImageResource(image);
    }

    /**
     * 显示等待dialog
     */
    public void showWaitDialog() {
        try {
            // Created on the first call and reused afterwards.
            if (waitDialog == null) waitDialog = new ProgressDialog(activity);
            waitDialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * 显示验证码dialog
     */
    public void showIdentifyingDialog(String businessNum, String phoneFlag, String phone, CountDownTimer timer) {
        try {
            // The trimmed text must be non-empty and the untrimmed text exactly 11 chars; e.g. "
            // 1234567890 " is 12 chars and gets the hint toast. A null phone throws inside the
            // try, and nothing is shown.
            if (StringUtils.isEmpty(phone.trim()) || phone.length() != 11) {
                showToastRes(R.string.login_input_length_hint);
            } else {
                // Built on the first valid call only; later calls reuse it with its original
                // businessNum, timer and phoneFlag and change only the account it shows.
                if (identifyingDialog == null) {
                    identifyingDialog = new IdentifyingDialog(businessNum, activity, this, timer, phoneFlag);
                }
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.setAccount(phone);
                identifyingDialog.setUserInfo(userInfo);
                identifyingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示等待加载dialog
     */
    public void showLoadingDialog() {
        try {
            // Any showing dialog is cancelled first, then the same instance is shown again; if
            // activity is null and no dialog exists yet, show() throws and the catch hides it.
            dismissLoadingDialog();// 销毁已经存在的dialog
            if (loadingDialog == null && activity != null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 显示toast
     *
     * @param textId 文字资源id
     */
    public void showToastRes(int textId) {
        try {
            ToastUtils2.showRes(textId);
        } catch (Exception e) {

        }
    }

    /**
     * 显示toast
     *
     * @param text toast内容
     */
    public void showToast(String text) {
        try{
            ToastUtils2.show(text);
        }catch (Exception e){

        }

    }

    /**
     * 不做生命周期的Fragment切换(防止fragment复用重叠)
     *
     * @param showFragment 要展示的fragment
     * @param hideFragment 要隐藏的fragment
     */
    public void switchFragment(SupportFragment showFragment, SupportFragment hideFragment) {

        // Both fragments must already be added, e.g. by loadMultiFragments; passing the same
        // fragment twice returns early. commitAllowingStateLoss lets this run after state is
        // saved, at the cost of losing the change if the activity is recreated.
        try {
            //如果当前fragment就是这个fragment,什么都不做
            if (showFragment.equals(hideFragment)) return;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.show(showFragment);
            transaction.hide(hideFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Clears web data, cache and session data, finishes every tracked activity and opens
     * SplashActivity.
     */
    public void logout() {

        // Database deletion has its own try, so a failure here does not skip the session cleanup
        // below.
        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {

        }

        try {
            CacheUtils.clearCache(getApplicationContext());
            HttpRequests.getInstance().cancelAll();

            // This activity is in the list too, so it is already finishing when it starts
            // SplashActivity below.
            finishAllActivities();
            UserManager.saveUser(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            startActivity4(SplashActivity.class);
            SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
            finish();

        } catch (Exception e) {

        }
    }

    /**
     * 关闭等待dialog
     */
    public void dismissWaitDialog() {
        // Cancels only when the dialog exists and is showing; the instance is kept for reuse.
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 关闭等待加载dialog
     */
    public void dismissLoadingDialog() {
        try {
            // Also requires activity to be non-null; the instance is kept so showLoadingDialog can
            // show it again.
            if (loadingDialog != null && loadingDialog.isShowing()
                    && activity != null) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取颜色值
     *
     * @param color 颜色资源id
     * @return 颜色值
     */
    public int getColorRes(int color) {
        // This and getDrawableRes use the Resources lookups that ignore the activity theme.
        return getResources().getColor(color);
    }

    /**
     * 获取图片
     */
    public Drawable getDrawableRes(int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    /**
     * 获取字符串
     *
     * @param stringRes string资源id
     * @return 字符串
     */
    public String getStringRes(int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * 跳转到新页面
     *
     * @param bundle   传递值
     * @param intentTo 新页面类
     */
    public void startActivityWithBundle(Bundle bundle,
                                        Class<? extends Activity> intentTo) {
        try {
            // Hands the bundle, this activity and the zoom_in/zoom_out animation pair to
            // ActivityUtils; any failure is dropped.
            ActivityUtils.startActivity(bundle, activity, intentTo, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    /**
     * 跳转到新页面
     *
     * @param intentTo 新页面类
     */
    public void startActivity4(Class<? extends Activity> intentTo) {
        try {
            // Same transition with an empty bundle.
            startActivityWithBundle(new Bundle(), intentTo);
        } catch (Exception e) {

        }

    }

    /**
     * 跳转到新页面
     *
     * @param requestCode 请求码
     * @param intentTo    新页面类
     */
    public void startActivityForResult3(int requestCode,
                                        Class<? extends Activity> intentTo) {
        try {
            // Starts from a fresh, empty Intent, so the target receives no extras.
            startIntentForResult(new Intent(), requestCode, intentTo);
        } catch (Exception e) {

        }
    }

    /**
     * 结束页面（动画效果）
     */
    public void finishWithAnim() {
        try {
            // overridePendingTransition right after finish() sets the animation for this closing
            // transition.
            finish();
            activity.overridePendingTransition(R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转到新页面
     *
     * @param intent      传值
     * @param requestCode 请求码
     * @param intentTo    新页面类
     */
    public void startIntentForResult(Intent intent, int requestCode,
                                     Class<? extends Activity> intentTo) {
        try {
            // setClass replaces any component already set on the intent; the zoom animation is
            // applied after the start.
            intent.setClass(activity, intentTo);
            startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    /**
     * 跳转到新页面（动画效果）
     *
     * @param intentTo 新页面类
     */
    public void startActivityZoom(Class<? extends Activity> intentTo) {

        try {
            // Uses the zoom2 pair, the same one finishWithAnim plays when closing.
            ActivityUtils.startActivity(new Bundle(), activity, intentTo, R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {

        }
    }

    @Override
    public void onConfirm(String businessNum, String phoneFlag, IdentifyingDialog dialog, String phone, CountDownTimer timer, String newPhone) {
        // Argument order changes here: newPhone becomes the cellphone the request targets, while
        // phone goes into the model's dynamic-code field.
        sendVerificationCode(businessNum, newPhone, phoneFlag, dialog, phone, timer);
    }


    /**
     * 获取验证码
     */
    public void sendVerificationCode(String businessNum, String newphone, String phoneFlag, IdentifyingDialog dialog, String phone, CountDownTimer timer) {
        try {

            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setAccount(newphone);
            userInfoModel.setDynamicCode(phone);
            userInfoModel.setPhoneFlag(phoneFlag);
            // codeNum is always 6; businessNum is passed through from the dialog.
            HttpParams params = new HttpParams();
            params.put("cellphone", newphone);
            params.put("codeNum", 6);
            params.put("businessNum", businessNum);


            // Tagged with this activity so its requests can be cancelled by tag, and sent with the
            // session headers from AppSessionUtils.
            GetRequest<String> request = HttpRequests.<String>get("https://app.example/app/customer/phone/message")
                    .tag(this).params(params).headers(AppSessionUtils.buildHeaders());

            request.execute(new StringCallback() {
                @Override
                public void onError(HttpResponse<String> response) {

                    super.onError(response);
                }

                @Override
                public void onFinish() {

                    super.onFinish();
                    // Runs after success or error, so a loading dialog shown by the caller is
                    // closed either way.
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {

                    LogUtil.log("DEV", "提交成功");
                    // The dialog closes before the body is checked, so it is gone even when the
                    // server reports an error or the JSON does not parse.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // Session expiry is checked first, on the raw body.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);


                        JSONObject jb = new JSONObject(response.body());

                        int code = jb.getInt("code");
                        // Only code 1000 shows the sent message and starts the countdown; any
                        // other code shows the server's msg text, and a parse failure shows
                        // nothing.
                        if (code == 1000) {


                            showToast(getString(R.string.verification_code_sended));
                            timer.start();
                        } else ToastUtils2.show(activity, jb.getString("msg"));
                    } catch (JSONException e) {

                    }

                }
            });

        } catch (Exception e) {
        }
    }

    public static boolean containsInvalidChars(String s) {
        // Scans char by char and returns at the first invalid one; a null s throws
        // NullPointerException.
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (isInvalidChar(s.charAt(i))) return true;
        }
        return false;
    }

    // Whether a character lies outside the allowed character ranges.
    public static boolean isInvalidChar(char c) {
        // Allowed: tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. A char never
        // exceeds 0xFFFF, so surrogate halves 0xD800–0xDFFF match no range and any character
        // stored as a surrogate pair counts as invalid; e.g. 'A' (0x41) passes, 0x1F and 0xFFFE do
        // not.
        return !((c == 0x9) || (c == 0xA) || (c == 0xD) || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF));
    }


    public static void finishAllActivities() {
        try {
            List<NewBaseActivity> copy;
            synchronized (activities) {
                // Copies under the lock and finishes outside it, so changes to the list during the
                // loop cannot disturb the iteration.
                copy = new LinkedList<>(activities);
            }
            for (NewBaseActivity activity : copy) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 显示显示中dialog
     */
    public void showProgressDialog() {
        try {
            // Created on the first call; later calls reuse that instance.
            if (progressDialog == null && activity != null) {
                progressDialog = new ProgressDialog2(activity);
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 显示显示中dialog
     */
    public void showProgressDialogWithMessage(String msg) {
        try {
            // msg only takes effect when this call creates the dialog; if one already exists from
            // an earlier call, msg is ignored.
            if (progressDialog == null && activity != null) {
                progressDialog = new ProgressDialog2(activity, msg);
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 关闭显示中dialog
     */
    public void dismissProgressDialog() {
        try {
            // Cancels only a showing dialog and keeps the instance for reuse.
            if (progressDialog != null && progressDialog.isShowing()
                    && activity != null) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 重新启动应用
     */
    public final void restartApp() {
        try {
            // The launch intent with NEW_TASK|CLEAR_TASK starts a fresh task and discards the
            // current back stack; the transition animation is disabled.
            Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            // This activity finishes even when no launch intent is found.
            finish();
        } catch (Exception e) {

        }

    }


    public static void deleteRecursively(File target) {
        // Depth-first: children are deleted before their directory because File.delete fails on a
        // non-empty directory; individual delete failures are ignored.
        if (!target.exists()) return;
        if (target.isFile()) {
            target.delete();
        } else if (target.isDirectory()) {
            File[] listFiles = target.listFiles();
            // listFiles returns null on an I/O error; the directory is then deleted directly,
            // which succeeds only if it is empty.
            if (listFiles == null || listFiles.length == 0) {
                target.delete();
                return;
            } else {
                for (File privateFile : listFiles) {
                    deleteRecursively(privateFile);
                }
                target.delete();
            }
        }
    }

    /**
     * 加载Fragment
     *
     * @param containerId 　将fragment　add　到哪个id
     * @param showPosition 显示的fragment，其他的隐藏
     */
    public void loadMultiFragments(int containerId, int showPosition, SupportFragment... toFragment) {
        try {
            // All fragments are added in one transaction, each tagged by its simple class name, so
            // two fragments of the same class share a tag. Every index except showPosition is
            // hidden, so an out-of-range showPosition leaves them all hidden.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            for (int i = 0; i < toFragment.length; i++) {
                SupportFragment jc = toFragment[i];
                ft.add(containerId, jc, jc.getClass().getSimpleName());

                if (i != showPosition) ft.hide(jc);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }


}
