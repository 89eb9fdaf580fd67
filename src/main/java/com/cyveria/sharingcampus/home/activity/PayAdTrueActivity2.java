/*
 * Shows a payment confirmation screen for a recharge and runs the chosen payment channel. initData
 * reads the business type, payment code, recharge id and amount from the launching Intent and
 * fills the labels. The confirm button calls requestRecharge, which fetches an encrypted pay
 * string from the server, decrypts it with the stored user_id, and hands the result to WXPay (code
 * 2), Alipay (3) or JdPay (4); code 5 starts a second request instead. Success reported by WXPay
 * or Alipay, or a success status read in onActivityResult, goes through onPaySuccess, which waits,
 * posts bus events and closes the screen.
 */
package com.cyveria.sharingcampus.home.activity;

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

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import callback.StringCallback;

import app.session.AppSessionUtils;

import jdpay.JdPay;
import jdpay.JdPayState;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import response.HttpResponse;

import http.HttpRequests;

public class PayAdTrueActivity2 extends BaseActivity {
    @BindView(R.id.recharge_confirm)
    public AppCompatButton mRechargeBtn;
    @BindView(R.id.qian)
    public TextView qian;
    @BindView(R.id.pauicon)
    public ImageView pauicon;
    @BindView(R.id.payname)
    public TextView payname;
    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;
    /**
     * Filled from Intent extras in initData and read later: rechargeId and payType feed
     * requestRecharge on each click, businessType becomes a bus event key in onPaySuccess, and
     * amount is only shown in qian.
     */
    public String amount,payType,rechargeId,businessType;
    @Override
    public int getLayoutId() {
        return R.layout.payadtrueactivity2;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleIntentUri(intent);
    }

