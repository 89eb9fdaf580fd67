/*
 * Provides a common base for screens: onCreate sets a shared base layout, wraps the subclass
 * layout from getLayoutId in a StatusLayoutManager placed inside baseLayout, binds the toolbar
 * views with ButterKnife, shows the content and only then calls initView. Each instance adds
 * itself to the static activities list in onCreate and removes itself in onDestroy, which is how
 * finishAll and logout reach every open screen. initToolbar configures the title bar and sends
 * navigation, subtitle and sub-image clicks to overridable no-op hooks. The remaining members are
 * shared helpers: loading dialog, toasts, navigation with animations, the verification-code dialog
 * whose onConfirm leads to sendVerifyCode, a permission request whose listener is kept until
 * onRequestPermissionsResult, and bitmap blurring.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.IdentifyingDialog;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;

import app.config.ConfigCacheUtils;
import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import callback.StringCallback;
import response.HttpResponse;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Subclasses must supply getLayoutId and initView. Implementing
 * IdentifyingDialog.OnConfirmListener lets the dialog built in showIdentifyDialog report back to
 * this activity, which then sends the code request.
 */
public abstract class H5BaseActivity extends SupportActivity implements IdentifyingDialog.OnConfirmListener {

    /**
     * Set to this in onCreate and null before it, so every helper that passes activity along
     * (dialogs, toasts, navigation) only works once onCreate has run.
     */
    public Activity activity;

