/*
 * Shows the user's pending unpaid order with its pay-method choices, a cached bar code that can be
 * enlarged or refreshed, and a rotating text banner, then hands the chosen method to
 * OrderOayEndActivity. initData reads the intent and calls initFromIntent, fetchUnpaidOrder and
 * loadGivenInfos; when an order id comes back, fetchOrderDetail loads it and renderOrderInfo and
 * renderPayItems draw it. onResume starts a 15 second poll through pollRunnable, and onPause, a
 * loaded order detail or the campus dialog stop it. renderPayItems writes payType, selectedPayInfo
 * and activeId, and onClick reads them.
 */
package com.cyveria.sharingcampus.h5web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import anim.DialogAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.bean.Deduction;
import com.cyveria.sharingcampus.bgj.activity.BgjActivity;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.dialog.H5ShowDialog;
import com.cyveria.sharingcampus.h5web.utils.KeyboardResizer;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.QrBarcodeUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.model.DifferentAreaControl;
import com.cyveria.sharingcampus.home.model.PayOrderModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;

import app.session.AppSessionUtils;
import app.session.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import callback.StringCallback;
import http.HttpRequests;

public class H5HomeWebActivity2 extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;
    @BindView(R.id.xianshitima)
    public ImageView xianshitima;
    public String defaultPayType = "NO";
    /**
     * The chosen pay method. 0 means nothing is chosen, and onClick then refuses to go on.
     * renderPayItems resets it to 0 on every render and sets it to 2, 3, 4, 5, 6, 7 or 8 from a
     * default or from a row tap.
     */
    public int payType = 0;
    public String defaultMode;
    /**
     * Read from the "hasStop" extra with a default of 0 in initFromIntent, and only passed on to
     * BgjActivity in the bundle built by the bar-code openers.
     */
    public int hasStop;
    /**
     * All of these are copied from intent extras. title supplies the toolbar text and the "remark"
     * sent to BgjActivity, index prefixes the EventBus types that setContent matches, and
     * initModelName and initModelData feed applyInitModel.
     */
    public String title, msg, initModelName, initModelData, initModelNameDialog, index, highlight;
    public String recordId;
    public String webUrl;
    /**
     * Registered for ACTION_UPDATE_UI in initFromIntent and unregistered in onDestroy, so both
     * calls must stay paired on the same instance.
     */
    public OrderRefreshReceiver refreshReceiver;
    public static final String ACTION_UPDATE_UI = "action.updateUI";
    /**
     * The active id sent with a third-party pay type. Only the rows for types 5, 2, 3 and 4 set
     * it, and only when the row has an active comment; onClick sends an empty string for any
     * payType of 6 or more.
     */
    public String activeId = "";
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;
    @BindView(R.id.toumingdu)
    public LinearLayout toumingdu;
    @BindView(R.id.serviceName)
    public TextView serviceName;
    @BindView(R.id.createAt)
    public TextView createAt;
    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    @BindView(R.id.equipmentNum)
    public TextView equipmentNum;
    @BindView(R.id.equipmentPosition)
    public TextView equipmentPosition;
    @BindView(R.id.payableMoney)
    public TextView payableMoney;
    @BindView(R.id.areaName)
    public TextView areaName;
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.nextSubmit)
    public AppCompatButton nextSubmit;
    @BindView(R.id.relactasdas)
    public RelativeLayout relactasdas;
    @BindView(R.id.relactasdas2)
    public RelativeLayout relactasdas2;
    @BindView(R.id.top2)
    public RelativeLayout top2;
    @BindView(R.id.orderPay)
    public LinearLayout orderPay;
    @BindView(R.id.bar_code)
    public ImageView barCode;
    @BindView(R.id.bar_code_bg)
    public ImageView barCodeBg;
    @BindView(R.id.bar_code_refresh)
    public ImageView barCodeRefresh;
    @BindView(R.id.show_big)
    public LinearLayout showBig;
    @BindView(R.id.show_big2)
    public TextView showBig2;
    @BindView(R.id.show_bigimage)
    public ImageView showBigimage;
    @BindView(R.id.lunxun)
    public RelativeLayout lunxun;
    @BindView(R.id.shanchu)
    public LinearLayout shanchu;
    @BindView(R.id.dantiaolunbo)
    public TextView dantiaolunbo;
    @BindView(R.id.itemview)
    public CarouselView itemview;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.relat_code)
    public RelativeLayout relatCode;
    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    @BindView(R.id.Realtxianshitima)
    public RelativeLayout Realtxianshitima;
    @BindView(R.id.linearDataList)
    public LinearLayout linearDataList;
    /**
     * While false, renderOrderInfo collapses showHideen and sets the toggle listener on
     * showhidenRelat when it renders.
     */
    public boolean hideListenerAttached = false;
    /**
     * Tracks whether the collapsible order details in showHideen are open. The toggle flips it,
     * and the payment events and the refresh broadcast reset it to false along with hiding the
     * panel.
     */
    public boolean detailsExpanded = false;
    /**
     * Created when the activity is built, so posted runnables run on the thread that built it.
     * Every poll start and stop goes through this one handler and pollRunnable.
     */
    public Handler pollHandler = new Handler();
    public PayOrderModel payOrderModel;
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean selectedPayInfo;
    /**
     * 15000 ms, so a poll runs every 15 seconds while the chain is alive.
     */
    public static final int POLL_INTERVAL_MS = 15000;
    /**
     * Re-posts itself before fetching, so the chain survives a fetch that throws. Only
     * removeCallbacks(pollRunnable) ends it, as onPause, a loaded detail and the campus dialog do.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (pollHandler != null) {
                    pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                    fetchUnpaidOrder(false);
                    com.cyveria.sharingcampus.h5web.utils.LogUtil.debug("XYZ", "轮询订单");
                }
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Filled by fetchUnpaidOrder from the response's differentAreaControl object.
     * showAreaChangeDialog's confirm button reads its area id later, so it must be set before that
     * dialog is shown.
     */
    public DifferentAreaControl differentAreaControl = null;
    /**
     * Holds the most recent dialog built by showAreaChangeDialog; fetchUnpaidOrder shows it and
     * its own buttons dismiss it.
     */
    public TwoBtnWithTxtDialog campusChangeDialog;
    /** The user turned the campus change down: this screen does not ask again. */
    public boolean areaChangeDeclined;
    /**
     * barCodeAnimating is true from the start of an animateBarCodeFor slide until its end
     * callback. barCodeShown turns true once a cached code has been drawn. bigBarCodeShown is
     * shared by showBig and showBig2 so both toggles agree on which panel is up. exited makes
     * goHome act only once.
     */
    public boolean barCodeAnimating;
    public boolean barCodeShown;
    public boolean bigBarCodeShown = false;
    public boolean exited = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        index = getIntent().getStringExtra("index");
        defaultPayType = getIntent().getStringExtra("TYPE");
        highlight = getIntent().getStringExtra("Highlight");
        recordId = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title");
        msg = getIntent().getStringExtra("msg");
        initModelName = getIntent().getStringExtra("initModelName");
        initModelData = getIntent().getStringExtra("initModelData");
        initModelNameDialog = getIntent().getStringExtra("initModelNameDialog");
        webUrl = getIntent().getExtras().getString("webUrl");
        defaultMode = getIntent().getStringExtra("defualtMode");
        int model = getIntent().getIntExtra("mode", 0);

        // An empty "defualtMode" hides xianshitima and binds nothing. "HOME" branches on the
        // "mode" extra, "BGJHOME" binds goHome, and any other value leaves the views untouched.
        if (StringUtils2.isEmpty(defaultMode)) {
            if (xianshitima != null) xianshitima.setVisibility(View.GONE);


        } else {
            if (defaultMode.equals("HOME")) {


                // Mode 0 and the fallback branch hide the icon and make the tap leave through
                // goHome. Mode 3 shows the icon unless a "WUWANGLUO" extra is present and opens
                // BgjActivity on tap.
                if (model == 0) {
                    if (xianshitima != null) {
                        xianshitima.setVisibility(View.GONE);
                        xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                    }

                    if (Realtxianshitima != null) {
                        Realtxianshitima.setOnClickListener(view -> onRealtimeClickDefault(view));
                    }

                } else if (model == 3) {
                    String errorType = getIntent().getStringExtra("WUWANGLUO");
                    if (!StringUtils2.isEmpty(errorType)) {
                        if (xianshitima != null) xianshitima.setVisibility(View.GONE);
                    } else {
                        if (xianshitima != null) xianshitima.setVisibility(View.VISIBLE);
                    }
                    if (xianshitima != null)
                        xianshitima.setImageResource(R.mipmap.hide_barcode_icon);

                    if (Realtxianshitima != null) {
                        Realtxianshitima.setOnClickListener(view -> openBarCodeActivityFromIntent(model, view));
                    }
                } else {
                    if (xianshitima != null) {
                        xianshitima.setVisibility(View.GONE);
                        xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                    }

                    if (Realtxianshitima != null) {
                        Realtxianshitima.setOnClickListener(view -> onRealtimeClickOther(view));
                    }
                }

            } else if (defaultMode.equals("BGJHOME")) {
                if (xianshitima != null) {
                    xianshitima.setVisibility(View.GONE);
                    xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                }

                if (Realtxianshitima != null) {
                    Realtxianshitima.setOnClickListener(view -> onRealtimeClickBgj(view));
                }
            }
        }

        // initFromIntent registers the receiver and binds the bar-code controls before the first
        // order fetch. The first fetch passes true so a loading dialog covers it. Later polls pass
        // false.
        try {
            initFromIntent();
            fetchUnpaidOrder(true);
            loadGivenInfos();
        } catch (Exception e) {

        }

        recordId = getIntent().getStringExtra("ID");
        // Built last, after all views are wired. onTouch hands each touch to this detector, so
        // touches are only handled once initData has run.
        gestureDetector = new GestureDetector(this, gestureListener);

    }

    /**
     * Every onRealtimeClick variant only calls goHome. Which one gets bound depends on the
     * defaultMode and mode branch taken, so a per-mode behaviour can be added inside the matching
     * method without touching the branching.
     */
    private void onRealtimeClickHome(View view) {
        goHome();

    }
    private void onRealtimeClickDefault(View view) {
        goHome();

    }

    private void onRealtimeClickBgj(View view) {
        goHome();
    }

    private void onRealtimeClickOther(View view) {
        goHome();
    }
    private void onRealtimeClickBgjMode(View view) {
        goHome();
    }

    /**
     * Opens BgjActivity with the record ID, defualtMode "CODEHOME", the mode, the current title as
     * "remark" and hasStop. The title is read at tap time, so a later toolbar title change from
     * the intent is what gets sent.
     */
    private void openBarCodeActivity(int model, View view) {
        Intent intent = new Intent(activity, BgjActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ID", recordId);
        bundle.putString("defualtMode", "CODEHOME");
        bundle.putInt("mode", model);
        bundle.putString("remark", title);
        bundle.putInt("hasStop", hasStop);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts HomeActivity with an empty "path" only when no instance exists or the known one is
     * finishing; otherwise this screen just finishes. exited makes repeat calls from the back key,
     * a fling or a tap do nothing.
     */
    public void goHome() {
        if (!exited) {
            if (HomeActivity.instance != null) {
                if (HomeActivity.instance.isFinishing()) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("path", "");
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", "");
                startActivity(intent);
            }
            finish();
        }
        exited = true;
    }

    /**
     * Builds the same bundle as openBarCodeActivity; initData binds this one for mode 3 before
     * initFromIntent replaces the listener with openBarCodeActivity.
     */
    private void openBarCodeActivityFromIntent(int model, View view) {
        Intent intent = new Intent(activity, BgjActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ID", recordId);
        bundle.putString("defualtMode", "CODEHOME");
        bundle.putInt("mode", model);
        bundle.putString("remark", title);
        bundle.putInt("hasStop", hasStop);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    

    /**
     * Keeps the model for onClick, fills the order text fields, hands the order id and deductions
     * to svCoupon and then draws the pay rows. Any exception before the last step skips it,
     * leaving linearDataList hidden as fetchUnpaidOrder left it.
     */
    public final void renderOrderInfo(PayOrderModel payOrderModel) {
        try {
            this.payOrderModel = payOrderModel;

            if (!hideListenerAttached) {
                detailsExpanded = false;
                showHideen.setVisibility(View.GONE);
                // Each tap flips showHideen and spins the arrow by another 180 degrees over 500
                // ms. rotationBy adds to the current angle, so the arrow alternates between up and
                // down.
                showhidenRelat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (detailsExpanded) {
                            showHideen.setVisibility(View.GONE);
                        } else {
                            showHideen.setVisibility(View.VISIBLE);
                        }
                        detailsExpanded = !detailsExpanded;
                        ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
                    }
                });
            }

            if (payOrderModel.getOrderInfo() != null) {
                createAt.setText(AppUtils.DateFormat(payOrderModel.getOrderInfo().getCreateAt()));
                orderNumber.setText("" + payOrderModel.getOrderInfo().getOrderNumber());
                serviceName.setText(payOrderModel.getOrderInfo().getServiceName());
                equipmentNum.setText("" + payOrderModel.getOrderInfo().getEquipmentNum());
                equipmentPosition.setText(payOrderModel.getOrderInfo().getEquipmentPosition());

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Formats to two decimals with a leading minus. A payable of 12.5 shows as
                // "-12.50", and 3 shows as "-3.00".
                payableMoney.setText("-" + decimalFormat.format(payOrderModel.getOrderInfo().getPayableMoney()));

                areaName.setText(payOrderModel.getOrderInfo().getAreaName());
                Deduction deductionData = payOrderModel.deductionData;
                // svCoupon is given the order id before setData, so the coupon view has the order
                // it belongs to when it receives the deduction data.
                svCoupon.setApiDataForOrder("" + payOrderModel.getOrderInfo().getOrderId());
                svCoupon.setData(true, true, deductionData);
                renderPayItems(payOrderModel);
            }
            linearDataList.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * 查询订单详情
     */
    public final void fetchOrderDetail(String dfdfdfdf) {
        // dfdfdfdf is the order id, appended straight to the detail endpoint. A code of 1000 shows
        // the pay panel and renders the order; any other code hides the panel and shows the
        // server's msg.
        try {
            showLoadingDialog();
            SPUtils.getInstance().getString("user_id");
            String zfUrl = "https://api.service.example/consumeOrder/getOrderDetailAndPay/v4?id=";
            String url = zfUrl + dfdfdfdf;
            HttpRequests.get(url).tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute(

                    new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {


                                // Runs before parsing, so an expired-session reply goes through
                                // the session handler even when the body then fails to map to
                                // PayOrderModel.
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                Gson gson = new Gson();
                                PayOrderModel payOrderModel = gson.fromJson(response.body(), PayOrderModel.class);
                                if (payOrderModel != null) {
                                    if (payOrderModel.getCode() == 1000) {
                                        orderPay.setVisibility(View.VISIBLE);
                                        // Replaces the amount of each balance-type pay entry with
                                        // the money of its matching account: "6" takes serviceId
                                        // "0", "7" takes serviceId "2" to "5", and "8" takes "1".
                                        // When several accounts match, the last one in
                                        // accountsBeans wins. With accounts {"2", 3.0} then {"4",
                                        // 5.0}, type "7" ends with 5.0.
                                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                                            if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                                                for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                                    if (payOrderModel.getAccountsBeans().get(j).getServiceId().equals("0")) {
                                                        payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(payOrderModel.getAccountsBeans().get(j).getMoney());
                                                    }
                                                }
                                            } else if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                                                for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                                    if (payOrderModel.getAccountsBeans().get(j).getServiceId().equals("2")
                                                            || payOrderModel.getAccountsBeans().get(j).getServiceId().equals("3")
                                                            || payOrderModel.getAccountsBeans().get(j).getServiceId().equals("4")
                                                            || payOrderModel.getAccountsBeans().get(j).getServiceId().equals("5")) {
                                                        payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(payOrderModel.getAccountsBeans().get(j).getMoney());
                                                    }
                                                }
                                            } else if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                                                for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                                    if (payOrderModel.getAccountsBeans().get(j).getServiceId().equals("1")) {
                                                        payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(payOrderModel.getAccountsBeans().get(j).getMoney());
                                                    }
                                                }
                                            }
                                        }
                                        // Polling stops once a detail is shown. The next poll
                                        // would hide linearDataList and re-render, which resets
                                        // payType and the user's chosen row.
                                        if (pollHandler != null)
                                            pollHandler.removeCallbacks(pollRunnable);
                                        renderOrderInfo(payOrderModel);

                                    } else {
                                        orderPay.setVisibility(View.GONE);
                                        ToastUtils2.show(activity, payOrderModel.getMsg());
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            try {
                                // Hides the pay panel on a network failure, so an order from an
                                // older response is not left on screen.
                                orderPay.setVisibility(View.GONE);
                                AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            // The loading dialog is dismissed here for success and error alike.
                            super.onFinish();
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * 获取未支付挂单
     */
    public final void fetchUnpaidOrder(boolean showDialog) {
        // Looks up the user's open order by the cached "user_id". Only a code of 1000 with a real
        // orderId shows the panel and goes on to fetchOrderDetail. Every other outcome marks
        // BaseApplication.hasUnpaidOrder false.
        try {

            if (showDialog) {
                showLoadingDialog();
            }
            // The list is hidden at the start of every call and only renderOrderInfo shows it
            // again. A poll that finds no order leaves it hidden.
            linearDataList.setVisibility(View.GONE);


            String userId = SPUtils.getInstance().getString("user_id");
            String zfUrl = "https://api.service.example/consumeOrder/getUnpaidOrder?";
            String url = zfUrl + ("customerId=" + userId + "&source=1");

            HttpRequests.get(url).tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute(
                    new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());

                                int code = jsonObject.getInt("code");
                                String orderId = "";
                                jsonObject.getString("msg");
                                // isNull is true both for a missing key and for a JSON null, so
                                // orderId stays empty in either case.
                                if (!jsonObject.isNull("orderId")) {
                                    orderId = jsonObject.getString("orderId");
                                }
                                if (!jsonObject.isNull("title")) {
                                    jsonObject.getString("title");
                                }
                                if (!jsonObject.isNull("differentAreaControl")) {
                                    // The campus check runs before the order check and on every
                                    // poll. A user who has not declined gets a fresh dialog each
                                    // time the area differs without isBalance set.
                                    String isschoolData = jsonObject.optString("differentAreaControl");
                                    Gson gson = new Gson();
                                    differentAreaControl = gson.fromJson(isschoolData, DifferentAreaControl.class);
                                    // The campus is switched only when both flags are 1. If the
                                    // area differs but isBalance is not 1, the user is asked to
                                    // confirm instead (once they decline, no more), and polling
                                    // pauses until they choose.
                                    if (differentAreaControl.getIsDifferentArea() == 1) {
                                        if (differentAreaControl.getIsBalance() == 1) {
                                            //自动切换校区
                                            UserInfoModel userInfoModel = UserManager.getUserInfo();
                                            userInfoModel.setCampusId(differentAreaControl.getAreaId() + "");
                                            UserManager.saveUserInfo(userInfoModel);

                                            switchArea(differentAreaControl.getAreaId() + "");
                                        } else if (!areaChangeDeclined) {

                                            //弹出dialog
                                            showAreaChangeDialog(differentAreaControl.getPromptContents());
                                            campusChangeDialog.show();
                                            if (pollHandler != null)
                                                pollHandler.removeCallbacks(pollRunnable);
                                        }

                                    }

                                }

                                if (code == 1000) {
                                    // The literal text "null" counts as no order as well as an
                                    // empty value, so a server that writes null as a string does
                                    // not trigger a detail fetch.
                                    if (!StringUtils2.isEmpty(orderId) && !orderId.equals("null")) {
                                        BaseApplication.hasUnpaidOrder = true;
                                        if (orderPay != null) {
                                            orderPay.setVisibility(View.VISIBLE);
                                            fetchOrderDetail(orderId);

                                        }
                                    } else {
                                        // With no order, or with any code other than 1000, the
                                        // panel is hidden and the loading dialog closed here
                                        // instead of waiting for a detail fetch.
                                        BaseApplication.hasUnpaidOrder = false;
                                        if (orderPay != null) {
                                            orderPay.setVisibility(View.GONE);
                                            dismissLoadingDialog();
                                        }
                                    }
                                } else {
                                    BaseApplication.hasUnpaidOrder = false;
                                    if (orderPay != null) {
                                        orderPay.setVisibility(View.GONE);
                                        dismissLoadingDialog();
                                    }
                                }
                            } catch (Exception e) {
                                // A body that is not JSON or has no integer "code" lands here. The
                                // flag is cleared, but orderPay keeps whatever visibility it had.
                                BaseApplication.hasUnpaidOrder = false;
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // hasUnpaidOrder is only cleared here when orderPay is bound, but the
                            // loading dialog is dismissed in either case.
                            if (orderPay != null) {
                                BaseApplication.hasUnpaidOrder = false;
                                orderPay.setVisibility(View.GONE);
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception ex) {

            // Only reached when building or sending the request throws. Failures inside the
            // callbacks are handled there.
            showMessage("渲染订单出错");
        }
    }

    /**
     * 获取广告
     */
    public final void loadGivenInfos() {
        // Fills the lunxun banner from the campus's promo texts, keyed by the cached
        // "user_campus_id". shanchu hides the banner for the rest of this screen's life, until a
        // later load shows it again.
        try {
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lunxun.setVisibility(View.GONE);
                }
            });

            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String zfUrl = "https://api.service.example/consumeOrder/getGivenInfos?";
            String url = zfUrl + "areaId=" + campusId;


            HttpRequests.get(url).tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute(

                    new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);

                                JSONObject jsonObject = new JSONObject(response.body());

                                int code = jsonObject.getInt("code");


                                if (code == 1000) {
                                    // getString throws when givenInfos is missing, which the catch
                                    // swallows. Both that case and an empty array leave the
                                    // banner's visibility unchanged.
                                    String list = jsonObject.getString("givenInfos");
                                    if (!StringUtils2.isEmpty(list) && !list.equals("null")) {
                                        JSONArray jsonArray = new JSONArray(list);
                                        if (jsonArray.length() > 0) {
                                            ArrayList<String> strings = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                strings.add(jsonArray.getString(i));
                                            }
                                            if (strings.size() > 0) {
                                                lunxun.setVisibility(View.VISIBLE);
                                                // One text goes in the static dantiaolunbo view. Two
                                                // or more replace the carousel's children with the
                                                // item layout and loop through them every 3000 ms.
                                                if (strings.size() == 1) {
                                                    dantiaolunbo.setVisibility(View.VISIBLE);
                                                    itemview.setVisibility(View.GONE);
                                                    dantiaolunbo.setText(strings.get(0).toString());
                                                } else {
                                                    dantiaolunbo.setVisibility(View.GONE);
                                                    itemview.setVisibility(View.VISIBLE);
                                                    itemview.removeAllViews();

                                                    itemview.addView(R.layout.orderpaylunxunitem);
                                                    itemview.upDataListAndView(strings, 3000);
                                                    itemview.startLooping();
                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // A failed request hides the banner, so no promo text is left showing.
                            lunxun.setVisibility(View.GONE);
                        }

                    });
        } catch (Exception ex) {

            showMessage("渲染广告出错");
        }
    }

    /**
     * 初始化
     */
    public final void initFromIntent() {


        // The first block registers the refresh receiver and sets an empty toolbar; the second
        // reads the extras and wires the bar-code views. A failure in the first block does not
        // stop the second.
        try {
            IntentFilter filter = new IntentFilter();

            filter.addAction(ACTION_UPDATE_UI);
            refreshReceiver = new OrderRefreshReceiver();
            registerReceiver(refreshReceiver, filter);
            initToolbar(true, true, "", null, 0, 0);
            KeyboardResizer.attach(this);
        } catch (Exception e) {

        }
        try {


            // Repeats initData's mode branching. Because a view keeps only its last click
            // listener, these bindings replace the ones initData set.
            defaultMode = getIntent().getStringExtra("defualtMode");
            hasStop = getIntent().getIntExtra("hasStop", 0);


            int model = getIntent().getIntExtra("mode", 0);

            if (StringUtils2.isEmpty(defaultMode)) {
                if (xianshitima != null) xianshitima.setVisibility(View.GONE);


            } else {
                if (defaultMode.equals("HOME")) {


                    if (model == 0) {
                        if (xianshitima != null) {
                            xianshitima.setVisibility(View.GONE);
                            xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                        }

                        if (Realtxianshitima != null) {
                            Realtxianshitima.setOnClickListener(view -> onRealtimeClickHome(view));
                        }

                    } else if (model == 3) {
                        String errorType = getIntent().getStringExtra("WUWANGLUO");
                        if (!StringUtils2.isEmpty(errorType)) {
                            if (xianshitima != null) xianshitima.setVisibility(View.GONE);
                        } else {
                            if (xianshitima != null) xianshitima.setVisibility(View.VISIBLE);
                        }
                        if (xianshitima != null)
                            xianshitima.setImageResource(R.mipmap.hide_barcode_icon);

                        if (Realtxianshitima != null) {
                            Realtxianshitima.setOnClickListener(view -> openBarCodeActivity(model, view));
                        }
                    } else {
                        if (xianshitima != null) {
                            xianshitima.setVisibility(View.GONE);
                            xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                        }

                        if (Realtxianshitima != null) {
                            Realtxianshitima.setOnClickListener(view -> onRealtimeClickBgj(view));
                        }
                    }

                } else if (defaultMode.equals("BGJHOME")) {
                    if (xianshitima != null) {
                        xianshitima.setVisibility(View.GONE);
                        xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
                    }

                    if (Realtxianshitima != null) {
                        Realtxianshitima.setOnClickListener(view -> onRealtimeClickBgjMode(view));
                    }
                }
            }

            recordId = getIntent().getStringExtra("ID");
            // With no recordId the bar-code area is hidden and the cached code is left as it is.
            if (StringUtils2.isEmpty(recordId)) {
                if (relatCode != null) {
                    relatCode.setVisibility(View.GONE);
                }

            }


            // With both a cached code and a recordId, the code's last two characters are replaced
            // by recordId and saved, then the 900×250 bar code is drawn and slid in. "AB1234" with
            // recordId "56" becomes "AB1256". A cached code shorter than two characters makes
            // substring throw, and the catch then skips the rest of this block.
            String userBarCode = SPUtils.getInstance().getString("user_bar_code");
            if (!StringUtils2.isEmpty(userBarCode) && !StringUtils2.isEmpty(recordId)) {
                userBarCode = userBarCode.substring(0, userBarCode.length() - 2);
                SPUtils.getInstance().put("user_bar_code", userBarCode + recordId);
                animateBarCodeFor(relactasdas, barCode, 900, 250);

            }


            if (barCodeRefresh != null) {
                // Any failure while starting the refresh is swallowed, so the button just does
                // nothing.
                barCodeRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            refreshBarCode();
                        } catch (Exception e) {
                        }
                    }
                });

            }

            if (showBig != null) {
                // Switches between the small panel relactasdas and the large one relactasdas2 and
                // swaps the zoom icon. A tap that isClickAllowed rejects returns before
                // bigBarCodeShown flips, so the state stays in step with what is shown.
                showBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!NetworkUtils.isClickAllowed()) {

                                return;
                            }
                            bigBarCodeShown = !bigBarCodeShown;
                            if (bigBarCodeShown) {
                                showBigimage.setImageResource(R.mipmap.icon_suoxiao);
                                relactasdas2.setVisibility(View.VISIBLE);
                                // setAnimation attaches top_out to the panel leaving the screen,
                                // and its end callback sets that panel GONE. The panel therefore
                                // stays visible while it slides out.
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        relactasdas.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                relactasdas.setAnimation(animation);

                                // The large panel redraws the cached code at 900×450 and slides
                                // in, mirroring the 900×250 small panel used when zooming back
                                // out.
                                animateBarCodeFor(relactasdas2, barCodeBg, 900, 450);

                                barCodeRefresh.setVisibility(View.VISIBLE);


                            } else {
                                showBigimage.setImageResource(R.mipmap.icon_fangda);
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        relactasdas2.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                relactasdas2.setAnimation(animation);

                                relactasdas.setVisibility(View.VISIBLE);
                                animateBarCodeFor(relactasdas, barCode, 900, 250);
                                barCodeRefresh.setVisibility(View.VISIBLE);


                            }
                        } catch (Resources.NotFoundException ex) {

                        }
                    }
                });
            }

            if (showBig2 != null) {
                // Works the same as showBig, including the shared bigBarCodeShown flag, but leaves
                // the zoom icon alone. Only Resources.NotFoundException is caught here, so other
                // exceptions leave onClick.
                showBig2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!NetworkUtils.isClickAllowed()) {

                                return;
                            }
                            bigBarCodeShown = !bigBarCodeShown;
                            if (bigBarCodeShown) {
                                relactasdas2.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        relactasdas.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                relactasdas.setAnimation(animation);

                                animateBarCodeFor(relactasdas2, barCodeBg, 900, 450);

                                barCodeRefresh.setVisibility(View.VISIBLE);

                            } else {
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        relactasdas2.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                relactasdas2.setAnimation(animation);

                                relactasdas.setVisibility(View.VISIBLE);
                                animateBarCodeFor(relactasdas, barCode, 900, 250);
                                barCodeRefresh.setVisibility(View.VISIBLE);

                            }
                        } catch (Resources.NotFoundException ex) {

                        }
                    }
                });
            }


            // The toolbar is set a second time, now with the intent's title. applyInitModel may
            // then replace it when there is no recordId.
            title = getIntent().getStringExtra("title");
            initToolbar(true, true, title, "", 0, 0);
            msg = getIntent().getStringExtra("msg");
            initModelName = getIntent().getStringExtra("initModelName");
            initModelData = getIntent().getStringExtra("initModelData");
            initModelNameDialog = getIntent().getStringExtra("initModelNameDialog");
            webUrl = getIntent().getExtras().getString("webUrl");
            applyInitModel(initModelName, initModelData);
        } catch (Exception ex) {

        }
        // Runs outside both try blocks, so the background is set even when a step above threw.
        setBlurredBackground(relatCode, image);
    }

    public final void renderPayItems(PayOrderModel payOrderModel) {
        // Draws one inflated item holding every pay row. Rows are shown in the order 6, 7, 8, 5,
        // 2, 3, 4, and each uses the first pay entry of its type. The selection state is cleared
        // first so a re-render never keeps an entry from an older model.
        try {

            addPay.removeAllViews();
            payType = 0;
            selectedPayInfo = null;
            activeId = "";
            if (payOrderModel.getPayInfos() != null) {
                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos() != null) {
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().size() > 0) {


                        View view = LayoutInflater.from(H5HomeWebActivity2.this).inflate(R.layout.orderpauactivitypayitem, null);
                        // Reuses the view holder declared in H5HomeWebActivity. The inflated
                        // layout must carry every view that holder binds.
                        H5HomeWebActivity.ViewHolder holder2 = new H5HomeWebActivity.ViewHolder(view);

                        // The deductions are read from deductionData.coupon and
                        // deductionData.integration; a missing object counts as 0. If a value is
                        // not a number, the outer catch ends rendering and addPay stays empty.
                        Double couponPrice = 0.00;
                        Double scorePrice = 0.00;
                        if (payOrderModel.deductionData != null && payOrderModel.deductionData.coupon != null && payOrderModel.deductionData.coupon.deductionMoney != null) {
                            couponPrice = Double.valueOf(payOrderModel.deductionData.coupon.deductionMoney);
                        }
                        if (payOrderModel.deductionData != null && payOrderModel.deductionData.integration != null && payOrderModel.deductionData.integration.amount != null) {
                            scorePrice = Double.valueOf(payOrderModel.deductionData.integration.amount);
                        }

                        Double deductionMoney = couponPrice + scorePrice;

                        try {
                            // Every row starts hidden and unselected. Only types found in the pay
                            // list are made visible below, and a missing type's row stays GONE.
                            holder2.check.setSelected(false);
                            holder2.ysdcheck.setSelected(false);
                            holder2.tydcheck.setSelected(false);
                            holder2.ywtcheck.setSelected(false);
                            holder2.wxcheck.setSelected(false);
                            holder2.zfbcheck.setSelected(false);
                            holder2.jdcheck.setSelected(false);
                            holder2.onCheckLinear.setVisibility(View.GONE);
                            holder2.yinshuidou.setVisibility(View.GONE);
                            holder2.tongyongdou.setVisibility(View.GONE);
                            holder2.yiwangtong.setVisibility(View.GONE);
                            holder2.weixin.setVisibility(View.GONE);
                            holder2.zhifubao.setVisibility(View.GONE);
                            holder2.jd.setVisibility(View.GONE);

                        } catch (Exception ex) {

                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The first balance row. It shows the balance in brackets after
                                // "余额:", an optional active comment, and the type's name.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                                    holder2.onCheckLinear.setVisibility(View.VISIBLE);
                                    StringBuilder ysdYuEBuilder = new StringBuilder();
                                    ysdYuEBuilder.append("(余额:");
                                    ysdYuEBuilder.append(NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()));
                                    ysdYuEBuilder.append(")");
                                    holder2.msg.setText(ysdYuEBuilder.toString());
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.aimitishi.setVisibility(View.VISIBLE);
                                        holder2.aimimsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.aimitishi.setVisibility(View.GONE);
                                    }
                                    holder2.name.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    // The row is disabled when the payable exceeds this balance
                                    // plus the coupon and points deductions. Payable 20.00 with
                                    // balance 12.00, coupon 3.00 and points 4.00 gives 19.00, so
                                    // it is greyed out with no click listener. A payable of 19.00
                                    // keeps it usable.
                                    if (payOrderModel.getOrderInfo().getPayableMoney() >
                                            payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount() + deductionMoney) {
                                        //不可用
                                        holder2.name.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.msg.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.check.setBackgroundResource(R.mipmap.pay_dis_icon);
                                    } else {
                                        //默认支付方式
                                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("6")) {
                                            payType = 6;
                                            selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                            holder2.check.setSelected(true);
                                            holder2.ysdcheck.setSelected(false);
                                            holder2.tydcheck.setSelected(false);
                                            holder2.ywtcheck.setSelected(false);
                                            holder2.wxcheck.setSelected(false);
                                            holder2.zfbcheck.setSelected(false);
                                            holder2.jdcheck.setSelected(false);
                                        }


                                        holder2.name.setTextColor(getResources().getColor(R.color.black_33));
                                        holder2.msg.setTextColor(getResources().getColor(R.color.black_33));
                                        // A copy of i is captured because the click listener needs
                                        // an effectively final index into the pay list.
                                        int index = i;
                                        holder2.onCheckLinear.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    payType = 6;
                                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                    holder2.check.setSelected(true);
                                                    holder2.ysdcheck.setSelected(false);
                                                    holder2.tydcheck.setSelected(false);
                                                    holder2.ywtcheck.setSelected(false);
                                                    holder2.wxcheck.setSelected(false);
                                                    holder2.zfbcheck.setSelected(false);
                                                    holder2.jdcheck.setSelected(false);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                    // Stops at the first entry of this type, so a duplicate entry
                                    // of the same type is never shown.
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The second balance row, built the same way as the first. Its
                                // state is held in the ysd-prefixed views and it is compared
                                // against the same deduction total.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                                    holder2.yinshuidou.setVisibility(View.VISIBLE);
                                    StringBuilder yinshuidouYuEBuilder = new StringBuilder();
                                    yinshuidouYuEBuilder.append("(余额:");
                                    yinshuidouYuEBuilder.append(NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()));
                                    yinshuidouYuEBuilder.append(")");
                                    holder2.ysdmsg.setText(yinshuidouYuEBuilder.toString());
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.yinshuidoutishi.setVisibility(View.VISIBLE);
                                        holder2.yinshuidoumsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.yinshuidoutishi.setVisibility(View.GONE);
                                    }
                                    holder2.ysdname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    if (payOrderModel.getOrderInfo().getPayableMoney() >
                                            payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount() + deductionMoney) {
                                        //不可用
                                        holder2.ysdname.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.ysdmsg.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.ysdcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                                    } else {
                                        //默认支付方式
                                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("7")) {
                                            payType = 7;
                                            selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                            holder2.check.setSelected(false);
                                            holder2.ysdcheck.setSelected(true);
                                            holder2.tydcheck.setSelected(false);
                                            holder2.ywtcheck.setSelected(false);
                                            holder2.wxcheck.setSelected(false);
                                            holder2.zfbcheck.setSelected(false);
                                            holder2.jdcheck.setSelected(false);
                                        }
                                        holder2.ysdname.setTextColor(getResources().getColor(R.color.black_33));
                                        holder2.ysdmsg.setTextColor(getResources().getColor(R.color.black_33));
                                        int index = i;
                                        holder2.ysdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    payType = 7;
                                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                    holder2.check.setSelected(false);
                                                    holder2.ysdcheck.setSelected(true);
                                                    holder2.tydcheck.setSelected(false);
                                                    holder2.ywtcheck.setSelected(false);
                                                    holder2.wxcheck.setSelected(false);
                                                    holder2.zfbcheck.setSelected(false);
                                                    holder2.jdcheck.setSelected(false);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The third balance row, with the tyd-prefixed views and the same
                                // disable rule against payable minus deductions.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                                    holder2.tongyongdou.setVisibility(View.VISIBLE);
                                    StringBuilder tongyongdouYuEBuilder = new StringBuilder();
                                    tongyongdouYuEBuilder.append("(余额:");
                                    tongyongdouYuEBuilder.append(NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()));
                                    tongyongdouYuEBuilder.append(")");
                                    holder2.tydmsg.setText(tongyongdouYuEBuilder.toString());
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.tongyongdoutishi.setVisibility(View.VISIBLE);
                                        holder2.tongyongdoumsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.tongyongdoutishi.setVisibility(View.GONE);
                                    }
                                    holder2.tydname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    if (payOrderModel.getOrderInfo().getPayableMoney() >
                                            payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount() + deductionMoney) {
                                        //不可用
                                        holder2.tydname.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.tydmsg.setTextColor(getResources().getColor(R.color.black_99));
                                        holder2.tydcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                                    } else {
                                        //默认支付方式
                                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("8")) {
                                            payType = 8;
                                            selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                            holder2.check.setSelected(false);
                                            holder2.ysdcheck.setSelected(false);
                                            holder2.tydcheck.setSelected(true);
                                            holder2.ywtcheck.setSelected(false);
                                            holder2.wxcheck.setSelected(false);
                                            holder2.zfbcheck.setSelected(false);
                                            holder2.jdcheck.setSelected(false);
                                        }
                                        holder2.tydname.setTextColor(getResources().getColor(R.color.black_33));
                                        holder2.tydmsg.setTextColor(getResources().getColor(R.color.black_33));
                                        int index = i;
                                        holder2.tydonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    payType = 8;
                                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                    holder2.check.setSelected(false);
                                                    holder2.ysdcheck.setSelected(false);
                                                    holder2.tydcheck.setSelected(true);
                                                    holder2.ywtcheck.setSelected(false);
                                                    holder2.wxcheck.setSelected(false);
                                                    holder2.zfbcheck.setSelected(false);
                                                    holder2.jdcheck.setSelected(false);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // From here on the rows have no balance check, so they are always
                                // selectable. A selection stores activeId only when the entry has
                                // a real active comment, so a row without one sends an empty
                                // activeId.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("5")) {
                                    holder2.yiwangtong.setVisibility(View.VISIBLE);
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.yiwangtongtishi.setVisibility(View.VISIBLE);
                                        holder2.yiwangtongmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.yiwangtongtishi.setVisibility(View.GONE);
                                    }
                                    //默认支付方式
                                    if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("5")) {
                                        // Sets activeId from the same comment test as the display
                                        // above, so a hidden comment never sends an active id.
                                        payType = 5;
                                        if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                                && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                            activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                        } else {
                                            activeId = "";
                                        }
                                        selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                        holder2.check.setSelected(false);
                                        holder2.ysdcheck.setSelected(false);
                                        holder2.tydcheck.setSelected(false);
                                        holder2.ywtcheck.setSelected(true);
                                        holder2.wxcheck.setSelected(false);
                                        holder2.zfbcheck.setSelected(false);
                                        holder2.jdcheck.setSelected(false);
                                    }
                                    holder2.ywtname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    int index = i;
                                    // The tap sets the same state as the default branch, so
                                    // choosing by hand and by default lead onClick to the same
                                    // result.
                                    holder2.ywtonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                payType = 5;
                                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment())
                                                        && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment().equals("null")) {
                                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveId();
                                                } else {
                                                    activeId = "";
                                                }
                                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                holder2.check.setSelected(false);
                                                holder2.ysdcheck.setSelected(false);
                                                holder2.tydcheck.setSelected(false);
                                                holder2.ywtcheck.setSelected(true);
                                                holder2.wxcheck.setSelected(false);
                                                holder2.zfbcheck.setSelected(false);
                                                holder2.jdcheck.setSelected(false);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The holder2.weixin row, with the same default and tap rules as
                                // the type "5" row.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("2")) {
                                    holder2.weixin.setVisibility(View.VISIBLE);
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.weixintishi.setVisibility(View.VISIBLE);
                                        holder2.weixinmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.weixintishi.setVisibility(View.GONE);
                                    }
                                    //默认支付方式
                                    if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("2")) {
                                        payType = 2;
                                        if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                                && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                            activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                        } else {
                                            activeId = "";
                                        }
                                        selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                        holder2.check.setSelected(false);
                                        holder2.ysdcheck.setSelected(false);
                                        holder2.tydcheck.setSelected(false);
                                        holder2.ywtcheck.setSelected(false);
                                        holder2.wxcheck.setSelected(true);
                                        holder2.zfbcheck.setSelected(false);
                                        holder2.jdcheck.setSelected(false);
                                    }
                                    holder2.wxname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    int index = i;
                                    holder2.wxonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                payType = 2;
                                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment())
                                                        && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment().equals("null")) {
                                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveId();
                                                } else {
                                                    activeId = "";
                                                }
                                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                holder2.check.setSelected(false);
                                                holder2.ysdcheck.setSelected(false);
                                                holder2.tydcheck.setSelected(false);
                                                holder2.ywtcheck.setSelected(false);
                                                holder2.wxcheck.setSelected(true);
                                                holder2.zfbcheck.setSelected(false);
                                                holder2.jdcheck.setSelected(false);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The holder2.zhifubao row, with the same default and tap rules as
                                // the type "5" row.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("3")) {
                                    holder2.zhifubao.setVisibility(View.VISIBLE);
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.zhifubaotishi.setVisibility(View.VISIBLE);
                                        holder2.zhifubaomsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.zhifubaotishi.setVisibility(View.GONE);
                                    }
                                    //默认支付方式
                                    if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("3")) {
                                        payType = 3;
                                        if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                                && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                            activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                        } else {
                                            activeId = "";
                                        }
                                        selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                        holder2.check.setSelected(false);
                                        holder2.ysdcheck.setSelected(false);
                                        holder2.tydcheck.setSelected(false);
                                        holder2.ywtcheck.setSelected(false);
                                        holder2.wxcheck.setSelected(false);
                                        holder2.zfbcheck.setSelected(true);
                                        holder2.jdcheck.setSelected(false);
                                    }
                                    holder2.zfbname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                    int index = i;
                                    holder2.zfbonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                payType = 3;
                                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment())
                                                        && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment().equals("null")) {
                                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveId();
                                                } else {
                                                    activeId = "";
                                                }
                                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                holder2.check.setSelected(false);
                                                holder2.ysdcheck.setSelected(false);
                                                holder2.tydcheck.setSelected(false);
                                                holder2.ywtcheck.setSelected(false);
                                                holder2.wxcheck.setSelected(false);
                                                holder2.zfbcheck.setSelected(true);
                                                holder2.jdcheck.setSelected(false);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    break;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                            try {
                                // The holder2.jd row. Its default and tap wiring sit in separate
                                // try blocks, so a failed default still leaves the row tappable.
                                if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("4")) {
                                    holder2.jd.setVisibility(View.VISIBLE);
                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                        holder2.jdtishi.setVisibility(View.VISIBLE);
                                        holder2.jdmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                                    } else {
                                        holder2.jdtishi.setVisibility(View.GONE);
                                    }
                                    //默认支付方式
                                    try {
                                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType()) && payOrderModel.getDefaultPayType().equals("4")) {
                                            payType = 4;
                                            if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment())
                                                    && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                                activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                            } else {
                                                activeId = "";
                                            }
                                            selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                            holder2.check.setSelected(false);
                                            holder2.ysdcheck.setSelected(false);
                                            holder2.tydcheck.setSelected(false);
                                            holder2.ywtcheck.setSelected(false);
                                            holder2.wxcheck.setSelected(false);
                                            holder2.zfbcheck.setSelected(false);
                                            holder2.jdcheck.setSelected(true);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    try {
                                        holder2.jdname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                                        int index = i;

                                        holder2.jdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    payType = 4;
                                                    if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment())
                                                            && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveComment().equals("null")) {
                                                        activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index).getActiveId();
                                                    } else {
                                                        activeId = "";
                                                    }
                                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(index);
                                                    holder2.check.setSelected(false);
                                                    holder2.ysdcheck.setSelected(false);
                                                    holder2.tydcheck.setSelected(false);
                                                    holder2.ywtcheck.setSelected(false);
                                                    holder2.wxcheck.setSelected(false);
                                                    holder2.zfbcheck.setSelected(false);
                                                    holder2.jdcheck.setSelected(true);
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                        break;
                                    } catch (Exception ex) {

                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                        // The item is added even when no row matched. The screen then shows an
                        // empty block, and payType stays 0.
                        addPay.addView(view);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    //显示切换校区弹框
    public final void showAreaChangeDialog(String content) {

        // Confirm asks the server to change to differentAreaControl's area. On code 1000 it saves
        // the campus, calls switchArea and opens AmyWalletActivity; otherwise it shows the
        // server's msg. The dialog closes as soon as the request is sent, without waiting for the
        // reply.
        TwoBtnWithTxtDialog cleanCacheDialog = new TwoBtnWithTxtDialog(activity, content, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                String url = "https://api.service.example/use/area/change/area?areaId=" + differentAreaControl.getAreaId();
                HttpRequests.get(url).tag(this)
                        .headers(AppSessionUtils.buildHeaders())
                        .execute(
                                new StringCallback() {
                                    @Override
                                    public void onSuccess(HttpResponse<String> response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body());
                                            int code = jsonObject.getInt("code");
                                            String msg = jsonObject.getString("msg");
                                            if (code == 1000) {
                                                UserInfoModel userInfoModel = UserManager.getUserInfo();
                                                userInfoModel.setCampusId(differentAreaControl.getAreaId() + "");
                                                UserManager.saveUserInfo(userInfoModel);
                                                switchArea(differentAreaControl.getAreaId() + "");
                                                Intent intent = new Intent(H5HomeWebActivity2.this.activity, AmyWalletActivity.class);
                                                H5HomeWebActivity2.this.startActivity(intent);
                                            } else {
                                                ToastUtils2.show(msg);
                                            }
                                        } catch (Exception ex) {
                                            LogUtil.error("切换校区解析json数据出错");
                                        }
                                    }
                                }
                        );
                campusChangeDialog.dismiss();
            }

            @Override
            public void onCancel() {
                campusChangeDialog.dismiss();
                // Declining is remembered in areaChangeDeclined for this screen. One fetch runs at
                // once and polling restarts after the 15 second delay.
                areaChangeDeclined = true;
                if (pollHandler != null) {
                    fetchUnpaidOrder(false);
                    pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                }
            }
        });
        // Not cancelable, so only the two buttons close the dialog and one of the two paths above
        // always runs.
        cleanCacheDialog.setCancelable(false);
        cleanCacheDialog.showAnim(new DialogAnimation());
        campusChangeDialog = cleanCacheDialog;

    }

    @Override
    public int getLayoutId() {
        return R.layout.h5homeweb_activity3;
    }

    @OnClick({R.id.nextSubmit})
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.nextSubmit) {
                if (payType == 0) {
                    showMessage("请选择支付方式");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putString("activeId", payType >= 6 ? "" : activeId);
                bundle.putString("couponId", svCoupon.getCouponId());
                bundle.putString("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
                bundle.putString("payTypeData", new Gson().toJson(selectedPayInfo));
                bundle.putString("data", new Gson().toJson(payOrderModel));
                startActivityWithBundle(bundle, OrderOayEndActivity.class);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (linear != null) linear.removeAllViews();
            unregisterReceiver(refreshReceiver);
            BaseApplication.bus.post(new BusEventData("ORDERWEIZHIFUHOME", ""));
        } catch (Exception ex) {

        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (toumingdu != null) toumingdu.getBackground().mutate().setAlpha(255);
            if (pollHandler != null) pollHandler.removeCallbacks(pollRunnable);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (toumingdu != null) toumingdu.getBackground().mutate().setAlpha(90);
            if (pollHandler != null) {
                fetchUnpaidOrder(false);
                pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
        } catch (Exception ex) {

        }
    }

    @Subscribe
    public void setContent(BusEventData busEventData) {
        if (busEventData != null) {
            try {

                if (busEventData.getType().equals("closePG01")) {
                    if (common_ad != null) {
                        common_ad.setVisibility(View.GONE);
                    }
                } else if (busEventData.getType().equals("Successfulpayment")) {
                    if (orderPay != null) {
                        orderPay.setVisibility(View.GONE);
                        detailsExpanded = false;
                        BaseApplication.hasUnpaidOrder = false;
                        showHideen.setVisibility(View.GONE);
                    }
                    // Posted outside the orderPay check, so polling resumes after a payment even
                    // when the panel is not bound.
                    pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                } else if (busEventData.getType().equals("GUANBIPRDERPAY")) {
                    if (orderPay != null) {
                        orderPay.setVisibility(View.GONE);
                        detailsExpanded = false;
                        BaseApplication.hasUnpaidOrder = false;
                        showHideen.setVisibility(View.GONE);
                    }
                    pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                } else if (busEventData.getType().equals(index + "h5ToAndroid")) {
                    showMessage(busEventData.getContent());
                } else if (busEventData.getType().equals(index + "CallScan") || busEventData.getType().equals(index + "busEventData")) {
                } else if (busEventData.getType().equals(index + "showLoading")) {
                    showLoadingDialog();
                } else if (busEventData.getType().equals(index + "showContent")) {
                    dismissLoadingDialog();
                } else if (busEventData.getType().equals(index + "showdialog")) {
                    H5ShowDialog showDialog = new H5ShowDialog(activity, false);
                    showDialog.setContent(busEventData.getTitle(), busEventData.getMsg());
                    showDialog.show();
                } else if (busEventData.getType().equals(index + "webViewLazy")) {
                } else if (busEventData.getType().equals(index + "showLoading")) {
                    showLoadingDialog();
                } else if (busEventData.getType().equals(index + "showContent")) {
                    dismissLoadingDialog();
                } else if (busEventData.getType().equals(index + "showdialog")) {
                    H5ShowDialog showDialog = new H5ShowDialog(activity, false);
                    showDialog.setContent(busEventData.getTitle(), busEventData.getMsg());
                    showDialog.show();
                } else if (busEventData.getType().equals(index + "showh5yesnobackdialog")) {
                } else if (busEventData.getType().equals(index + "doWXPay")) {
                } else if (busEventData.getType().equals(index + "doJDPay")) {
                } else if (busEventData.getType().equals(index + "doAlipay")) {
                } else if (busEventData.getType().equals(index + "setGenerateQrCodes")) {
                } else if (busEventData.getType().equals(index + "H5BackDown")) {
                }
            } catch (Exception ex) {

            }
        }
    }

    public class OrderRefreshReceiver extends BroadcastReceiver {
        /**
         * Acts only when the "UPDATE" extra is missing or empty. It clears the order panel like a
         * payment event and restarts polling; any non-empty value is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (orderPay != null) {
                    String payStatus = intent.getStringExtra("UPDATE");
                    if (StringUtils2.isEmpty(payStatus)) {
                        detailsExpanded = false;
                        if (orderPay != null) {
                            orderPay.setVisibility(View.GONE);
                        }
                        if (showHideen != null) {
                            showHideen.setVisibility(View.GONE);
                        }
                        BaseApplication.hasUnpaidOrder = false;
                        pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    public void applyInitModel(String modelName, String data) {
        // Returns when no model name is given. Only when there is no recordId is data parsed as
        // JSON and a non-empty "title" used for the toolbar; missing or bad JSON is ignored.
        try {
            if (StringUtils.isEmpty(modelName)) {
                return;
            }
            if (StringUtils2.isEmpty(recordId)) {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.getString("title");
                if (!StringUtils2.isEmpty(title)) {
                    initToolbar(true, true, title, "", 0, 0);
                }
            }
        } catch (Exception ex) {

        }
    }

    public final void refreshBarCode() {
        // Asks the server for a new bar code and stores it under "user_bar_code", then redraws
        // both bar-code images. It adjusts the code with recordId first, so the server's value is
        // not stored as it comes.
        try {
            showLoadingDialog();
            HttpRequests.get("https://api.service.example/app/customer/flush/idbar").tag(this)
                    .headers(AppSessionUtils.buildHeaders()).execute(
                    new StringCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {


                                AppSessionUtils.handleSessionExpired(response.body(), activity);

                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                if (code == 1000) {
                                    String userCode = jsonObject.getString("data");
                                    // Uses the same rule as the cached code in initFromIntent:
                                    // drop the server code's last two characters and append
                                    // recordId. For example, "XY9901" with recordId "77" is stored
                                    // as "XY9977". With no recordId the server code is stored as it is.
                                    if (!StringUtils2.isEmpty(recordId)) {
                                        userCode = userCode.substring(0, userCode.length() - 2) + recordId;
                                    }
                                    SPUtils.getInstance().put("user_bar_code", userCode);

                                    // Checks the stored value rather than userCode, so both images
                                    // and the success toast only follow a non-empty save.
                                    if (!StringUtils.isEmpty(SPUtils.getInstance().getString("user_bar_code"))) {
                                        try {
                                            // Both sizes are redrawn, 900×250 for the small panel
                                            // and 900×450 for the large one, so a later zoom
                                            // toggle shows the new code without another fetch.
                                            barCode.setImageBitmap(QrBarcodeUtils.createCode128Bitmap(activity,
                                                    SPUtils.getInstance().getString("user_bar_code"),
                                                    900,
                                                    250,
                                                    false));
                                            barCodeBg.setImageBitmap(QrBarcodeUtils.createCode128Bitmap(activity,
                                                    SPUtils.getInstance().getString("user_bar_code"),
                                                    900,
                                                    450,
                                                    false));
                                        } catch (Exception ex) {

                                        }
                                        showToast(R.string.refresh_success);
                                    }
                                } else {
                                    ToastUtils2.show(activity, jsonObject.getString("msg"));
                                }
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            // The loading dialog closes before super.onFinish, both after success
                            // and after an error.
                            dismissLoadingDialog();
                            super.onFinish();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    public final void animateBarCodeFor(final RelativeLayout elementTOMove, final ImageView barCodeIMg, int width, int height) {
        // Draws the cached code as a Code 128 bitmap at the given size into the image, then slides
        // the panel down into place. With no cached code the image keeps its old bitmap, but the
        // slide still runs.
        try {

            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("user_bar_code"))) {
                try {
                    barCodeIMg.setImageBitmap(QrBarcodeUtils.createCode128Bitmap(activity,
                            SPUtils.getInstance().getString("user_bar_code"),
                            width,
                            height,
                            false));
                } catch (Exception ex) {

                }
                barCodeShown = true;
            }

            // Slides from one panel height above its place down to 1 px over 1000 ms. A 250 px
            // panel starts at -250 and ends at 1. Before layout the height is 0, so the panel only
            // jumps by 1 px.
            ObjectAnimator animator = ObjectAnimator.ofFloat(elementTOMove, "translationY", -elementTOMove.getHeight(), 1);
            animator.setDuration(1000);
            animator.start();
            barCodeAnimating = true;

            // The listener is added after start, which still works because the end callback
            // arrives on a later frame and clears barCodeAnimating.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    barCodeAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Created at the end of initData. onTouch forwards to it, so it must exist before any touch
     * reaches onTouch.
     */
    public GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            // deltaX is down minus up. A fling from x 300 to x 220 gives 80, and one from 220 to
            // 300 gives -80; both pass the test below and call goHome.
            float downX = downEvent.getX();
            float upX = upEvent.getX();

            float deltaX = downX - upX;

            // A horizontal swipe of more than 50px in either direction leaves the page
            if ((deltaX > 50 && Math.abs(velocityX) > 0) || (-deltaX > 50 && Math.abs(velocityX) > 0)) {

                goHome();

            }

            // Returns false so the fling is not reported as consumed, even when it has already
            // triggered goHome.
            return false;
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
