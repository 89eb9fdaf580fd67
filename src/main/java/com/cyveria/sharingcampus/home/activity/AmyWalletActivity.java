/*
 * Runs a wallet screen that shows the user's balances, lists recharge packages and payment methods
 * from the server, switches the operator area, and drives the refund and card-scan recharge flows.
 * initData, onResume, pull-to-refresh and the event-bus handler each fire independent HTTP
 * requests, and their callbacks update views directly, so responses may land in any order. Shared
 * fields carry state between flows: selectedRechargeBean is set by the grid's selection callback
 * and read by the recharge button, while operators and selectedOperatorIndex are filled by
 * loadOperators and read by the spinner. Flags such as paymentPending, rechargeLaunched and
 * operatorChanging pass facts from one flow to a later callback. Each dialog builder stores its
 * dialog in a field without showing it, and the caller then calls show() on that field.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ash.UmengEventsKt;
import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.home.adapter.AmyWalletAdapter2;
import com.cyveria.sharingcampus.home.adapter.CustomSpinnerAdapter;
import com.cyveria.sharingcampus.home.model.AmyWalletPayModel;
import com.cyveria.sharingcampus.home.model.ApplyRefund;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.cyveria.sharingcampus.home.model.CustomerReceivedCouponVo;
import com.cyveria.sharingcampus.home.model.ListRechargeConfDetailBean;
import com.cyveria.sharingcampus.home.model.OperatorModel;
import com.cyveria.sharingcampus.home.model.OrderDetailListModel;
import com.cyveria.sharingcampus.home.model.UserAmyModelJD;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.AppPayCZKDialog;
import com.cyveria.sharingcampus.home.widget.InputTxtDialog;
import com.cyveria.sharingcampus.home.widget.RechargeSuccessDialog;
import com.cyveria.sharingcampus.home.widget.RemindTxtDialog;
import com.cyveria.sharingcampus.home.widget.ShowRefundTwoBtnWithTxtDialog;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import anim.DialogAnimation;
import org.greenrobot.eventbus.Subscribe;
import app.config.ConfigCacheUtils;
import callback.StringCallback;
import app.session.AppSessionUtils;
import app.session.OperationModeCallback;
import app.session.UserManager;
import http.HttpRequests;
import kotlin.Unit;
import app.network.JsonCallback;
import response.HttpResponse;
import app.dialog.RefundContactDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener only so that onTouch can hand touches to gestureDetector, whose fling
 * listener treats a wide horizontal swipe as a back request.
 */