    /**
     * These views are filled by ButterKnife.bind in onCreate; they stay null if onCreate fails
     * before binding, which is why most setters check for null.
     */
    @BindView(R.id.subimg)
    public ImageView mSubImg;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_group)
    public FrameLayout mToolbarGroup;
    @BindView(R.id.toolbar_img)
    public ImageView mToolbarImg;

    /**
     * Layout resource that StatusLayoutManager inflates as the content view; the loading, empty
     * and error views replace it in the same place.
     */
    public abstract int getLayoutId();

    /**
     * Called last in onCreate, after binding and showContent, so bound views and
     * statusLayoutManager are ready here.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; callers can check it before
     * touching window-bound UI.
     */
    public boolean attached;
    public StatusLayoutManager statusLayoutManager;
    public LoadingDialog loadingDialog;
    public LinearLayout baseLayout;

    /**
     * Registry of live instances, always accessed while synchronized on the list itself; entries
     * are added in onCreate and removed in onDestroy.
     */
    public static final List<H5BaseActivity> activities = new LinkedList<>();


    /**
     * Copies the list under the lock and finishes the copies outside it, so the loop never walks
     * the shared list while onDestroy is removing entries. An exception from any finish ends the
     * loop and is swallowed.
     */
    public static void finishAll() {
        try {
            List<H5BaseActivity> copy;
            synchronized (activities) {
                copy = new LinkedList<>(activities);
            }
            for (H5BaseActivity activity : copy) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true at the first character isInvalidChar rejects; an empty string gives false, and
     * a null string throws on length().
     */
    public static boolean containsInvalidChar(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isInvalidChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否含有无效字符
     *
     * @param c 提供的字符
     */
    public static boolean isInvalidChar(char c) {
        // Accepts tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD; everything else
        // is invalid, for example 0x0B or 0xFFFE. Surrogate halves 0xD800–0xDFFF fall outside all
        // of these, so a string holding characters beyond the Basic Multilingual Plane is reported
        // as invalid.
        return !(c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }

    /**
     * Does nothing when the view is not bound; otherwise makes the icon visible before setting it,
     * and swallows failures such as a bad resource id.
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

    public  void setSubtitle(String txt) {
        try {
            if (mSubtitle != null) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(txt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has no null check, so it needs the bindings made in onCreate.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Built on the first showIdentifyDialog call and reused afterwards, so the countDownTimer and
     * businessNum given the first time stay with it; later calls only swap the user info.
     */
    public IdentifyingDialog identifyingDialog;

    /**
     * Rejects a phone that is blank after trimming or whose untrimmed length is not exactly 11,
     * e.g. "13800000000" passes; a rejected number shows a toast and no dialog.
     */
    public void showIdentifyDialog(String businessNum, String phone, CountDownTimer countDownTimer) {
        if (StringUtils.isEmpty(phone.trim()) || phone.length() != 11) {
            showToastRes(R.string.login_input_length_hint);
            return;
        }
        if (identifyingDialog == null) {
            identifyingDialog = new IdentifyingDialog("", activity, this, countDownTimer, businessNum);
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAccount(phone);
        identifyingDialog.setUserInfo(userInfoModel);
        identifyingDialog.show();
    }

    /**
     * 加载进度
     */
    public void showLoading() {
        // Creates the dialog once with activity and reuses it; dismissLoading and onDestroy close
        // the same instance.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    public void showToastRes(int res) {
        try {
            ToastUtils2.showRes(res);
        } catch (Exception e) {

        }
    }

    public void showToast(String txt) {
        try {
            ToastUtils2.showText(txt);
        } catch (Exception e) {

        }
    }

    /**
     * Doing nothing when both fragments are the same keeps a fragment from being shown and hidden
     * in one transaction. commitAllowingStateLoss still works after the state is saved, but then
     * the change can be lost on restore.
     */
    public void switchFragment(SupportFragment to, SupportFragment from) {
        if (to.equals(from)) {
            return;
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.show(to);
        transaction.hide(from);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Order matters: pending requests are cancelled first so their callbacks do not act on screens
     * being closed, then every registered activity is finished, the stored user and preferences
     * are cleared, and finally SplashActivity is started from this still-valid activity.
     */
    public void logout() {
        HttpRequests.getInstance().cancelAll();
        H5BaseActivity.finishAll();
        UserManager.setUserInfo(null);
        SPUtils.getInstance().put("success", "");
        SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");

        startActivity5(SplashActivity.class);
    }

    /**
     * 切换校区
     *
     * @param subSchoolId
     */
    public void switchArea(String subSchoolId) {
        // Sends a GET with the area id appended and tags it with this activity so tag-based
        // cancellation can stop it. No loading dialog is shown here; onFinish only dismisses one
        // if a caller opened it.
        HttpRequests.get("https://base-app.campus.example/area/switchs?areaId=" + subSchoolId).tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final HttpResponse<String> response) {
                        try {
                            // Tells the application about the switch, lets the session helper
                            // react to an expired session, then parses the body as BaseConfigModel
                            // and applies it; parse errors are swallowed.
                            BaseApplication.getInstance().onAreaSwitched();
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            final BaseConfigModel model = new Gson().fromJson(response.body(), BaseConfigModel.class);
                            if (model != null) {
                                ConfigCacheUtils.applyBaseConfig(model);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error, so HomeActivity is finished
                        // and loading dismissed either way.
                        super.onFinish();
                        if (HomeActivity.instance != null)
                            HomeActivity.instance.finish();
                        dismissLoading();
                    }
                });
    }

    /**
     * Cancels only a dialog that exists and is showing, so calling it repeatedly or before
     * showLoading does nothing.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * A background thread waits 200 ms and then does all view work on the UI thread. If cardView
     * still has zero width or height then, createBitmap throws, the catch swallows it and avatar
     * keeps its image.
     */
    public void blurView(final View cardView, final ImageView avatar) {
        new Thread(new Runnable() {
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
                            // Draws a snapshot of cardView into a new ARGB_8888 bitmap, blurs it
                            // with radius 25 (the largest ScriptIntrinsicBlur accepts) and shows
                            // the result in avatar.
                            Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
                            if (bitmap != null) {
                                Canvas canvas = new Canvas(bitmap);
                                cardView.draw(canvas);

                                bitmap = blurBitmap(activity, bitmap, 25);
                                if (bitmap != null) {
                                    avatar.setImageBitmap(bitmap);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });

            }
        }).start();
    }

    public int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }

    public Drawable getDrawableRes(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    public String getStringRes(int stringId) {
        return getResources().getString(stringId);
    }


    /**
     *启动新Activity
     *
     * @param bundle
     * @param cls
     */
    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> cls) {
        // Opens cls with the zoom_in/zoom_out animation pair; failures are swallowed, so a bad
        // target simply does not open.
        try {
            ActivityUtils.startActivity(bundle, activity, cls, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    public void startActivity5(Class<? extends Activity> cls) {
        try {
            startActivityWithBundle(new Bundle(), cls);
        } catch (Exception e) {

        }
    }

    public void startActivityForResult4(int requestCode, Class<? extends Activity> cls) {
        try {
            startActivityForResultWithIntent(new Intent(), requestCode, cls);
        } catch (Exception e) {

        }
    }

    /**
     * Changes the caller's intent in place by setting its target class, then starts it for a
     * result and applies the zoom_in/zoom_out pair.
     */
    public void startActivityForResultWithIntent(Intent intent, int requestCode, Class<? extends Activity> cls) {
        try {
            intent.setClass(activity, cls);
            startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    /**
     * 带着动画关闭当前activity
     *
     */
    public void finishWithAnim() {
        // Uses the zoom2 pair, the same one startActivityWithAnim uses; the toolbar back button
        // closes through here.
        try {
            finish();
            activity.overridePendingTransition(R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {
        }
    }

    /**
     * 启动Activity,带着动画
     *
     * @param cls
     */
    public void startActivityWithAnim(Class<? extends Activity> cls) {
        ActivityUtils.startActivity(new Bundle(), activity, cls, R.anim.zoom2_in, R.anim.zoom2_out);
    }

    /**
     * The dialog's code argument becomes the businessNum parameter of the request; failures are
     * swallowed.
     */
    @Override
    public void onConfirm(String code, String phoneFlag, IdentifyingDialog dialog, String browserVal, CountDownTimer countDownTimer, String phone) {
        try {
            sendVerifyCode(code, phone, phoneFlag, dialog, browserVal, countDownTimer);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化标题栏
     */
    public void initToolbar(boolean showToolbar, boolean showBack, String title, String subtitle, int subImgRes, int toolbarBgRes) {
        // A toolbarBgRes of 0 keeps the a_bar background. The listeners set here replace the
        // debounced ones the view binding put on subtitle and subimg; they reach the same hooks.
        try {
            mToolbar.setBackgroundResource(R.drawable.a_bar);
            mToolbarImg.setBackgroundResource(R.drawable.a_bar);
            if (toolbarBgRes != 0) {
                mToolbar.setBackgroundResource(toolbarBgRes);
                mToolbarImg.setBackgroundResource(toolbarBgRes);
            }
            // Makes the status bar translucent and offsets mToolbar so it sits below it.
            StatusBarUtil.setTranslucentForImageView(activity, 0, mToolbar);
            mTitle.setText(title);
            setSupportActionBar(mToolbar);
            // With showBack false the arrow icon is still set but the up affordance is disabled,
            // and a navigation click goes to onNavigationClick instead of closing the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.back_arrow);
            // Hides only the toolbar group; the rest of the setup still runs, so the title and
            // listeners are in place if it is shown later.
            if (!showToolbar) {
                mToolbarGroup.setVisibility(View.GONE);
            }
            if (showBack) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishWithAnim();
                    }
                });
            } else {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNavigationClick();
                    }
                });
            }
            // The subtitle stays in its layout state when empty; the sub-image likewise when
            // subImgRes is 0.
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
            if (subImgRes != 0) {
                mSubImg.setVisibility(View.VISIBLE);
                mSubImg.setImageResource(subImgRes);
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

    @Override
    public void onCreate(Bundle bundle) {
        // Steps run in order: base layout and registry, then the status manager, then binding,
        // showContent and initView. An exception skips the remaining steps of its try block
        // without being reported.
        super.onCreate(bundle);

        try {
            setContentView(R.layout.base_activity);
            synchronized (activities) {
                activities.add(this);
            }
        } catch (Exception e) {
        }
        try {

            baseLayout = findViewById(R.id.base_activity_layout);
            activity = this;
            //配置布局管理器
            statusLayoutManager = StatusLayoutManager.newBuilder(this)
                    //设置内容布局
                    .contentView(getLayoutId())
                    //指定空数据布局
                    .emptyDataView(R.layout.activity_emptydata)
                    //指定错误通用布局
                    .errorView(R.layout.activity_error)
                    //指定加载中通用布局
                    .loadingView(R.layout.activity_loading2)
                    //指定网络连接失败通用布局
                    .netWorkErrorView(R.layout.activity_networkerror)
                    //指定通用布局中重试View的ID
                    .retryViewId(R.id.no_net_group)
                    //设置状态布局监听回调
                    .onShowHideViewListener(new OnShowHideViewListener() {
                        @Override
                        public void onShowView(View view, int i) {

                        }

                        @Override
                        public void onHideView(View view, int i) {

                        }
                    })
                    //设置点击重试回调
                    .onRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry() {
                            // Retry calls onRetry after statusLayoutManager.showLoading(); subclasses
                            // override onRetry to reload.
                            statusLayoutManager.showLoading();
                            H5BaseActivity.this.onRetry();
                        }
                    })
                    .build();
            // Inserts the status root at index 1, so base_activity's LinearLayout must already
            // hold at least one child or addView throws.
            baseLayout.addView(statusLayoutManager.getRootLayout(), 1);

            // Binding after addView lets ButterKnife find views in both the base layout and the
            // inflated content.
            ButterKnife.bind(this);

            statusLayoutManager.showContent();

            initView(bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Default does nothing; the retry listener has already switched to the loading view before
     * calling it.
     */
    public void onRetry() {

    }

    /**
     * Closes the loading and verification dialogs so they do not outlive the window, then drops
     * this instance from the registry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            //移除加载层
            dismissLoading();

            if (identifyingDialog != null && identifyingDialog.isShowing()) {
                identifyingDialog.cancel();
            }

            synchronized (activities) {
                activities.remove(this);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only one request is tracked; a second requestPermission before the answer replaces the
     * listener, and the value is not cleared after use.
     */
    public OnBooleanListener permissionListener;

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

    public static interface OnBooleanListener {
        void onClick(boolean result);
    }

    /**
     * The view binding routes subtitle and subimg clicks here; each case forwards to its hook.
     */
    @OnClick({R.id.subtitle, R.id.subimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subimg:
                onSubImageClick();
                break;
            case R.id.subtitle:
                onSubtitleClick();
                break;
        }
    }

    public void onSubtitleClick() {
    }

    public void onSubImageClick() {
    }

    public void onNavigationClick() {

    }


    /**
     * Adds every fragment to frameId tagged with its simple class name and hides all except index
     * showPostion. Example: three fragments with showPostion 1 leave 0 and 2 hidden; an
     * out-of-range index hides them all.
     */
    public void addFragments(int frameId, int showPostion, SupportFragment... fragments) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            transaction.add(frameId, fragment, fragment.getClass().getSimpleName());
            if (i != showPostion) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * 检查权限, 已授权时回调监听
     */
    public void requestPermission(String[] permissions, final OnBooleanListener listener) {

        // Only permissions[0] is checked. If it is already granted the listener runs at once with
        // true; otherwise the whole array is requested with code 1. An empty array throws, the
        // catch swallows it and the listener is never called.
        try {
            permissionListener = listener;
            Log.d("MainActivity", "0");
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "1");
                // The answer comes back in onRequestPermissionsResult (request code 1).
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                permissionListener.onClick(true);
                Log.d("MainActivity", "2" + ContextCompat.checkSelfPermission(this, permissions[0]));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] decides the outcome. An empty result (a request interrupted by the
        // user) throws inside the try, is swallowed, and the call then falls through to super with
        // no callback.
        if (requestCode == 1) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionListener != null) {
                        permissionListener.onClick(true);
                    }
                } else {
                    if (permissionListener != null) {
                        permissionListener.onClick(false);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Reports the start and stop of each screen to the application's lifecycleHelper;
            // failures are ignored.
            BaseApplication.lifecycleHelper.onStart(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            BaseApplication.lifecycleHelper.onStop(this);
        } catch (Exception ignored) {
        }
    }

    //模糊图片
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int r) {

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        Log.i("", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

        //Create the Allocations (in/out) with the Renderscript and the bitmap
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Perform the Renderscript
        blurScript.setInput(allIn);

        //Set the radius of the blur
        blurScript.setRadius(r);

        blurScript.forEach(allOut);

        //Copy the blurred result back into the bitmap
        allOut.copyTo(bitmap);

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return bitmap;
    }

    /**
     * Returns true if any character of source matches one of the pattern's code ranges. The
     * pattern is compiled on every call, and a null source throws NullPointerException.
     */
    public boolean containsEmoji(String source) {

        try {
            Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            return pattern.matcher(source).find();
        } catch (PatternSyntaxException ex) {
            // 异常情况
            return false;
        }
    }

    /**
     * Sends the phone, a code length of 6 and the business number as query parameters; the
     * UserInfoModel built first is not sent.
     */
    public void sendVerifyCode(String code, final String phone, final String phoneFlag, final IdentifyingDialog dialog, final String browserVal, final CountDownTimer countDownTimer) {
        try {

            final UserInfoModel model = new UserInfoModel();
            model.setAccount(phone);
            model.setDynamicCode(browserVal);
            model.setPhoneFlag(phoneFlag);


            HttpParams params = new HttpParams();
            params.put("cellphone", phone);
            params.put("codeNum", 6);
            params.put("businessNum", code);

            HttpRequests.get("https://customer-app.campus.example/app/customer/phone/message").tag(this)
                    .params(params)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {

                            LogUtil.log("DEV", "提交成功");

                            // The dialog is closed on any successful response, before the body is
                            // checked.
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Only code 1000 counts as sent: the toast shows and the countdown
                                // starts. Any other code shows the server msg, and a body that is
                                // not JSON is ignored.
                                if (jsonObject.getInt("code") == 1000) {
                                    showToast(getString(R.string.verification_code_sended));
                                    countDownTimer.start();

                                } else {
                                    ToastUtils2.showMessage(activity, jsonObject.getString("msg"));
                                }
                            } catch (JSONException ignored) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or error, so a loading dialog opened by the
                            // caller always closes.
                            dismissLoading();
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * 添加输入长度监听
     *
     * @param editText editText
     * @param length   最大长度
     * @param str      提示内容
     */
    public void addLengthWatcher(EditText editText, int length, int str) {
        // Looks up the hint text and attaches an InputLengthWatcher; each call adds another
        // watcher without removing earlier ones.
        try {
            editText.addTextChangedListener(new InputLengthWatcher(activity, editText, length, getStringRes(str)));
        } catch (Exception e) {

        }
    }

    /**
     * 添加输入长度监听
     *
     * @param editText editText
     * @param length   最大长度
     * @param strStr   提示内容
     */
    public void addLengthWatcherText(EditText editText, int length, String strStr) {
        try {
            editText.addTextChangedListener(new InputLengthWatcher(activity, editText, length, strStr));
        } catch (Exception e) {

        }
    }

    /**
     * 显示或隐藏密码
     *
     * @param v
     * @param loginPwd
     */
    public void togglePasswordVisible(ImageView v, EditText loginPwd) {
        // The icon's selected state is the visibility flag: selected shows plain text, unselected
        // masks it. The cursor is then moved to the end of the text.
        v.setSelected(!v.isSelected());
        loginPwd.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        CharSequence text = loginPwd.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


}
