/*
 * Shows a pending order's details and deductions, then pays it when the submit button is tapped,
 * using the channel chosen by payType. initData reads the order JSON and the options from the
 * Intent, and loadDeductionInfo fetches deduction data. bindOrderInfo writes that data into the
 * views and into the fields that onPaymentSuccess later passes to the finish screen. onClick asks
 * the server to confirm payment, and the response either launches a mini program, a payment SDK or
 * a deep link, or goes straight to onPaymentSuccess. Results come back through the SDK callbacks,
 * onActivityResult, onResume after an external app, and the EventBus subscriber that finishes the
 * screen.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.h5web.utils.ClickFilter;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.PayCMBWebViewActivity;
import com.cyveria.sharingcampus.home.model.OrderOayEndModel;
import com.cyveria.sharingcampus.home.model.PayOrderModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import app.session.AppSessionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jdpay.JdPay;

import http.HttpRequests;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import response.HttpResponse;

/**
 * getLayoutId supplies the layout to BaseActivity, and initData overrides the base setup hook and
 * holds all the wiring for this screen.
 */
public class OrderOayEndActivity extends BaseActivity {

    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    @BindView(R.id.createAt)
    public TextView createAt;
    @BindView(R.id.payableMoney)
    public TextView payableMoney;
    @BindView(R.id.areaName)
    public TextView areaName;
    @BindView(R.id.equipmentPosition)
    public TextView equipmentPosition;
    @BindView(R.id.equipmentNum)
    public TextView equipmentNum;
    @BindView(R.id.serviceName)
    public TextView serviceName;
    @BindView(R.id.nextSubmit)
    public AppCompatButton nextSubmit;

    /**
     * Collapsible panel: its height is measured once after the first layout, and a negative top
     * padding of that size hides it until the header row is tapped.
     */
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;

    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    /**
     * Container that bindOrderInfo clears and refills with one inflated row per deduction item
     * from the server.
     */
    @BindView(R.id.addPay)
    public LinearLayout addPay;

    /**
     * Measured height of showHideen in pixels. It stays 0 until the first layout pass, so a tap on
     * the toggle before that animates between 0 and 0.
     */
    public int hiddenHeight = 0;
    /**
     * Flipped as soon as the animation starts, so it holds the state the panel is moving toward,
     * not the one on screen.
     */
    public boolean isExpanded = false;
    /**
     * Parsed from the Intent extra "data"; both requests take orderId and paymentConfId from it.
     * Gson returns null when that extra is absent.
     */
    public PayOrderModel payOrderModel;
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payTypeData;
    /**
     * Selects the payment branch after a successful confirm: 2, 3 and 4 go to the WeChat, Alipay
     * and JD SDKs, and 5 goes to the banking-app path. 6, 7 and 8 go straight to onPaymentSuccess,
     * and any other value does nothing.
     */
    public int payType = 0;
    /**
     * couponId and isUseCredit are sent only with the deduction query. A null value is
     * concatenated into the URL as the text null.
     */
    public String couponId;
    /**
     * Sent only with the confirm request, and only when it is not empty.
     */
    public String activeId;
    public String isUseCredit;
    /**
     * These four values start as "0" (or null for the advert config) and are replaced by
     * bindOrderInfo with whatever the deduction response holds. onPaymentSuccess then forwards
     * them to OrderFinishShowActivity.
     */
    public String couponDeductionMoney = "0";
    public String creditDeductionMoney = "0";
    public OrderOayEndModel.PaySuccessAdvertPageConfVo payAdvertConf = null;
    public String payMoney = "0";
    /**
     * Set from the confirm response's orderNum before the payType dispatch, and passed to
     * PaySuccessNotifier when an SDK reports success.
     */
    public String orderNum = "";
    /**
     * Static, so it outlives this activity instance. It holds the outTradeNo from the most recent
     * confirm response that carried one.
     */
    public static String lastOutTradeNo;

