/*
 * Runs the launch screen. On a cold start with a stored user id, it arms a five-second timeout and
 * fetches the home popup config. On a first run without a user id, it shows the agreement dialog
 * and drops the timeout. Several triggers call jumpToMain: the timeout, a popup response that
 * needs no popup, an INSERT_AD_LOAD_SUC bus event, and an ad-SDK dismissal or load failure. The
 * jumped flag lets only the first of these through. The splash ad listener callbacks track
 * exposure and clicks and hide the splash layout while an ad is on screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import anim.DialogAnimation;

import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.ash.UmengEventsKt;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.StateHolder;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.model.ExternalBlockItemVo;
import com.cyveria.sharingcampus.home.model.SplashAdModel;
import com.cyveria.sharingcampus.home.widget.AgreeAgreementDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import http.HttpRequests;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import popup.PopupHelper;

import response.HttpResponse;

import com.cyveria.sharingcampus.common.utils.utilcode.util.ScreenUtils;

import app.session.AppSessionUtils;
import app.session.UserManager;

import trace.TraceLog;

public class SplashActivity extends BaseActivity implements SplashADListener {

    public SplashAdModel splashAdModel;

    public static final String TAG = "SplashActivity";

    /**
     * 跳过
     */
    public TextView skipView;
    public ImageView adImageView;
    /**
     * 启动界面
     */
    public RelativeLayout splashLayout;


    /**
     * 广告Container
     */
    public FrameLayout adContainer;

    public ViewGroup container;

    /**
     * Sent as the "path" extra each time this screen opens LoginActivity. It starts empty.
     */
    public String launchPath = "";


    /**
     * 使用的appid
     */
    public static final String APP_ID = "YOUR_GDT_APP_ID";
    /**
     * 所使用的posID
     */
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    /**
     * SDK splash ad object. onADClicked dereferences it to read the click URL, so it has to be set
     * before a click callback arrives.
     */
    public SplashAD splashAd;

    /**
     * When true, the next onResume moves straight on to the main flow instead of staying on the
     * splash.
     */
    public boolean backgrounded = false;
    public boolean paused = false;
    /**
     * Created lazily by showLoadingDialog and then reused, so repeated calls show the same dialog
     * instance.
     */
    public LoadingDialog loadingDialog2;

    @Override
    public void showLoadingDialog() {
        // Exceptions from creating or showing the dialog are swallowed. One example is showing it
        // after the window has gone away. A late ad callback therefore cannot crash the launch
        // path here.
        try {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog(this);
            }
            loadingDialog2.show();
        } catch (Exception e) {

        }

    }

    /**
     * Sends a GET to the given tracking URL with session headers, tagged with this activity. None
     * of the callbacks act on the response or the error.
     */
    public final void reportAdExposureClick(String url) {
        com.cyveria.sharingcampus.h5web.utils.LogUtil.info("DEV", "启动页广告曝光点击" + url);
        HttpRequests.get(url).tag(activity)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                    }
                });
    }


    public static int countdownSeconds = 5;

    /**
     * Runs at most once per instance. jumped is set after the attempt even if checkStackAndJump or
     * the dialog dismissal throws. Later triggers (timeout, bus event, ad dismissal, resume) then
     * do nothing.
     */
    public final void jumpToMain() {
        if (!jumped) {
            try {
                checkStackAndJump();
                dismissLoadingDialog();

            } catch (Exception e) {

            }
            jumped = true;

        }

    }


    @Override
    public void dismissLoadingDialog() {
        // Cancels only a dialog that exists and is currently showing. Exceptions are swallowed, as
        // in showLoadingDialog.
        try {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                if (loadingDialog2 != null) {
                    loadingDialog2.cancel();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Agreement dialog's accept path. prepareLogin runs only while AppSessionUtils.backHomeAdShown
     * is false, and the flag is then set, so later calls skip it. LoginActivity opens with
     * launchPath and this screen finishes. This path neither checks nor sets jumped.
     */
    public final void goToLogin() {
        if (!AppSessionUtils.backHomeAdShown) {
            BaseApplication.getInstance().prepareLogin();
            AppSessionUtils.backHomeAdShown = true;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("path", launchPath);
        startActivity(intent);
        finish();
    }


    /**
     * Screen height below the status bar, filled in by initData through calcContentHeight.
     */
    public int contentHeight;

    /**
     * Looks up the system dimen by name. If the platform has no such resource, the id is 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Subtracts the status bar height from the activity height. For example, 2340 px minus 80 px
     * gives 2260 px. The log line prints the status bar height and then this difference.
     */
    public final int calcContentHeight() {
        int statusHeight = getStatusBarHeight(this);
        int activityHeight = ScreenUtils.getActivityHeight(this);
        int statusBarHeight = activityHeight - statusHeight;
        LogUtil.debug(TAG, "resetLayoutSize statusBarHeight:" + statusHeight + ", activityHeight:" + statusBarHeight);
        return statusBarHeight;
    }


    public static final int MIN_SIZE = 80;
    public static final int MIN_HEIGHT = 200;

    public static final float SCALE_RATIO = 2f / 3f;
    public static final float ASPECT_RATIO = 3f / 4f;

    public boolean adShown;

    public boolean canJump = true;

    /**
     * Kept as a field so onDestroy can dismiss it. It is assigned in showAgreementDialog.
     */
    public AgreeAgreementDialog agreeDialog;

    /**
     * Lists only permissions that are not yet granted. A missing storage write grant also adds
     * READ_EXTERNAL_STORAGE, and a missing coarse location grant also adds fine location. With
     * only the camera granted, the result has four entries: the two storage and the two location
     * permissions. With all three checks passing, it is an empty array.
     */
    public final String[] getPermissionsToRequest() {
        boolean cameraTag = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean writeTag = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean locationTag = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        List<String> permissionsToRequest = new ArrayList<>();

        if (!cameraTag) {//相机
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (!writeTag) {//读写
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        }
        if (!locationTag) {//位置
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);

        }
        String[] permissionsStrings = new String[permissionsToRequest.size()];
        if (permissionsToRequest.size() > 0) {
            for (int i = 0; i < permissionsToRequest.size(); i++) {
                permissionsStrings[i] = permissionsToRequest.get(i);
            }
        }
        return permissionsStrings;
    }

    /**
     * Builds the first-run agreement dialog. Refusing finishes this screen and agreeing runs
     * goToLogin. initData calls show() right after this method, so agreeDialog has to be assigned
     * here first.
     */
    public final void showAgreementDialog(Bundle savedInstanceState) {

        agreeDialog = new AgreeAgreementDialog(this, savedInstanceState, new AgreeAgreementDialog.AgreementCallback() {
            @Override
            public void onRefuse() {
                finish();
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAgree() {
                goToLogin();
            }
        });

        agreeDialog.setCancelable(false);
        // Neither back nor outside taps cancel the dialog.
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.showAnim(new DialogAnimation());

    }


    // 屏蔽返回键与 Home 键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling, which would finish this
        // screen, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        // onPause clears windowFocused and this method sets it. onFocusResume therefore runs only
        // when onResume is reached with the flag still true, meaning no onPause came in between.
        // Failures in the block, such as null views, are swallowed.
        super.onResume();
        try {
            if (windowFocused) {
                onFocusResume();
            }
            windowFocused = true;
            // One-shot request. It is cleared before the jump so a later resume does not repeat
            // it. The skip and ad image click listeners are then detached.
            if (resumedOnce) {
                resumedOnce = false;
                showLoadingDialog();
                jumpToMain();
                skipView.setOnClickListener(null);
                adImageView.setOnClickListener(null);
            }
            if (backgrounded) {
                LogUtil.info(TAG, "onResume. 返回到开屏界面. 跳转到应用主界面");
                jumpToMain();
            }

        } catch (Exception e) {

        }
    }

    public boolean resumedOnce = false;


    // 欢迎页超过最长展示时间后跳转
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {


        // Message what 1 is the splash timeout that initData posts. The handler runs on the main
        // looper, so jumpToMain executes on the UI thread. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e(TAG, "欢迎页最大展示时间已到。关闭！");
                    jumpToMain();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Removes any queued timeout before jumping, so no message for this screen is left pending.
     */
    public final void cancelTimeoutAndJump() {
        timeoutHandler.removeMessages(1);
        jumpToMain();
    }


    /**
     * 5000 ms: the longest a cold start with a stored user id stays on this screen before the
     * timeout jumps.
     */
    public static final long SPLASH_TIMEOUT_MS = 5000;


    /**
     * False after onPause and true after onResume. onFocusResume treats an already-true flag as
     * the signal to jump.
     */
    public boolean windowFocused = false;

    /**
     * If the flag is already true, it jumps. Otherwise it only sets the flag, so one call arms it
     * and a second call without a pause in between triggers the jump.
     */
    public final void onFocusResume() {
        Log.d("RSplashActivity", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (windowFocused) {
            jumpToMain();
        } else {
            windowFocused = true;

        }
    }

    /**
     * Sends the splash ad click analytics event with the given code. onADClicked passes "1".
     */
    public final void reportAdClickEvent(String code) {
        UmengEventsKt.onClickSplashAdEvent(this, code);

    }


    public long startTime = 0;


    @Override
    public void onPause() {
        super.onPause();
        // With the flag cleared here, the next onResume does not call onFocusResume.
        windowFocused = false;
        LogUtil.info(TAG, "onPause. 开屏界面跳转落地页或者拉起应用");
        paused = true;
    }


    /**
     * Analytics event for leaving the ad. onADDismissed reports type "1".
     */
    public final void reportSkipEvent(String type) {
        UmengEventsKt.onSkipSplashAdEvent(this, type);


    }


    public static final boolean ENABLE_SPLASH_AD = true;

    public static final int ACTIVITY_MODE = Activity.RESULT_FIRST_USER;

    /**
     * Format for a skip label with one integer, the remaining seconds.
     */
    public static final String SKIP_FORMAT = "跳过 %d";

    /**
     * Boxed Boolean read with !, so it has to stay non-null. It starts false and becomes true
     * after the first jump attempt.
     */
    public Boolean jumped = false;

    public int retryCount = 0;

    @Subscribe
    public void setContent(BusEventData busMeta) {
        try {
            if (busMeta.getType().equals("INSERT_AD_LOAD_SUC")) {
                cancelTimeoutAndJump();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void checkStackAndJump() {

        // When other activities sit below this one in activityStack, finishing simply reveals
        // them. Only a splash that is alone in the stack goes through goToHome.
        if ((activityStack.size() > 1)) {
            finish();
        } else {
            goToHome();
        }
    }

    /**
     * With a stored user id, it sets state 1 and calls the inherited onIdentifyingSuccess with an
     * empty string and null. With an empty id, it opens LoginActivity with launchPath and
     * finishes.
     */
    public final void goToHome() {
        TraceLog.trace("即将跳转到主页");
        //如果已经登录过
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("user_id"))) {
            StateHolder.getInstance().setState(1);
            onIdentifyingSuccess("", null);


        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("path", launchPath);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // needLogin is true when no user id is stored. The timeout is armed and the popup config
        // fetched only when this is the sole activity and a user id exists. In the login case, the
        // agreement dialog is shown and any pending timeout is removed, so the screen waits for
        // the user's choice.
        boolean needLogin = StringUtils.isEmpty(SPUtils.getInstance().getString("user_id"));

        if (activityStack.size() == 1) {
            Log.d("yyyy", "init: 冷启动");
            if (!needLogin) {
                timeoutHandler.sendEmptyMessageDelayed(1, SPLASH_TIMEOUT_MS);
                loadPopupConfig();
            }
        }
        TraceLog.trace("SplashActivity Init 开始");
        initToolbar(false, false, "", "", 0, 0);
        try {
            contentHeight = calcContentHeight();

            splashLayout = findViewById(R.id.splash);
            skipView = (TextView) findViewById(R.id.skip_view);
            skipView.setVisibility(View.GONE);
            adImageView = (ImageView) findViewById(R.id.adImageView);
            adContainer = (FrameLayout) findViewById(R.id.splash_container);
            // FLAG_HIDE_BAR hides both the status bar and the navigation bar for a full-screen
            // splash.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            if (needLogin) {
                showAgreementDialog(savedInstanceState);
                agreeDialog.show();
                timeoutHandler.removeMessages(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fetches the home popup config. The shared externalBlockItem is reset to null once code and
     * data have been read, before the branch decides. Code 1000 with a popup in data publishes it
     * to AppSessionUtils and UserManager and refreshes PopupHelper. In that case the splash is
     * left to end through the armed timeout or a bus event. A malformed body is only printed, and
     * when called from initData the armed timeout still ends the screen.
     */
    public final void loadPopupConfig() {

        String url = "https://home-app.example//app/home/module/popup";
        HttpRequests.get(url).tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jobj = new JSONObject(response.body());
                            int code = jobj.getInt("code");
                            String message = jobj.getString("data");
                            AppSessionUtils.externalBlockItem = null;
                            if (code == 1000) {

                                // getString returns a JSON null in data as the text "null". That
                                // means there is no popup, so the screen moves on at once.
                                if (message.equals("null")) {
                                    cancelTimeoutAndJump();
                                } else {
                                    Gson gson = new Gson();
                                    ExternalBlockItemVo externalBlockItemVo = gson.fromJson(message, ExternalBlockItemVo.class);
                                    AppSessionUtils.externalBlockItem = externalBlockItemVo;

                                    if (externalBlockItemVo != null) {
                                        UserManager.androidButtAddress = externalBlockItemVo.getAndroidButtAddress();
                                    }

                                    PopupHelper.refresh();
                                }
                            } else {
                                // Any code other than 1000 also moves on immediately.
                                cancelTimeoutAndJump();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only logs. Exposure tracking happens in onADPresent.
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADClicked() {
        // The click URL comes from the SDK's extra info map and is logged only when that map
        // exists. The click is then reported through two channels: the analytics event with code
        // "1", and AdHelper with SPLASH_POS_ID as the source type.
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAd.getExtraInfo() != null ? splashAd.getExtraInfo().get("clickUrl") : ""));
        AdItem adItem = new AdItem();
        adItem.setTitle("广点通开屏广告点击");
        adItem.setRemark("");
        adItem.setSubtitle("广点通开屏广告点击");
        adItem.setSourceType(SPLASH_POS_ID);
        reportAdClickEvent("1");
        AdHelper.trackAdEvent(this, adItem, "点击", "开屏广告点击", "TXAD");


    }

    /**
     * 倒计时回调
     *
     * @param l 剩余毫秒数
     */

    @Override
    public void onADTick(long l) {
        Log.i("AD_DEMO", "SplashADTick " + l + "ms");
    }

    @Override
    public void onADPresent() {
        // Once the ad is on screen, the timeout is removed so it cannot cut the ad short. The
        // splash then ends through onADDismissed or the other triggers. The splash layout becomes
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        timeoutHandler.removeMessages(1);
        Log.i("AD_DEMO", "SplashADPresent");

        splashLayout.setVisibility(View.INVISIBLE);
        skipView.setVisibility(View.GONE);

        try {
            LogUtil.event("");
            AdItem adItem = new AdItem();
            adItem.setTitle("开屏广告曝光");
            adItem.setRemark("");
            adItem.setSubtitle("开屏广告曝光");
            adItem.setSourceType(SPLASH_POS_ID);
            AdHelper.trackAdEvent(this, adItem, "曝光", "开屏广告曝光", "TXAD");

        } catch (Exception e) {

        }

    }

    @Override
    public void onADDismissed() {
        // A timeout that is still queued can only call jumpToMain again, and jumped makes that
        // second call do nothing.
        reportSkipEvent("1");
        showLoadingDialog();
        jumpToMain();
    }


    /**
     * 开屏页加载失败
     *
     * @param adError 广告错误信息
     */


    @Override
    public void onNoAD(AdError adError) {

        // Navigation starts before the error is logged, and the timeout is removed in the same
        // step.
        showLoadingDialog();
        cancelTimeoutAndJump();

        Log.i("AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));

    }

    @Override
    public void onADLoaded(long l) {
        Log.e("yyyy", "onADLoaded ------");
    }


    @Override
    public void onDestroy() {
        // Removing message 1 matters because the handler is an inner class of this activity on the
        // main looper. Otherwise a queued timeout could still call jumpToMain after destruction.
        // The agreement dialog is dismissed so it does not outlive this activity's window.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (null != agreeDialog) {
            agreeDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeoutHandler.removeMessages(1);
    }


    /**
     * Only cancelled and cleared in onDestroy. Null means there is no timer to stop.
     */
    public CountDownTimer countDownTimer;
}