    /**
     * Shows the whole data URI as a message. An Intent with no data, or whose URI string is empty,
     * shows nothing.
     */
    public final void handleIntentUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String data = uri.toString();
            if (!StringUtils2.isEmpty(data)) {
                showMessage(data);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "确认支付", null, 0, 0);
            // Extras read: "type" into businessType, "payType", "RechargeId" and "data" (the
            // amount text).
            businessType = getIntent().getStringExtra("type");
            payType = getIntent().getStringExtra("payType");
            rechargeId = getIntent().getStringExtra("RechargeId");
            amount = getIntent().getStringExtra("data");
            qian.setText(amount);
            // A missing payType extra makes this equals call throw, and the catch below then shows
            // a message and closes the screen. Codes 2, 3 and 4 each set a label and icon; any
            // other code, including 5, which requestRecharge does handle, leaves both views as the
            // layout defines them.
            if (payType.equals("2")) {
                payname.setText("微信支付");
                pauicon.setImageResource(R.mipmap.wx_pay);
            } else if (payType.equals("3")) {
                payname.setText("支付宝支付");
                pauicon.setImageResource(R.mipmap.ali_pay);
            } else if (payType.equals("4")) {
                pauicon.setImageResource(R.mipmap.jd_pay);
                payname.setText("京东支付");
            }
            //充值
            mRechargeBtn.setOnClickListener(v -> {
                onPayClick(v);
            });
            // The launching Intent's data URI is shown the same way onNewIntent shows a later one.
            handleIntentUri(getIntent());

        } catch (Exception e) {
            if (StringUtils2.isEmpty(payType)) {
                showMessage("非法参数");
                finish();
            }
        }
    }

    private void onPayClick(View v) {
        // Uses the values stored by initData, so each click repeats the same order request.
        requestRecharge(rechargeId,payType);
    }

    /**
     * 检查是否安装了招行一网通
     */
    public final boolean isCmbAppInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // turned into false.
            PackageInfo pi = getPackageManager().getPackageInfo("cmb.pb", 0);
            return pi != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 支付成功处理
     */
    public final void onPaySuccess() {
        try {
            // Shows a loading dialog and a message, then a worker thread waits 3000 ms. An
            // interrupted sleep only ends the wait early.
            showLoadingDialog();
            showMessage("支付成功,请稍后");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                    // Dialogs, views and finish() must be used on the main thread, so the worker
                    // thread hands the rest of the work back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            //充值
                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.post(new BusEventData("SHOUCHONGPAY", "", false));
                            }

                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.post(new BusEventData(businessType, "", false));
                            }
                            mRechargeBtn.setEnabled(true);
                            finish();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1024 with a non-null Intent is examined. Its jdpay_Result extra is JSON
        // whose payStatus selects one of four outcomes; any other status shows nothing.
        if (data != null){
            if (1024 == resultCode){
                try {
                String jdpayResult = data.getStringExtra("jdpay_Result");
                try  {
                    // Malformed JSON or a missing payStatus key raises JSONException here. Other
                    // exceptions reach the outer catch, which shows the same message.
                    JSONObject jsonObject = new JSONObject(jdpayResult);
                    String payStatus = jsonObject.getString("payStatus");
                    if(payStatus.equals("JDP_PAY_SUCCESS")){
                        onPaySuccess();
                    }else if(payStatus.equals("JDP_PAY_CANCEL")){
                        showMessage("支付取消");
                    }else if(payStatus.equals("JDP_PAY_FAIL")){
                        showMessage("支付失败");
                    }else if(payStatus.equals("JDP_PAY_NOTHING")){
                        showMessage("无操作");
                    }
                } catch (JSONException e) {
                    showMessage("支付结果解析失败");
                }
                } catch (Exception e) {
                    showMessage("支付结果解析失败");
            }
            }
        }
    }
    /**
     * Requests a payment order for the recharge and dispatches on payWay. The query string carries
     * customerId from the stored user_id, the recharge id and the payment code, and the headers
     * come from AppSessionUtils.buildHeaders.
     */
    public final void requestRecharge(String rechargeId,String payWay) {
        // onFinish dismisses this dialog when the request completes.
        showLoadingDialog();
        // For example, a null or empty rechargeId with user_id 42 and payWay 2 sends
        // customerId=42&rechargeId=0&payWay=2.
        if (StringUtils2.isEmpty(rechargeId)) {
            rechargeId = "0";
        }
        // The same user_id is also the decryption key for payStr below, so the request and the
        // decryption must use the same stored value.
        String user_id = SPUtils.getInstance().getString("user_id");
        String url = "https://api.example/api/customer/recharge" + "?customerId=" + user_id + "&rechargeId=" + rechargeId + "&payWay=" + payWay;

        HttpRequests.get(url)
                .tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> t) {
                        try {
                            AppSessionUtils.handleSessionExpired(t.body(), activity);
                            String res = t.body();
                            JSONObject jb = new JSONObject(res);
                            int code = jb.getInt("code");
                            String msg = jb.getString("msg");
                            // Only code 1000 goes on; any other code shows the server's msg. Parse
                            // errors, missing keys or a failed decrypt fall to the catch at the
                            // end, which logs the error and re-enables the button.
                            if (code == 1000) {
                                String data = jb.getString("data");
                                JSONObject jbb = new JSONObject(data);
                                String payStr = jbb.getString("payStr");
                                // The plaintext layout depends on the channel: for 2 it is JSON
                                // whose msg field is itself JSON text; for 3 it goes to Alipay
                                // unchanged; for 4 it is JSON with merchant, orderId, appId and
                                // md5Key.
                                String decrypted = CryptoUtils.decrypt(payStr, user_id);
                                if (payWay.equals("2")) {
                                    JSONObject jbbb = new JSONObject(decrypted);
                                    String msggg = jbbb.getString("msg");

                                    // msggg is parsed here only to read appid for WXPay.init;
                                    // doPay receives the unparsed string.
                                    JSONObject IWXPay = new JSONObject(msggg);
                                    String wxAppId = IWXPay.getString("appid");
                                    WXPay.getInstance();
                                    // WXPay is initialised with the application context and this
                                    // order's appid before doPay.
                                    WXPay.init(PayAdTrueActivity2.this.getApplicationContext(), wxAppId);
                                    WXPay.getInstance().doPay(msggg, new WXPay.WXPayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            onPaySuccess();
                                        }

                                        @Override
                                        public void onError(int i) {
                                            // The button is re-enabled on every error. Only codes
                                            // 1, 2 and 3 show a message; any other code shows
                                            // none.
                                            mRechargeBtn.setEnabled(true);
                                            switch (i) {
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
                                } else if (payWay.equals("3")) {//支付宝支付

                                    // Alipay receives the activity field inherited from
                                    // BaseActivity as host and the decrypted string as order info;
                                    // doPay starts the payment.
                                    new Alipay(activity, decrypted, new Alipay.AlipayResultCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            onPaySuccess();
                                        }

                                        @Override
                                        public void onDealing() {
                                            // A still-processing result re-enables the button
                                            // without calling onPaySuccess, so the screen stays
                                            // open.
                                            mRechargeBtn.setEnabled(true);
                                            showMessage("支付处理中...");
                                        }

                                        @Override
                                        public void onError(int error_code) {
                                            mRechargeBtn.setEnabled(true);
                                            // Codes 1 to 3 get specific messages; every other code
                                            // gets the generic one.
                                            switch (error_code) {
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
                                } else if (payWay.equals("4")) {

                                    // Sets the shared JdPayState.paying flag before the payment is
                                    // launched.
                                    JdPayState.paying = true;
                                    JSONObject payInfo = new JSONObject(decrypted);
                                    String merchant = payInfo.getString("merchant");
                                    String orderId = payInfo.getString("orderId");
                                    LogUtil.info("PAY", "调用了京东支付");
                                    JdPay jdPay = new JdPay();// 实例化
                                    String appId = payInfo.getString("appId");
                                    // Sign input has the form merchant=M&orderId=O&key=K. For
                                    // example, merchant 10, orderId 77 and md5Key k give
                                    // merchant=10&orderId=77&key=k, which SignUtils.md5 then
                                    // hashes.
                                    String s = "merchant=" + merchant + "&orderId=" + orderId + "&key=" +
                                            payInfo.getString("md5Key");
                                    String sign = SignUtils.md5(s);
                                    // No callback is passed here. In this class, onActivityResult
                                    // is the only place that reads a jdpay_Result extra.
                                    jdPay.pay(PayAdTrueActivity2.this, orderId, merchant, appId, sign, "");

                                } else if (payWay.equals("5")) {
                                    // Code 5 makes a second GET with the same session headers and
                                    // no parameters, and uses the payStr from that response.
                                    HttpRequests.get("http://192.168.1.145:8080/common/pay/getCallThridPayInfo").tag(this).headers(AppSessionUtils.buildHeaders())
                                            .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> t) {

                                            try {
                                                AppSessionUtils.handleSessionExpired(t.body(), activity);
                                                String res = t.body();
                                                JSONObject jb = new JSONObject(res);
                                                int code = jb.getInt("code");
                                                // A code other than 1000 in this second response
                                                // shows nothing.
                                                if (code == 1000) {
                                                    String data = jb.getString("data");
                                                    JSONObject jbb = new JSONObject(data);
                                                    String payStr = jbb.getString("payStr");
                                                    boolean cmbInstalled = isCmbAppInstalled();
                                                    // If the package checked by isCmbAppInstalled
                                                    // exists, the URL-encoded payStr is appended to a
                                                    // deep link and opened with ACTION_VIEW. Otherwise
                                                    // PayCMBWebViewActivity receives the encoded payStr.
                                                    if (cmbInstalled) {
                                                        String url = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData=" + URLEncoder.encode(payStr);
                                                        try {
                                                            Intent intent = new Intent();
                                                            intent.setData(Uri.parse(url));
                                                            intent.setAction(Intent.ACTION_VIEW);
                                                            // If no app handles the link, startActivity throws
                                                            // ActivityNotFoundException, which the catch logs
                                                            // and reports as a failure.
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            Log.d("PAY", "Exception", e);
                                                            showMessage("支付失败");
                                                        }
                                                    } else {//使用网页版
                                                        Intent intent = new Intent(activity, PayCMBWebViewActivity.class);
                                                        // Encoded once here because PayCMBWebViewActivity
                                                        // puts this value straight into a form-encoded POST
                                                        // body.
                                                        intent.putExtra("data", URLEncoder.encode(payStr));
                                                        startActivity(intent);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                showMessage("支付失败");
                                            }
                                        }

                                        @Override
                                        public void onError(HttpResponse<String> response) {
                                            super.onError(response);
                                            showMessage("获取支付信息失败");
                                        }

                                    });

                                }
                            } else {
                                showMessage(msg);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, decryption or SDK setup ends here. The
                            // button is re-enabled and no message is shown.
                            LogUtil.error("PAY", e.toString());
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
                        // Closes the dialog opened at the start of requestRecharge; onPaySuccess
                        // manages its own dialog.
                        dismissLoadingDialog();
                    }
                });

    }
    /**
     * Returns an HTML page with a POST form to submitUrl that carries jsonParams in a hidden
     * jsonRequestData field and a fixed UTF-8 charset field. The values are inserted as they are,
     * so jsonParams must contain no single quote and submitUrl no double quote.
     */
    public final String buildAutoSubmitForm (String submitUrl, String jsonParams) {
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <title>test</title>\n" +
                "</head>\n" +
                "<body>\n" +
                "<form action=\"" + submitUrl + "\" method=\"post\" />\n" +
                "    <input type=\"hidden\" name=\"jsonRequestData\" value=\'" + jsonParams + "\' />\n" +
                "    <input type=\"hidden\" name=\"charset\" value=\'UTF-8\' />\n" +
                "</form>\n" +
                "</body>\n" +
                "</html>\n";
    }

}
