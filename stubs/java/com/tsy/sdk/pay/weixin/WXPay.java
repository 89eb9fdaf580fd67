/* Stand-in for the tsy pay SDK's WeChat Pay wrapper com.tsy.sdk.pay (not served by any registry):
 * only the members this app calls. Billing service: it takes no payment. Without the WeChat app
 * (checked through the served WeChat SDK) the pay ends with error NO_OR_LOW_WX (1); otherwise the
 * pay ends cancelled. Never paid. */
package com.tsy.sdk.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {
    /** The WeChat app is missing or too old. */
    public static final int NO_OR_LOW_WX = 1;

    private static final WXPay INSTANCE = new WXPay();

    private IWXAPI api;

    private WXPay() {
    }

    public static WXPay getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appId) {
        INSTANCE.api = WXAPIFactory.createWXAPI(context, appId);
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        if (callback == null) {
            return;
        }
        if (api == null || !api.isWXAppInstalled()) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        callback.onCancel();
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