    /**
     * Set only when a mini program is launched, so that returning to this screen closes it. The
     * boxed Boolean starts as false, so the unboxing in onResume is safe on first display.
     */
    public Boolean shouldCloseOnResume = false;

    @Override
    public void onResume() {
        // onResume also runs on the first display, but the flag is still false then, so only a
        // return from a launched mini program takes this path.
        super.onResume();
        if (shouldCloseOnResume) {
            //发送总事件
            EventBus bus = BaseApplication.bus;
            if (bus != null) {
                // Posted before finish so that other screens can refresh while this one leaves the
                // stack.
                bus.post(new BusEventData("CloseAndRefresh"));
            }
            finish();
        }
    }

    /**
     * Requests deduction info for the order with the current payType, paymentConfId, coupon and
     * credit flag as query parameters. On success it parses the body into OrderOayEndModel and
     * hands it to bindOrderInfo. For example, orderId 42 and payType 2 produce a URL containing
     * orderId=42&payType=2. The loading dialog shown here is dismissed in onFinish, which runs
     * after either success or error.
     */
    public final void loadDeductionInfo() {
        try {
            showLoadingDialog();
            String url = "https://dcxy-customer-app.cyveria.com/consumeOrder/getDeductionInfo/v4?orderId=" + payOrderModel.getOrderInfo().getOrderId() + "&payType=" + payType + "&paymentConfId=" + payOrderModel.getPayInfos().getPaymentConfId() + "&ductionCouponId=" + couponId + "&isDuctionIntegration=" + isUseCredit;
            GetRequest<String> request = HttpRequests.get(url).tag(this);
            request.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The body goes through the session-expiry handler before it is parsed,
                        // with the activity passed along for any follow-up screen.
                        AppSessionUtils.handleSessionExpired(response.getBody(), OrderOayEndActivity.this.activity);
                        Gson gson = new Gson();
                        OrderOayEndModel payOrderModel = gson.fromJson(response.getBody(), OrderOayEndModel.class);
                        // Gson returns null for an empty body, in which case the views keep their
                        // layout defaults.
                        if (payOrderModel == null) return;
                        bindOrderInfo(payOrderModel);
                    } catch (Exception e) {
                        // Only parse errors reach this toast, because bindOrderInfo catches its
                        // own exceptions.
                        showMessage("数据解析失败");
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and error, so the dialog never stays up after a
                    // response.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the JD Pay result. Result code 1024 carries a "jdpay_Result" JSON string whose
     * payStatus is mapped to success or a toast. Success calls onPaymentSuccess(false), so no
     * PaySuccessNotifier call is made on this path. An unknown status, a malformed JSON string or
     * another result code leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A null Intent returns before any extra is read.
            if (data == null) return;

            if (1024 == resultCode) {
                String payResultM = data.getStringExtra("jdpay_Result");
                String payStatus = null;
                try {
                    JSONObject jsonObject = new JSONObject(payResultM);
                    payStatus = jsonObject.getString("payStatus");

                    if (payStatus.equals("JDP_PAY_SUCCESS")) {
                        onPaymentSuccess(false);
                        return;
                    } else if (payStatus.equals("JDP_PAY_CANCEL")) {
                        showMessage("支付取消");
                    } else if (payStatus.equals("JDP_PAY_FAIL")) {
                        showMessage("支付失败");
                    } else if (payStatus.equals("JDP_PAY_NOTHING")) {
                        showMessage("无操作");
                    }
                } catch (JSONException e) {

                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Confirms the payment with the server and then dispatches on the response type and on
     * payType. The dialog shown here is dismissed in onFinish, even when the response launches
     * another app.
     */
    @OnClick({R.id.nextSubmit})
    public void onClick(View v) {
        // ClickFilter throttles repeated taps so that a double tap does not send two confirm
        // requests.
        if (!ClickFilter.isClickAllowed()) return;
        if (v.getId() == R.id.nextSubmit) {
            try {
                showLoadingDialog();

                // The return URL and callType depend on whether the banking app from
                // isCmbInstalled is present. Installed gives the custom scheme and callType 1, and
                // absent gives the http return URL and callType 2.
                String returnUrl = "";
                int callType = 0;
                if (isCmbInstalled()) {
                    returnUrl = "dcrymscheme://dcxy:8080/pay?OrderOayEndActivity";
                    callType = 1;  // 招行App已安装
                } else {
                    returnUrl = "http://cmbnprm/";
                    callType = 2;  // 招行App未安装
                }
                // The three SDK channels always send callType 1. For example, payType 3 with the
                // banking app absent still sends the http return URL, but with callType 1.
                if ((payType == 2) || (payType == 3) || (payType == 4)) { // 微信支付、支付宝支付、京东支付
                    callType = 1;
                }
                String urlPath = "https://dcxy-customer-app.cyveria.com/consumeOrder/confirmPay/v6?orderId=" + payOrderModel.getOrderInfo().getOrderId() + "&payType=" + payType + "&callType=" + callType + "&returnUrl=" + returnUrl;
                // paymentConfId is appended only when it is nonzero, and activeId only when it is
                // non-empty, which gives four possible query tails. When both are present,
                // activeId comes first.
                if (payOrderModel.getPayInfos().getPaymentConfId() != 0) {
                    if (StringUtils2.isEmpty(activeId)) {
                        urlPath += "&paymentConfId=" + payOrderModel.getPayInfos().getPaymentConfId();
                    } else {
                        urlPath += "&activeId=" + activeId + "&paymentConfId=" + payOrderModel.getPayInfos().getPaymentConfId();
                    }
                } else {
                    if (!StringUtils2.isEmpty(activeId)) {
                        urlPath += "&activeId=" + activeId;
                    }
                }
                GetRequest<String> request = HttpRequests.get(urlPath).tag(this);
                request.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.getBody(), OrderOayEndActivity.this.activity);
                            String message = response.getBody();
                            JSONObject messageJson = new JSONObject(message);
                            // msg is read with getString, so a body without msg throws into the
                            // outer catch and shows the generic failure toast.
                            int code = messageJson.optInt("code");
                            String msg = messageJson.getString("msg");
                            // 没有data时沿用整个返回体
                            JSONObject dataJson = messageJson;
                            try {
                                dataJson = messageJson.getJSONObject("data");
                            } catch (Exception ex) {
                            }
                            // Only code 1000 continues to payment. Any other code shows the
                            // server's msg as a toast.
                            if (code == 1000) {
                                String type = "";
                                if (dataJson.has("type")) {
                                    type = dataJson.getString("type");
                                }
                                // Type 27 opens a WeChat mini program. The flag makes the next
                                // onResume post CloseAndRefresh and finish, and the order number
                                // is left in AmyWalletActivity.pendingOrderNum.
                                if (type.equals("27")) { //type值返回27代表微信小程序拉起支付
                                    OrderOayEndActivity.this.shouldCloseOnResume = true;
                                    String username = dataJson.getString("wxMiniAppId");
                                    String path = dataJson.getString("wxMiniPage");
                                    String miniprogramType = dataJson.getString("wxMiniEnv");
                                    String mStrqurl = dataJson.getString("wxMiniQueryParams");
                                    AmyWalletActivity.pendingOrderNum = dataJson.getString("orderNum");
                                    IWXAPI api = WXAPIFactory.createWXAPI(OrderOayEndActivity.this.activity, "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = username; // 填小程序原始id
                                    req.path = path + mStrqurl;                  //拉起小程序页面的可带参路径
                                    // Maps the environment string: "master" gives 0, "dev" gives
                                    // 1, and any other value, for example "trial", gives 2.
                                    if (miniprogramType.equals("master")) { // 正式版
                                        req.miniprogramType = 0;
                                    } else if (miniprogramType.equals("dev")) { // 开发版
                                        req.miniprogramType = 1;
                                    } else { // (体验版)
                                        req.miniprogramType = 2;
                                    }
                                    api.sendReq(req);
                                    return;
                                } else if (type.equals("28")) { //type值返回28代表支付宝小程序拉起支付
                                    OrderOayEndActivity.this.shouldCloseOnResume = true;
                                    String appId = dataJson.getString("wxMiniAppId");
                                    String webUrl = dataJson.getString("wxMiniPage");
                                    String legalText = dataJson.getString("wxMiniQueryParams");
                                    AmyWalletActivity.pendingOrderNum = dataJson.getString("orderNum");

                                    // page is the raw page path followed by the UTF-8 encoded "?"
                                    // plus params, and query is the encoded params alone. For
                                    // example, params a=1 make page end in %3Fa%3D1 and make query
                                    // equal a%3D1.
                                    String scheme = "alipays://platformapi/startapp?appId=" + appId + "&page=" + webUrl + URLEncoder.encode("?" + legalText, "UTF-8") + "&query=" + URLEncoder.encode(legalText, "UTF-8");
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(scheme));
                                    startActivity(intent);
                                    return;
                                }
                                // Every response type except 27 and 28 reaches the payType
                                // dispatch below.
                                orderNum = dataJson.optString("orderNum", "");
                                String result;
                                // isNull is true both for an absent key and for a JSON null, so
                                // either case gives an empty payStr.
                                if (!dataJson.isNull("payStr")) {
                                    result = dataJson.getString("payStr");
                                } else {
                                    result = "";
                                }
                                int canCall;
                                // A missing or null canCall counts as 1, meaning the app may
                                // launch the payment. optInt returns 0 for a value that is not a
                                // number.
                                if (!dataJson.isNull("canCall")) {
                                    canCall = dataJson.optInt("canCall");
                                } else {
                                    canCall = 1;
                                }
                                if (!dataJson.isNull("outTradeNo")) {
                                    lastOutTradeNo = dataJson.getString("outTradeNo");
                                }
                                // payStr is decrypted with the user_id stored in SPUtils as the
                                // key, and only when it is non-empty and not the literal text
                                // null. Otherwise payMsg stays empty.
                                String key = SPUtils.getInstance().getString("user_id");

                                String payMsg = "";
                                if (!StringUtils2.isEmpty(result) && !result.equals("null")) {
                                    payMsg = CryptoUtils.decrypt(result, key);
                                }

                                // With canCall 1, the banking-app path opens the app by deep link
                                // when it is installed, or PayCMBWebViewActivity with the encoded
                                // payMsg when it is not. With any other canCall, the order is
                                // treated as paid at once, without a PaySuccessNotifier call.
                                if (OrderOayEndActivity.this.payType == 5) {
                                    // 如果canCall为1，则可以拉起APP支付，否则，走offline处理
                                    if (canCall == 1) {
                                        // getString throws if outTradeNo is absent, which lands in
                                        // the outer catch with the generic failure toast.
                                        lastOutTradeNo = dataJson.getString("outTradeNo");
                                        if (isCmbInstalled()) {
                                            String cmbApiUrlFormat = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData=";
                                            // The one-argument URLEncoder.encode uses the platform
                                            // default charset, unlike the explicit UTF-8 used in
                                            // the type 28 branch.
                                            String url = cmbApiUrlFormat + URLEncoder.encode(payMsg);
                                            try {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(url));
                                                intent.setAction("android.intent.action.VIEW");
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                                // A failure to start the banking app, for example
                                                // when no activity handles the scheme, is only
                                                // logged and shows no toast.
                                                Log.d("LXH", "Exception", ex);
                                            }
                                        } else {
                                            Intent intent = new Intent(OrderOayEndActivity.this.activity, PayCMBWebViewActivity.class);
                                            intent.putExtra("data", URLEncoder.encode(payMsg));
                                            startActivity(intent);
                                        }
                                    } else {
                                        OrderOayEndActivity.this.onPaymentSuccess(false);
                                    }
                                } else if (OrderOayEndActivity.this.payType == 2) {
                                    // 如果canCall为1，则可以拉起APP支付，否则，走offline处理
                                    if (canCall == 1) {
                                        lastOutTradeNo = dataJson.getString("outTradeNo");
                                        String dataMsg = new JSONObject(payMsg).getString("msg");
                                        final String appId = new JSONObject(dataMsg).getString("appid");
                                        WXPay.getInstance().init(OrderOayEndActivity.this.getApplicationContext(), appId);
                                        WXPay.getInstance().doPay(dataMsg, new WXPay.WXPayResultCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // SDK success passes true, so onPaymentSuccess also
                                                // notifies PaySuccessNotifier with orderNum.
                                                OrderOayEndActivity.this.onPaymentSuccess(true);
                                            }

                                            @Override
                                            public void onError(int error_code) { // 支付错误返回结果
                                                // Codes 1, 2 and 3 each show their own toast. Any
                                                // other code is ignored without a message.
                                                switch (error_code) {
                                                    case 1: // 未安装微信或微信版本过低
                                                        showMessage("未安装微信或微信版本过低");
                                                        break;
                                                    case 2:
                                                        showMessage("支付信息获取失败");
                                                        break;
                                                    case 3: // 支付失败
                                                        showMessage("支付失败");
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onCancel() { // 支付取消
                                                showMessage("您已取消支付");
                                            }
                                        });
                                    } else {
                                        OrderOayEndActivity.this.onPaymentSuccess(false);
                                    }
                                } else if (OrderOayEndActivity.this.payType == 3) {
                                    // 如果canCall为1，则可以拉起APP支付，否则，走offline处理
                                    if (canCall == 1) {
                                        lastOutTradeNo = dataJson.getString("outTradeNo");
                                        // The decrypted payMsg goes to the Alipay SDK as its order
                                        // string. On success, onPaymentSuccess(true) runs as in
                                        // the WeChat branch.
                                        new Alipay(OrderOayEndActivity.this.activity, payMsg, new Alipay.AlipayResultCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                OrderOayEndActivity.this.onPaymentSuccess(true);
                                            }

                                            @Override
                                            public void onDealing() { // 支付处理中..

                                                OrderOayEndActivity.this.showMessage("支付处理中...");
                                            }

                                            @Override
                                            public void onError(int error_code) { // 支付失败返回错误
                                                // Codes 1, 3 and 2 map to parse, network and
                                                // pay-code messages. Any other code falls to the
                                                // generic error toast.
                                                switch (error_code) {
                                                    case 1:
                                                        showMessage("支付失败:支付结果解析错误");
                                                        break;
                                                    case 3:
                                                        showMessage("支付失败:网络连接错误");
                                                        break;
                                                    case 2:
                                                        showMessage("支付错误:支付码支付失败");
                                                        break;
                                                    default: // 其它情况

                                                        showMessage("支付错误");
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onCancel() { // 支付取消

                                                showMessage("您已取消支付");
                                            }
                                        }).doPay();
                                    } else {
                                        OrderOayEndActivity.this.onPaymentSuccess(false);
                                    }
                                } else if (OrderOayEndActivity.this.payType == 4) {
                                    // 如果canCall为1，则可以拉起APP支付，否则，走offline处理
                                    if (canCall == 1) {
                                        // For JD, payMsg holds merchant, orderId, appId and
                                        // md5Key. The sign input is "merchant=M&orderId=T&key=K"
                                        // passed through SignUtils.sign, and the payment result
                                        // comes back through onActivityResult with result code
                                        // 1024.
                                        JSONObject jsonObject = new JSONObject(payMsg);
                                        String merchantNo = jsonObject.getString("merchant");
                                        String tranNo = jsonObject.getString("orderId");
                                        LogUtil.debug("LXH", "调用了京东支付");
                                        JdPay jdPay = new JdPay();
                                        String appId = jsonObject.getString("appId");
                                        String md5key = jsonObject.getString("md5Key");
                                        final String signMsgStr = "merchant=" + merchantNo + "&orderId=" + tranNo + "&key=" + md5key;
                                        String sign = SignUtils.sign(signMsgStr);
                                        jdPay.pay(OrderOayEndActivity.this, tranNo, merchantNo, appId, sign, "");
                                    } else {
                                        OrderOayEndActivity.this.onPaymentSuccess(false);
                                    }
                                } else if (OrderOayEndActivity.this.payType == 6 || OrderOayEndActivity.this.payType == 7 || OrderOayEndActivity.this.payType == 8) {
                                    // These three payTypes finish as paid right after
                                    // confirmation, whatever canCall says, with no SDK launch.
                                    OrderOayEndActivity.this.onPaymentSuccess(false);
                                }
                            } else {
                                ToastUtils2.show(OrderOayEndActivity.this.activity, msg);
                            }
                        } catch (Exception e) {
                            // Missing keys, decrypt errors and nested JSON errors in any branch
                            // all end in this one generic failure toast.
                            showMessage("支付失败");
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
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderoayendactivity;
    }

    /**
     * Copies the deduction amounts, payMoney and advert config from the response into the fields
     * used by onPaymentSuccess. It then fills the order header from payOrderModel, which comes
     * from the Intent rather than from this response, and rebuilds the addPay rows from
     * data.items.
     */
    public final void bindOrderInfo(OrderOayEndModel model) {
        try {

            if (model.getData() != null) {
                couponDeductionMoney = model.getData().couponDeductionMoney;
                creditDeductionMoney = model.getData().integrationDeductionMoney;
                payAdvertConf = model.getData().paySucessAdvertPageConf;
                payMoney = model.getData().payMoney;
            }

            if (payOrderModel.getOrderInfo() != null) {
                createAt.setText(AppUtils.DateFormat(payOrderModel.getOrderInfo().getCreateTime()));
                orderNumber.setText(payOrderModel.getOrderInfo().getOrderNum() + "");
                serviceName.setText(payOrderModel.getOrderInfo().getServiceName());
                equipmentNum.setText(payOrderModel.getOrderInfo().getEquipmentNum() + "");
                equipmentPosition.setText(payOrderModel.getOrderInfo().getEquipmentPosition());
                // For example, a payable amount of 3.5 is formatted as 3.50 and shown as -3.50.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                payableMoney.setText("-" + decimalFormat.format(payOrderModel.getOrderInfo().getPayableMoney()));
                areaName.setText(payOrderModel.getOrderInfo().getAreaName());

                // The container is cleared first, so a repeated call replaces the rows instead of
                // appending to them.
                addPay.removeAllViews();
                if (model.getData() != null) {
                    List<OrderOayEndModel.Item> lsit = model.getData().items;
                    // With null items the method returns after the header is filled, leaving the
                    // container empty.
                    if (lsit == null) return;
                    for (OrderOayEndModel.Item mItem : lsit) {
                        View payView = LayoutInflater.from(this).inflate(R.layout.item_order_end_info, null);
                        TextView tv_name = payView.findViewById(R.id.tv_name);
                        TextView tv_value = payView.findViewById(R.id.tv_value);
                        TextView tv_description = payView.findViewById(R.id.tv_description);
                        tv_name.setText(mItem.name);
                        tv_value.setText(mItem.value);
                        // Only the exact value "red" recolours the row value. Any other valueColor
                        // keeps the layout's colour.
                        if ("red".equals(mItem.valueColor)) {
                            tv_value.setTextColor(Color.parseColor("#ff1010"));
                        }
                        // An empty description hides its view entirely, so the row has no blank
                        // line.
                        if (TextUtils.isEmpty(mItem.description)) {
                            tv_description.setVisibility(View.GONE);
                        } else {
                            tv_description.setText(mItem.description);
                        }
                        addPay.addView(payView);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up the package "cmb.pb" with no extra flags. NameNotFoundException leaves packageInfo
     * null, so the method returns false. onClick uses the result twice: once to choose the return
     * URL and once to choose between the deep link and the web view.
     */
    public final boolean isCmbInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    "cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    public boolean isLoaded = false;

    /**
     * canCall is true only from the WeChat and Alipay success callbacks, which triggers the server
     * notification with orderNum. Every caller posts Successfulpayment, broadcasts
     * action.updateUI, clears BaseApplication.paymentPending and opens OrderFinishShowActivity
     * with the deduction amounts, the order money and the advert config.
     */
    public final void onPaymentSuccess(Boolean canCall) {
        if (canCall) {
            PaySuccessNotifier.notifyPaySuccess(OrderOayEndActivity.this, orderNum, "2");
        }
        EventBus bus = BaseApplication.bus;
        if (bus != null) {
            // setContent in this class reacts to the same event type by finishing the screen.
            bus.post(new BusEventData("Successfulpayment"));
        }
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        sendBroadcast(intent);
        BaseApplication.paymentPending = false;

        Bundle bundle = new Bundle();
        bundle.putString("couponMoney", couponDeductionMoney);
        bundle.putString("creditMoney", creditDeductionMoney);
        bundle.putSerializable("advertConf", payAdvertConf);
        bundle.putString("orderMoney", payMoney);
        startActivityWithBundle(bundle, OrderFinishShowActivity.class);
    }

    /**
     * Reads payType, activeId, couponId, isUseCredit and the two JSON extras, then prepares the
     * collapsible panel and starts loadDeductionInfo. Only a JsonSyntaxException is caught here,
     * so any other exception propagates from this method.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "订单支付", "", 0, 0);
            payType = getIntent().getIntExtra("payType", 0);
            activeId = getIntent().getStringExtra("activeId");
            couponId = getIntent().getStringExtra("couponId");
            isUseCredit = getIntent().getStringExtra("isUseCredit");
            Gson gson = new Gson();
            payOrderModel = gson.fromJson(getIntent().getStringExtra("data"), PayOrderModel.class);
            payTypeData = gson.fromJson(getIntent().getStringExtra("payTypeData"), PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean.class);
            // The listener removes itself first so that it runs once. It stores the measured
            // height and sets an equal negative top padding, for example -300 for a height of 300,
            // which starts the panel collapsed.
            showHideen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showHideen.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    hiddenHeight = showHideen.getHeight();
                    System.out.println("得到的高度：" + hiddenHeight);
                    showHideen.setPadding(0, -hiddenHeight, 0, 0);
                }
            });
            // Called after the listener is registered and before the toggle is wired, so the
            // network request runs in parallel with the first layout pass.
            loadDeductionInfo();
            showhidenRelat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Animates the top padding from 0 to -hiddenHeight to collapse, or from
                    // -hiddenHeight to 0 to expand, over 500 ms. The arrow rotates by 180 degrees
                    // in step with it.
                    if (!ClickFilter.isClickAllowed()) return;

                    ValueAnimator valueAnimator = new ValueAnimator();
                    if (isExpanded) {
                        valueAnimator.setIntValues(0, -hiddenHeight);
                    } else {
                        valueAnimator.setIntValues(-hiddenHeight, 0);
                    }
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int paddingTop = (int) valueAnimator.getAnimatedValue();
                            showHideen.setPadding(0, paddingTop, 0, 0);
                        }
                    });

                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The header stops taking clicks while the animation runs, so a second
                            // tap cannot start an opposing animation midway.
                            showhidenRelat.setClickable(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            showhidenRelat.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });

                    valueAnimator.setDuration(500);
                    valueAnimator.start();

                    isExpanded = !isExpanded;

                    ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
                }
            });

        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * EventBus receiver. On a Successfulpayment event it shows the success toast only when the
     * event has no content, then finishes. Other event types are ignored, and a null type throws
     * into the catch.
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            if (busEventData != null) {
                if (busEventData.getType().equals("Successfulpayment")) {
                    Log.d("yyyyyy", "Successfulpayment: " + com.alibaba.fastjson.JSON.toJSONString(busEventData));
                    if (StringUtils2.isEmpty(busEventData.getContent())) {
                        showMessage("支付成功");
                    }
                    finish();
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void clearState() {
    }
}
