package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.activity.ChangePasswordActivity;
import com.cyveria.sharingcampus.home.activity.FindPasswordActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.LoginActivity;
import com.cyveria.sharingcampus.home.activity.SettingActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password from the login screen; login and device password from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void resetTo(String phone, String code, String password, String confirm, int requests) {
        app.type("find_pwd_phone", phone);
        app.type("verification_code", code);
        app.type("find_pwd_password", password);
        app.type("find_pwd_password_confirm", confirm);
        AccountSteps.tapAndAwait(app, "find_pd_confirm", requests);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        app.launch();
        app.tap("agree");
        app.tap("forget_pwd");
        assertEquals(FindPasswordActivity.class, app.top().getClass());
        app.type("find_pwd_phone", "13800000001");
        String code = AccountSteps.requestSms(app, "verification_send", "13800000001");
        resetTo("13800000001", code, "newpass99", "newpass99", 2);
        AccountSteps.await(app, () -> app.top().getClass() == LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(app.app.getString(R.string.find_pwd_success), app.lastToast());
        AccountSteps.login(app, "13800000001", "newpass99");
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void resetRefusesAnUnknownPhoneDifferentPasswordsAndAWrongCodeAlsoThroughTheEntrance() {
        app.launch();
        app.tap("agree");
        app.tap("forget_pwd");
        app.type("find_pwd_phone", "13911111111");
        AccountSteps.requestSms(app, "verification_send", "13911111111");
        assertEquals("该手机号未注册", app.lastToast());
        app.type("find_pwd_phone", "13800000001");
        String code = AccountSteps.requestSms(app, "verification_send", "13800000001");
        resetTo("13800000001", code, "newpass99", "newpass98", 1);
        assertEquals(app.app.getString(R.string.password_is_not_same), app.lastToast());
        resetTo("13800000001", "000000".equals(code) ? "111111" : "000000", "newpass99", "newpass99", 2);
        assertEquals("验证码错误", app.lastToast());
        // a customer of the older operation mode resets through the signed entrance RPC
        AccountSteps.account(app, "13800000001").addProperty("pollingCustomer", true);
        resetTo("13800000001", code, "newpass77", "newpass77", 2);
        AccountSteps.await(app, () -> app.top().getClass() == LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("mt/entrance.do -> ok")));
        assertEquals("newpass77", AccountSteps.account(app, "13800000001").get("password").getAsString());
    }

    @Test
    public void loginPasswordChangeChecksTheOldOneAndSignsOut() {
        app.loginAndGoHome();
        app.tap("我的");
        AccountSteps.tapItem(app, "个人设置");
        assertEquals(SettingActivity.class, app.top().getClass());
        AccountSteps.await(app, () -> app.server.log.stream().anyMatch(l -> l.contains("jpush/info")));
        app.tap("password_safe");
        assertEquals(ChangePasswordActivity.class, app.top().getClass());
        app.type("old_pwd", "secret000");
        app.type("new_pwd", "changed12");
        app.type("new_pwd_confirm", "changed13");
        app.tap("change_login_pwd_btn");
        assertEquals(app.app.getString(R.string.password_is_not_same), app.lastToast());
        app.type("new_pwd_confirm", "changed12");
        AccountSteps.tapAndAwait(app, "change_login_pwd_btn", 1);
        assertEquals("原密码错误", app.lastToast());
        app.type("old_pwd", "secret123");
        AccountSteps.tapAndAwait(app, "change_login_pwd_btn", 1);
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class);
        assertEquals(SplashActivity.class, app.top().getClass());
        app.tap("agree");
        AccountSteps.login(app, "13800000001", "changed12");
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void devicePasswordMustHaveFourDigitsAndKeepsTheUserSignedIn() {
        app.loginAndGoHome();
        app.tap("我的");
        AccountSteps.tapItem(app, "个人设置");
        app.tap("device_pwd");
        app.type("old_pwd", "secret123");
        app.type("new_pwd", "123");
        app.type("new_pwd_confirm", "123");
        app.tap("change_login_pwd_btn");
        assertEquals(app.app.getString(R.string.device_pwd_input_hint), app.lastToast());
        app.type("new_pwd", "4321");
        app.type("new_pwd_confirm", "4321");
        AccountSteps.tapAndAwait(app, "change_login_pwd_btn", 1);
        assertEquals("设备密码修改成功", app.lastToast());
        assertEquals(SettingActivity.class, app.top().getClass());
        assertEquals("4321", AccountSteps.account(app, "13800000001").get("hardwarePwd").getAsString());
    }
}
