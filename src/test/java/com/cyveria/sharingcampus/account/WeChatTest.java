package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.LoginBindPhoneNumberActivity;
import com.cyveria.sharingcampus.home.activity.LoginIsAccountActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat sign-in from the login screen. WeChat is absent unless a test installs it and plays its
 * part: handing the app an auth code (as WeChat's app does) that WeChat's server knows.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.tap("agree");
        app.tap("register_rule_checkbox");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void withoutWeChatTheUserIsNotSignedIn() {
        app.tap("icWechar");
        assertEquals("请检查是否已安装微信", app.lastToast());
    }

    @Test
    public void aNewWeChatUserBindsThePhoneAndIsSignedIn() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.app.getPackageManager()).installPackage(weChat);
        app.server.state.getAsJsonObject("wechatCodes").addProperty("auth-code-1", "openid-1");
        app.tap("icWechar");
        // WeChat hands back the user's consent
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";
        resp.state = "wechat_sdk_login";
        resp.lang = "zh_CN";
        resp.country = "CN";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app.top(), args);
        AccountSteps.await(app, () -> app.top().getClass() == LoginIsAccountActivity.class);
        assertEquals(LoginIsAccountActivity.class, app.top().getClass());
        app.tap("yesCheck");
        assertEquals(LoginBindPhoneNumberActivity.class, app.top().getClass());
        app.type("edPhone", "13800000001");
        String code = AccountSteps.requestSms(app, "smsCode", "13800000001");
        app.type("edCode", code);
        app.tap("submit");
        AccountSteps.await(app, () -> app.top().getClass() == HomeActivity.class);
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("5001", app.server.state.getAsJsonObject("wechatBindings").get("openid-1").getAsString());
    }
}
