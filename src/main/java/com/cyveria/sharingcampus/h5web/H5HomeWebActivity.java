package com.cyveria.sharingcampus.h5web;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import anim.DialogAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.bgj.activity.BgjActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.dialog.H5ShowDialog;
import com.cyveria.sharingcampus.h5web.dialog.H5YesNoBackDialog;
import com.cyveria.sharingcampus.h5web.scan.H5CaptureActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import app.session.AppSessionUtils;
import app.session.UserManager;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import callback.StringCallback;
import http.HttpRequests;
import jdpay.JdPay;
import pay.PayHelper;
import paycallback.PayCallback;
import qrcode.QrCodeEncoder;
import response.HttpResponse;

/**
 * The self-service page: an H5 page (bridge H5JsBridge, JS name "android") above the unpaid-order
 * panel. Each instance is an H5 page with an id ("index"), kept in BaseApplication.h5ActivityMap
 * so the bridges can close it and hand a callback to the page below (callJs). While in front it
 * polls for the customer's unpaid order; the order is shown with its pay ways and paid through
 * OrderOayEndActivity. H5HomeWebActivity2 is the same panel without the web page.
 */
public class H5HomeWebActivity extends H5BaseActivity {

    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.Adscro)
    public ScrollView Adscro;
    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;
    @BindView(R.id.relat_code)
    public RelativeLayout relat_code;
    @BindView(R.id.xianshitima)
    public ImageView xianshitima;
    @BindView(R.id.Realtxianshitima)
    public RelativeLayout Realtxianshitima;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.orderPay)
    public LinearLayout orderPay;
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;
    @BindView(R.id.createAt)
    public TextView createAt;
    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    @BindView(R.id.serviceName)
    public TextView serviceName;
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
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;
    @BindView(R.id.toumingdu)
    public LinearLayout toumingdu;
    @BindView(R.id.linearDataList)
    public LinearLayout linearDataList;
    @BindView(R.id.adTencent)
    public LinearLayout adTencent;
    @BindView(R.id.adViewImg)
    public ImageView adViewImg;
    @BindView(R.id.adguanbi)
    public LinearLayout adguanbi;
    @BindView(R.id.adtiaoguo)
    public TextView adtiaoguo;
    @BindView(R.id.lunxun)
    public RelativeLayout lunxun;
    @BindView(R.id.dantiaolunbo)
    public TextView dantiaolunbo;
    @BindView(R.id.itemview)
    public CarouselView itemview;
    @BindView(R.id.shanchu)
    public LinearLayout shanchu;
    @BindView(R.id.AdRelatNew)
    public RelativeLayout AdRelatNew;
    @BindView(R.id.guanbiAd)
    public LinearLayout guanbiAd;
    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;

    public String defaultPayType = "NO";
    public int payType = 0;
    public String activeId = "";
    public String defaultMode;
    public int hasStop;
    public String title, msg, initModelName, initModelData, initModelNameDialog, index, highlight;
    public String recordId;
    public String webUrl;
    public WebView webView;
    /** The H5 function the back key calls, registered by the page (goBackDownH5ToAPPNative). */
    public String backCallbackName = "";
    public static boolean yesNoDialogShowing = true;
    public OrderRefreshReceiver refreshReceiver;
    public PayOrderModel payOrderModel;
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean selectedPayInfo;
    public DifferentAreaControl differentAreaControl = null;
    public TwoBtnWithTxtDialog campusChangeDialog;
    /** The user turned the campus change down: this screen does not ask again. */
    public boolean areaChangeDeclined;
    public boolean detailsExpanded = false;
    public boolean exited = false;

    /** 15 s between unpaid-order checks while the page is in front. */
    public static final int POLL_INTERVAL_MS = 15000;
    public Handler pollHandler = new Handler();
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                fetchUnpaidOrder(false);
            } catch (Exception ignored) {
            }
        }
    };

    /** The pay ways in row order: balance 6, beans 7 and 8 (paid from an account), CMB 5, WeChat 2, Alipay 3, JD 4. */
    public static final String[] PAY_TYPES = {"6", "7", "8", "5", "2", "3", "4"};

    @Override
    public int getLayoutId() {
        return R.layout.h5homeweb_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        index = getIntent().getStringExtra("index");
        defaultPayType = getIntent().getStringExtra("TYPE");
        highlight = getIntent().getStringExtra("Highlight");
        recordId = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title");
        msg = getIntent().getStringExtra("msg");
        initModelName = getIntent().getStringExtra("initModelName");
        initModelData = getIntent().getStringExtra("initModelData");
        initModelNameDialog = getIntent().getStringExtra("initModelNameDialog");
        webUrl = getIntent().getStringExtra("webUrl");
        defaultMode = getIntent().getStringExtra("defualtMode");
        hasStop = getIntent().getIntExtra("hasStop", 0);
        final int model = getIntent().getIntExtra("mode", 0);

        // The page is known to the bridges by its id: they close it and call the page below.
        BaseApplication.h5ActivityMap.put(index, this);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(H5HomeWebActivity2.ACTION_UPDATE_UI);
            refreshReceiver = new OrderRefreshReceiver();
            registerReceiver(refreshReceiver, filter);
            initToolbar(true, true, title, "", 0, 0);
            if ("true".equals(highlight)) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = 1f;
                getWindow().setAttributes(lp);
            }
            xianshitima.setVisibility(View.GONE);
            xianshitima.setImageResource(R.mipmap.hide_barcode_icon);
            // The header leaves the page; in home mode 3 it opens the code-only screen instead.
            if ("HOME".equals(defaultMode) && model == 3) {
                if (StringUtils2.isEmpty(getIntent().getStringExtra("WUWANGLUO"))) {
                    xianshitima.setVisibility(View.VISIBLE);
                }
                Realtxianshitima.setOnClickListener(view -> openBarCodeActivity(model));
            } else {
                Realtxianshitima.setOnClickListener(view -> goHome());
            }
            // Without a device id there is no personal code on this page. With one, the stored
            // code ends in the id: its last two characters are replaced by recordId.
            if (StringUtils2.isEmpty(recordId)) {
                relat_code.setVisibility(View.GONE);
            } else {
                String userBarCode = SPUtils.getInstance().getString("user_bar_code");
                if (!StringUtils2.isEmpty(userBarCode)) {
                    SPUtils.getInstance().put("user_bar_code", userBarCode.substring(0, userBarCode.length() - 2) + recordId);
                }
            }
            shanchu.setOnClickListener(view -> lunxun.setVisibility(View.GONE));
            setupWebView();
            applyInitModel(initModelName, initModelData);
            blurView(relat_code, image);
            fetchUnpaidOrder(true);
            loadGivenInfos();
        } catch (Exception ignored) {
        }
    }

    /** Shows the page's WebView: the one cached for this id (webViewLazy), or a new one on webUrl. */
    public final void setupWebView() {
        webView = BaseApplication.webViewMap.get(index);
        boolean cached = webView != null;
        if (cached) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        } else {
            webView = newWebView();
        }
        webView.addJavascriptInterface(new H5JsBridge(this, index), "android");
        linear.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!cached && !StringUtils2.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    public final WebView newWebView() {
        WebView view = new WebView(this);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String current = view.getUrl();
                Uri target = Uri.parse(url);
                if (current != null && target.getHost() != null && target.getHost().equals(Uri.parse(current).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception ignored) {
                    }
                }
                return true;
            }
        });
        return view;
    }

    /** Calls the page's function name with data as its one string argument. */
    public void callJs(String name, String data) {
        if (webView != null && !StringUtils2.isEmpty(name)) {
            webView.evaluateJavascript("javascript:" + name + "(" + JSONObject.quote(data == null ? "" : data) + ")", null);
        }
    }

    public void applyInitModel(String modelName, String data) {
        try {
            if (StringUtils2.isEmpty(modelName)) {
                return;
            }
            if (StringUtils2.isEmpty(recordId)) {
                String title = new JSONObject(data).getString("title");
                if (!StringUtils2.isEmpty(title)) {
                    initToolbar(true, true, title, "", 0, 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void openBarCodeActivity(int model) {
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

    /** Leaves the page; a home screen is started only when none is alive to come back to. */
    public void goHome() {
        if (!exited) {
            if (HomeActivity.instance == null || HomeActivity.instance.isFinishing()) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", "");
                startActivity(intent);
            }
            finish();
        }
        exited = true;
    }

    /**
     * 获取未支付挂单
     */
    public final void fetchUnpaidOrder(boolean showDialog) {
        try {
            if (showDialog) {
                showLoading();
            }
            linearDataList.setVisibility(View.GONE);
            String url = "https://api.service.example/consumeOrder/getUnpaidOrder?customerId=" + SPUtils.getInstance().getString("user_id") + "&source=1";
            HttpRequests.<String>get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        String orderId = jsonObject.isNull("orderId") ? "" : jsonObject.getString("orderId");
                        if (!jsonObject.isNull("differentAreaControl")) {
                            differentAreaControl = new Gson().fromJson(jsonObject.optString("differentAreaControl"), DifferentAreaControl.class);
                            // The order was made in another area: with the balance there the
                            // campus switches by itself, otherwise the user is asked until
                            // they decline.
                            if (differentAreaControl.getIsDifferentArea() == 1) {
                                if (differentAreaControl.getIsBalance() == 1) {
                                    UserInfoModel userInfoModel = UserManager.getUserInfo();
                                    userInfoModel.setCampusId(differentAreaControl.getAreaId() + "");
                                    UserManager.saveUserInfo(userInfoModel);
                                    switchArea(differentAreaControl.getAreaId() + "");
                                } else if (!areaChangeDeclined) {
                                    showAreaChangeDialog(differentAreaControl.getPromptContents());
                                    campusChangeDialog.show();
                                    pollHandler.removeCallbacks(pollRunnable);
                                }
                            }
                        }
                        if (code == 1000 && !StringUtils2.isEmpty(orderId) && !orderId.equals("null")) {
                            BaseApplication.hasUnpaidOrder = true;
                            orderPay.setVisibility(View.VISIBLE);
                            fetchOrderDetail(orderId);
                        } else {
                            BaseApplication.hasUnpaidOrder = false;
                            orderPay.setVisibility(View.GONE);
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        BaseApplication.hasUnpaidOrder = false;
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    BaseApplication.hasUnpaidOrder = false;
                    orderPay.setVisibility(View.GONE);
                    dismissLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        } catch (Exception ex) {
            showToast("渲染订单出错");
        }
    }

    /**
     * 查询订单详情
     */
    public final void fetchOrderDetail(String orderId) {
        showLoading();
        String url = "https://api.service.example/consumeOrder/getOrderDetailAndPay/v4?id=" + orderId;
        HttpRequests.<String>get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    PayOrderModel model = new Gson().fromJson(response.body(), PayOrderModel.class);
                    if (model == null) {
                        return;
                    }
                    if (model.getCode() != 1000) {
                        orderPay.setVisibility(View.GONE);
                        ToastUtils2.show(activity, model.getMsg());
                        return;
                    }
                    orderPay.setVisibility(View.VISIBLE);
                    // A balance way shows the money of its account: type 6 the aimi account
                    // (serviceId 0), 7 the service beans (2 to 5), 8 the general beans (1).
                    for (PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean info : model.getPayInfos().getPaymentAndActiveInfos()) {
                        for (PayOrderModel.AccountsBean account : model.getAccountsBeans()) {
                            String service = account.getServiceId();
                            boolean serviceBeans = service.equals("2") || service.equals("3") || service.equals("4") || service.equals("5");
                            if ((info.getPayType().equals("6") && service.equals("0"))
                                    || (info.getPayType().equals("7") && serviceBeans)
                                    || (info.getPayType().equals("8") && service.equals("1"))) {
                                info.setAmount(account.getMoney());
                            }
                        }
                    }
                    // No polling while an order is on screen; it restarts once the order is
                    // paid or closed.
                    pollHandler.removeCallbacks(pollRunnable);
                    renderOrderInfo(model);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                orderPay.setVisibility(View.GONE);
                AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    public final void renderOrderInfo(PayOrderModel model) {
        try {
            payOrderModel = model;
            detailsExpanded = false;
            showHideen.setVisibility(View.GONE);
            showhidenRelat.setOnClickListener(view -> {
                detailsExpanded = !detailsExpanded;
                showHideen.setVisibility(detailsExpanded ? View.VISIBLE : View.GONE);
                ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
            });
            if (model.getOrderInfo() != null) {
                createAt.setText(AppUtils.DateFormat(model.getOrderInfo().getCreateAt()));
                orderNumber.setText("" + model.getOrderInfo().getOrderNumber());
                serviceName.setText(model.getOrderInfo().getServiceName());
                equipmentNum.setText("" + model.getOrderInfo().getEquipmentNum());
                equipmentPosition.setText(model.getOrderInfo().getEquipmentPosition());
                payableMoney.setText("-" + new DecimalFormat("0.00").format(model.getOrderInfo().getPayableMoney()));
                areaName.setText(model.getOrderInfo().getAreaName());
                svCoupon.setApiDataForOrder("" + model.getOrderInfo().getOrderId());
                svCoupon.setData(true, true, model.deductionData);
                renderPayItems(model);
            }
            linearDataList.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * One row per pay way the order offers (the first entry of each type). A balance way whose
     * money plus the coupon and points deductions does not cover the order is greyed out and
     * cannot be chosen; the server's default way is chosen at first.
     */
    public final void renderPayItems(PayOrderModel model) {
        try {
            addPay.removeAllViews();
            payType = 0;
            selectedPayInfo = null;
            activeId = "";
            if (model.getPayInfos() == null || model.getPayInfos().getPaymentAndActiveInfos() == null
                    || model.getPayInfos().getPaymentAndActiveInfos().isEmpty()) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.orderpauactivitypayitem, null);
            final ViewHolder holder = new ViewHolder(view);
            double deductionMoney = 0;
            if (model.deductionData != null && model.deductionData.coupon != null && model.deductionData.coupon.deductionMoney != null) {
                deductionMoney += Double.valueOf(model.deductionData.coupon.deductionMoney);
            }
            if (model.deductionData != null && model.deductionData.integration != null && model.deductionData.integration.amount != null) {
                deductionMoney += Double.valueOf(model.deductionData.integration.amount);
            }
            View[] rows = {holder.onCheckLinear, holder.yinshuidou, holder.tongyongdou, holder.yiwangtong, holder.weixin, holder.zhifubao, holder.jd};
            View[] clicks = {holder.onCheckLinear, holder.ysdonCheckLinear, holder.tydonCheckLinear, holder.ywtonCheckLinear, holder.wxonCheckLinear, holder.zfbonCheckLinear, holder.jdonCheckLinear};
            TextView[] names = {holder.name, holder.ysdname, holder.tydname, holder.ywtname, holder.wxname, holder.zfbname, holder.jdname};
            TextView[] balances = {holder.msg, holder.ysdmsg, holder.tydmsg};
            View[] tips = {holder.aimitishi, holder.yinshuidoutishi, holder.tongyongdoutishi, holder.yiwangtongtishi, holder.weixintishi, holder.zhifubaotishi, holder.jdtishi};
            TextView[] tipTexts = {holder.aimimsg, holder.yinshuidoumsg, holder.tongyongdoumsg, holder.yiwangtongmsg, holder.weixinmsg, holder.zhifubaomsg, holder.jdmsg};
            final AppCompatButton[] checks = {holder.check, holder.ysdcheck, holder.tydcheck, holder.ywtcheck, holder.wxcheck, holder.zfbcheck, holder.jdcheck};
            for (int k = 0; k < PAY_TYPES.length; k++) {
                checks[k].setSelected(false);
                rows[k].setVisibility(View.GONE);
                PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean found = null;
                for (PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean info : model.getPayInfos().getPaymentAndActiveInfos()) {
                    if (PAY_TYPES[k].equals(info.getPayType())) {
                        found = info;
                        break;
                    }
                }
                if (found == null) {
                    continue;
                }
                final PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean info = found;
                final int row = k;
                rows[k].setVisibility(View.VISIBLE);
                boolean hasComment = !StringUtils2.isEmpty(info.getActiveComment()) && !info.getActiveComment().equals("null");
                tips[k].setVisibility(hasComment ? View.VISIBLE : View.GONE);
                if (hasComment) {
                    tipTexts[k].setText(info.getActiveComment());
                }
                names[k].setText(info.getPayTypeName());
                if (k < balances.length) {
                    balances[k].setText("(余额:" + NetworkUtils.formatAmount(info.getAmount()) + ")");
                    if (model.getOrderInfo().getPayableMoney() > info.getAmount() + deductionMoney) {
                        //不可用
                        names[k].setTextColor(getResources().getColor(R.color.black_99));
                        balances[k].setTextColor(getResources().getColor(R.color.black_99));
                        checks[k].setBackgroundResource(R.mipmap.pay_dis_icon);
                        continue;
                    }
                    names[k].setTextColor(getResources().getColor(R.color.black_33));
                    balances[k].setTextColor(getResources().getColor(R.color.black_33));
                }
                //默认支付方式
                if (PAY_TYPES[k].equals(model.getDefaultPayType())) {
                    choosePayWay(row, info, checks);
                }
                clicks[k].setOnClickListener(v -> choosePayWay(row, info, checks));
            }
            addPay.addView(view);
        } catch (Exception ignored) {
        }
    }

    /** The ways paid outside the wallet (CMB, WeChat, Alipay, JD) carry their offer's id when it has one. */
    public final void choosePayWay(int row, PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean info, AppCompatButton[] checks) {
        payType = Integer.parseInt(PAY_TYPES[row]);
        selectedPayInfo = info;
        activeId = "";
        if (row >= 3) {
            boolean hasComment = !StringUtils2.isEmpty(info.getActiveComment()) && !info.getActiveComment().equals("null");
            activeId = hasComment ? info.getActiveId() : "";
        }
        for (int i = 0; i < checks.length; i++) {
            checks[i].setSelected(i == row);
        }
    }

    @OnClick({R.id.nextSubmit})
    public void onClick(View v) {
        if (v.getId() == R.id.nextSubmit) {
            if (payType == 0) {
                showToast("请选择支付方式");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("payType", payType);
            bundle.putString("activeId", activeId);
            bundle.putString("couponId", svCoupon.getCouponId());
            bundle.putString("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
            bundle.putString("payTypeData", new Gson().toJson(selectedPayInfo));
            bundle.putString("data", new Gson().toJson(payOrderModel));
            startActivityWithBundle(bundle, OrderOayEndActivity.class);
        }
    }

    /**
     * 获取广告
     */
    public final void loadGivenInfos() {
        String url = "https://api.service.example/consumeOrder/getGivenInfos?areaId=" + SPUtils.getInstance().getString("user_campus_id");
        HttpRequests.<String>get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") != 1000) {
                        return;
                    }
                    String list = jsonObject.getString("givenInfos");
                    if (StringUtils2.isEmpty(list) || list.equals("null")) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(list);
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strings.add(jsonArray.getString(i));
                    }
                    if (strings.isEmpty()) {
                        return;
                    }
                    lunxun.setVisibility(View.VISIBLE);
                    if (strings.size() == 1) {
                        dantiaolunbo.setVisibility(View.VISIBLE);
                        itemview.setVisibility(View.GONE);
                        dantiaolunbo.setText(strings.get(0));
                    } else {
                        dantiaolunbo.setVisibility(View.GONE);
                        itemview.setVisibility(View.VISIBLE);
                        itemview.removeAllViews();
                        itemview.addView(R.layout.orderpaylunxunitem);
                        itemview.upDataListAndView(strings, 3000);
                        itemview.startLooping();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                lunxun.setVisibility(View.GONE);
            }
        });
    }

    //显示切换校区弹框
    public final void showAreaChangeDialog(String content) {
        TwoBtnWithTxtDialog dialog = new TwoBtnWithTxtDialog(activity, content, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                String url = "https://api.service.example/use/area/change/area?areaId=" + differentAreaControl.getAreaId();
                HttpRequests.<String>get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1000) {
                                UserInfoModel userInfoModel = UserManager.getUserInfo();
                                userInfoModel.setCampusId(differentAreaControl.getAreaId() + "");
                                UserManager.saveUserInfo(userInfoModel);
                                switchArea(differentAreaControl.getAreaId() + "");
                                startActivity(new Intent(activity, AmyWalletActivity.class));
                            } else {
                                ToastUtils2.show(jsonObject.getString("msg"));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                campusChangeDialog.dismiss();
            }

            @Override
            public void onCancel() {
                campusChangeDialog.dismiss();
                areaChangeDeclined = true;
                fetchUnpaidOrder(false);
                pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
        });
        dialog.setCancelable(false);
        dialog.showAnim(new DialogAnimation());
        campusChangeDialog = dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            toumingdu.getBackground().mutate().setAlpha(90);
        } catch (Exception ignored) {
        }
        fetchUnpaidOrder(false);
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            toumingdu.getBackground().mutate().setAlpha(255);
        } catch (Exception ignored) {
        }
        pollHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onBackPressed() {
        // A page that registered a back function handles the key itself.
        if (!StringUtils2.isEmpty(backCallbackName)) {
            callJs(backCallbackName, "");
            return;
        }
        goHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            pollHandler.removeCallbacks(pollRunnable);
            if (BaseApplication.h5ActivityMap.get(index) == this) {
                BaseApplication.h5ActivityMap.remove(index);
            }
            // The WebView may be cached for the next page with this id: it leaves this screen.
            linear.removeAllViews();
            unregisterReceiver(refreshReceiver);
            BaseApplication.eventBus.post(new BusEventData("ORDERWEIZHIFUHOME", ""));
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public void setContent(final BusEventData eventData) {
        if (eventData == null || eventData.getType() == null) {
            return;
        }
        try {
            String type = eventData.getType();
            if (type.equals("closePG01")) {
                common_ad.setVisibility(View.GONE);
            } else if (type.equals("Successfulpayment") || type.equals("GUANBIPRDERPAY")) {
                orderPay.setVisibility(View.GONE);
                detailsExpanded = false;
                BaseApplication.hasUnpaidOrder = false;
                showHideen.setVisibility(View.GONE);
                pollHandler.removeCallbacks(pollRunnable);
                pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
            // The rest are this page's bridge calls: their type starts with the page's id.
            if (!type.startsWith(index + "")) {
                return;
            }
            type = type.substring((index + "").length());
            if (type.equals("h5ToAndroid")) {
                showToast(eventData.getContent());
            } else if (type.equals("CallScan")) {
                requestPermission(new String[]{Manifest.permission.CAMERA}, new OnBooleanListener() {
                    @Override
                    public void onClick(boolean allow) {
                        if (!allow) {
                            showToast("请在设置页面应用管理打开相机权限");
                            return;
                        }
                        Intent intent = new Intent(activity, H5CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(true);
                        config.setShake(true);
                        config.setShowbottomLayout(false);
                        config.setDecodeBarCode(true);
                        config.setReactColor(R.color.colorAccent);
                        config.setFrameLineColor(R.color.ffffff);
                        config.setScanLineColor(R.color.colorAccent);
                        config.setFullScreenScan(false);
                        intent.putExtra("zxingConfig", config);
                        intent.putExtra("type", eventData.getMsg());
                        intent.putExtra("data", eventData.getContent());
                        intent.putExtra("initData", eventData.getInitModelName());
                        intent.putExtra("title", eventData.getTitle());
                        intent.putExtra("pageId", index);
                        startActivityForResult(intent, 1001);
                    }
                });
            } else if (type.equals("busEventData")) {
                callJs(eventData.getInitModelName(), eventData.getContent());
            } else if (type.equals("showLoading")) {
                showLoading();
            } else if (type.equals("showContent")) {
                dismissLoading();
            } else if (type.equals("showdialog")) {
                H5ShowDialog dialog = new H5ShowDialog(activity, false);
                dialog.setContent(eventData.getTitle(), eventData.getMsg());
                dialog.show();
            } else if (type.equals("webViewLazy")) {
                // Loads the page of a later newPage with that id ahead of time.
                if (!BaseApplication.webViewMap.containsKey(eventData.getIndex())) {
                    WebView lazy = newWebView();
                    lazy.loadUrl(eventData.getContent());
                    BaseApplication.webViewMap.put(eventData.getIndex(), lazy);
                }
            } else if (type.equals("showh5yesnobackdialog")) {
                if (yesNoDialogShowing) {
                    yesNoDialogShowing = false;
                    final H5YesNoBackDialog dialog = new H5YesNoBackDialog(activity, false);
                    dialog.setContent(eventData.getTitle(), eventData.getMsg(), new ResultCallback() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            yesNoDialogShowing = true;
                            callJs(eventData.getModelYes(), "0");
                        }

                        @Override
                        public void success() {
                            dialog.dismiss();
                            yesNoDialogShowing = true;
                            callJs(eventData.getModelYes(), "1");
                        }
                    });
                    dialog.show();
                }
            } else if (type.equals("doWXPay")) {
                PayHelper.payWeChat(activity, eventData.getPay_param(), new PayCallback() {
                    @Override
                    public void onError(int error_code) {
                        callJs(eventData.getInitModelName(), "" + -error_code);
                    }

                    @Override
                    public void onSuccess() {
                        callJs(eventData.getInitModelName(), "0");
                    }
                });
            } else if (type.equals("doAlipay")) {
                PayHelper.payAlipay(activity, eventData.getPay_param(), new PayCallback() {
                    @Override
                    public void onError(int error_code) {
                        callJs(eventData.getInitModelName(), "4000");
                    }

                    @Override
                    public void onSuccess() {
                        callJs(eventData.getInitModelName(), "9000");
                    }
                });
            } else if (type.equals("doJDPay")) {
                new JdPay().pay(this, "YOUR_JD_MERCHANT_NO", "YOUR_JD_APP_ID", "YOUR_JD_KEY_1", "YOUR_JD_KEY_2", eventData.getPay_param());
            } else if (type.equals("setGenerateQrCodes")) {
                String uri = "";
                if (!StringUtils2.isEmpty(eventData.getContent())) {
                    Bitmap bitmap = QrCodeEncoder.encode(eventData.getContent(), eventData.getW(), eventData.getH(), null);
                    if (bitmap == null) {
                        showToast("生成失败");
                        return;
                    }
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    uri = Base64.encodeToString(bs.toByteArray(), Base64.DEFAULT).replace("\n", "");
                }
                callJs(eventData.getInitModelName(), uri);
            } else if (type.equals("goback")) {
                backCallbackName = eventData.getInitModelName();
            } else if (type.equals("H5BackDown")) {
                callJs(backCallbackName, "");
            } else if (type.equals("cleardcgz")) {
                goHome();
            }
        } catch (Exception ignored) {
        }
    }

    public class OrderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent after a payment: no UPDATE extra means the order is settled.
            if (StringUtils2.isEmpty(intent.getStringExtra("UPDATE"))) {
                detailsExpanded = false;
                orderPay.setVisibility(View.GONE);
                showHideen.setVisibility(View.GONE);
                BaseApplication.hasUnpaidOrder = false;
                pollHandler.removeCallbacks(pollRunnable);
                pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
        }
    }

    /** The pay-way rows of R.layout.orderpauactivitypayitem (one group of views per pay type). */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView msg;
        public AppCompatButton check;
        public LinearLayout onCheckLinear;
        public TextView aimimsg;
        public LinearLayout aimitishi;
        public LinearLayout aimi;
        public ImageView ysdicon;
        public TextView ysdname;
        public TextView ysdmsg;
        public AppCompatButton ysdcheck;
        public LinearLayout ysdonCheckLinear;
        public TextView yinshuidoumsg;
        public LinearLayout yinshuidoutishi;
        public LinearLayout yinshuidou;
        public ImageView tydicon;
        public TextView tydname;
        public TextView tydmsg;
        public AppCompatButton tydcheck;
        public LinearLayout tydonCheckLinear;
        public TextView tongyongdoumsg;
        public LinearLayout tongyongdoutishi;
        public LinearLayout tongyongdou;
        public ImageView ywticon;
        public TextView ywtname;
        public TextView ywtdmsg;
        public AppCompatButton ywtcheck;
        public LinearLayout ywtonCheckLinear;
        public TextView yiwangtongmsg;
        public LinearLayout yiwangtongtishi;
        public LinearLayout yiwangtong;
        public ImageView wxicon;
        public TextView wxname;
        public TextView wxdmsg;
        public AppCompatButton wxcheck;
        public LinearLayout wxonCheckLinear;
        public TextView weixinmsg;
        public LinearLayout weixintishi;
        public LinearLayout weixin;
        public ImageView zfbicon;
        public TextView zfbname;
        public TextView zfbdmsg;
        public AppCompatButton zfbcheck;
        public LinearLayout zfbonCheckLinear;
        public TextView zhifubaomsg;
        public LinearLayout zhifubaotishi;
        public LinearLayout zhifubao;
        public ImageView jdicon;
        public TextView jdname;
        public TextView jddmsg;
        public AppCompatButton jdcheck;
        public LinearLayout jdonCheckLinear;
        public TextView jdmsg;
        public LinearLayout jdtishi;
        public LinearLayout jd;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
