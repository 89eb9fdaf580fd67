/*
 * Confirms a recharge order and carries out its payment through the channel chosen on an earlier
 * screen. initData reads the order from the launching Intent, shows the chosen channel and wires
 * the confirm button. submitRechargeOrder posts the order to the server, and the reply decides
 * what happens next: open a WeChat or Alipay mini program, call a payment SDK, fetch bank pay
 * data, or start WeChat authorisation. Results come back through SDK callbacks, onActivityResult
 * and EventBus messages in setContent. The confirm button is disabled for each attempt and
 * re-enabled on most failure or cancel paths.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdView;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.cyveria.sharingcampus.home.activity.order.PaySuccessNotifier;
import com.cyveria.sharingcampus.home.model.ListRechargeConfDetailBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.net.URLEncoder;

import jdpay.JdPay;
import jdpay.JdPayState;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpRequests;

import response.HttpResponse;

import app.session.AppSessionUtils;
import app.session.UserManager;

/**
 * Gets all of its input from Intent extras in initData. Later steps read the fields set there, so
 * initData must run before the confirm button can do anything useful.
 */
public class PayAdTrueActivity extends BaseActivity {

    /**
     * Parsed from the "RechargeId" extra. Its id goes into the order request body and into the
     * mini program path.
     */
    public ListRechargeConfDetailBean rechargeDetail;
    /**
     * Shows the "data" extra exactly as it was passed in.
     */
    @BindView(R.id.qian)
    public TextView qian;

    @BindView(R.id.pauicon)
    public ImageView pauicon;
    @BindView(R.id.payname)
    public TextView payname;
    @BindView(R.id.recharge_confirm)
    public AppCompatButton mRechargeBtn;

    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;

    /**
     * Taken from the "type" extra. After a successful payment it is posted as an EventBus event
     * type.
     */
    public String businessType;
    /**
     * Channel code from the "payType" extra. It picks the label in initData and the SDK branch in
     * submitRechargeOrder.
     */
    public String payType;
    public String couponId;
    public String useCredit;
    public String rawData;
    public String rechargeConfJson;
    /**
     * Empty until the order reply supplies "orderNum". onPaySuccess passes it to
     * PaySuccessNotifier.
     */
    public String orderNum = "";
    public String pendingText = "";
    /**
     * Registered with the app id in initData. It is used only to send the WeChat auth request in
     * the "10" branch.
     */
    public IWXAPI wxApi;
    /**
     * Set to true just before a mini program is opened. onResume then closes this screen when the
     * user comes back.
     */
    public Boolean miniAppLaunched = false;


    @Override
    public int getLayoutId() {
        return R.layout.payadtrueactivity;
    }


