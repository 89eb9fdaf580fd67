/* Stand-in for the tsy pay SDK's Alipay wrapper com.tsy.sdk.pay (not served by any registry): only
 * the members this app calls. Billing service: there is no Alipay client, so every pay ends
 * cancelled (onCancel on the main thread). Never paid. */
package com.tsy.sdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    private final AlipayResultCallBack callback;

    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
