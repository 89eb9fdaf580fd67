/*
 * Shows a WebView that posts a payment request to a bank web page. When the page navigates to a
 * fixed marker URL, it asks the server for the payment state. initData enables JavaScript,
 * disables saved form data, saved passwords and zoom, then posts the data extra as a
 * jsonRequestData form field; PayAdTrueActivity2 URL-encodes that extra before sending it.
 * queryPayState looks the order up by OrderOayEndActivity.lastOutTradeNo, reports success through
 * the shared event bus, an action.updateUI broadcast and JsBridge.show, and closes the screen in
 * onFinish. finishActivity sends an UPDATE-flagged event and broadcast as well.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;

import callback.StringCallback;

import org.json.JSONObject;

import response.HttpResponse;

import http.HttpRequests;

import com.cyveria.sharingcampus.home.refactoringadapter.v4.JsBridge;

import app.session.AppSessionUtils;

public class PayCMBWebViewActivity extends BaseActivity {
    @BindView(R.id.web)
    public WebView webView;
    @Override
    public int getLayoutId() {
        return R.layout.paycmbwebviewactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "招行一网通支付", "", 0, 0);
            WebSettings webSettings = webView.getSettings();
            // 启用支持javascript
            webSettings.setJavaScriptEnabled(true);

            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setSupportZoom(false);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The match ignores case. Returning the default result lets the WebView keep
                    // loading the marker URL while the state query runs.
                    if (url.equalsIgnoreCase("http://cmbnprm/")) {
                        queryPayState();
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            String jsonRequestData = this.getIntent().getStringExtra("data");
            // The extra is used as is, without re-encoding. For example, an extra of %7B%7D gives
            // the body jsonRequestData=%7B%7D.
            String params = "jsonRequestData=" + jsonRequestData;
            // postUrl sends the bytes as a POST body. getBytes uses the platform default charset,
            // which is UTF-8 on Android.
            webView.postUrl("https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay", params.getBytes());
        } catch (Exception e) {

        }
    }

    //查询支付状态
    public final void queryPayState() {
        try {
            showLoadingDialog();
            String user_id = SPUtils.getInstance().getString("user_id");
            // Depends on OrderOayEndActivity.lastOutTradeNo being set before the page reaches the
            // marker URL.
            String url = "https://customer-app.example/consumeOrder/queryPayState" + "?outTradeNo=" + OrderOayEndActivity.lastOutTradeNo;
            HttpRequests.get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> t) {
                    try {

                        JSONObject jsonObject = new JSONObject(t.body());
                        int code = jsonObject.getInt("code");
                        // Success needs code 1000 and rspCode SUC0000. Another rspCode shows
                        // rspMsg only when it is present and non-empty. A non-1000 code needs
                        // rspMsg; if it is missing, getString throws and the catch shows nothing.
                        if (code == 1000) {
                            String rspCode = jsonObject.getString("rspCode");
                            String rspMsg = "";
                            if (!jsonObject.isNull("rspMsg")) {
                                rspMsg = jsonObject.getString("rspMsg");
                            }
                            if (!StringUtils2.isEmpty(rspCode) && rspCode.equals("SUC0000")) {
                                // Clears the shared BaseApplication.isPaying flag only on a
                                // confirmed success.
                                BaseApplication.isPaying = false;
                                if (BaseApplication.eventBus != null) {
                                    BaseApplication.eventBus.post(new BusEventData("Successfulpayment"));
                                }
                                Intent intent = new Intent();//创建Intent对象
                                // Unlike the broadcast in finishActivity, this one carries no
                                // UPDATE extra.
                                intent.setAction("action.updateUI");//定义Intent的action
                                sendBroadcast(intent);//发送广播
                                JsBridge.show(PayCMBWebViewActivity.this, "支付成功");
                            } else {
                                if (!StringUtils2.isEmpty(rspMsg)) {
                                    JsBridge.show(PayCMBWebViewActivity.this, rspMsg);
                                }
                            }
                        } else {
                            String msg = jsonObject.getString("rspMsg");
                            JsBridge.show(PayCMBWebViewActivity.this, msg);
                        }

                    }catch (Exception e) {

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
                    // The screen closes after each completed query, whatever the response.
                    finish();

                }

            });

        }catch (Exception e) {

        }

    }

    @Override
    public void finishActivity() {
        // Both the bus event and the broadcast here carry UPDATE, unlike the success path in
        // queryPayState.
        super.finishActivity();
        try {
                if (BaseApplication.eventBus != null) {
                    BaseApplication.eventBus.post(new BusEventData("Successfulpayment", "UPDATE"));
                }
                Intent intent = new Intent();//创建Intent对象
                intent.setAction("action.updateUI");//定义Intent的action
                intent.putExtra("UPDATE","UPDATE");
                sendBroadcast(intent);//发送广播
        } catch (Exception e) {

        }
    }
}
