/*
 * Lets a user report an information item by choosing one or more category buttons and optionally
 * writing text, then sends the report with a PUT request. The launching intent supplies the item
 * id and a list position. Category toggles and the submit button are wired in bindClickListeners.
 * submitReport checks the input, builds headers from stored preferences and device data, and sends
 * a JSON body. On success the static reportCallback receives the position before the screen
 * closes. A global layout listener treats a large gap below the visible frame as the soft keyboard
 * and animates the form up and back through animateScrollTo.
 */
package com.cyveria.sharingcampus.home.activity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.PositionCallback;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils2;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PutRequest;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import http.HttpRequests;
import response.HttpResponse;
import app.session.AppSessionUtils;

public class ReportActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and stays set after this screen finishes; the
     * caller is expected to set it through setReportCallback before launching.
     */
    public static PositionCallback reportCallback;
    @BindView(R.id.dssq)
    public AppCompatButton dssq;
    @BindView(R.id.edittextcontent)
    public EditText edittextcontent;
    @BindView(R.id.jmpp)
    public AppCompatButton jmpp;
    @BindView(R.id.linear)
    public LinearLayout linear;
    /**
     * The content field's on-screen position, captured once on the first layout pass, before any
     * scrolling shifts it.
     */
    public int[] location;
    @BindView(R.id.lineardssq)
    public LinearLayout lineardssq;
    @BindView(R.id.linearjmpp)
    public LinearLayout linearjmpp;
    @BindView(R.id.linearqtym)
    public LinearLayout linearqtym;
    @BindView(R.id.linearxjxc)
    public LinearLayout linearxjxc;
    @BindView(R.id.linearxxbl)
    public LinearLayout linearxxbl;
    @BindView(R.id.linearzpgg)
    public LinearLayout linearzpgg;
    @BindView(R.id.linearzzmg)
    public LinearLayout linearzzmg;
    public String openInfoId;
    /**
     * List position passed back through reportCallback; it is -1 when the intent carries no
     * "position" extra.
     */
    public int position;
    @BindView(R.id.qtym)
    public AppCompatButton qtym;
    @BindView(R.id.recharge_confirm)
    public AppCompatButton rechargeConfirm;
    /**
     * Zero means the keyboard offset has not been computed yet; the layout listener sets it on the
     * first keyboard-open pass and then reuses it.
     */
    public int scrollDistance = 0;
    @BindView(R.id.xjxc)
    public AppCompatButton xjxc;
    @BindView(R.id.xxbl)
    public AppCompatButton xxbl;
    @BindView(R.id.zishu)
    public TextView zishu;
    @BindView(R.id.zpgg)
    public AppCompatButton zpgg;
    @BindView(R.id.zzmg)
    public AppCompatButton zzmg;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields; anything that reads those views, such as the layout and text
        // listeners, needs this binding to have happened first.
        ButterKnife.bind(this);
    }

    @Override // com.cyveria.sharingcampus.common.base.BaseActivity
    public int getLayoutId() {
        return R.layout.reportactivity;
    }

    @Override // com.cyveria.sharingcampus.common.base.BaseActivity
    public void initData(Bundle savedInstanceState) {
        initToolbar(true, true, "举报", "", 0, 0);
        // Both extras are read once here and reused by submitReport and the success callback.
        this.position = getIntent().getIntExtra("position", -1);
        this.openInfoId = getIntent().getStringExtra("informationId");
        bindClickListeners();
        // Scroll the form up while the soft keyboard covers the content input
        this.linear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                ReportActivity.this.linear.getWindowVisibleDisplayFrame(r);
                if (ReportActivity.this.location == null) {
                    ReportActivity.this.location = new int[2];
                    ReportActivity.this.edittextcontent.getLocationOnScreen(ReportActivity.this.location);
                }
                int screenHeight = ReportActivity.this.linear.getRootView().getHeight();
                // The gap between the root view's height and the bottom of the visible frame; a
                // gap over 120 pixels is treated as the keyboard being shown.
                int heightDifference = screenHeight - r.bottom;
                if (ReportActivity.this.scrollDistance == 0 && heightDifference > 120) {
                    // Scroll just far enough to bring the field's bottom above the keyboard, plus
                    // 200 pixels of margin. For example, with a 2000 screen, a frame bottom of
                    // 1200, and a field at y 1100 with height 300, the value is
                    // (1100+300)-1200+200 = 400.
                    ReportActivity.this.scrollDistance = (ReportActivity.this.location[1] + ReportActivity.this.edittextcontent.getHeight()) - (screenHeight - heightDifference);
                    ReportActivity.this.scrollDistance += 200;
                }
                if (heightDifference > 120) {
                    // The scroll position is checked first because layout callbacks repeat, and
                    // starting a new animation on every pass while already at the target would
                    // restart the motion.
                    if (ReportActivity.this.linear.getScrollY() != ReportActivity.this.scrollDistance) {
                        ReportActivity reportActivity = ReportActivity.this;
                        reportActivity.animateScrollTo(0, reportActivity.scrollDistance);
                        return;
                    }
                    return;
                }
                // Keyboard hidden: animate back from the stored offset to the top, but only if the
                // form is still scrolled.
                if (ReportActivity.this.linear.getScrollY() != 0) {
                    ReportActivity reportActivity2 = ReportActivity.this;
                    reportActivity2.animateScrollTo(reportActivity2.scrollDistance, 0);
                }
            }
        });
        this.edittextcontent.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the text at 200 characters. A paste that reaches 205 characters is trimmed
                // and cut to 200, and the cursor moves to the end.
                if (s.toString().length() > 200) {
                    ReportActivity.this.zishu.setText("200/200");
                    String text = s.toString().trim();
                    // setText triggers this watcher again with the shorter text, so that nested
                    // call rewrites the counter with the real length, which is below 200 when
                    // trimming removed spaces.
                    ReportActivity.this.edittextcontent.setText(text.substring(0, Math.min(200, text.length())));
                    ReportActivity.this.edittextcontent.setSelection(ReportActivity.this.edittextcontent.length());
                    return;
                }
                ReportActivity.this.zishu.setText(s.toString().length() + "/200");
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void bindClickListeners() {
        // Every category row toggles its own button, while only the confirm button sends the
        // report.
        this.rechargeConfirm.setOnClickListener(view -> onRechargeConfirmClick(view));
        this.lineardssq.setOnClickListener(view -> onDssqClick(view));
        this.linearxjxc.setOnClickListener(view -> onXjxcClick(view));
        this.linearzpgg.setOnClickListener(view -> onZpggClick(view));
        this.linearxxbl.setOnClickListener(view -> onXxblClick(view));
        this.linearzzmg.setOnClickListener(view -> onZzmgClick(view));
        this.linearjmpp.setOnClickListener(view -> onJmppClick(view));
        this.linearqtym.setOnClickListener(view -> onQtymClick(view));
    }

    private void onRechargeConfirmClick(View view) {
        // With no network the tap does nothing, with no message shown here.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        submitReport();
    }

    /**
     * Each category handler has the same pattern: ignore the tap when offline, otherwise flip the
     * button's selected state, which submitReport later reads.
     */
    private void onDssqClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.dssq.isSelected()) {
            this.dssq.setSelected(false);
        } else {
            this.dssq.setSelected(true);
        }
    }

    private void onXjxcClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.xjxc.isSelected()) {
            this.xjxc.setSelected(false);
        } else {
            this.xjxc.setSelected(true);
        }
    }

    private void onZpggClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.zpgg.isSelected()) {
            this.zpgg.setSelected(false);
        } else {
            this.zpgg.setSelected(true);
        }
    }

    private void onXxblClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.xxbl.isSelected()) {
            this.xxbl.setSelected(false);
        } else {
            this.xxbl.setSelected(true);
        }
    }

    private void onZzmgClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.zzmg.isSelected()) {
            this.zzmg.setSelected(false);
        } else {
            this.zzmg.setSelected(true);
        }
    }

    private void onJmppClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.jmpp.isSelected()) {
            this.jmpp.setSelected(false);
        } else {
            this.jmpp.setSelected(true);
        }
    }

    private void onQtymClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (this.qtym.isSelected()) {
            this.qtym.setSelected(false);
        } else {
            this.qtym.setSelected(true);
        }
    }

    public final void submitReport() {
        // Records whether at least one category is selected; with none, the user sees a prompt and
        // no request is made.
        boolean flag = false;
        // Labels are added in a fixed order, each followed by a comma, and the trailing comma is
        // kept. For example, selecting dssq and qtym gives their two labels, each ending in a
        // comma.
        StringBuffer type = new StringBuffer();
        if (this.dssq.isSelected()) {
            type.append("低俗色情,");
            flag = true;
        }
        if (this.xjxc.isSelected()) {
            type.append("虚假宣传,");
            flag = true;
        }
        if (this.zpgg.isSelected()) {
            type.append("诈骗广告,");
            flag = true;
        }
        if (this.xxbl.isSelected()) {
            type.append("血腥暴力,");
            flag = true;
        }
        if (this.zzmg.isSelected()) {
            type.append("政治敏感,");
            flag = true;
        }
        if (this.jmpp.isSelected()) {
            type.append("假冒品牌,");
            flag = true;
        }
        if (this.qtym.isSelected()) {
            type.append("其他原因,");
            flag = true;
        }
        if (!flag) {
            showMessage("请选择举报类型！");
            return;
        }
        // Written text is required only when the qtym category is selected: after trimming it must
        // be non-empty and at most 200 characters. For the other categories it is sent as typed,
        // even if empty.
        if (this.qtym.isSelected()) {
            String content = this.edittextcontent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                showMessage("请输入举报内容");
                return;
            } else if (content.length() > 200) {
                showMessage("举报内容不能超过200个字");
                return;
            }
        }
        // The dialog shown here is dismissed only in onFinish, which runs after both success and
        // error.
        showLoadingDialog();
        String userName = SPUtils.getInstance().getString("user_name");
        String userAccount = SPUtils.getInstance().getString("user_account");
        String str = SPUtils.getInstance().getString("user_token");
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", str);
        headers.put("key", "test");
        headers.put("reqSource", "app");
        headers.put("Content-Type", "application/json");
        headers.put("areaId", SPUtils.getInstance().getString("user_campus_id"));
        String userPhone = SPUtils.getInstance().getString("user_account");
        // An 11-character account is masked by keeping the first 4 and last 3 characters. For
        // example, "12345678901" becomes "1234****901". An empty account sends an empty header,
        // and other lengths are sent unchanged.
        if (StringUtils.isEmpty(userPhone)) {
            headers.put("phone", "");
        } else if (userPhone.length() == 11) {
            StringBuffer sb = new StringBuffer();
            String phoneSub1 = sb.append(userPhone.substring(0, 4)).append("****").append(userPhone.substring(8, 11)).toString();
            headers.put("phone", phoneSub1);
        } else {
            headers.put("phone", userPhone);
        }
        headers.put("uuid", NetworkUtils.getDeviceUuid());
        headers.put("sourceType", "Android");
        headers.put("appVersion", "4.3.110");
        headers.put("systemVersion", "" + DeviceUtils.getSDKVersion());
        headers.put("deviceInfo", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        // Network type and operator name are joined with no separator.
        headers.put("networkInfo", NetworkUtils2.getNetworkType(this) + NetworkUtils2.getOperatorName(this));
        JSONObject params = new JSONObject();
        // Every put is inside the try, so a JSONException is caught and the request still goes out
        // with the keys set before it.
        try {
            params.put("platformCode", BaseApplication.platformCode);
            params.put("name", userName);
            params.put("cellphone", userAccount);
            params.put("informationId", this.openInfoId);
            params.put("type", type.toString());
            params.put("content", this.edittextcontent.getText().toString().trim());
        } catch (Exception e) {
        }
        // The same JSON string is attached both as the request body and as a "data" parameter, and
        // the request is tagged with this activity.
        PutRequest request = (PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) HttpRequests.put("https://advert-service-api.example/tipOff/forTipOffInfo").tag(this).headers(headers)).headers(AppSessionUtils.buildHeaders())).upRequestBody(RequestBody.create(MediaType.parse("data"), params.toString()))).params("data", params.toString(), new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Listeners learn which list position was reported before the screen closes; the
                // callback is skipped if none was registered.
                if (ReportActivity.reportCallback != null) {
                    ReportActivity.reportCallback.onCallback(ReportActivity.this.position);
                }
                ReportActivity.this.finish();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Shows the shared HTTP error text. The screen stays open, so the user can retry.
                AppSessionUtils.showToastOrNetworkError(ReportActivity.this.activity, ReportActivity.this.getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ReportActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Replaces any earlier callback, and passing null disables notification.
     */
    public static void setReportCallback(PositionCallback callback) {
        reportCallback = callback;
    }

    public final void animateScrollTo(int fromY, int toY) {
        // Animates the form's vertical scroll over 250 ms, calling scrollTo on each frame. The
        // layout listener uses it in both directions, from 0 to the stored offset and back.
        ValueAnimator animator = ValueAnimator.ofInt(fromY, toY);
        animator.setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                ReportActivity.this.linear.scrollTo(0, value);
            }
        });
        animator.start();
    }
}
