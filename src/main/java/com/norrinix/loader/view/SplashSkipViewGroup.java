/*
 * Builds the skip button shown over a splash ad, places it in a corner of a host container, runs a
 * once-per-second countdown and reports a skip event when the button is tapped. The static get()
 * resolves position and size, the constructor inflates the matching layout and computes margins,
 * and setContainerViewParams() then attaches the button to its host. Callers set the count with
 * setCountNum() before beginCountDown(), because each tick reads and decrements countNum on the
 * main-thread handler. A tap cancels pending ticks so the time-over callback does not also fire.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anyun.immo.AdClickEvent;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdLog;
import com.anyun.immo.DisplayUtils;
import com.anyun.immo.StatusBarUtils;
import com.norrinix.ad.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.common.TaskExecutor;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;

public class SplashSkipViewGroup extends LinearLayout {
    private static final String TAG = "SplashSkipViewGroup";

    // 跳过按钮位置： RU/RD/LU/LD，大小： L/M/S
    private static final String POSITION_RU = "RU";
    private static final String POSITION_RD = "RD";
    private static final String POSITION_LU = "LU";
    private static final String POSITION_LD = "LD";
    private static final String SIZE_L = "L";
    private static final String SIZE_M = "M";
    private static final String SIZE_S = "S";

    private static final String EVENT_CLICK_SKIP = "skip_view";

    private String skipBtnPos;
    private String skipBtnSize;

    // debug test
    private static String DEBUG_POSITION; // debug.reaper.skip.pos
    private static String DEBUG_SIZE; // debug.reaper.skip.size

    private static final int MSG_COUNT_DOWN = 100;

    // 上报点击事件的msg
    private static final int MSG_GDT_TRACE = 102;

    private boolean showCountDown = true;

    private boolean isAppDownloadAd;

    private Object adInfo;

    /**
     * Bottom margin already includes navigationBarHeight, because initView() computes it after the
     * constructor has read that height.
     */
    int verticalMarginSize = 0; // 距离手机底部的距离
    int horizontalMarginSize = 0; // 距离手机左右边框的距离
    int skipViewAtTopMarginSize = 0; // 距离手机顶部的距离
    private Context context;
    private int countNum;
    private View skipTextParentView;
    private View skipView;
    private TextView skipCountDownView;
    private View gapView;
    private SkipViewClickListener skipViewClickListener;
    private int navigationBarHeight;

    public interface SkipViewClickListener {
        void onSkipViewClicked();
    }

    public interface SkipCountDownListener {
        void onAdTimeOver();
    }

    private SkipCountDownListener skipCountDownListener;

    private static boolean isPositionRU(String position) {
        return TextUtils.equals(POSITION_RU, position);
    }

    private static boolean isPositionRD(String position) {
        return TextUtils.equals(POSITION_RD, position);
    }

    private static boolean isPositionLU(String position) {
        return TextUtils.equals(POSITION_LU, position);
    }

    private static boolean isPositionLD(String position) {
        return TextUtils.equals(POSITION_LD, position);
    }

    private static boolean isSizeL(String size) {
        return TextUtils.equals(SIZE_L, size);
    }

    private static boolean isSizeM(String size) {
        return TextUtils.equals(SIZE_M, size);
    }

    private static boolean isSizeS(String size) {
        return TextUtils.equals(SIZE_S, size);
    }

    /**
     * Non-empty debug properties override the caller's arguments, and null becomes "" before
     * normalising. For example, position "XX" with size null resolves to "RU" and "L", because
     * getPosition() and getSize() fall back to those.
     */
    public static SplashSkipViewGroup get(Activity activity,
                                          String position, String size) {
        if (TextUtils.isEmpty(DEBUG_POSITION)) {
            DEBUG_POSITION = Device.getSystemProperty("debug.reaper.skip.pos", "");
        }
        if (TextUtils.isEmpty(DEBUG_SIZE)) {
            DEBUG_SIZE = Device.getSystemProperty("debug.reaper.skip.size", "");
        }
        AdLog.logVerbose(TAG, "get. Pos:" + position + ", Size:" + size +
                ", DEBUG_POSITION:" + DEBUG_POSITION +
                ", DEBUG_SIZE:" + DEBUG_SIZE);
        String finalSize = TextUtils.isEmpty(DEBUG_SIZE) ? size : DEBUG_SIZE;
        String finalPosition = TextUtils.isEmpty(DEBUG_POSITION) ? position : DEBUG_POSITION;
        return new SplashSkipViewGroup(activity, getPosition(finalPosition == null ? "" : finalPosition),
                getSize(finalSize == null ? "" : finalSize));
    }

    /**
     * Unknown, empty or lower-case values all map to "RU", so skipBtnPos always holds one of the
     * four position constants.
     */
    private static String getPosition(String position) {
        if (isPositionRD(position)) {
            return POSITION_RD;
        } else if (isPositionLU(position)) {
            return POSITION_LU;
        } else if (isPositionLD(position)) {
            return POSITION_LD;
        } else {
            return POSITION_RU;
        }
    }

    /**
     * Anything other than "M" or "S" maps to "L", so initView() always finds a layout to inflate.
     */
    private static final String getSize(String size) {
        if (isSizeM(size)) {
            return SIZE_M;
        } else if (isSizeS(size)) {
            return SIZE_S;
        } else {
            return SIZE_L;
        }
    }

    private SplashSkipViewGroup(Activity activity, String position,
                                String size) {
        // The application context is used instead of the activity, so the activity is only
        // consulted here for its window flags.
        super(activity.getApplicationContext(), null);
        context = activity.getApplicationContext();

        skipBtnPos = position;
        skipBtnSize = size;

        try {
            // The height stays 0 unless the window has translucent navigation, and also if reading
            // the window throws, since the catch only prints the trace.
            if ((activity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    != 0) {
                // 导航栏半透明时，需要避开导航栏
                navigationBarHeight = DisplayUtils.getNavigationBarHeight(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isSizeL(skipBtnSize)) {
            // Inflating with this as root attaches the layout to the group and returns the group
            // itself, so skipView is this view and the findViewById calls below search its
            // children.
            skipView = inflater.inflate(R.layout.reaper_skip_view, this);
        } else if (isSizeM(skipBtnSize)) {
            skipView = inflater.inflate(R.layout.reaper_skip_view_middle, this);
        } else if (isSizeS(skipBtnSize)) {
            skipView = inflater.inflate(R.layout.reaper_skip_view_tiny, this);
        }

        if (skipView != null) {
            skipCountDownView = (TextView) skipView.findViewById(R.id.count_down_number_text);

            skipTextParentView = skipView.findViewById(R.id.skip_parent_view);
            gapView = skipView.findViewById(R.id.gap_view);
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // The top margin starts below the status bar: status bar height plus the scaled top-margin
        // dimension.
        skipViewAtTopMarginSize = statusBarHeight + DisplayUtils.scaleSize(
                context, context.getResources()
                        .getDimensionPixelSize(R.dimen.reaper_skip_view_margin_top));
        horizontalMarginSize = context.getResources()
                .getDimensionPixelSize(R.dimen.reaper_skip_view_margin_end);
        verticalMarginSize = context.getResources()
                .getDimensionPixelSize(R.dimen.reaper_skip_view_margin_bottom)
                + navigationBarHeight;
    }

    /**
     * Bound to the main looper, so countdown ticks and view updates run on the UI thread whichever
     * thread calls beginCountDown().
     */
    private Handler skipHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // With countNum 3, the number shows 3, 2 and 1 at 0 s, 1 s and 2 s, and
                    // onAdTimeOver fires once at 3 s with no further message queued. A count of 0
                    // or less fires it on the first tick.
                    if (countNum > 0) {
                        updateCountDownNumber(countNum);
                        countNum--;
                        skipHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    } else {
                        if (skipCountDownListener != null) {
                            skipCountDownListener.onAdTimeOver();
                        }
                    }
                    break;
                case MSG_GDT_TRACE:
                    traceSkipViewClickEvent(false);
                    break;
            }
        }
    };

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setSkipViewClickListener(SkipViewClickListener skipViewClickListener) {
        this.skipViewClickListener = skipViewClickListener;
        // The click listener is installed only when this setter is called, so the button ignores
        // taps until then.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报跳过按钮点击事件
                traceSkipViewClickEvent(false);
                // Clearing the pending tick stops onAdTimeOver from firing after the user has
                // already skipped.
                skipHandler.removeMessages(MSG_COUNT_DOWN);
                if (SplashSkipViewGroup.this.skipViewClickListener != null) {
                    SplashSkipViewGroup.this.skipViewClickListener.onSkipViewClicked();
                }
            }
        });
    }

    /**
     * The first tick is posted with no delay, so setCountNum() must be called before this method
     * or the ad times out at once.
     */
    public void beginCountDown(SkipCountDownListener skipCountDownListener) {
        this.skipCountDownListener = skipCountDownListener;
        skipHandler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    private void isShownCountDown(boolean shownCountDown) {
        // The flag is stored before the null checks so updateCountDownNumber() still honours it
        // when the layout lacks those views.
        this.showCountDown = shownCountDown;
        if (skipView == null || skipCountDownView == null || gapView == null) {
            return;
        }
        skipCountDownView.setVisibility(showCountDown ? View.VISIBLE : View.GONE);
        gapView.setVisibility(showCountDown ? View.VISIBLE : View.GONE);
    }

    public void initParams(Object adInfo, boolean shownCountDown) {
        this.adInfo = adInfo;
        // A missing ad object, an unrecognised type or a reported -1 all become action type 1, so
        // isAppDownloadAd is true only for action type 2.
        int actionTye = -1;
        if (adInfo instanceof AdInfo2) {
            actionTye = ((AdInfo2) adInfo).getActionType();
        } else if (adInfo instanceof AdInfo) {
            actionTye = ((AdInfo) adInfo).getActionType();
        }
        if (actionTye == -1) {
            actionTye = 1;
        }
        isAppDownloadAd = (actionTye == 2);
        isShownCountDown(shownCountDown);
        AdLog.log(TAG, "shownCountDown = " + shownCountDown + "; isAppDownloadAd = " + isAppDownloadAd);
    }

    public void setSkipViewVisible(boolean isSkipViewVisible) {
        if (skipView != null) {
            // INVISIBLE rather than GONE keeps the button's space in the host layout while hidden.
            skipView.setVisibility(isSkipViewVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setFrameLayoutParams() {
        // Only the two edges the button hugs get margins. For example, "LD" sets bottom and left
        // margins and leaves top and right at 0.
        FrameLayout.LayoutParams rsl = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int posButton;
        if (isPositionRD(skipBtnPos)) {
            posButton = Gravity.BOTTOM | Gravity.RIGHT;
            rsl.bottomMargin = verticalMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            posButton = Gravity.TOP | Gravity.LEFT;
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            posButton = Gravity.BOTTOM | Gravity.LEFT;
            rsl.bottomMargin = verticalMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            posButton = Gravity.TOP | Gravity.RIGHT;
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        } else {
            posButton = Gravity.TOP | Gravity.RIGHT;
        }
        rsl.gravity = posButton;
        skipView.setLayoutParams(rsl);
    }

    private void setLinearLayoutParams() {
        // The gravity here is the child's layout gravity inside a LinearLayout host.
        LinearLayout.LayoutParams rsl = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int posButton;
        if (isPositionRD(skipBtnPos)) {
            posButton = Gravity.BOTTOM | Gravity.RIGHT;
            rsl.bottomMargin = verticalMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            posButton = Gravity.TOP | Gravity.LEFT;
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            posButton = Gravity.BOTTOM | Gravity.LEFT;
            rsl.bottomMargin = verticalMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            posButton = Gravity.TOP | Gravity.RIGHT;
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        } else {
            posButton = Gravity.TOP | Gravity.RIGHT;
        }
        rsl.gravity = posButton;
        skipView.setLayoutParams(rsl);
    }

    private void setRelativeLayoutParams() {
        // Alignment uses parent rules instead of gravity, because RelativeLayout ignores gravity
        // on its children.
        RelativeLayout.LayoutParams rsl = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (isPositionRD(skipBtnPos)) {
            rsl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rsl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rsl.bottomMargin = verticalMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            rsl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rsl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            rsl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rsl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rsl.bottomMargin = verticalMarginSize;
            rsl.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            rsl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rsl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rsl.topMargin = skipViewAtTopMarginSize;
            rsl.rightMargin = horizontalMarginSize;
        }
        skipView.setLayoutParams(rsl);
    }

    public void setContainerViewParams(View container) {
        try {
            if (context == null || container == null || skipView == null) {
                return;
            }
            // FrameLayout is tested first, so a container that subclasses FrameLayout gets frame
            // parameters.
            if (container instanceof FrameLayout || container instanceof LinearLayout
                    || container instanceof RelativeLayout) {
                if (container instanceof FrameLayout) {
                    setFrameLayoutParams();
                } else if (container instanceof LinearLayout) {
                    setLinearLayoutParams();
                } else if (container instanceof RelativeLayout) {
                    setRelativeLayoutParams();
                }
            }
            ((ViewGroup) container).addView(skipView);
        } catch (Exception e) {
            AdLog.log(TAG, "setContainerViewParams error:" + e.getMessage());
        }
    }

    /**
     * 更新跳过按钮显示时间
     */
    public void updateCountDownNumber(int seconds) {
        // The parent of the text is revealed on every call, even when the countdown number is
        // hidden.
        if (skipTextParentView != null && skipTextParentView.getVisibility() != VISIBLE) {
            skipTextParentView.setVisibility(VISIBLE);
        }
        if (!showCountDown) {
            return;
        }
        if (skipCountDownView != null) {
            AdLog.logVerbose(TAG, "updateCountDownNumber seconds:" + seconds);
            skipCountDownView.setText(String.valueOf(seconds));
        }
    }


    /**
     * 上报跳过按钮点击事件
     *
     * @param intercept 为 true 时上报的事件名为空
     */
    private void traceSkipViewClickEvent(final boolean intercept) {

        // The event is built and reported through TaskExecutor, so reporting runs off the caller's
        // stack and its order relative to the caller is not fixed.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log(TAG, "traceSkipViewClickEvent intercept ? " + intercept);
                AdClickEvent event = new AdClickEvent();
                event.clickMode = 1;

                // A legacy AdInfo is wrapped in a new AdInfo2 carrying the same params. Any other
                // or null adInfo leaves event.adInfo unset.
                if (adInfo instanceof AdInfo2) {
                    event.adInfo = ((AdInfo2) adInfo);
                } else if (adInfo instanceof AdInfo) {
                    AdInfo2 adInfo2 = new AdInfo2();
                    adInfo2.setParams(((AdInfo) adInfo).getParams());
                    event.adInfo = (adInfo2);
                }
                event.eventName = intercept ? "" : EVENT_CLICK_SKIP;
                AdEventBus.getInstance().report(context, event);
            }
        });
    }


}