    /**
     * Creates a fresh WeChat API object on each call. Returns 1 or 0 because the value is sent as
     * the haveWxApp query parameter.
     */
    public static int isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        return api.isWXAppInstalled() ? 1 : 0;
    }


    /**
     * Ignores the clicked view. The channel branch later depends on payType, not on the button.
     */
    private void onRechargeClick(View view) {
        submitRechargeOrder(rechargeConfJson, payType);
    }

    /**
     * EventBus subscriber for messages from other parts of the app. Message types it does not
     * match are ignored.
     */
    @Subscribe
    public void setContent(BusEventData message) {
        if (message == null) return;

        String type = message.getType();
        // Carries the WeChat authorisation response JSON. That response starts the chain
        // handleWxLoginResult, then handleOpenId, then bindWechatAuth, then launchWxMiniProgram.
        if (type.equals("WXLOGINMSG")) {
            // 微信登录授权回调
            if (!StringUtils.isEmpty(message.getContent())) {
                handleWxLoginResult(message.getContent());
            }
        } else if (type.equals("WXPhoneSMCODE")) {
            if (!StringUtils.isEmpty(message.getContent())) {
                String enc = message.getContent();
                String ver = message.getTitle();
                String iv = message.getMsg();
            }
        } else if (type.equals("LOGINFINISH")) {
            // Another screen finished logging in, so this one closes.
            finish();
        } else if (type.equals("WXXCXPAY")) {
            // 微信小程序支付回调
            String jsonStr = message.getContent();
            LogUtil.info("XCX", jsonStr);
            // Result of a WeChat mini program payment. A code of 1 counts as success. Any other
            // code shows the reply's msg, and malformed JSON is dropped silently.
            try {
                JSONObject obj = new JSONObject(jsonStr);
                if (obj.getInt("code") == 1) {
                    onPaySuccess();
                } else {
                    showMessage(obj.getString("msg"));
                }
            } catch (JSONException ignored) {
            }
        }
    }


    /**
     * Any exception while reading extras lands in the catch. Only an empty payType there leads to
     * an error message and finish(); otherwise the screen stays open with whatever setup
     * completed.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "确认支付", null, 0, 0);

            businessType = getIntent().getStringExtra("type");
            payType = getIntent().getStringExtra("payType");
            rechargeConfJson = getIntent().getStringExtra("RechargeId");
            couponId = getIntent().getStringExtra("couponId");
            useCredit = getIntent().getStringExtra("isUseCredit");
            // If the extra holds invalid JSON, Gson throws here, and everything after this line in
            // the try is skipped.
            rechargeDetail = new Gson().fromJson(rechargeConfJson, ListRechargeConfDetailBean.class);
            rawData = getIntent().getStringExtra("data");
            qian.setText(rawData);

            // Both "2" and "10" get the WeChat label. "10" later takes the mini program branch
            // instead of the app SDK. Any other code keeps the layout's default icon and text.
            if (payType.equals("2") || payType.equals("10")) {
                payname.setText("微信支付");
                pauicon.setImageResource(R.mipmap.wx_pay);
            } else if (payType.equals("3")) {
                payname.setText("支付宝支付");
                pauicon.setImageResource(R.mipmap.ali_pay);
            } else if (payType.equals("4")) {
                pauicon.setImageResource(R.mipmap.jd_pay);
                payname.setText("京东支付");
            }

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            // Registration has to happen before wxApi.sendReq sends the auth request in
            // submitRechargeOrder.
            wxApi.registerApp("YOUR_WX_APP_ID");
            mRechargeBtn.setOnClickListener(view -> onRechargeClick(view));
            new AdView().loadAd("3", this, AdLinearListData);
            // The launch Intent goes through the same handling as one delivered later to
            // onNewIntent.
            handleIntentData(getIntent());

        } catch (Exception e) {
            if (StringUtils.isEmpty(payType)) {
                showMessage("非法参数");
                finish();
            }
        }
    }

    /**
     * Returns 1 if any installed activity can open an alipays: URI, otherwise 0. The value is
     * reported to the server as haveAlipayApp.
     */
    public int checkAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        return it.resolveActivity(context.getPackageManager()) != null ? 1 : 0;
    }

    /**
     * Disables the button and shows the loading dialog, then posts the order. The reply chooses
     * the payment path. The outer onFinish always dismisses the dialog, but the button is
     * re-enabled only on error, cancel or failure branches.
     */
    public final void submitRechargeOrder(String rechargeId, String payParam) {
        mRechargeBtn.setEnabled(false);
        showLoadingDialog();
        StringUtils.isEmpty(rechargeId);

        checkAlipayInstalled(this);
        // Any exception while filling the body is swallowed. The request is then still sent with
        // the fields added so far.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("customerId", SPUtils.getInstance().getString("user_id"));
            requestBody.put("rechargeType", payType);
            requestBody.put("id", rechargeDetail.getId());
            requestBody.put("ductionCouponId", couponId);
            requestBody.put("isDuctionIntegration", useCredit);
            // Read from a static field of AmyWalletActivity, so it reflects whatever the wallet
            // screen left there.
            requestBody.put("isFirstRecharge", AmyWalletActivity.rechargeType);
        } catch (Exception ignored) {
        }

        final String finalPayParam = payParam;
        // Read once here and used as the key that decrypts payStr in the reply.
        final String userId = SPUtils.getInstance().getString("user_id");
        // Both flags go into the query as 1 or 0, so the server knows which payment apps exist on
        // the device.
        String payUrl = "https://app-api.example/campus/app/rechargeOrder/rechargeOrder/sure/v4?haveWxApp=" + isWxAppInstalled(this) + "&haveAlipayApp=" + checkAlipayInstalled(this);
        HttpRequests.post(payUrl)
                .tag(this)
                .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString()))
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            // Gives the session handler the raw body before parsing, so an expired
                            // session can be handled first.
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            String responseBody = response.body();
                            JSONObject json = new JSONObject(responseBody);
                            int code = json.getInt("code");
                            String msg = json.getString("msg");

                            // Only code 1000 continues. Any other code re-enables the button and
                            // shows the server's msg.
                            if (code == 1000) {
                                // A missing "type" becomes an empty string, so the reply falls
                                // through to the payStr handling below.
                                String type = json.has("type") ? json.getString("type") : "";
                                // Type 27 opens a WeChat mini program. This branch and type 28
                                // return early: the button stays disabled, onFinish hides the
                                // dialog, and onResume closes the screen later.
                                if (type.equals("27")) {
                                    // 微信小程序支付
                                    miniAppLaunched = true;
                                    String appId = json.getString("wxMiniAppId");
                                    String path = json.getString("wxMiniPage");
                                    String env = json.getString("wxMiniEnv");
                                    String params = json.getString("wxMiniQueryParams");
                                    // Stored statically on AmyWalletActivity so the order can be
                                    // looked up after the mini program returns.
                                    AmyWalletActivity.pendingOrderNum = json.getString("orderNum");
                                    IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = appId;
                                    // Query params are appended directly with no separator. For
                                    // example, page "pages/pay" and params "?id=7" give
                                    // "pages/pay?id=7".
                                    req.path = path + params;
                                    // "master" maps to a release build and "dev" to a test build.
                                    // Any other value opens the preview build.
                                    if (env.equals("master")) {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                    } else if (env.equals("dev")) {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                                    } else {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                                    }
                                    wxApi.sendReq(req);
                                    return;
                                }
                                // Type 28 opens an Alipay mini program, reading the same wx-named
                                // keys as type 27.
                                if (type.equals("28")) {
                                    // 支付宝小程序支付
                                    miniAppLaunched = true;
                                    String appId = json.getString("wxMiniAppId");
                                    String path = json.getString("wxMiniPage");
                                    String params = json.getString("wxMiniQueryParams");
                                    AmyWalletActivity.pendingOrderNum = json.getString("orderNum");
                                    // The page parameter is the path plus the encoded "?"+params,
                                    // and query is the encoded params. For example, params "a=1"
                                    // gives page=path%3Fa%3D1 and query=a%3D1.
                                    String uriStr = "alipays://platformapi/startapp?appId=" + appId + "&page=" + path + URLEncoder.encode("?" + params, "UTF-8") + "&query=" + URLEncoder.encode(params, "UTF-8");
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(uriStr));
                                    startActivity(intent);
                                    return;
                                }

                                String payStr = json.getString("payStr");
                                // optString keeps orderNum empty instead of throwing when the
                                // reply has no orderNum.
                                orderNum = json.optString("orderNum", "");
                                // A canCall of "0" skips decryption and any SDK call, and the
                                // payment is treated as done at once.
                                if ("0".equals(json.getString("canCall"))) {
                                    onPaySuccess();
                                    return;
                                }
                                String rawPayData = CryptoUtils.decrypt(payStr, userId);

                                if (finalPayParam.equals("2")) {
                                    // 微信支付
                                    String wxPayJson = new JSONObject(rawPayData).getString("msg");
                                    String wxAppId = new JSONObject(wxPayJson).getString("appid");
                                    WXPay.init(getApplicationContext(), wxAppId);
                                    WXPay.getInstance().doPay(wxPayJson, new WXPay.WXPayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            onPaySuccess();
                                        }

                                        @Override
                                        public void onError(int errCode) {
                                            mRechargeBtn.setEnabled(true);
                                            // Codes 1 to 3 get specific messages. Any other code
                                            // only re-enables the button.
                                            switch (errCode) {
                                                case 1:
                                                    showMessage("未安装微信或微信版本过低");
                                                    break;
                                                case 2:
                                                    showMessage("支付信息获取失败");
                                                    break;
                                                case 3:
                                                    showMessage("支付失败");
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            mRechargeBtn.setEnabled(true);
                                            showMessage("您已取消支付");
                                        }
                                    });
                                } else if (finalPayParam.equals("3")) {
                                    // 支付宝支付
                                    new Alipay(activity, rawPayData, new Alipay.AlipayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            onPaySuccess();
                                        }

                                        @Override
                                        public void onDealing() {
                                            // A "processing" result is not a success, so the user
                                            // can try again.
                                            mRechargeBtn.setEnabled(true);
                                            showMessage("支付处理中...");
                                        }

                                        @Override
                                        public void onError(int errCode) {
                                            mRechargeBtn.setEnabled(true);
                                            switch (errCode) {
                                                case 1:
                                                    showMessage("支付失败:支付结果解析错误");
                                                    break;
                                                case 2:
                                                    showMessage("支付错误:支付码支付失败");
                                                    break;
                                                case 3:
                                                    showMessage("支付失败:网络连接错误");
                                                    break;
                                                default:
                                                    showMessage("支付错误");
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            mRechargeBtn.setEnabled(true);
                                            showMessage("您已取消支付");
                                        }
                                    }).doPay();
                                } else if (finalPayParam.equals("4")) {
                                    // 京东支付
                                    JdPayState.paying = true;
                                    JSONObject jdJson = new JSONObject(rawPayData);
                                    String merchant = jdJson.getString("merchant");
                                    String orderId = jdJson.getString("orderId");
                                    LogUtil.info("LXH", "调用了京东支付");
                                    JdPay jdPay = new JdPay();
                                    String appId = jdJson.getString("appId");
                                    // The sign is an MD5 of the merchant, orderId and md5Key in a
                                    // fixed order. For example, M, O and K give
                                    // md5("merchant=M&orderId=O&key=K").
                                    String sign = SignUtils.md5("merchant=" + merchant + "&orderId=" + orderId + "&key=" + jdJson.getString("md5Key"));
                                    jdPay.pay(activity, orderId, merchant, appId, sign, "");
                                } else if (finalPayParam.equals("5")) {
                                    // 招商银行支付
                                    String cmbUrl = "http://192.168.1.145:8080/common/pay/getCallThridPayInfo";
                                    // Channel "5" makes a second request for bank pay data. The
                                    // decrypted payload above is not used in this branch.
                                    HttpRequests.get(cmbUrl)
                                            .tag(this)
                                            .headers(AppSessionUtils.buildHeaders())
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(HttpResponse<String> response) {
                                                    try {
                                                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                                                        JSONObject json = new JSONObject(response.body());
                                                        // The reply's "data" is itself a JSON string, and
                                                        // the payment string sits in its "payStr".
                                                        if (json.getInt("code") == 1000) {
                                                            String cmbData = json.getString("data");
                                                            String payStr = new JSONObject(cmbData).getString("payStr");
                                                            // With the bank app installed, payStr is URL-encoded
                                                            // into a deep link. Otherwise PayCMBWebViewActivity
                                                            // gets the same encoded string as its "data" extra.
                                                            if (isCmbAppInstalled()) {
                                                                // 招商app支付
                                                                String openUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData=" + URLEncoder.encode(payStr);
                                                                try {
                                                                    Intent intent = new Intent();
                                                                    Uri content_url = Uri.parse(openUrl);
                                                                    intent.setData(content_url);
                                                                    intent.setAction(Intent.ACTION_VIEW);
                                                                    startActivity(intent);
                                                                } catch (Exception e) {
                                                                    // A failure to open the deep link is only logged.
                                                                    Log.d("LXH", "Exception", e);
                                                                }
                                                            } else {
                                                                // WebView支付
                                                                Intent cmbIntent = new Intent(activity, PayCMBWebViewActivity.class);
                                                                cmbIntent.putExtra("data", URLEncoder.encode(payStr));
                                                                startActivity(cmbIntent);
                                                            }
                                                        } else {
                                                            mRechargeBtn.setEnabled(true);
                                                            showMessage(json.optString("msg", "支付信息获取失败"));
                                                        }
                                                    } catch (Exception ignored) {
                                                        mRechargeBtn.setEnabled(true);
                                                        showMessage("支付信息获取失败");
                                                    }
                                                }

                                                @Override
                                                public void onError(HttpResponse<String> response) {
                                                    super.onError(response);
                                                }
                                            });
                                } else if (finalPayParam.equals("10")) {
                                    // 微信小程序支付
                                    if (UserManager.getInstance().isWXAuthLogin()) {
                                        launchWxMiniProgram();
                                    } else {
                                        SendAuth.Req authReq = new SendAuth.Req();
                                        authReq.scope = "snsapi_userinfo";
                                        authReq.state = "wechat_sdk_login";
                                        wxApi.sendReq(authReq);
                                    }
                                }
                            } else {
                                mRechargeBtn.setEnabled(true);
                                showMessage(msg);
                            }
                        } catch (Exception e) {
                            // Any parse or key error in the reply is logged and the button
                            // re-enabled, but no message is shown.
                            LogUtil.error("LXH", e.toString());
                            mRechargeBtn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        mRechargeBtn.setEnabled(true);
                        showMessage("获取购买订单失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Binds the WeChat openid to the current account. On code 1000 it saves isWXAuthLogin as true,
     * so later "10" payments skip authorisation, then opens the mini program.
     */
    public final void bindWechatAuth(String openId) {
        String bindUrl = "https://app-api.example/campus/wechat/authlogin/bind?thridUUId=" + openId;
        HttpRequests.get(bindUrl)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("code") == 1000) {
                                SPUtils.getInstance().put("isWXAuthLogin", true);
                                launchWxMiniProgram();
                            } else {
                                showMessage(json.getString("msg"));
                            }
                        } catch (JSONException ignored) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        showMessage("请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog that handleWxLoginResult opened.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Only errCode 0 goes on to exchange the auth code for an access token. -4 (denied) and -2
     * (cancelled) show a message, and other codes do nothing.
     */
    public final void handleWxLoginResult(String loginDataJson) {
        try {
            JSONObject json = new JSONObject(loginDataJson);
            int errCode = json.getInt("errCode");
            if (errCode == 0) {
                // All four fields must be present. A missing one makes getString throw, and the
                // catch reports that authorisation failed.
                String code = json.getString("code");
                String state = json.getString("state");
                String lang = json.getString("lang");
                String country = json.getString("country");
                String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                showLoadingDialog();
                HttpRequests.get(tokenUrl)
                        .tag(this)
                        .headers(AppSessionUtils.buildHeaders())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(HttpResponse<String> response) {
                                // The loading dialog stays open through handleOpenId and
                                // bindWechatAuth, and it closes when the bind request finishes.
                                handleOpenId(response.body());
                            }

                            @Override
                            public void onError(HttpResponse<String> response) {
                                super.onError(response);
                                showMessage("获取授权失败");
                                // onFinish here does not close the dialog, so the error path
                                // closes it itself.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            } else if (errCode == -4) {
                showMessage("授权被拒绝");
                dismissLoadingDialog();
            } else if (errCode == -2) {
                showMessage("授权被取消");
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the JD Pay result is handled here: result code 1024 with a non-null Intent. Other
        // results pass through with only the super call.
        if (data != null && 1024 == resultCode) {
            try {
                String jdResult = data.getStringExtra("jdpay_Result");
                try {
                    // Of the statuses, only JDP_PAY_SUCCESS completes the payment. Three others
                    // show a message, and any unknown status is ignored.
                    String status = new JSONObject(jdResult).getString("payStatus");
                    if (status.equals("JDP_PAY_SUCCESS")) {
                        onPaySuccess();
                    } else if (status.equals("JDP_PAY_CANCEL")) {
                        showMessage("支付取消");
                    } else if (status.equals("JDP_PAY_FAIL")) {
                        showMessage("支付失败");
                    } else if (status.equals("JDP_PAY_NOTHING")) {
                        showMessage("无操作");
                    }
                } catch (JSONException ignored) {
                    // Both catches show the same parse-failure message, whether the JSON is bad or
                    // another error occurs.
                    showMessage("支付结果解析失败");
                }
            } catch (Exception ignored) {
                showMessage("支付结果解析失败");
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    /**
     * Shows the Intent's data URI as a message when one is present. Errors are ignored.
     */
    public final void handleIntentData(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String uriStr = uri.toString();
                if (!StringUtils.isEmpty(uriStr)) {
                    showMessage(uriStr);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds an HTML page with a POST form to url. The form has two hidden inputs, jsonRequestData
     * set to formData and charset set to UTF-8.
     */
    public final String buildAutoSubmitHtml(String url, String formData) {
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <title>test</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "<form action=\"" + url + "\" method=\"post\" />\n" +
                "    <input type=\"hidden\" name=\"jsonRequestData\" value='" + formData + "' />\n" +
                "    <input type=\"hidden\" name=\"charset\" value='UTF-8' />\n" +
                "</form>\n" +
                "</body>\n" +
                "</html>\n";
    }

    /**
     * Pulls "openid" from the token reply and binds it. A reply without openid shows a failure and
     * closes the dialog.
     */
    public final void handleOpenId(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            String openId = json.getString("openid");
            bindWechatAuth(openId);
        } catch (JSONException e) {
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }

    /**
     * Depends on rechargeDetail and payType set in initData. The query values are concatenated
     * without URL encoding, and the release build is always opened.
     */
    public final void launchWxMiniProgram() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID";
        req.path = "pages/AppPay/AppPay?clientIp=" + BaseApplication.clientIp
                + "&id=" + rechargeDetail.getId()
                + "&isFirstRecharge=" + AmyWalletActivity.rechargeType
                + "&customerId=" + SPUtils.getInstance().getString("user_id")
                + "&token=" + SPUtils.getInstance().getString("user_token")
                + "&rechargeType=" + payType;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (miniAppLaunched) {
            finish();
        }
    }

    /**
     * True only if the package lookup finds the bank app. NameNotFoundException leaves packageInfo
     * null, which means false.
     */
    public final boolean isCmbAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo != null;
    }

    /**
     * Notifies PaySuccessNotifier with the current orderNum and shows a wait message. A background
     * thread then waits before the UI thread dismisses the dialog, posts events and closes the
     * screen.
     */
    public final void onPaySuccess() {
        try {
            PaySuccessNotifier.notifyPaySuccess(this, orderNum, "1");
            showLoadingDialog();
            showMessage("支付成功,请稍后");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fixed wait of 1000 × 3 = 3000 ms. An interrupt only ends the wait early.
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // Posts a fixed "SHOUCHONGPAY" event, then one typed by businessType,
                            // so that listeners elsewhere can react to the completed payment.
                            BaseApplication.eventBus.post(new BusEventData("SHOUCHONGPAY", "", false));
                            BaseApplication.eventBus.post(new BusEventData(businessType, "", false));
                            try {
                                // Guarded separately so that a failure here cannot stop finish()
                                // from running.
                                mRechargeBtn.setEnabled(true);
                            } catch (Exception ignored) {
                            }
                            finish();
                        }
                    });
                }
            }).start();
        } catch (Exception ignored) {
        }
    }
}
