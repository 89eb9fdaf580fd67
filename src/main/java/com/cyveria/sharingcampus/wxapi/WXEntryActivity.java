package com.cyveria.sharingcampus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen WeChat opens to hand back the result of a sign-in request (SendAuth). The result goes
 * on the bus as "WXLOGINMSG" with JSON content {errCode, code, state, lang, country}: the login,
 * wallet, payment and task pages that asked for it read it there. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            JSONObject result = new JSONObject();
            try {
                result.put("errCode", auth.errCode);
                result.put("code", auth.code);
                result.put("state", auth.state);
                result.put("lang", auth.lang);
                result.put("country", auth.country);
            } catch (JSONException e) {
                // only string and int values
            }
            BaseApplication.eventBus.post(new BusEventData("WXLOGINMSG", result.toString()));
        }
        finish();
    }
}
