/*
 * Transparent full-screen overlay for a splash ad that shows one of several Lottie prompts and
 * filters touches before they reach the views beneath. bindView, given the skip view and the ad
 * config, draws once against the config's intercept rate, then picks a prompt animation by shake
 * style and size. For style "4" it also registers a shake sensor that notifies the listener.
 * setAdContainerHeight affects layout only if called before bindView, since the full-screen flag
 * it sets is read while the shake prompt is positioned. onTouchEvent passes on touches that land
 * on the skip view or a visible prompt, or any touch once intercept is set, and consumes the rest.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;
import com.anyun.immo.ShakeSensor;
import com.anyun.immo.StatusBarUtils;
import com.norrinix.common.Device;
import com.norrinix.config.AdConfig;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

public class SplashCoverView extends FrameLayout {

    private static final String TAG = "SplashCoverView";
    private View splashClickBar;
    private LottieAnimationView animationView;
    /**
     * Shake prompt animation; made visible only for shake style "4" and capped at 5 repeats in the
     * constructor.
     */
    private LottieAnimationView yaoyiyaoAnimationView;
    private TextView splashShakeText;
    private View skipView;
    /**
     * Called from the sensor callback when a shake is detected, just before the sensor is
     * unregistered.
     */
    public SplashCoverViewShakeListener splashCoverViewShakeListener;
    /**
     * Stays true unless setAdContainerHeight finds the container plus status bar shorter than the
     * screen.
     */
    private boolean adFullScreen = true;
    /**
     * Set once per bindView; when true, touches outside the skip view go to super.onTouchEvent
     * instead of being consumed.
     */
    private boolean intercept;

    public interface SplashCoverViewShakeListener {
        public void shaking();
    }

    public SplashCoverView(@NonNull Context context) {
        this(context, null);
    }

    public SplashCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources r = context.getResources();
        // A transparent background keeps the ad underneath visible.
        setBackgroundColor(r.getColor(android.R.color.transparent));
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with this view as the root, so v is this view and the lookups search the
        // inflated children.
        View v = li.inflate(R.layout.reaper_splash_bar_layout, this);
        splashClickBar = v.findViewById(R.id.reaper_splash_click_bar);
        animationView = v.findViewById(R.id.animation_view);
        yaoyiyaoAnimationView = v.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setRepeatCount(5);

        splashShakeText = v.findViewById(R.id.yaoyiyao_static_text);
    }


    private boolean isTouchInView(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }

        // 判断点击位置是否在控件上
        int[] location = new int[2];
        // Both points are compared in window coordinates. The event's x and y are relative to this
        // cover, so the cover's own window position is added to them.
        v.getLocationInWindow(location);
        int vWindowX = location[0];
        int vWindowY = location[1];

        int[] coverLocation = new int[2];
        getLocationInWindow(coverLocation);
        float x = event.getX() + coverLocation[0];
        float y = event.getY() + coverLocation[1];

        // Edges count as inside. For example, a view 100 px wide at window x 50 accepts x from 50
        // to 150.
        if (
                x < vWindowX ||
                        x > vWindowX + v.getWidth() ||
                        y < vWindowY ||
                        y > vWindowY + v.getHeight()
        ) {
            AdLog.log(TAG, "click false");
            return false;
        }

        AdLog.log(TAG, "click true");
        return true;
    }

    private boolean mayIntercept(AdConfig splashConfig) {
        if (splashConfig == null) {
            return false;
        }

        try {
            String interceptRate = splashConfig.getInterceptRate();
            // The rate is read as a percentage, and nextInt(100) gives 0 to 99. Rate 30 returns
            // true for 30 of the 100 values, rate 0 never does and 100 or more always does. A null
            // or non-numeric rate throws, and the method falls through to false.
            int rate = Integer.parseInt(interceptRate);
            Random random = new Random();
            final int nextInt = random.nextInt(100);
            if (nextInt < rate) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void operateDeviceShake(String shakeDelta) {
        final ShakeSensor shakeUtils = new ShakeSensor(getContext());
        try {
            AdLog.log(TAG, "adFullScreen:" + adFullScreen + ",shakeDelta," + shakeDelta);
            // Only a container shorter than the screen moves the text and animation to bottom
            // margins taken from dimens. The casts require RelativeLayout parameters; any failure
            // is caught by the outer handler.
            if (!adFullScreen) {
                Resources r = getContext().getResources();
                int bottomMargin = r.getDimensionPixelSize(R.dimen.reaper_splash_yaoyiyao_bottom_margin);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) splashShakeText.getLayoutParams();
                textParams.bottomMargin = bottomMargin;
                splashShakeText.setLayoutParams(textParams);

                int anmiViewbottom = r.getDimensionPixelSize(R.dimen.reaper_splash_yaoyiyao_icon_bottom_margin);
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) yaoyiyaoAnimationView.getLayoutParams();
                p.bottomMargin = anmiViewbottom;
                yaoyiyaoAnimationView.setLayoutParams(p);
            }

            float defSense = 1.0f;
            // A missing, empty or unparsable delta keeps the factor at 1.0, so the degree is 10;
            // "1.5" gives 15.
            if (shakeDelta != null && shakeDelta.length() != 0) {
                try {
                    defSense = Float.parseFloat(shakeDelta);
                } catch (Throwable e) {
                    AdLog.log(TAG, "degree parse error::" + e.getMessage());
                }
            }
            float degree = 10f * defSense;
            AdLog.log(TAG, "degree:" + degree);
            shakeUtils.setDegree(degree);
            shakeUtils.register();

            shakeUtils.setOnShakeListener(new ShakeSensor.OnShakeListener() {
                @Override
                public void onSensorChanged() {
                    AdLog.log(TAG, "onSensorChanged");
                    // Sound effects are turned off on the cover and the text before the listener
                    // is notified.
                    setSoundEffectsEnabled(false);
                    splashShakeText.setSoundEffectsEnabled(false);
                    if (splashCoverViewShakeListener != null) {
                        splashCoverViewShakeListener.shaking();
                    }

                    // 点击后停止listen
                    shakeUtils.unregister();
                }
            });
        } catch (Throwable e) {
            AdLog.log(TAG, "operateDeviceShake error:" + e.getMessage());
        } finally {
            // 8s后强制取消注册sensor
            MainThreadExecutor.MainThreadTask task = new MainThreadExecutor.MainThreadTask() {
                @Override
                public void run() {
                    try {
                        shakeUtils.unregister();
                    } catch (Throwable e) {
                        AdLog.log(TAG, "release sensor error:" + e.getMessage());
                    }
                }
            };
            // Posted in finally, so it runs whether setup succeeded or threw: the sensor is
            // released after 8000 ms even without a shake. An error from a second unregister after
            // a shake is caught and logged.
            MainThreadExecutor.postDelayed(task, 8000L);
        }
    }

    private void setAnimation(AdConfig splashConfig) {
        if (splashConfig == null) {
            return;
        }
        String shakeStyle = splashConfig.getShakeStyle();
        // A non-empty value read for this debug property replaces the config's shake style.
        String shakeStyleDelta = Device.getSystemProperty("debug.reaper.open_shake_style", "");
        if (shakeStyleDelta != null && shakeStyleDelta.length() > 0) {
            shakeStyle = shakeStyleDelta;
        }
        String shakeSize = splashConfig.getShakeSize();
        AdLog.log(TAG, "style:" + shakeStyle + ",size:" + shakeSize);
        // Style "4" strips the "size_" prefix and passes the rest as the shake delta, so
        // "size_1.2" becomes "1.2" and a degree of 12.
        if ("4".equals(shakeStyle)) {
            /***
             *
             size_1.0 -> 1.0
             size_1.2 -> 1.2
             size_1.5 -> 1.5
             ***/
            if (shakeSize != null && shakeSize.length() > 0) {
                shakeSize = shakeSize.replace("size_", "");
            }
            yaoyiyaoAnimationView.setVisibility(View.VISIBLE);
            splashShakeText.setVisibility(View.VISIBLE);
            // The sensor is set up before the prompt animation is loaded and scheduled.
            operateDeviceShake(shakeSize);
            yaoyiyaoAnimationView.setAnimation("reaper_lottie_splash_yaoyiyao.json");
            startAnimation(yaoyiyaoAnimationView);
        } else if ("3".equals(shakeStyle)) {
            String shouzhiAnimationJson = "reaper_lottie_splash_shouzhi.json";
            // Styles "1" to "3" map size_1.5 and size_1.2 to variant files; any other size, null
            // included, uses the base file.
            if ("size_1.5".equals(shakeSize)) {
                shouzhiAnimationJson = "reaper_lottie_splash_shouzhi15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                shouzhiAnimationJson = "reaper_lottie_splash_shouzhi12.json";
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(shouzhiAnimationJson);
            startAnimation(animationView);
        } else if ("2".equals(shakeStyle)) {
            String sanjiaoxingAnimationJson = "reaper_lottie_splash_sanjiaoxing.json";
            if ("size_1.5".equals(shakeSize)) {
                sanjiaoxingAnimationJson = "reaper_lottie_splash_sanjiaoxing15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                sanjiaoxingAnimationJson = "reaper_lottie_splash_sanjiaoxing12.json";
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(sanjiaoxingAnimationJson);
            startAnimation(animationView);
        } else if ("1".equals(shakeStyle)) {
            String jiantouAnimationJson = "reaper_lottie_splash_jiantou.json";
            if ("size_1.5".equals(shakeSize)) {
                jiantouAnimationJson = "reaper_lottie_splash_jiantou15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                jiantouAnimationJson = "reaper_lottie_splash_jiantou12.json";
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(jiantouAnimationJson);
            startAnimation(animationView);
        } else {
            // An unknown or null style loads the style "1" files but does not schedule playback
            // here.
            String jiantouAnimationJson = "reaper_lottie_splash_jiantou.json";
            if ("size_1.5".equals(shakeSize)) {
                jiantouAnimationJson = "reaper_lottie_splash_jiantou15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                jiantouAnimationJson = "reaper_lottie_splash_jiantou12.json";
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(jiantouAnimationJson);
        }
    }

    private void startAnimation(final LottieAnimationView view) {
        // Playback is posted to the view's queue and starts 100 ms later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.playAnimation();
            }
        }, 100);

    }

    public void bindView(View skipView, AdConfig splashConfig) {
        this.skipView = skipView;
        // The intercept draw happens before the animation setup, and each call to bindView draws
        // again.
        intercept = mayIntercept(splashConfig);
        setAnimation(splashConfig);
        AdLog.log(TAG, "intercept " + intercept);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AdLog.log(TAG, "onTouchEvent");

        // The order of checks matters. A touch on the skip view always passes; intercept then
        // passes every other touch; only after that are the visible prompt areas tested. For the
        // shake prompt, the text's bounds are tested rather than the animation's.
        if (isTouchInView(skipView, event)) {
            AdLog.log(TAG, "skipView clicked");
        } else if (intercept) {
            AdLog.log(TAG, "intercept 4 clicked");
        } else if (animationView.getVisibility() == View.VISIBLE && isTouchInView(animationView, event)) {
            AdLog.log(TAG, "animationView clicked");
        } else if (yaoyiyaoAnimationView.getVisibility() == View.VISIBLE && isTouchInView(splashShakeText, event)) {
            AdLog.log(TAG, "splashShakeText clicked");
        } else { // 其余区域的点击直接消费，不向下传递
            // Returning true consumes the touch here.
            return true;
        }
        // Passing branches return super's result; whether the touch then reaches the views beneath
        // depends on that value.
        return super.onTouchEvent(event);
    }

    public void setAdContainerHeight(int containerHeight) {
        Context c = getContext();
        int screenHeight = Device.getScreenHeight(c);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(c);
        // For example, container 2280 plus status bar 120 against a 2400 screen counts as full
        // screen, while 2000 plus 120 does not.
        adFullScreen = containerHeight + statusBarHeight >= screenHeight;
        AdLog.log(TAG, "adFullScreen:" + adFullScreen
                + ",adContainerHeight:" + containerHeight + ",statusBarHeight:" + statusBarHeight
                + ",screenHeight:" + screenHeight);
    }

    public void setSplashCoverViewShakeListener(SplashCoverViewShakeListener splashCoverViewShakeListener) {
        this.splashCoverViewShakeListener = splashCoverViewShakeListener;
    }
}
