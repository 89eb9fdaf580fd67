/*
 * Handles a return into the app that carries a Uri, asks the server for the payment state of
 * OrderOayEndActivity.lastOutTradeNo, and reports the result. onCreate finishes at once unless the
 * incoming Uri exists, is non-blank and has a non-blank query. Otherwise queryPayState shows a
 * loading dialog and issues a GET. The callback parses the JSON reply and either announces success
 * or shows the server's message. onFinish then closes the dialog and the activity, so the screen
 * lasts only as long as that one request.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.lzy.okgo.request.GetRequest;

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import org.json.JSONObject;

import response.HttpResponse;

import com.cyveria.sharingcampus.home.refactoringadapter.v4.JsBridge;

/**
 * <pre>
 *     desc   : 招行支付跳转页面
 * </pre>
 */
public class CMBPayActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.cmbpayactivity);
            Intent intent = getIntent();
            // 获取到跳转的 Uri
            Uri uri = intent.getData();
            // Each of the three nested checks ends in finish(), so only a Uri with a query string
            // leads to the network call. The query's content is never read, only whether it is
            // present.
            if (uri != null) {
                if (!StringUtils2.isBlank(uri.toString())) {
                    if (!StringUtils2.isBlank(uri.getQuery())) {
                        queryPayState();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            /* no-op */
        }
    }

    public final void queryPayState() {
        try {
            showDialog();
            SPUtils.getInstance().getString("user_id");
            // The trade number comes from a static field on OrderOayEndActivity, not from the Uri.
            // If that field is still null, string concatenation sends the text "null" as
            // outTradeNo.
            GetRequest getRequest = HttpRequests.get("https://api.example/consumeOrder/queryPayState?outTradeNo=" + OrderOayEndActivity.lastOutTradeNo).tag(this);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        JSONObject jSONObject = new JSONObject(response.getBody());
                        // optInt returns 0 when code is missing, so such a reply takes the else
                        // branch. There getString throws if rspMsg is absent, and the catch
                        // swallows it without showing a toast.
                        int code = jSONObject.optInt("code");
                        if (code == 1000) {
                            String rspCode = jSONObject.getString("rspCode");
                            String rspMsg = "";
                            if (!jSONObject.isNull("rspMsg")) {
                                rspMsg = jSONObject.getString("rspMsg");
                            }
                            // Success requires rspCode to be exactly SUC0000. Any other rspCode
                            // with a non-blank rspMsg toasts that message, and a blank message
                            // shows nothing. A missing rspCode makes getString above throw, which
                            // skips this whole block.
                            if (!StringUtils2.isBlank(rspCode) && rspCode.equals("SUC0000")) {
                                /*支付成功*/
                                BaseApplication.isPaying = false;
                                // Success is signalled three ways: a "Successfulpayment" event,
                                // only when the shared bus exists; an "action.updateUI" broadcast;
                                // and a toast.
                                if (BaseApplication.eventBus != null) {
                                    BaseApplication.eventBus.post(new BusEventData("Successfulpayment"));
                                }
                                Intent intent2 = new Intent();
                                intent2.setAction("action.updateUI");
                                sendBroadcast(intent2);
                                JsBridge.showToast(CMBPayActivity.this, "支付成功");
                            } else if (!StringUtils2.isBlank(rspMsg)) {
                                JsBridge.showToast(CMBPayActivity.this, rspMsg);
                            }
                        } else {
                            String rspMsg = jSONObject.getString("rspMsg");
                            JsBridge.showToast(CMBPayActivity.this, rspMsg);
                        }
                    } catch (Exception e) {
                        /* no-op */
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(CMBPayActivity.this, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissDialog();
                    finish();
                }
            });
        } catch (Exception e) {
            /* no-op */
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog lazily on first use and reuses the same instance on later calls.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        } catch (Exception e) {
            /* no-op */
        }
    }

    /**
     * Cancels the dialog only if it exists and is showing, so calling this before showDialog, or
     * calling it twice, does nothing.
     */
    public void dismissDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
            }
        } catch (Exception e) {
            /* no-op */
        }
    }
}
