/* Stand-in for JD Pay's pay screen (not served by any registry). Billing service: it takes no
 * payment and finishes at once with the cancelled answer (resultCode 1024, extra "jdpay_Result" =
 * {"payStatus":"JDP_PAY_CANCEL"}). Needs <activity android:name="jdpay.JdPayActivity"/> in the
 * app manifest. */
package jdpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JdPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        try {
            result = new JSONObject().put("payStatus", "JDP_PAY_CANCEL").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JdPayState.paying = false;
        setResult(JdPay.RESULT_CODE, new Intent().putExtra("jdpay_Result", result));
        finish();
    }
}