public class AmyWalletActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Extra key that finishActivity puts into the RESULT_OK intent, with the value true, when the
     * screen was not opened with a PAYTYPE extra.
     */
    public final static String UPDATE_USER = "update_user";

    /**
     * Becomes the support action bar in initData, with the title hidden and a back arrow that
     * calls onBackRequested only while the network is available.
     */
    @BindView(R.id.amy_wallet_toolbar)
    public Toolbar mAmyWalletToolbar;

    /**
     * This selector and mWechatPaySelect2, mAliPaySelect, mJdPaySelect and czk_pay_select form one
     * exclusive group in onClick: tapping one selects it and clears the other four. The confirm
     * button then maps the selected one to a payType.
     */
    @BindView(R.id.wechat_pay_select)
    public AppCompatButton mWechatPaySelect;

    @BindView(R.id.wechat_pay_select2)
    public AppCompatButton mWechatPaySelect2;

    @BindView(R.id.ali_pay_select)
    public AppCompatButton mAliPaySelect;

    @BindView(R.id.jd_pay_select)
    public AppCompatButton mJdPaySelect;

    @BindView(R.id.czk_pay_select)
    public StateButton czk_pay_select;

    /**
     * The five pay-method rows (jd_pay, czk_pay, payWx, payWx2, ali_pay) start hidden.
     * loadRechargeConfig shows only those whose id appears in the server's pay list.
     */
    @BindView(R.id.jd_pay)
    public LinearLayout jd_pay;

    /**
     * Recharge section container. It is visible only when the stored chongzhixiangzhanshi
     * preference equals exactly "1", and loadRechargeConfig also hides it when the config is
     * missing or fails.
     */
    @BindView(R.id.group)
    public LinearLayout group;

    @BindView(R.id.czk_pay)
    public LinearLayout czk_pay;

    /**
     * Rebuilt on each successful loadBalances. It holds one inflated item per secondary balance,
     * followed by one blank item.
     */
    @BindView(R.id.amy_free_layout)
    public LinearLayout mAmyFreeLayout;

    @BindView(R.id.payWx)
    public LinearLayout payWx;

    @BindView(R.id.payWx2)
    public LinearLayout payWx2;

    @BindView(R.id.ali_pay)
    public LinearLayout ali_pay;

    /**
     * Remark line for the chosen package. applyRechargeBean clears it on every pick and fills it
     * only when key_amy_store is on and the package has a non-empty activity remark.
     */
    @BindView(R.id.presented_txt)
    public AppCompatTextView presented_txt;

    /**
     * Starts the refund check in checkWxRefundBind. The key_apply_refund preference sets its
     * visibility, and loadBalances hides it whenever the main balance formats to 0.00.
     */
    @BindView(R.id.apply_refund)
    public Button apply_refund;

    /**
     * Opens the refund contact explanation. It is visible only when the TUIKUANREMIND preference
     * is "1".
     */
    @BindView(R.id.tuikuan)
    public Button tuikuan;

    /**
     * 显示艾米
     */
    @BindView(R.id.amy_money)
    public TextView mAmyMoney;

    /**
     * 充值艾米数量选择
     */
    @BindView(R.id.amy_gridview)
    public NoScrollerGridView mAmyGridview;

    /**
     * 刷新
     */
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * 确认充值
     */
    @BindView(R.id.recharge_confirm)
    public AppCompatButton mRechargeBtn;

    /**
     * Coupon and credit selector. applyRechargeBean gives it the chosen package and rechargeType,
     * and startAimiPay reads back the coupon id and whether credit is used.
     */
    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;

    /**
     * 券
     */
    @BindView(R.id.amy_store_coupon_layout)
    public LinearLayout amy_store_coupon_layout;

    /**
     * 券标题
     */
    @BindView(R.id.amy_store_coupon_title)
    public TextView amy_store_coupon_title;

    /**
     * 券详情
     */
    @BindView(R.id.amy_store_coupon_detail)
    public TextView amy_store_coupon_detail;

    /**
     * 券备注
     */
    @BindView(R.id.amy_store_coupon_remark)
    public TextView amy_store_coupon_remark;


    /**
     * Row for a coupon the user can receive. loadReceivedCoupon shows it and wires its button to
     * launch the returned mini program page; switchArea2 hides it when the store preference is
     * off.
     */
    @BindView(R.id.amy_store_get_coupon_layout)
    public RelativeLayout amy_store_get_coupon_layout;

    @BindView(R.id.amy_store_get_coupon_content)
    public TextView amy_store_get_coupon_content;

    @BindView(R.id.amy_store_get_coupon_btn)
    public TextView amy_store_get_coupon_btn;

    /**
     * Operator spinner. loadOperators gives it a new adapter on each call, and the first
     * onItemSelected after spinnerInitializing is set is absorbed instead of changing the area.
     */
    @BindView(R.id.switch_operator)
    public AppCompatSpinner switch_operator;

    /**
     * Name-input dialog for the refund. showRealNameDialog replaces it, and its input handler
     * dismisses it after a non-empty name is submitted.
     */
    public InputTxtDialog realNameDialog;

    /**
     * SDK handle created in showRefundWeChat for each bind attempt, using the app id that the
     * refund check returned.
     */
    public IWXAPI wxApi;

    /**
     * Pre-fill value for the name dialog. checkWxRefundBind sets it from the server's input
     * message before choosing a refund path.
     */
    public String realName = "";

    /**
     * Shown while the spinner has a selection. A tap opens OperatorDetailActivity with
     * operators.get(selectedOperatorIndex) as a Serializable extra.
     */
    @BindView(R.id.operator_detail)
    public ImageView operator_detail;

    /**
     * Shared by the point-out, pay and order refund builders. Each one dismisses the dialog held
     * here before storing its own, and each button handler dismisses whatever this field holds.
     */
    public ShowRefundTwoBtnWithTxtDialog refundDialog;

    /**
     * Reminder dialog built by showRemindTxtDialog. Its single button dismisses it through
     * dismissRemindDialog.
     */
    public RemindTxtDialog remindDialog;

    /**
     * Recharge success dialog built by showRechargeSuccess. loadReceivedCoupon shows it when a
     * newest coupon arrives after a recharge was launched.
     */
    public RechargeSuccessDialog rechargeSuccessDialog;

    /**
     * Static, so it outlives this activity and is shared by all its instances. It holds the
     * server's isFirstRecharge value, stays 1 until a config loads, picks the summary branch in
     * startAimiPay, and goes to svCoupon as a string.
     */
    public static int rechargeType = 1;

    /**
     * Replaced on each successful loadBalances response. It holds the formatted main balance and
     * the list of secondary balances shown in mAmyFreeLayout.
     */
    public UserAmyModelJD userAmyModel;

    /**
     * Arrow that the titletishi click rotates to 180 degrees when the panel expands and back to 0
     * when it collapses.
     */
    @BindView(R.id.titleImg)
    public ImageView titleImg;

    @BindView(R.id.xinikavisibility)
    public TextView xinikavisibility;

    /**
     * Collapsible panel toggled together with titleImg. Its visibility follows titleExpanded.
     */
    @BindView(R.id.xinikavisibilityRelat)
    public RelativeLayout xinikavisibilityRelat;

    /**
     * Package last picked in the grid, or through the bus event. It is null until the first pick,
     * and the confirm message and startAimiPay both read it.
     */
    public ListRechargeConfDetailBean selectedRechargeBean;

    /**
     * Backing list of the spinner adapter, and the source that operator_detail and switchOperator
     * index into. loadOperators clears it first and refills it only in the response callback, so
     * it is empty while a reload is in flight.
     */
    public final List<OperatorModel> operators = new ArrayList<>();

    public CustomSpinnerAdapter operatorAdapter;

    /**
     * True until the first onResume. While it is true, onResume skips loadAccountInfo, because
     * initData already called it, and loadReceivedCoupon does not open the success dialog.
     */
    public Boolean firstResume = true;

    /**
     * Index of the operator the server marked as selected, or the one the user switched to. It
     * resets to 0 at the start of every loadOperators.
     */
    public int selectedOperatorIndex = 0;

    /**
     * Set before every operator reload. The spinner's next onItemSelected then only resets it, so
     * selections caused by a reload never call switchOperator.
     */
    public Boolean spinnerInitializing = true;

    /**
     * Set once a server area change succeeds. onBackRequested then starts HomeActivity instead of
     * finishing with a result.
     */
    public Boolean operatorChanging = false;

    /**
     * Makes onBackRequested act only once, whether the back arrow, the back key or a fling
     * triggers it first.
     */
    public boolean exiting = false;

    /**
     * Main balance from the previous balance response. An empty value means no earlier balance was
     * seen, which suppresses the delayed-credit notice.
     */
    public String lastAimiMoney = "";

    /**
     * Set by the AIMIPAY event and cleared by the next balance response that includes the main
     * balance (serviceId "0").
     */
    public boolean paymentPending = false;

    public GestureDetector gestureDetector;

    /**
     * Current state of the collapsible panel; the titletishi click toggles it after each
     * animation.
     */
    public boolean titleExpanded = false;

    /**
     * Confirmation dialog shown before payType 2 or 3. Its confirm button starts the payment, and
     * cancel clears the field once the dialog is dismissed.
     */
    public TwoBtnWithTxtDialog confirmDialog;

    /**
     * Set when startAimiPay opens the pay screen. Only after that can loadReceivedCoupon open the
     * recharge success dialog.
     */
    public boolean rechargeLaunched = false;

    /**
     * Static order number that the next onResume checks with checkPaymentResult and then clears to
     * an empty string. This class only reads and clears it.
     */
    public static String pendingOrderNum;

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseActivity; every @BindView id above must exist in it.
        return R.layout.amy_wallet_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            StatusBarUtil.setTransparentForImageView(activity, mAmyWalletToolbar);
            // All of initData runs inside one try, so an exception at any step silently skips the
            // rest of the setup, including the listeners and loads below it.
            statusLayoutManager.showContent();

            initToolbar(false, false,
                    null,
                    null,
                    0,
                    0);
            setSupportActionBar(mAmyWalletToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mAmyWalletToolbar.setNavigationIcon(R.mipmap.back_arrow);
            // The back arrow does nothing while offline, and any exception raised during exit is
            // swallowed.
            mAmyWalletToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        try {
                            onBackRequested();
                        } catch (Exception e) {

                        }
                    }
                }
            });

            // The adapter is created once with no data. Its selection callback sends every package
            // tap to applyRechargeBean, which updates the selection and the coupon view.
            if (null == gridAdapter) {
                gridAdapter = new AmyWalletAdapter2(activity, null);
                gridAdapter.setSelectCall(this::applyRechargeBean);
            }

            // The listener is attached before any adapter is set. With spinnerInitializing
            // starting true, the first selection event only clears the flag.
            switch_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    operator_detail.setVisibility(View.VISIBLE);
                    // A selection that arrives while the flag is set comes from a reload and only
                    // clears the flag. Any later selection is a user choice and asks the server to
                    // change area.
                    if (spinnerInitializing == true) {
                        spinnerInitializing = false;
                    } else {
                        switchOperator(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // The detail icon is hidden while nothing is selected, so it cannot open
                    // details for a missing operator.
                    operator_detail.setVisibility(View.GONE);
                }
            });

            // The operator at selectedOperatorIndex goes to OperatorDetailActivity under the key
            // operatorDetail.
            operator_detail.setOnClickListener(v -> {
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("operatorDetail", operators.get(selectedOperatorIndex));
                startActivityWithBundle(bundle4, OperatorDetailActivity.class);
            });

            // The four selectors start unselected, so confirm asks for a pay method until the user
            // taps one.
            mWechatPaySelect.setSelected(false);
            mWechatPaySelect2.setSelected(false);
            mAliPaySelect.setSelected(false);
            mJdPaySelect.setSelected(false);

            //设置艾米商品选择GridView
            mAmyGridview.setAdapter(gridAdapter);

            //下拉刷新的监听
            mRefreshLayout.setOnRefreshListener(this::refreshAll);

            //是否展示充值
            String chongzhixiangzhanshi = SPUtils.getInstance().getString("chongzhixiangzhanshi", "");
            // Only the exact value "1" shows the recharge section and button. An empty, missing or
            // any other value hides both.
            if (!StringUtils2.isEmpty(chongzhixiangzhanshi)) {
                if (chongzhixiangzhanshi.equals("1")) {
                    group.setVisibility(View.VISIBLE);
                    group.setVisibility(View.VISIBLE);
                    mRechargeBtn.setVisibility(View.VISIBLE);
                } else {
                    group.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    mRechargeBtn.setVisibility(View.GONE);

                }
            } else {
                group.setVisibility(View.GONE);
                mRechargeBtn.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            }
            // Pay rows stay hidden until loadRechargeConfig reports which methods the server
            // enables.
            jd_pay.setVisibility(View.GONE);
            czk_pay.setVisibility(View.GONE);
            payWx.setVisibility(View.GONE);
            payWx2.setVisibility(View.GONE);
            ali_pay.setVisibility(View.GONE);

            // Refund buttons first take their visibility from preferences. loadBalances may hide
            // apply_refund again once a zero balance arrives.
            updateRefundButtons();
            apply_refund.setOnClickListener(this::onApplyRefundClick);
            tuikuan.setOnClickListener(this::onTuikuanClick);

            // Initial loads. The recharge config is not requested here because every onResume,
            // including the first, requests it.
            loadAccountInfo();
            // The store coupon is loaded only when the key_amy_store preference is true. The same
            // check guards every other loadReceivedCoupon call.
            if (SPUtils.getInstance().getBoolean("key_amy_store")) {
                loadReceivedCoupon();
            }
            loadOperators();

            // The detector is created last, so touches that reach onTouch before initData finishes
            // have no detector to use.
            gestureDetector = new GestureDetector(this, flingListener);

        } catch (Exception e) {

        }
    }

    /**
     * A fling counts as back when the pointer moved more than 50 pixels horizontally in either
     * direction with any nonzero horizontal velocity. For example, down at x=300 and up at x=200
     * gives si=100, which exceeds 50. Vertical movement is ignored, and returning false leaves the
     * event unconsumed.
     */
    public GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float maxJump = 50;
            float si = e1.getX() - e2.getX();
            float vs = e2.getX() - e1.getX();
            if ((si > maxJump && Math.abs(velocityX) > 0) || (vs > maxJump && Math.abs(velocityX) > 0)) {
                onBackRequested();
            }
            return false;
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 按钮点击
    ///////////////////////////////////////////////////////////////////////////

    private void onApplyRefundClick(View view) {
        // Apply-refund starts with the server check, which decides which refund dialog comes next.
        checkWxRefundBind();
    }

    private void onTuikuanClick(View view) {
        // The explanation button fetches contact details and shows them in RefundContactDialog.
        loadRefundExplain();
    }


    /**
     * 加载账户余额
     */
    public final void loadAccountInfo() {
        // Balances load only after the operation-mode callback, whatever mode it returns. onFinish
        // then clears the loading dialog, shows the content and stops the pull-to-refresh
        // indicator.
        try {
            AppSessionUtils.fetchOperationMode(this, new OperationModeCallback() {
                @Override
                public void onModeLoaded(String mode) {
                    StringUtils2.isEmpty(mode);
                    loadBalances();
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    statusLayoutManager.showContent();
                    mRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 刷新全部
     */
    private void refreshAll() {
        // Set first so the reloaded spinner's programmatic selection does not send an area change.
        // The refresh indicator itself is stopped by loadAccountInfo's onFinish.
        spinnerInitializing = true;
        loadOperators();
        loadAccountInfo();
        if (SPUtils.getInstance().getBoolean("key_amy_store")) {
            loadReceivedCoupon();
        }
        loadRechargeConfig();
    }

    /**
     * 加载充值配置
     */
    public final void loadRechargeConfig() {
        // Fetches the packages and pay methods and rebuilds the recharge section. On code 1000 it
        // updates the store banner, section visibility, rechargeType, the grid and the pay rows.
        // Any other code hides the section and the button and shows the server message. Parse or
        // view errors are swallowed by the inner catch.
        try {
            String parkUrl = "https://base-app.example/campus/api/base/recharge/conf/getRechargeConfAndPayConfig/aimi/shop";
            GetRequest<String> request = HttpRequests.get(parkUrl);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The expired-session check runs on the raw body before parsing, on every
                        // response.
                        AppSessionUtils.handleSessionExpired(response.body(), AmyWalletActivity.this.activity);
                        AmyWalletPayModel AmyModel = new Gson().fromJson(response.body(), AmyWalletPayModel.class);
                        // A null result from Gson, or a missing code, throws at this line, and the
                        // catch below discards the response.
                        if (AmyModel.getCode() == 1000) {

                            // 商城配置
                            if (SPUtils.getInstance().getBoolean("key_amy_store")) {
                                // The banner needs data, an activity and a non-empty title. Any
                                // missing piece hides the banner.
                                if (AmyModel.getData() != null && AmyModel.getData().getRechargeActivity() != null && AmyModel.getData().getRechargeActivity().getTitle() != null && !AmyModel.getData().getRechargeActivity().getTitle().equals("")) {
                                    amy_store_coupon_layout.setVisibility(View.VISIBLE);

                                    amy_store_coupon_title.setText(AmyModel.getData().getRechargeActivity().getTitle());
                                    amy_store_coupon_remark.setText(AmyModel.getData().getRechargeActivity().getRemark());
                                    // Tapping the banner toggles the remark. The detail label
                                    // switches between its expand and collapse texts.
                                    amy_store_coupon_layout.setOnClickListener(v -> {
                                        if (amy_store_coupon_remark.getVisibility() == View.VISIBLE) {
                                            amy_store_coupon_remark.setVisibility(View.GONE);
                                            amy_store_coupon_detail.setText("详情 >");
                                        } else {
                                            amy_store_coupon_remark.setVisibility(View.VISIBLE);
                                            amy_store_coupon_detail.setText("收起 >");
                                        }
                                    });
                                } else {
                                    amy_store_coupon_layout.setVisibility(View.GONE);
                                }
                            }

                            // Section visibility is recomputed from the same preference on every
                            // config response, so a change in that preference shows up on the next
                            // load.
                            String chongzhixiangzhanshi = SPUtils.getInstance().getString("chongzhixiangzhanshi", "");
                            if (!StringUtils2.isEmpty(chongzhixiangzhanshi)) {
                                if (chongzhixiangzhanshi.equals("1")) {
                                    group.setVisibility(View.VISIBLE);
                                    group.setVisibility(View.VISIBLE);
                                    mRechargeBtn.setVisibility(View.VISIBLE);
                                } else {
                                    group.setVisibility(View.GONE);
                                    group.setVisibility(View.GONE);
                                    mRechargeBtn.setVisibility(View.GONE);
                                }
                            } else {
                                group.setVisibility(View.GONE);
                                mRechargeBtn.setVisibility(View.GONE);
                                group.setVisibility(View.GONE);
                            }
                            if (AmyModel.getData() != null) {
                                // Stored before any list checks, so rechargeType updates even when
                                // the package or pay list turns out empty.
                                rechargeType = AmyModel.getData().getIsFirstRecharge();
                                if (AmyModel.getData().getListRechargeConfDetail() != null) {
                                    // The grid and pay rows are rebuilt only when both the pay
                                    // list and the package list are non-empty. Otherwise the
                                    // section, the button and all five pay rows are hidden.
                                    if (AmyModel.getData().getListPayList() != null && AmyModel.getData().getListPayList().size() > 0 && AmyModel.getData().getListRechargeConfDetail() != null && AmyModel.getData().getListRechargeConfDetail().size() > 0) {
                                        // If no package is marked default-selected, the coupon
                                        // view is hidden.
                                        boolean checkSelected = false;
                                        for (ListRechargeConfDetailBean obj : AmyModel.getData().getListRechargeConfDetail()) {
                                            if (obj.isDefaultSelected()) {
                                                checkSelected = true;
                                                break;
                                            }
                                        }
                                        if (!checkSelected) {
                                            svCoupon.setVisibility(View.GONE);
                                        }

                                        // Replaces the grid's packages. A pick in the refreshed
                                        // grid reaches applyRechargeBean through the selection
                                        // callback.
                                        gridAdapter.refresh(AmyModel.getData().getListRechargeConfDetail());

                                        String chongzhixiangzhanshi2 = SPUtils.getInstance().getString("chongzhixiangzhanshi", "");
                                        if (!StringUtils2.isEmpty(chongzhixiangzhanshi2)) {
                                            if (chongzhixiangzhanshi2.equals("1")) {
                                                mRechargeBtn.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        // All rows are hidden before the loop, so a method the
                                        // server drops disappears on reload instead of staying
                                        // visible from an earlier response.
                                        jd_pay.setVisibility(View.GONE);
                                        czk_pay.setVisibility(View.GONE);
                                        payWx.setVisibility(View.GONE);
                                        payWx2.setVisibility(View.GONE);
                                        ali_pay.setVisibility(View.GONE);

                                        // Ids map to rows: 2 to payWx, 3 to ali_pay, 4 to jd_pay,
                                        // 10 to payWx2 and 11 to czk_pay. Unknown ids are ignored,
                                        // and a repeated id just shows the same row again.
                                        for (int i = 0; i < AmyModel.getData().getListPayList().size(); i++) {
                                            if (AmyModel.getData().getListPayList().get(i).getId() == 2) {
                                                payWx.setVisibility(View.VISIBLE);
                                            } else if (AmyModel.getData().getListPayList().get(i).getId() == 3) {
                                                ali_pay.setVisibility(View.VISIBLE);
                                            } else if (AmyModel.getData().getListPayList().get(i).getId() == 4) {
                                                jd_pay.setVisibility(View.VISIBLE);
                                            } else if (AmyModel.getData().getListPayList().get(i).getId() == 10) {
                                                payWx2.setVisibility(View.VISIBLE);
                                            } else if (AmyModel.getData().getListPayList().get(i).getId() == 11) {
                                                czk_pay.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        group.setVisibility(View.GONE);
                                        mRechargeBtn.setVisibility(View.GONE);
                                        czk_pay.setVisibility(View.GONE);
                                        jd_pay.setVisibility(View.GONE);
                                        payWx.setVisibility(View.GONE);
                                        payWx2.setVisibility(View.GONE);
                                        ali_pay.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With a null package list only the section is hidden. The
                                    // button keeps whatever visibility it had before.
                                    group.setVisibility(View.GONE);
                                }
                            } else {
                                group.setVisibility(View.GONE);
                                mRechargeBtn.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-1000 code hides the section and the button and shows the
                            // server message.
                            group.setVisibility(View.GONE);
                            showMessage(AmyModel.getMsg());
                            mRechargeBtn.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    LogUtil.log("");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 加载资产
     */
    public final void loadBalances() {
        // Requests all account balances and rebuilds the display. The main balance (serviceId "0")
        // goes to mAmyMoney and userAmyModel, serviceIds "1" to "5" become named secondary
        // entries, and other ids are dropped. Amounts use two decimals, so 12.5 becomes 12.50.
        try {
            String userId = SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String phone = SPUtils.getInstance().getString("user_account");
            String parkUrl = "https://customer-app.example/account/current/all";
            GetRequest<String> request = HttpRequests.get(parkUrl);
            // Tagged with this activity so OkGo can address this request by its tag.
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), AmyWalletActivity.this.activity);
                        JSONObject jsonObj = new JSONObject(response.body());
                        int code = jsonObj.getInt("code");
                        String msg = jsonObj.getString("msg");
                        if (code == 1000) {
                            // data and accountNewVos arrive as nested JSON that is parsed in two
                            // steps. A missing key throws, and the catch below only prints the
                            // stack trace.
                            JSONObject jsonObj2 = new JSONObject(jsonObj.getString("data"));
                            JSONArray jsonObj3 = new JSONArray(jsonObj2.getString("accountNewVos"));
                            String disName = jsonObj2.getString("showName");
                            userAmyModel = new UserAmyModelJD();

                            UserAmyModelJD.ServicePeasListBean ServicePeasListBean = new UserAmyModelJD.ServicePeasListBean();
                            List<UserAmyModelJD.ServicePeasListBean> ServicePeasListBeans = new ArrayList<>();
                            DecimalFormat df = new DecimalFormat("0.00");
                            // A nonzero credit amount becomes the first secondary entry. It uses
                            // the server's showName and serviceId "10", so it appears before the
                            // per-service entries.
                            Double integral2 = jsonObj2.optDouble("creditMoney");
                            if (integral2 != 0) {
                                ServicePeasListBean.setPeasName(disName);
                                ServicePeasListBean.setServiceId("10");
                                ServicePeasListBean.setPeasNumber("" + df.format(integral2));
                                ServicePeasListBeans.add(ServicePeasListBean);
                            }
                            for (int i = 0; i < jsonObj3.length(); i++) {
                                UserAmyModelJD.ServicePeasListBean ServicePeasListBean2 = new UserAmyModelJD.ServicePeasListBean();
                                JSONObject temp = jsonObj3.getJSONObject(i);
                                final double integral = temp.optDouble("money");
                                // The application-wide cache takes the first account's formatted
                                // money, whatever its serviceId, but only while the cache is
                                // empty. It therefore keeps the value from the first response
                                // after it was last cleared in onDestroy or onResume.
                                if (StringUtils2.isEmpty(BaseApplication.aimiMoneyCache)) {
                                    BaseApplication.aimiMoneyCache = df.format(integral) + "";
                                }
                                String serviceId = temp.getString("serviceId");
                                // serviceId "0" is the main balance. It sets the big number, the
                                // refund button, userAmyModel and the pending-payment check.
                                if (serviceId.equals("0")) {
                                    //艾米
                                    mAmyMoney.setText(df.format(integral) + "");

                                    // 没充值，就不显示退款申请按钮
                                    if ("0.00".contentEquals(mAmyMoney.getText())) {
                                        apply_refund.setVisibility(View.GONE);
                                    } else {
                                        updateRefundButtons();
                                    }
                                    //存储用户数据
                                    userAmyModel.setAimiMoney(df.format(integral) + "");
                                    // After an AIMIPAY event, the first main-balance response
                                    // compares the cached value with the new one. If lastAimiMoney
                                    // is non-empty and they match (for example 10.00 and 10.00),
                                    // the purchase has not shown up yet, and a notice says it may
                                    // arrive late. The flag is cleared either way.
                                    if (paymentPending) {
                                        paymentPending = false;
                                        if (!StringUtils2.isEmpty(lastAimiMoney) && BaseApplication.aimiMoneyCache.equals(userAmyModel.getAimiMoney())) {
                                            showMessage("由于网络原因，本次购买可能延迟到账，请稍后查看余额");
                                        }
                                    }
                                    // Updated on every main-balance response, so only the first
                                    // one after the screen opens sees it empty.
                                    lastAimiMoney = userAmyModel.getAimiMoney();
                                } else {
                                    // Each known secondary serviceId gets a fixed display name
                                    // with the same formatted amount. Unknown ids fall through
                                    // without adding an entry.
                                    if (serviceId.equals("1")) {
                                        ServicePeasListBean2.setPeasName("通用豆");
                                        ServicePeasListBean2.setServiceId(serviceId);
                                        ServicePeasListBean2.setPeasNumber("" + df.format(integral));
                                        ServicePeasListBeans.add(ServicePeasListBean2);
                                    } else if (serviceId.equals("2")) {
                                        ServicePeasListBean2.setPeasName("洗衣豆");
                                        ServicePeasListBean2.setServiceId(serviceId);
                                        ServicePeasListBean2.setPeasNumber("" + df.format(integral));
                                        ServicePeasListBeans.add(ServicePeasListBean2);
                                    } else if (serviceId.equals("3")) {
                                        ServicePeasListBean2.setPeasName("饮水豆");
                                        ServicePeasListBean2.setServiceId(serviceId);
                                        ServicePeasListBean2.setPeasNumber("" + df.format(integral));
                                        ServicePeasListBeans.add(ServicePeasListBean2);
                                    } else if (serviceId.equals("4")) {
                                        ServicePeasListBean2.setPeasName("吹风豆");
                                        ServicePeasListBean2.setServiceId(serviceId);
                                        ServicePeasListBean2.setPeasNumber("" + df.format(integral));
                                        ServicePeasListBeans.add(ServicePeasListBean2);
                                    } else if (serviceId.equals("5")) {
                                        ServicePeasListBean2.setPeasName("洗浴豆");
                                        ServicePeasListBean2.setServiceId(serviceId);
                                        ServicePeasListBean2.setPeasNumber("" + df.format(integral));
                                        ServicePeasListBeans.add(ServicePeasListBean2);
                                    }
                                }
                            }
                            userAmyModel.setServicePeasList(ServicePeasListBeans);
                            if (userAmyModel.getServicePeasList() != null) {
                                // Cleared before rebuilding so repeated loads do not stack items.
                                // A blank item is added after the real entries.
                                mAmyFreeLayout.removeAllViews();
                                for (int i = 0; i < userAmyModel.getServicePeasList().size(); i++) {
                                    mAmyFreeLayout.addView(createFreeAmyView(userAmyModel.getServicePeasList().get(i).getPeasNumber(), userAmyModel.getServicePeasList().get(i).getPeasName()));
                                }
                                mAmyFreeLayout.addView(createFreeAmyView("", ""));
                            }
                        } else {
                            // A non-1000 code shows the server's message and leaves the previous
                            // display in place.
                            showMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches a coupon the user can receive and, when data is present, shows the get-coupon row,
     * whose button launches the returned mini program page through the WeChat SDK. The recharge
     * success dialog opens only when the coupon is flagged newest (isNewest == 1), the screen has
     * resumed at least once, and a recharge was launched from here.
     */
    public final void loadReceivedCoupon() {
        GetRequest<BaseModel<CustomerReceivedCouponVo>> request = HttpRequests.get("https://third-service.example/campus/aimishop/queryCustomerReceivedCoupon?source=1");
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(new JsonCallback<BaseModel<CustomerReceivedCouponVo>>(this) {
            @Override
            public void onSuccess(BaseModel<CustomerReceivedCouponVo> model) {
                if (model.code.equals("1000")) {
                    if (model.data != null) {
                        try {
                            CustomerReceivedCouponVo vo = model.data;

                            amy_store_get_coupon_content.setText(vo.getReceiveName());
                            amy_store_get_coupon_btn.setText(vo.getReceiveButtonName());
                            amy_store_get_coupon_layout.setVisibility(View.VISIBLE);
                            amy_store_get_coupon_btn.setOnClickListener(v -> {
                                // Sends an open event for the store before the mini program
                                // launches.
                                UmengEventsKt.sendAimishopOpenEvent(AmyWalletActivity.this.activity, AmyWalletActivity.this.activity.getApplicationContext().getPackageName(), "", "", "艾米卡界面", "");
                                String id = vo.getMiniprogramId();
                                String pagePath = vo.getMiniprogramPath();
                                IWXAPI api = WXAPIFactory.createWXAPI(AmyWalletActivity.this.activity, "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = id;
                                req.path = pagePath;
                                // Always launches the release build of the mini program, using the
                                // id and path from the coupon response.
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                api.sendReq(req);
                            });

                            // 弹出领取成功的弹框
                            if (vo.getIsNewest() == 1 && !firstResume) {
                                if (rechargeLaunched) {
                                    showRechargeSuccess(vo);
                                    rechargeSuccessDialog.show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-1000 code with a message goes through showToastIfValid; a null message
                    // is ignored.
                    if (model.msg != null) {
                        showToastIfValid(model.msg);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<BaseModel<CustomerReceivedCouponVo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Requests the credit deposit record for the stored campus and operator ids. Balances are
     * reloaded after a response that parses and after an error, and onFinish clears the loading
     * dialog and the refresh indicator.
     */
    public final void loadCreditDeposits() {
        try {
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            int operateID = SPUtils.getInstance().getInt("OperateID");
            String url = "https://base-app.example/campus/api/creditDeposits?areaId=" + campusId + "&operateId=" + operateID;
            GetRequest<String> request = HttpRequests.get(url);
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), AmyWalletActivity.this.activity);
                        JSONObject jsonObj = new JSONObject(response.body());
                        // The code is turned into a string and compared with "1000". A missing
                        // code reads as 0 and fails the check.
                        String message = jsonObj.optInt("code") + "";
                        if (message.equals("1000")) {
                            String messageJSON = jsonObj.getString("data");
                            if (!StringUtils2.isEmpty(messageJSON) && !messageJSON.equals("null")) {
                                JSONObject messageData = new JSONObject(messageJSON);
                                double amount = messageData.optDouble("amount");
                                int areaId = messageData.getInt("areaId");
                                int operateId = messageData.getInt("operateId");
                                String showType = messageData.getString("showType");
                            }
                        }
                        loadBalances();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    loadBalances();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                    mRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 运营商
    ///////////////////////////////////////////////////////////////////////////

    public final void loadOperators() {
        // Resets the list and index, sends the request, then installs a new adapter over the same
        // list. The response adds every operator, picks the selected index, refreshes the adapter,
        // and onFinish selects that index in the spinner.
        operators.clear();
        selectedOperatorIndex = 0;
        JsonCallback<BaseModel<List<OperatorModel>>> callback = new JsonCallback<BaseModel<List<OperatorModel>>>(activity) {
            @Override
            public void onSuccess(BaseModel<List<OperatorModel>> model) {
                if (model.code.equals("1000")) {
                    if (model.data != null && model.data.size() != 0) {
                        for (int i = 0; i < model.data.size(); i++) {
                            // If several operators have selected == 1, the last one wins. If none
                            // does, the index stays 0.
                            if (model.data.get(i).getSelected() == 1) {
                                selectedOperatorIndex = i;
                            }
                            operators.add(model.data.get(i));
                        }
                        operatorAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing list shows a busy message, and the spinner keeps an
                        // empty adapter.
                        showMessage("服务器忙，请稍后重试");

                    }
                } else {
                    showMessage(model.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after error alike, so the spinner always
                // receives a selection call, with animation, even when the list stayed empty.
                switch_operator.setSelection(selectedOperatorIndex, true);
            }

            @Override
            public void onError(HttpResponse<BaseModel<List<OperatorModel>>> response) {
                super.onError(response);
            }
        };

        GetRequest<BaseModel<List<OperatorModel>>> request = HttpRequests.get("https://customer-app.example/areaOperateService/operates");
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);


        // The adapter wraps the shared operators list rather than a copy, so the later adds become
        // visible through notifyDataSetChanged.
        operatorAdapter = new CustomSpinnerAdapter(this, R.layout.spinner_dropdown_style, operators);
        switch_operator.setAdapter(operatorAdapter);

    }

    /**
     * Asks the server to move the user to the area of operators[position]. On code 1000 it sets
     * operatorChanging, updates selectedOperatorIndex, saves that operator's id, area id and area
     * name into the stored user info, and continues with switchArea2. Any other code only shows
     * the server message.
     */
    public final void switchOperator(final int position) {
        JsonCallback<BaseModel<List<OperatorModel>>> callback = new JsonCallback<BaseModel<List<OperatorModel>>>(this) {
            @Override
            public void onSuccess(BaseModel<List<OperatorModel>> model) {
                if (model.code.equals("1000")) {
                    operatorChanging = true;
                    selectedOperatorIndex = position;
                    UserInfoModel message = UserManager.getUserInfo();
                    message.setOperateId(operators.get(position).getOperateId());
                    message.setCampusId(operators.get(position).getAreaId() + "");
                    message.setCampusName(operators.get(position).getAreaName() + "");
                    // The user info is saved before the area config is fetched, so later requests
                    // in switchArea2 run with the new campus.
                    UserManager.saveUserInfo(message);
                    switchArea2(operators.get(position).getAreaId() + "");
                } else {
                    showMessage(model.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(HttpResponse<BaseModel<List<OperatorModel>>> response) {
                super.onError(response);
            }
        };

        // The area id is appended to the query without encoding; it comes from the server's own
        // operator list.
        GetRequest<BaseModel<List<OperatorModel>>> request = HttpRequests.get("https://customer-app.example/use/area/change/area?areaId=" + operators.get(position).getAreaId());
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);

    }

    /**
     * Fetches the base config for the new area and applies it through ConfigCacheUtils. It then
     * finishes the current HomeActivity instance and reloads the refund buttons, balances and
     * recharge config, plus the received coupon when the store is on. onBackRequested then starts
     * a new HomeActivity, because operatorChanging is set.
     */
    public void switchArea2(String areaId) {
        String url = "https://base-app.example/area/switchs?areaId=" + areaId;
        GetRequest<String> request = HttpRequests.get(url);
        request.tag(this);
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    AppSessionUtils.handleSessionExpired(response.body(), AmyWalletActivity.this.activity);
                    BaseConfigModel baseConfigModel = new Gson().fromJson(response.body(), BaseConfigModel.class);
                    // Any non-null parse result is applied, whatever its code. A parse exception
                    // skips every reload below.
                    if (baseConfigModel != null) {
                        ConfigCacheUtils.applyBaseConfig(baseConfigModel);
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.finish();
                        }
                        updateRefundButtons();
                        loadAccountInfo();
                        loadRechargeConfig();
                        if (SPUtils.getInstance().getBoolean("key_amy_store")) {
                            loadReceivedCoupon();
                        } else {
                            amy_store_get_coupon_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }
    ///////////////////////////////////////////////////////////////////////////
    // 退款
    ///////////////////////////////////////////////////////////////////////////

    public final void updateRefundButtons() {
        // Visibility comes from two stored preferences: TUIKUANREMIND controls tuikuan and
        // key_apply_refund controls apply_refund. Only "1" shows a button; empty or other values
        // hide it.
        String tuikuanremind = SPUtils.getInstance().getString("TUIKUANREMIND");
        if (!StringUtils2.isEmpty(tuikuanremind)) {
            if (tuikuanremind.equals("1")) {
                tuikuan.setVisibility(View.VISIBLE);
            } else {
                tuikuan.setVisibility(View.GONE);
            }
        } else {
            tuikuan.setVisibility(View.GONE);
        }
        String keyApplyRefund = SPUtils.getInstance().getString("key_apply_refund");
        if (!StringUtils2.isEmpty(keyApplyRefund)) {
            if (keyApplyRefund.equals("1")) {
                apply_refund.setVisibility(View.VISIBLE);
            } else {
                apply_refund.setVisibility(View.GONE);
            }
        } else {
            apply_refund.setVisibility(View.GONE);
        }
    }

    /**
     * Refund entry point. The server's answer picks one path, checked in this order: an unpaid
     * order id opens the pay dialog; showOrder lists the order details and opens either a continue
     * dialog or a plain reminder; otherwise needPointOut shows a notice before the bind step, and
     * without it the bind step runs at once.
     */
    public final void checkWxRefundBind() {
        JsonCallback<BaseModel<ApplyRefund>> callback = new JsonCallback<BaseModel<ApplyRefund>>(this) {
            @Override
            public void onSuccess(BaseModel<ApplyRefund> model) {
                if (model.code.equals("1000")) {
                    if (model.data != null) {
                        ApplyRefund refund = model.data;
                        // Stored before branching, so every later name dialog in this flow is
                        // pre-filled with the server's value.
                        realName = refund.getInputMsg();
                        if (refund.getUnPayOrderId() != null && !refund.getUnPayOrderId().equals("")) {
                            showRefundPayDialog(refund.getPointOutTitle(), refund.getPointOutContent(), refund.getUnPayOrderId());
                            refundDialog.show();
                        } else if (refund.getShowOrder()) {
                            List<OrderDetailListModel> dataList2 = refund.getOrderDetail().getDataList();
                            // Lines are built as name:value joined by newlines with no trailing
                            // newline. For example, entries a=1 and b=2 give "a:1\nb:2".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < dataList2.size(); i++) {
                                builder.append(dataList2.get(i).getName() + ":" + dataList2.get(i).getValue());
                                if (i < dataList2.size() - 1) {
                                    builder.append("\n");
                                }
                            }
                            // isContinue decides whether the user may go on to the name dialog or
                            // only sees a reminder with a single close button.
                            if (refund.getOrderDetail().isContinue()) {
                                showOrderRefundDialog(refund.getOrderDetail().getTitle(), builder.toString());
                                refundDialog.show();
                            } else {
                                showRemindTxtDialog(refund.getOrderDetail().getTitle(), builder.toString());
                                remindDialog.show();
                            }
                        } else {
                            if (refund.getNeedPointOut()) {
                                showRefundPointOutDialog(refund);
                                refundDialog.show();
                            } else {
                                showRefundWeChat(refund);
                            }
                        }
                    }
                } else if (model.msg != null) {
                    showToastIfValid(model.msg);
                }
            }

            @Override
            public void onError(HttpResponse<BaseModel<ApplyRefund>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        GetRequest<BaseModel<ApplyRefund>> request = HttpRequests.get("https://customer-app.example/refund/apply/check/wx/bind");
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);
    }

    /**
     * Submits the refund with the entered name. On code 1000 it shows a reminder if the server
     * asks for one, and it reloads balances even when data is null. Failure messages appear as a
     * long toast directly rather than through showToastIfValid.
     */
    public final void submitRefundRealName(String realName) {
        JsonCallback<BaseModel<ApplyRefund>> callback = new JsonCallback<BaseModel<ApplyRefund>>(this) {
            @Override
            public void onSuccess(BaseModel<ApplyRefund> model) {
                if (model.code.equals("1000")) {
                    if (model.data != null) {
                        ApplyRefund refund = model.data;
                        if (refund.getNeedPointOut()) {
                            showRemindTxtDialog(refund.getPointOutTitle(), refund.getPointOutContent());
                            remindDialog.show();
                        }
                    }
                    loadBalances();

                } else if (model.msg != null) {
                    ToastUtils.showLong(model.msg);
                }
            }

            @Override
            public void onError(HttpResponse<BaseModel<ApplyRefund>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        // 姓名作为查询参数需先编码
        String encodedName = realName;
        // URLEncoder turns spaces into + and non-ASCII characters into percent escapes. Java
        // always supports UTF-8, so the fallback to the raw name does not run in practice.
        try {
            encodedName = URLEncoder.encode(realName, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        GetRequest<BaseModel<ApplyRefund>> request = HttpRequests.get("https://customer-app.example/refund/apply/do/apply?realName=" + encodedName);
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);
    }

    /**
     * Shows a loading dialog, then fetches the contact title, number, person and content and opens
     * RefundContactDialog with them. onFinish dismisses the loading dialog after success and after
     * error.
     */
    public final void loadRefundExplain() {
        showLoadingDialog();
        try {
            String url = "https://customer-app.example/app/explain/recharge/refund";
            GetRequest<String> request = HttpRequests.get(url);
            request.tag(activity);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.body());
                        int code = jsonObj.optInt("code");
                        if (code == 1000) {
                            jsonObj = new JSONObject(jsonObj.getString("data"));
                            // A JSON null or absent key becomes an empty string, because isNull is
                            // true for both, so the dialog never receives the text null.
                            String contactNumber = jsonObj.isNull("contactNumber") ? "" : jsonObj.getString("contactNumber");
                            String contactPerson = jsonObj.isNull("contactPerson") ? "" : jsonObj.getString("contactPerson");
                            String contactTitle = jsonObj.isNull("title") ? "" : jsonObj.getString("title");
                            String contactContent = jsonObj.isNull("content") ? "" : jsonObj.getString("content");
                            new RefundContactDialog(AmyWalletActivity.this.activity, contactTitle, contactNumber, contactContent, contactPerson).show();
                        } else {
                            // A non-1000 response must carry msg; if it is missing, the
                            // JSONException is swallowed and nothing is shown.
                            String message = jsonObj.getString("msg");
                            showMessage(message);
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
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * When isBind is true, registers the app id returned by the server and sends a user-info auth
     * request. setContent later handles the WXLOGINMSG event and passes its code to bindWeChat.
     * Otherwise the name dialog opens at once.
     */
    public final void showRefundWeChat(ApplyRefund refund) {
        if (refund.isBind()) {
            //调用微信授权绑定
            wxApi = WXAPIFactory.createWXAPI(this, refund.getAppId(), false);
            wxApi.registerApp(refund.getAppId());

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string is sent with the request. setContent does not check it when the
            // WXLOGINMSG event arrives.
            req.state = "wechat_sdk_login";
            wxApi.sendReq(req);
        } else {
            showRealNameDialog(realName);
            realNameDialog.show();
        }
    }

    /**
     * Sends the auth code to the bind endpoint. On success it opens the name dialog pre-filled
     * with realName, and on failure it shows the server message.
     */
    public final void bindWeChat(String code) {
        JsonCallback<BaseModel<Void>> callback = new JsonCallback<BaseModel<Void>>(this) {
            @Override
            public void onSuccess(BaseModel<Void> model) {
                if (model.code.equals("1000")) {
                    showRealNameDialog(realName);
                    realNameDialog.show();
                } else if (model.msg != null) {
                    showToastIfValid(model.msg);
                }
            }

            @Override
            public void onError(HttpResponse<BaseModel<Void>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        GetRequest<BaseModel<Void>> request = HttpRequests.get("https://customer-app.example/refund/apply/wx/bind?code=" + code);
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 支付
    ///////////////////////////////////////////////////////////////////////////


    public final void checkPaymentResult(String orderNum) {
        // Asks whether the order was paid. Only a true result reloads balances; false or null does
        // nothing, and a non-1000 code shows the message.
        JsonCallback<BaseModel<Boolean>> callback = new JsonCallback<BaseModel<Boolean>>(this) {
            @Override
            public void onSuccess(BaseModel<Boolean> model) {
                if (model.code.equals("1000")) {
                    if (model.data != null && model.data) {
                        loadBalances();
                    }
                } else if (model.msg != null) {
                    showToastIfValid(model.msg);
                }
            }

            @Override
            public void onError(HttpResponse<BaseModel<Boolean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        GetRequest<BaseModel<Boolean>> request = HttpRequests.get("https://customer-app.example//campus/app/rechargeOrder/payed?orderNum=" + orderNum);
        request.headers(AppSessionUtils.buildHeaders());
        request.execute(callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void setContent(BusEventData message) {
        // Bus handler for two event types. AIMIPAY marks a payment as pending, posts SHOUCHONGPAY,
        // records rechargeStatus "1" in the stored user info, and reloads balances, operators
        // (with spinnerInitializing set) and the recharge config. WXLOGINMSG carries JSON with
        // errCode and, on success, code.
        try {
            if (message.getType().equals("AIMIPAY")) {
                paymentPending = true;
                BaseApplication.eventBus.post(new BusEventData("SHOUCHONGPAY", "", false));
                mRechargeBtn.setEnabled(true);
                UserInfoModel tempUserInfo = UserManager.getUserInfo();
                tempUserInfo.setRechargeStatus("1");
                UserManager.saveUserInfo(tempUserInfo);

                loadAccountInfo();
                spinnerInitializing = true;
                loadOperators();
                loadRechargeConfig();
            } else if (message.getType().equals("WXLOGINMSG")) {
                try {
                    JSONObject object = new JSONObject(message.getContent());
                    int code = object.getInt("errCode");
                    // errCode 0 binds with the returned code, -4 and -2 show the denied and
                    // cancelled messages, and any other value is ignored. A malformed payload
                    // shows a generic failure message.
                    if (code == 0) {
                        String wxCode = object.getString("code");
                        bindWeChat(wxCode);
                    } else if (code == -4) {
                        showMessage("授权被拒绝");
                        dismissLoadingDialog();
                    } else if (code == -2) {
                        showMessage("授权被取消");
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    showMessage("获取授权失败");
                    dismissLoadingDialog();
                }
            }
        } catch (Exception e) {

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 弹窗
    ///////////////////////////////////////////////////////////////////////////

    public final void showRefundPointOutDialog(ApplyRefund refund) {
        // Builds a non-cancelable notice whose continue button runs showRefundWeChat. Both buttons
        // dismiss refundDialog. The previous refundDialog is dismissed before the field is
        // replaced.
        ShowRefundTwoBtnWithTxtDialog dialog = new ShowRefundTwoBtnWithTxtDialog(activity, refund.getPointOutTitle(), refund.getPointOutContent(), "取消", "继续", new ShowRefundTwoBtnWithTxtDialog.RefundListener() {
            @Override
            public void onConfirm() {
                // showRefundWeChat runs before the dismiss, so the name dialog or the auth request
                // starts while this notice is still held in refundDialog.
                showRefundWeChat(refund);
                refundDialog.dismiss();
            }

            @Override
            public void onCancel() {
                refundDialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());

        if (refundDialog != null) {
            refundDialog.dismiss();
        }

        refundDialog = dialog;
    }

    /**
     * Builds a non-cancelable notice. Its go-to-pay button opens OrderPayActivity with the unpaid
     * order id under the key orderId, then dismisses the notice.
     */
    public final void showRefundPayDialog(String title, String content, final String orderId) {
        ShowRefundTwoBtnWithTxtDialog dialog = new ShowRefundTwoBtnWithTxtDialog(activity, title, content, "取消", "去支付", new ShowRefundTwoBtnWithTxtDialog.RefundListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(activity, OrderPayActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                refundDialog.dismiss();
            }

            @Override
            public void onCancel() {
                refundDialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());

        if (refundDialog != null) {
            refundDialog.dismiss();
        }

        refundDialog = dialog;
    }

    /**
     * The field may still hold an earlier name dialog, which is dismissed before the new one
     * replaces it. Empty or null input keeps the dialog open with a prompt; a non-empty name is
     * submitted and the dialog closes.
     */
    public final void showRealNameDialog(String realName) {
        InputTxtDialog dialog = new InputTxtDialog(activity, "真实姓名", realName, "请输入你的真实姓名以完成退款", new InputTxtDialog.OnInputListener() {
            @Override
            public void onInput(String input) {
                if (null == input || input.equals("")) {
                    showToastIfValid("请输入真实姓名");
                    return;
                }
                submitRefundRealName(input);
                realNameDialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());

        if (realNameDialog != null) {
            realNameDialog.dismiss();
        }

        realNameDialog = dialog;
    }

    /**
     * Cancelable confirmation whose confirm button starts payment with the captured payType.
     * Cancel dismisses the dialog and sets confirmDialog to null, but only while it is showing.
     */
    public final void showPayConfirmDialog(String message, String payType) {
        TwoBtnWithTxtDialog dialog = new TwoBtnWithTxtDialog(activity, message, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                startAimiPay(payType);
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            }
        });
        dialog.setCancelable(true);
        dialog.showAnim(new DialogAnimation());

        confirmDialog = dialog;
    }

    /**
     * Cancelable with the back key but not by touching outside. Its open button launches the
     * coupon's mini program with the same release-type request as the get-coupon button, then
     * closes.
     */
    public final void showRechargeSuccess(final CustomerReceivedCouponVo oh) {
        RechargeSuccessDialog dialog2 = new RechargeSuccessDialog(this, oh, new RechargeSuccessDialog.RechargeSuccessListener() {
            @Override
            public void onClose() {
                rechargeSuccessDialog.dismiss();
            }

            @Override
            public void onOpen() {
                String id = oh.getMiniprogramId();
                String pagePath = oh.getMiniprogramPath();
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id;
                req.path = pagePath;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                rechargeSuccessDialog.dismiss();
            }
        });
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.showAnim(new DialogAnimation());

        rechargeSuccessDialog = dialog2;
    }

    /**
     * The continue button closes this notice and opens the name dialog pre-filled with realName.
     */
    public final void showOrderRefundDialog(String title, String content) {
        ShowRefundTwoBtnWithTxtDialog dialog = new ShowRefundTwoBtnWithTxtDialog(activity, title, content, "取消", "继续", new ShowRefundTwoBtnWithTxtDialog.RefundListener() {
            @Override
            public void onConfirm() {
                refundDialog.dismiss();
                showRealNameDialog(realName);
                realNameDialog.show();
            }

            @Override
            public void onCancel() {
                refundDialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());

        if (refundDialog != null) {
            refundDialog.dismiss();
        }

        refundDialog = dialog;
    }

    /**
     * Non-cancelable, so the dialog's own button is the only way to close it besides dismissal by
     * a newer reminder.
     */
    public final void showRemindTxtDialog(String title, String content) {
        RemindTxtDialog dialog = new RemindTxtDialog(activity, title, content, () -> dismissRemindDialog());
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());

        if (remindDialog != null) {
            remindDialog.dismiss();
        }

        remindDialog = dialog;
    }

    private void dismissRemindDialog() {
        remindDialog.dismiss();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 充值
     */
    public final void startAimiPay(String payType) {
        // Opens PayAdTrueActivity with the payment type, the chosen package as JSON, the coupon
        // id, a "1"/"0" credit flag, and a readable summary under data. With no package chosen,
        // Gson writes null, the summary throws and stays empty, and the pay screen still opens.
        Intent intent = new Intent(activity, PayAdTrueActivity.class);
        intent.putExtra("type", "AIMIPAY");
        intent.putExtra("payType", payType);
        intent.putExtra("RechargeId", new Gson().toJson(selectedRechargeBean));
        intent.putExtra("couponId", svCoupon.getCouponId());
        intent.putExtra("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
        String type = "";
        try {
            if (rechargeType == 1) {
                // For rechargeType 1, a gift appears only when giveMoney is positive and giveName
                // is non-null. For example, money 50, giveName X and giveMoney 5 give
                // "购买50米,送X5个"; otherwise the summary is "购买50米".
                if (selectedRechargeBean.getGiveMoney() <= 0) {
                    type = "购买" + selectedRechargeBean.getRechargeMoney() + "米";
                } else if (selectedRechargeBean.getGiveName() == null || selectedRechargeBean.getGiveMoney() == 0) {
                    type = "购买" + selectedRechargeBean.getRechargeMoney() + "米";
                } else {
                    type = "购买" + selectedRechargeBean.getRechargeMoney() + "米,送" + selectedRechargeBean.getGiveName() + selectedRechargeBean.getGiveMoney() + "个";
                }
            } else {
                // For other rechargeType values, a positive gift with a null giveName matches
                // neither branch, so the summary stays an empty string.
                if (selectedRechargeBean.getGiveMoney() <= 0) {
                    type = "购买" + selectedRechargeBean.getRechargeMoney() + "米";
                } else if (selectedRechargeBean.getGiveMoney() != 0 && selectedRechargeBean.getGiveName() != null) {
                    type = "购买" + selectedRechargeBean.getRechargeMoney() + "米,送" + selectedRechargeBean.getGiveName() + selectedRechargeBean.getGiveMoney() + "个";
                }
            }
        } catch (Exception e) {

        }
        intent.putExtra("data", type);
        startActivity(intent);

        // Set after the pay screen starts, so the success dialog can appear on a later coupon
        // load.
        rechargeLaunched = true;
    }

    /**
     * Inflates one balance item and sets its number and name. If inflation or lookup fails, it
     * returns null, or the view with whatever was set before the failure.
     */
    public final View createFreeAmyView(String number, String name) {
        View mAmyFreeItemView = null;
        try {
            mAmyFreeItemView = LayoutInflater.from(this).inflate(R.layout.createfreeamytv, null);
            TextView content = mAmyFreeItemView.findViewById(R.id.content);
            TextView name2 = mAmyFreeItemView.findViewById(R.id.name);
            content.setText(number);
            name2.setText(name);
        } catch (Exception e) {

        }

        return mAmyFreeItemView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 扫码充值卡片回调
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the scanner launched for the card payment. Cancelled scans are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    //扫描二维码返回的内容
                    String codeString = data.getStringExtra("codedContent");
                    // Content that contains the fixed prefix is cut to what follows it, minus its
                    // first two characters. For example, prefix plus "XY1234" leaves "1234". Other
                    // content is sent exactly as scanned.
                    if (codeString.contains("https://www.example?code=")) {
                        codeString = codeString.replace("https://www.example?code=", "").substring(2);
                    }
                    showLoadingDialog();
                    // Body is a JSON object with a single cardQr field, sent as UTF-8 JSON.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("cardQr", codeString);
                    } catch (Exception e) {

                    }
                    PostRequest<String> request = HttpRequests.post("https://customer-app.example/campus/app/rechargeOrder/card/recharge/order");
                    request.upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString()));
                    request.headers(AppSessionUtils.buildHeaders());
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.log("");
                            try {
                                JSONObject jsonObj = new JSONObject(response.body());
                                int code = jsonObj.getInt("code");
                                // On code 1000 the three fields must be present. A missing one
                                // throws, the catch drops the response, and no dialog appears.
                                if (code == 1000) {
                                    String cradNo = jsonObj.getString("cradNo");
                                    String rechargeOrderNum = jsonObj.getString("rechargeOrderNum");
                                    String businessCode = jsonObj.getString("businessCode");

                                    // The dialog receives the whole response body. Its success
                                    // callback shows a message and reloads the account info.
                                    AppPayCZKDialog dialog = new AppPayCZKDialog(AmyWalletActivity.this.activity, response.body(), new AppPayCZKDialog.RechargeCallback() {
                                        @Override
                                        public void onRechargeSuccess() {
                                            showMessage("充值成功");
                                            loadAccountInfo();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    String message = jsonObj.getString("msg");
                                    showMessage(message);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.log("");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The loading dialog shown before the request is dismissed after
                            // success and after error.
                            dismissLoadingDialog();
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                // The back key runs onBackRequested and then the default key handling.
                case KeyEvent.KEYCODE_BACK:
                    onBackRequested();
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs its exit path only on the first call. With operatorChanging set, it starts HomeActivity
     * with an empty path extra and finishes; otherwise finishActivity chooses the result. exiting
     * is set afterwards on every call, so later calls do nothing.
     */
    public final void onBackRequested() {
        if (!exiting) {
            if (operatorChanging) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", "");
                startActivity(intent);
                finish();
            } else {
                finishActivity();
            }
        }
        exiting = true;
    }

    @Override
    public void finishActivity() {
        try {
            // A non-empty PAYTYPE extra sends the user to HomeActivity. Otherwise the caller
            // receives RESULT_OK with UPDATE_USER true. Both paths finish with the zoom
            // transition.
            if (!StringUtils2.isEmpty(getIntent().getStringExtra("PAYTYPE"))) {
                startActivity2(HomeActivity.class);
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(UPDATE_USER, true);
                setResult(RESULT_OK, resultIntent);
            }
            finish();
            activity.overridePendingTransition(R.anim.zoom2_in, R.anim.zoom2_out);
        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared cache lets the next wallet screen's first balance response seed it
        // again.
        BaseApplication.aimiMoneyCache = "";
    }

    /**
     * Also subscribed on the bus, so a posted ListRechargeConfDetailBean sets the selection just
     * as a grid tap does, but without updating the coupon view.
     */
    @Subscribe
    public void onRechargeItemClickEvent(final ListRechargeConfDetailBean mRechargeDetailBean) {
        selectedRechargeBean = mRechargeDetailBean;
    }

    /**
     * Created once in initData; loadRechargeConfig refreshes its packages.
     */
    public AmyWalletAdapter2 gridAdapter;

    /**
     * Grid selection callback, returning Unit as its Kotlin callers expect. It clears the remark,
     * records the pick, and gives svCoupon the package id (empty when bean is null) and
     * rechargeType as strings, plus the deduction flags and data. For example, id 7 with
     * rechargeType 1 passes "7" and "1".
     */
    private Unit applyRechargeBean(ListRechargeConfDetailBean bean) {
        presented_txt.setText("");
        if (SPUtils.getInstance().getBoolean("key_amy_store")) {
            if (bean.hasAimishopRechargeActivity == 1 && !bean.getAimishopRechargeActivityRemark().equals("")) {
                presented_txt.setText(bean.getAimishopRechargeActivityRemark());
                presented_txt.setVisibility(View.VISIBLE);
            }
        }
        onRechargeItemClickEvent(bean);

        String rechargeActivityDetailId = "";
        if (bean != null) {
            rechargeActivityDetailId += bean.getId();
        }

        svCoupon.setApiData(rechargeActivityDetailId, rechargeType + "");
        svCoupon.setData(bean.isCouponDeduction(), bean.isIntegrationDeduction(), bean.deductionData);
        return null;
    }

    @Override
    public void onResume() {
        // A PAYTYPE extra that holds JSON with a code other than 1 clears the cache; non-JSON text
        // is ignored. Balances reload on every resume after the first, while the store coupon and
        // the recharge config reload on every resume. A pending order number is checked once, then
        // cleared.
        super.onResume();
        try {
            String PAYTYPE = getIntent().getStringExtra("PAYTYPE");
            if (!StringUtils2.isEmpty(PAYTYPE)) {
                try {
                    JSONObject mess = new JSONObject(PAYTYPE);
                    if (mess.getInt("code") != 1) {
                        BaseApplication.aimiMoneyCache = "";
                    }
                } catch (JSONException e) {
                }
            }

            if (firstResume) {
                firstResume = false;
            } else {
                loadAccountInfo();
            }

            if (SPUtils.getInstance().getBoolean("key_amy_store")) {
                loadReceivedCoupon();
            }
            loadRechargeConfig();

            //主动检测支付结果
            if (!StringUtils.isEmpty(pendingOrderNum)) {
                checkPaymentResult(pendingOrderNum);
                pendingOrderNum = "";
            }
        } catch (Exception e) {

        }

    }

    /**
     * Ignored while offline. A pay-method tap selects that method and clears the other four, and
     * tapping the already selected one returns early. Confirm requires a selection: czk_pay opens
     * the card scanner with request 1001, payType 2 or 3 asks for confirmation first, and 4 or 10
     * start payment directly.
     */
    @OnClick({R.id.recharge_confirm, R.id.wallet_detail, R.id.wechat_pay2, R.id.wechat_pay, R.id.ali_pay, R.id.jd_pay, R.id.titletishi, R.id.czk_pay})
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) return;
        switch (view.getId()) {
            case R.id.wechat_pay:
                try {
                    if (mWechatPaySelect.isSelected()) {
                        return;
                    }
                    mWechatPaySelect.setSelected(true);
                    mAliPaySelect.setSelected(false);
                    mWechatPaySelect2.setSelected(false);
                    mJdPaySelect.setSelected(false);
                    czk_pay_select.setSelected(false);
                } catch (Exception e) {
                }
                break;
            case R.id.wechat_pay2:
                try {
                    if (mWechatPaySelect2.isSelected()) {
                        return;
                    }
                    mWechatPaySelect2.setSelected(true);
                    mWechatPaySelect.setSelected(false);
                    mAliPaySelect.setSelected(false);
                    mJdPaySelect.setSelected(false);
                    czk_pay_select.setSelected(false);
                } catch (Exception e) {
                }
                break;
            case R.id.ali_pay:
                try {
                    if (mAliPaySelect.isSelected()) {
                        return;
                    }
                    mAliPaySelect.setSelected(true);
                    mWechatPaySelect2.setSelected(false);
                    mJdPaySelect.setSelected(false);
                    mWechatPaySelect.setSelected(false);
                    czk_pay_select.setSelected(false);
                } catch (Exception e) {
                }
                break;
            case R.id.jd_pay:
                try {
                    if (mJdPaySelect.isSelected()) {
                        return;
                    }
                    mAliPaySelect.setSelected(false);
                    mWechatPaySelect2.setSelected(false);
                    mWechatPaySelect.setSelected(false);
                    mJdPaySelect.setSelected(true);
                    czk_pay_select.setSelected(false);
                } catch (Exception e) {
                }
                break;
            case R.id.czk_pay:
                try {
                    if (czk_pay_select.isSelected()) {
                        return;
                    }
                    mAliPaySelect.setSelected(false);
                    mWechatPaySelect2.setSelected(false);
                    mWechatPaySelect.setSelected(false);
                    mJdPaySelect.setSelected(false);
                    czk_pay_select.setSelected(true);
                } catch (Exception e) {
                }
                break;
            case R.id.recharge_confirm:

                try {
                    if (!mWechatPaySelect.isSelected() && !mAliPaySelect.isSelected() && !mJdPaySelect.isSelected() && !mWechatPaySelect2.isSelected() && !czk_pay_select.isSelected()) {
                        showMessage("请选择支付方式！");
                        return;
                    } else {
                        // The card method bypasses startAimiPay entirely. The scan result returns
                        // through onActivityResult, which creates the card recharge order.
                        if (czk_pay_select.isSelected()) {
                            Intent mIntent = new Intent(activity, CustomCaptureActivity.class);
                            mIntent.putExtra("ImageType", "TRUE");
                            startActivityForResult(mIntent, 1001);
                        } else {
                            mRechargeBtn.setEnabled(true);
                            String payType = "";
                            // The payType values match the pay-list ids that decided which rows
                            // loadRechargeConfig showed. Because selection is exclusive, only one
                            // of these assignments takes effect.
                            if (mWechatPaySelect.isSelected()) {
                                payType = "2";
                            }
                            if (mAliPaySelect.isSelected()) {
                                payType = "3";
                            }
                            if (mJdPaySelect.isSelected()) {
                                payType = "4";
                            }
                            if (mWechatPaySelect2.isSelected()) {
                                payType = "10";
                            }
                            czk_pay_select.isSaveEnabled();

                            if (payType.equals("2") || payType.equals("3")) {
                                // The message names the package's recharge amount and the stored
                                // campus_ame preference. Reading selectedRechargeBean throws when
                                // nothing is picked, and the catch then skips the payment.
                                showPayConfirmDialog("您将购买 " + selectedRechargeBean.getRechargeMoney() + " 艾米到 " + SPUtils.getInstance().getString("campus_ame") + ",请确认是否继续购买？", payType);
                                confirmDialog.show();
                            } else {
                                startAimiPay(payType);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.wallet_detail:
                try {
                    // Opens RechargeDetailActivity.
                    startActivity2(RechargeDetailActivity.class);
                } catch (Exception e) {
                }
                break;
            case R.id.titletishi:
                // 展开，隐藏和收起
                if (!titleExpanded) {
                    xinikavisibilityRelat.setVisibility(View.VISIBLE);
                    titleImg.setPivotX(titleImg.getWidth() / 2); // 支点是ImageView的中心
                    titleImg.setPivotY(titleImg.getHeight() / 2); // 支点是ImageView的中心
                    titleImg.animate().rotation(180); // 旋转180度
                } else {
                    xinikavisibilityRelat.setVisibility(View.GONE);
                    titleImg.setPivotX(titleImg.getWidth() / 2); // 支点是ImageView的中心
                    titleImg.setPivotY(titleImg.getHeight() / 2); // 支点是ImageView的中心
                    titleImg.animate().rotation(0); // 旋转0度（原始状态）
                }

                // Flipped after the animation is started, so the branch above always acts on the
                // state before this tap.
                titleExpanded = !titleExpanded; // 切换状态
                break;

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 拖动检测
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event. onFling itself always returns false,
        // even when it triggers the back request.
        return gestureDetector.onTouchEvent(event);
    }
}
