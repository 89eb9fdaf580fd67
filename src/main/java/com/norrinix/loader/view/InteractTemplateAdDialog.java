/*
 * Shows a native ad view in a dialog over an Activity, sized by the template type and close-button
 * position from the ad's template config. setData must run first: it wraps the ad view if needed,
 * places it in a CoverView as the content, and sizes the window while locking the activity's
 * orientation. show then waits until the activity is active, through LiveData or activity
 * lifecycle callbacks, before reallyShow displays the dialog. reallyShow then schedules, 50 ms
 * later on the ad view, the close-view touch hook, the skip countdown and the window-visibility
 * hook. CoverView limits which touches reach the ad, and dismiss destroys the native ad and
 * restores the saved requested orientation.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.anyun.immo.AdLog;
import com.anyun.immo.DisplayUtils;
import com.anyun.immo.StatusBarUtils;
import com.norrinix.common.Device;
import com.norrinix.config.InterstitialConfig;
import com.norrinix.config.TemplateConfig;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;

public class InteractTemplateAdDialog extends Dialog {
    private static final String TAG = "InteractTemplateAdDialog";

    /**
     * Each delivery of this message either shows the next countdown second and reschedules itself
     * one second later, or dismisses the dialog once the count reaches zero.
     */
    private static final int MSG_COUNT_DOWN = 100;

    private AdInfo adInfo;

    private NativeAdCallBack mAdCallBack;

    private Activity mActivity;
    private Context mContext;

    private View adView;

    /**
     * Set in prepareAdView, defaulting to "BC"; "BC" makes the wrapper's close button visible and
     * reserves room for it in the landscape sizing.
     */
    private String closePos;
    /**
     * Requested orientation of the activity, read before autoOrientationChanged locks it; dismiss
     * puts it back.
     */
    private int oldRequestedOrientation;
    /**
     * Used by both click-area checks; the wrapper sets it when closePos is "BC", otherwise it is
     * looked up later as R.id.iv_close inside the ad content.
     */
    private View closeView;
    /**
     * Template type from the config, defaulting to "V9B16"; it decides whether the ad is wrapped
     * and how the window is sized.
     */
    private String type;

    /**
     * A value is posted to this in show so that the activity's lifecycle decides when reallyShow
     * runs.
     */
    private MutableLiveData<String> liveData;

    /**
     * Set by setAdClicked and read when the ad root becomes visible again, so a click can close
     * the dialog later.
     */
    private boolean isAdClicked;

    /**
     * Seconds still to show, parsed from the interstitial config and decremented by
     * countDownHandler.
     */
    private int countNum;

    /**
     * True only when the ad name equals the literal below and the content type is 4; such ads are
     * not dismissed at click time.
     */
    private boolean isGdtVideoAd;

    private TextView interactionSkipText;
    private RelativeLayoutWithVisibleChange relativeLayoutWithVisibleChange;

    private InterstitialConfig interstitialConf;

    /**
     * Runs on the main looper. With countNum 3 it shows "3s", "2s" and "1s" at one-second steps,
     * then dismisses one second after "1s".
     */
    private Handler countDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Once the dialog is no longer showing, no message is rescheduled, so the
                    // countdown stops by itself.
                    if (isShowing()) {
                        if (countNum > 0) {
                            updateCountDownNumber(countNum);
                            countNum--;
                            countDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000L);
                        } else {
                            dismiss();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * context.
     */
    public InteractTemplateAdDialog(Context context) {
        this(context, 0);
        mActivity = (Activity) context;
        liveData = new MutableLiveData<>();
    }

    /**
     * A theme of 0 selects the library's dialog style. The application context is kept for
     * inflating and measuring.
     */
    private InteractTemplateAdDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.Reaper_interact_template_dialog : theme);
        mContext = context.getApplicationContext();
    }

    /**
     * Used only when the activity is not a LifecycleOwner and its decor view was not visible at
     * show time.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdLog.d(TAG, "target activity resume ? " + (activity == mActivity));
            // Unregistering before reallyShow makes the callback show the dialog at most once,
            // even if this activity resumes again.
            if (null != mActivity && activity == mActivity) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                reallyShow();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Must be called before show. It returns early, leaving no content set, when the ad info or
     * the ad view is missing.
     */
    public void setData(NativeAdCallBack adCallBack) {
        // Touches outside the window do not cancel the ad.
        setCanceledOnTouchOutside(false);
        mAdCallBack = adCallBack;
        adInfo = (AdInfo) mAdCallBack.getAdInfo();
        if (mAdCallBack == null) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        adView = mAdCallBack.getAdView();
        if (adView == null) {
            return;
        }

        interstitialConf = adInfo.getAdSense().getInterstitialConfig();
        isAdClicked = false;
        isGdtVideoAd = ("guangdiantong".equals(adInfo.getAdName())
                && adInfo.getContentType() == 4);
        // The cover fills the dialog and filters touches before they reach the ad content.
        CoverView coverLayout = new CoverView(mActivity);
        coverLayout.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        coverLayout.addView(prepareAdView());
        setContentView(coverLayout);
        // Must run after setContentView, because it finds R.id.ad_content through the dialog's
        // window.
        autoOrientationChanged();
    }

    @Override
    public void show() {
        AdLog.d(TAG, "check show");
        if (null == mActivity) {
            return;
        }
        // LiveData delivers to an observer only while its owner is at least started. setValue
        // therefore shows the dialog right away for a started activity, or later once it starts.
        if (mActivity instanceof LifecycleOwner) {
            AdLog.d(TAG, "mActivity instanceof LifecycleOwner");
            liveData.observe((LifecycleOwner) mActivity, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    AdLog.d(TAG, "onChanged " + s);
                    reallyShow();
                }
            });
            liveData.setValue("show");
        } else {
            // Without lifecycle support, a visible decor view stands in for an active activity;
            // otherwise the dialog waits for onActivityResumed.
            if (mActivity.getWindow() != null && mActivity.getWindow().getDecorView() != null && mActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                AdLog.d(TAG, "activity is visible and show");
                reallyShow();
            } else {
                AdLog.d(TAG, "activity is not visible and waite");
                mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * The setup steps run after super.show() so that the views they look up are in the dialog's
     * window. Any failure, such as a window rejected for a finishing activity, is logged instead
     * of thrown.
     */
    private void reallyShow() {
        AdLog.d(TAG, "show now");
        try {
            super.show();

            if (null != mAdCallBack && adInfo != null) {
                setClickArea();
                setCountDown();
                spacialWithGdtVideoAd();
            } else {
                // Without an ad callback or ad info there is nothing to run, so the dialog closes
                // right away.
                dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Cancelling, for example with the back key, also releases the native ad.
        super.cancel();
        if (mAdCallBack != null) {
            mAdCallBack.destroyNativeAd();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mAdCallBack != null) {
            mAdCallBack.destroyNativeAd();
        }

        // The activity's requested orientation is restored only when it differs from the value
        // saved before locking.
        if (null != mActivity) {
            int curRequestedOrientation = mActivity.getRequestedOrientation();
            AdLog.d(TAG, "dismiss oldRequestedOrientation: " + oldRequestedOrientation +
                    ", curRequestedOrientation: " + curRequestedOrientation);
            if (curRequestedOrientation != oldRequestedOrientation) {
                mActivity.setRequestedOrientation(oldRequestedOrientation);
            }
        }
    }

    /**
     * Closes the dialog as soon as the ad is clicked, except when isGdtVideoAd is set; that case
     * is closed by the visibility listener in spacialWithGdtVideoAd.
     */
    public void setAdClicked(boolean adClicked) {
        isAdClicked = adClicked;
        if (!isGdtVideoAd) { // 广点通的视频广告，需要在Surface重新创建时，再dissmiss dialog
            dismiss();
        }
    }

    /**
     * Fills in defaults for type and closePos, then returns either the wrapper or the bare ad
     * view.
     */
    private View prepareAdView() {
        View contentView = adView;

        TemplateConfig templateConfig = adInfo.getAdSense().getTemplateConfig();
        type = templateConfig.getType();
        closePos = templateConfig.getClosePos();
        if (TextUtils.isEmpty(type)) {
            type = "V9B16";
        }
        if (TextUtils.isEmpty(closePos)) {
            closePos = "BC";
        }

        // Only the V9B16 family is placed in the wrapper layout with its own close button; other
        // types use the ad view as it is.
        if ("V9B16".equals(type)
                || "V9B16MINI".equals(type)
                || "V9B16MAX".equals(type)) {
            contentView = wrapperAdView();
        }

        return contentView;
    }

    private View wrapperAdView() {
        // The layout is inflated without a parent, so its root gets layout params only when
        // CoverView adds it.
        final View root = LayoutInflater.from(mContext).inflate(R.layout.reaper_interact_template_layout_vertical_wrapper, null);
        final ViewGroup adContentView = root.findViewById(R.id.ad_content);
        adContentView.addView(adView);
        View closeButton = root.findViewById(R.id.ad_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // For other positions the close button keeps the visibility given in the layout and
        // closeView stays unset.
        if ("BC".equals(closePos)) {
            closeButton.setVisibility(View.VISIBLE);
            closeView = closeButton;
        }
        return root;
    }

    /**
     * Locks orientation and sizes the ad and window for the current orientation. Called from
     * setData and again from CoverView when the orientation changes.
     */
    private void autoOrientationChanged() {
        try {
            Configuration configuration = getContext().getResources().getConfiguration();
            int orientation = configuration.orientation;
            boolean isLand = orientation == Configuration.ORIENTATION_LANDSCAPE;

            oldRequestedOrientation = mActivity.getRequestedOrientation();

            // SCREEN_ORIENTATION_LOCKED keeps the current rotation while the ad is shown.
            if (null != mActivity && ActivityInfo.SCREEN_ORIENTATION_LOCKED != oldRequestedOrientation) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }

            AdLog.d(TAG, "autoOrientationChanged. oldRequestedOrientation: "
                    + oldRequestedOrientation + ", new: " + ActivityInfo.SCREEN_ORIENTATION_LOCKED);

            // Landscape V9B16 example at density 3: short side 1080, status bar 80 and 10 dp = 30
            // give adHeight 970 and adWidth 970*9/16 = 545. With "BC", the height drops by 120 to
            // 850.
            if (isLand) {
                if ("V9B16".equals(type) || "V9B16MINI".equals(type) || "V9B16MAX".equals(type)) {
                    int adHeight = Device.getScreenShortSide(mContext) - StatusBarUtils.getStatusBarHeight(mContext) - DisplayUtils.dp2px(mContext, 10);
                    final int adWidth = adHeight * 9 / 16;
                    int buttonHeightOffset = 0;
                    if ("BC".equals(closePos)) {
                        adHeight = adHeight - DisplayUtils.dp2px(mContext, 40);
                        buttonHeightOffset = DisplayUtils.dp2px(mContext, 20);
                    }
                    adjustView(this.findViewById(R.id.ad_content), adWidth, adHeight);
                    // Side padding that centres the ad. Continuing the example with long side 2340
                    // and offset 60: (2340 - 545 + 60) / 2 = 927 px on each side.
                    int gap = (Device.getScreenLongSide(mContext) - adWidth + buttonHeightOffset) / 2;
                    adjustWindow(gap, DisplayUtils.dp2px(mContext, 5), gap, DisplayUtils.dp2px(mContext, 5), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("F9B16".equals(type)) {
                    // Same width formula as above, but without a close-button offset; only the
                    // window padding changes and the ad view keeps its own size.
                    final int adWidth = (Device.getScreenShortSide(mContext) - StatusBarUtils.getStatusBarHeight(mContext) - DisplayUtils.dp2px(mContext, 10)) * 9 / 16;
                    int gap = (Device.getScreenLongSide(mContext) - adWidth) / 2;
                    adjustWindow(gap, DisplayUtils.dp2px(mContext, 5), gap, DisplayUtils.dp2px(mContext, 5), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("H16B9".equals(type)) {

                }
            } else {
                if ("F9B16".equals(type)) {
                    // In portrait, F9B16 fills the width with no padding.
                    adjustWindow(0, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("V9B16".equals(type)
                        || "V9B16MINI".equals(type)
                        || "V9B16MAX".equals(type)) {
                    // Total horizontal margin in dp. On a 360 dp wide screen, V9B16 gets 280 dp,
                    // V9B16MINI 226 dp and V9B16MAX 320 dp. Half of the margin pads each side, for
                    // example 134 / 2 = 67 dp.
                    int gap = 80;
                    if ("V9B16MINI".equals(type)) {
                        gap = 134;
                    } else if ("V9B16MAX".equals(type)) {
                        gap = 40;
                    }
                    int adWidth = DisplayUtils.getScreenWidthDp(mContext) - gap;
                    adWidth = DisplayUtils.dp2px(mContext, adWidth);
                    // The 16:9 height is capped so that tall content still fits the screen.
                    int adHeight = calculateHeight(adWidth);
                    adjustView(this.findViewById(R.id.ad_content), adWidth, adHeight);
                    adjustWindow(DisplayUtils.dp2px(mContext, gap / 2), 0, DisplayUtils.dp2px(mContext, gap / 2), 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("H16B9".equals(type)) {

                }
            }
        } catch (Exception e) {
            AdLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes the layout params object of the ad_content container, sets the given pixel size on it,
     * and applies it to the ad view.
     */
    private void adjustView(View adContent, int width, int height) {
        ViewGroup.LayoutParams layoutParams = adContent.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        adView.setLayoutParams(layoutParams);
    }

    /**
     * Padding on the decor view insets the content inside a full-width window whose height wraps
     * the content. The transparent background leaves the padded area see-through.
     */
    private void adjustWindow(int left, int top, int right, int bottom, int width, int height) {
        Window window = getWindow();
        window.getDecorView().setPadding(left, top, right, bottom);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * With a width of 1000 px the height is round(1777.8) = 1778. With long side 2340 and status
     * bar 80 the cap is round(2034) = 2034, so 1778 is returned.
     */
    private int calculateHeight(int width) {
        int maxHeight = Math.round((Device.getScreenLongSide(mContext) - StatusBarUtils.getStatusBarHeight(mContext)) * 0.9f);
        int height = Math.round(width * 1.7778f);
        return height > maxHeight ? maxHeight : height;
    }

    /**
     * Has no effect until setCountDown has found the skip text view.
     */
    public void updateCountDownNumber(int countNum) {
        if (null != interactionSkipText) {
            AdLog.d(TAG, "updateCountDownNumber seconds:" + countNum);
            interactionSkipText.setText(countNum + "s");
        }
    }


    /**
     * Only needed when the wrapper supplied no close view. The lookup of iv_close inside the ad
     * view is delayed by 50 ms on that view.
     */
    private void setClickArea() {
        try {
            if (null == closeView) {
                final View adView = mAdCallBack.getAdView();
                if (null != adView) {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != adView) {
                                    closeView = adView.findViewById(R.id.iv_close);
                                    if (null != closeView) {
                                        // Returning false lets the close view still receive the
                                        // touch and perform its own click handling.
                                        closeView.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                try {
                                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                        checkClickArea();
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 50);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After 50 ms, finds the skip text in the ad view, sizes its font, and either starts the
     * countdown or hides the text.
     */
    private void setCountDown() {
        if (null != adView) {
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interactionSkipText = adView.findViewById(R.id.id_interaction_skip_text);

                    if (interactionSkipText != null) {
                        interactionSkipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSkipTextFontSize());
                        // The countdown runs only when the config exists and its show status is
                        // exactly "SHOW"; any other status hides the text.
                        if (interstitialConf != null
                                && TextUtils.equals("SHOW", interstitialConf.getShowStatus())) {
                            try {
                                // A value that cannot be parsed leaves countNum unchanged, which
                                // is 0 on a fresh dialog, so the text is hidden.
                                countNum = Integer.valueOf(interstitialConf.getCountDown());
                            } catch (NumberFormatException e) {

                            }
                            AdLog.d(TAG, "setCountDown interactionSkipText countNum: " + countNum);
                            if (countNum > 0) {
                                interactionSkipText.setVisibility(View.VISIBLE);
                                // The first message is sent with no delay, so the first number
                                // shows at once.
                                countDownHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                            } else {
                                interactionSkipText.setVisibility(View.GONE);
                            }
                        } else { //  CD_HIDE
                            interactionSkipText.setVisibility(View.GONE);
                            AdLog.d(TAG, "setCountDown interactionSkipText CD_HIDE setVisibility GONE");
                        }
                    } else {
                        AdLog.d(TAG, "setCountDown interactionSkipText is null");
                    }
                }
            }, 50);
        }
    }

    /**
     * Maps the template's font-size key to an sp size. For example "size_1.2" gives 17, while a
     * null or unknown key keeps the default of 14.
     */
    private int getSkipTextFontSize() {
        int textSize = 14;

        if (null != mAdCallBack) {
            String fontSize = mAdCallBack.getAdInfo().getAdSense().getTemplateConfig().getFontSize();
            if ("size_0.5".equals(fontSize)) {
                textSize = 10;
            } else if ("size_0.8".equals(fontSize)) {
                textSize = 11;
            } else if ("size_1.2".equals(fontSize)) {
                textSize = 17;
            } else if ("size_1.5".equals(fontSize)) {
                textSize = 21;
            } else if ("size_1.8".equals(fontSize)) {
                textSize = 25;
            } else if ("size_2.0".equals(fontSize)) {
                textSize = 28;
            }
        }
        return textSize;
    }

    /**
     * Root view of the dialog. It re-sizes the content when the orientation really changes and
     * intercepts touches outside the configured click area.
     */
    class CoverView extends FrameLayout {
        private int preOrientation;

        private View bottomView;
        private View buttonView;

        public CoverView(@NonNull Context context) {
            super(context);
        }

        public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Records the orientation at attach time, so the first configuration change compares
            // against it.
            preOrientation = getContext().getResources().getConfiguration().orientation;
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);

            int curOrientation = getContext().getResources().getConfiguration().orientation;
            // Configuration changes that keep the same orientation do not trigger any re-sizing.
            if (curOrientation != preOrientation) {
                preOrientation = curOrientation;
                autoOrientationChanged();
            }
        }

        /**
         * Returning true keeps the touch from the ad's child views. Touches on the close view
         * always pass through.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (null != interstitialConf) {
                if (closeView == null) {
                    closeView = findViewById(R.id.iv_close);
                }
                if (isTouchInView(closeView, ev)) {
                    return super.onInterceptTouchEvent(ev);
                }

                // "BOTTOM" lets touches reach the children only inside the download button for
                // H16B9, or inside the title layout for other types. A found view is cached, while
                // a missing one is looked up again on each event.
                if ("BOTTOM".equals(interstitialConf.getClickArea())) {
                    if (bottomView == null) {
                        if ("H16B9".equals(type)) {
                            bottomView = findViewById(R.id.reaper_download_download_btn);
                        } else {
                            bottomView = findViewById(R.id.title_layout);
                        }
                    }
                    // Interception needs the target view to exist and be visible; otherwise the
                    // touch is dispatched normally.
                    if (!isTouchInView(bottomView, ev)) {
                        if (null != bottomView && bottomView.getVisibility() == VISIBLE) {
                            return true;
                        }
                    }
                } else if ("BUTTON".equals(interstitialConf.getClickArea())) {
                    if (buttonView == null) {
                        buttonView = findViewById(R.id.reaper_download_download_btn);
                    }
                    if (!isTouchInView(buttonView, ev)) {
                        if (null != buttonView && buttonView.getVisibility() == VISIBLE) {
                            return true;
                        }
                    }
                }
            }
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * Compares raw screen coordinates with the view's on-screen bounds, edges included. A view
         * at (100, 200) sized 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
         */
        private boolean isTouchInView(View view, MotionEvent event) {
            if (view == null) {
                return false;
            }
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            int clickX = viewLocation[0];
            int clickY = viewLocation[1];
            float x = event.getRawX();
            float y = event.getRawY();
            return x >= clickX && x <= clickX + view.getWidth() && y >= clickY && y <= clickY + view.getHeight();
        }
    }

    /**
     * Runs on each press of the close view and repeats the click-area target lookups, this time
     * from the callback's ad view. Each branch returns as soon as its target is found and visible.
     */
    private void checkClickArea() {
        if (null == interstitialConf) {
            return;
        }
        String clickArea = interstitialConf.getClickArea();
        if ("BOTTOM".equals(clickArea)) {
            try {
                View bottomView;
                if ("H16B9".equals(type)) {
                    bottomView = mAdCallBack.getAdView().findViewById(R.id.reaper_download_download_btn);
                } else {
                    bottomView = mAdCallBack.getAdView().findViewById(R.id.title_layout);
                }
                if (null != bottomView && bottomView.getVisibility() == View.VISIBLE) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("BUTTON".equals(clickArea)) {
            try {
                View buttonView = mAdCallBack.getAdView().findViewById(R.id.reaper_download_download_btn);
                if (null != buttonView && buttonView.getVisibility() == View.VISIBLE) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For isGdtVideoAd ads, attaches a listener to the ad root 50 ms after the dialog is shown.
     */
    private void spacialWithGdtVideoAd() {
        try {
            if (isGdtVideoAd) {
                final View adView = mAdCallBack.getAdView();
                if (null != adView) {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != adView) {
                                    // The R.id.interact_ad_root view is expected to be a
                                    // RelativeLayoutWithVisibleChange.
                                    relativeLayoutWithVisibleChange = adView.findViewById(R.id.interact_ad_root);
                                    relativeLayoutWithVisibleChange.setOnWindowVisibilityChangedListener(new RelativeLayoutWithVisibleChange.OnWindowVisibilityChangedListener() {
                                        @Override
                                        public void onWindowVisibilityChanged(boolean visible) {
                                            // When the window becomes visible again, the video
                                            // resumes, and a recorded click closes the dialog.
                                            if (visible) {
                                                try {
                                                    mAdCallBack.resumeVideo();
                                                    if (isAdClicked) {
                                                        dismiss();
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 50);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
