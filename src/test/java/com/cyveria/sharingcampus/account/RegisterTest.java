package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.LoginActivity;
import com.cyveria.sharingcampus.home.activity.NewShcoolActivity;
import com.cyveria.sharingcampus.home.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering from the login screen: school list, picture captcha, SMS code, then logging in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.tap("agree");
        app.tap("register");
        assertEquals(RegisterActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void fill(String phone, String code, String password, String confirm) {
        app.type("userName", "Wang Fang");
        app.type("register_phone", phone);
        app.type("verification_phone_code", code);
        app.type("register_password", password);
        app.type("register_password_confirm", confirm);
    }

    @Test
    public void newUserRegistersAndLogsIn() {
        app.type("register_phone", "13900000002");
        String code = AccountSteps.requestSms(app, "verification_send", "13900000002");
        assertNotNull(code);
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("SMS to 13900000002") && l.contains(code)));
        fill("13900000002", code, "pass1234", "pass1234");
        AccountSteps.tapAndAwait(app, "registerxuexiao", 0);
        assertEquals(NewShcoolActivity.class, app.top().getClass());
        app.tap("South Campus");
        assertEquals(RegisterActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("服务商：South Campus"));
        app.tap("register_rule_checkbox");
        AccountSteps.tapAndAwait(app, "register_confirm", 1);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("注册成功", app.lastToast());

        AccountSteps.login(app, "13900000002", "pass1234");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("102", SPUtils.getInstance().getString("user_campus_id"));
        assertEquals("Wang Fang", AccountSteps.account(app, "13900000002").get("customerName").getAsString());
        // the screen's default sex (女, sent as "1") is the profile's
        assertEquals("female", AccountSteps.account(app, "13900000002").get("customerSex").getAsString());
    }

    @Test
    public void registerRefusesEmptyFieldsDifferentPasswordsATakenPhoneAndAWrongCode() {
        // a taken phone gets no SMS code
        app.type("register_phone", "13800000001");
        assertEquals(null, AccountSteps.requestSms(app, "verification_send", "13800000001"));
        assertEquals("该手机号已注册", app.lastToast());
        // a wrong picture code gets no SMS code either
        app.type("register_phone", "13900000003");
        AccountSteps.tapAndAwait(app, "verification_send", 1);
        app.type("code_et", "0000");
        AccountSteps.tapAndAwait(app, "confirm", 1);
        assertEquals("图形验证码错误", app.lastToast());
        assertEquals(null, AccountSteps.sms(app, "13900000003"));

        app.type("register_phone", "13900000003");
        String code = AccountSteps.requestSms(app, "verification_send", "13900000003");
        app.tap("registerxuexiao");
        app.tap("North Campus");
        app.tap("register_rule_checkbox");
        // an empty field keeps the button off
        fill("13900000003", "", "pass1234", "pass1234");
        assertFalse(app.find("register_confirm").isEnabled());
        fill("13900000003", code, "pass1234", "pass9999");
        app.tap("register_confirm");
        assertEquals(app.app.getString(R.string.password_is_not_same), app.lastToast());
        fill("13900000003", code.equals("000000") ? "111111" : "000000", "pass1234", "pass1234");
        AccountSteps.tapAndAwait(app, "register_confirm", 1);
        assertEquals("验证码错误", app.lastToast());
        assertEquals(RegisterActivity.class, app.top().getClass());
        assertEquals(null, AccountSteps.account(app, "13900000003"));
    }
}
