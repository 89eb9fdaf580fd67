/* Stand-in for JD Pay (not served by any registry): only the members this app calls. Billing
 * service: it takes no payment. pay() opens JdPayActivity for a result, which ends the flow as
 * cancelled the way the callers read JD's answer: onActivityResult with resultCode 1024 and the
 * extra "jdpay_Result" = {"payStatus":"JDP_PAY_CANCEL"}. Never paid. */
package jdpay;

import android.app.Activity;
import android.content.Intent;

public class JdPay {
    /** JD Pay answers with this result code. */
    static final int RESULT_CODE = 1024;

    public void pay(Activity activity, String orderId, String merchant, String appId, String sign,
                    String extraInfo) {
        activity.startActivityForResult(new Intent(activity, JdPayActivity.class), RESULT_CODE);
    }
}
