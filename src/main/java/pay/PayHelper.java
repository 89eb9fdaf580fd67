package pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

import paycallback.PayCallback;

/**
 * Starts the pays that H5 pages ask for (doWXPay / doAlipay) and reports the outcome as one
 * PayCallback.
 */
public final class PayHelper {
    /** Alipay result statuses handed to PayCallback.onError. */
    private static final int ALIPAY_FAILED = 4000;
    private static final int ALIPAY_CANCELLED = 6001;
    private static final int ALIPAY_PROCESSING = 8000;

    private PayHelper() {
    }

    /** payParam is WeChat's pay JSON, holding the "appid" the pay is made for. */
    public static void payWeChat(Activity activity, String payParam, final PayCallback callback) {
        String appId;
        try {
            appId = new JSONObject(payParam == null ? "" : payParam).getString("appid");
        } catch (JSONException e) {
            callback.onError(-BaseResp.ErrCode.ERR_COMM);
            return;
        }
        WXPay.init(activity.getApplicationContext(), appId);
        WXPay.getInstance().doPay(payParam, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int error_code) {
                callback.onError(-BaseResp.ErrCode.ERR_COMM);
            }

            @Override
            public void onCancel() {
                callback.onError(-BaseResp.ErrCode.ERR_USER_CANCEL);
            }
        });
    }

    /** payParam is Alipay's order string. */
    public static void payAlipay(Activity activity, String payParam, final PayCallback callback) {
        new Alipay(activity, payParam, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onDealing() {
                callback.onError(ALIPAY_PROCESSING);
            }

            @Override
            public void onError(int error_code) {
                callback.onError(ALIPAY_FAILED);
            }

            @Override
            public void onCancel() {
                callback.onError(ALIPAY_CANCELLED);
            }
        }).doPay();
    }
}
