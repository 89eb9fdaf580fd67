package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.activity.ChangePhoneActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.PersonalInfoActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile (from the Mine header) and the phone change (from Settings). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.tap("我的");
        app.settle(500);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void profileEditIsSavedAndShownOnMine() {
        app.tap("onUserBg");
        assertEquals(PersonalInfoActivity.class, app.top().getClass());
        AccountSteps.await(app, () -> app.texts().contains("13800000001"));
        assertTrue(app.texts().contains("13800000001"));
        app.type("user_name", "");
        app.tap("save");
        assertEquals(app.app.getString(R.string.complete_username_hint), app.lastToast());
        app.type("user_name", "Zhao Lei");
        app.tap("save");
        assertEquals(app.app.getString(R.string.complete_birth_hint), app.lastToast());
        app.tap("user_sex");
        app.tap("female");
        app.tap("user_birth");
        app.tap("确 认");
        AccountSteps.tapAndAwait(app, "save", 1);
        assertEquals(app.app.getString(R.string.save_success), app.lastToast());
        JsonObject account = AccountSteps.account(app, "13800000001");
        assertEquals("Zhao Lei", account.get("customerName").getAsString());
        assertEquals("female", account.get("customerSex").getAsString());
        assertTrue(account.get("birthDay").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
        app.back();
        AccountSteps.await(app, () -> app.texts().contains("Zhao..."));
        assertTrue(app.texts().toString(), app.texts().contains("Zhao..."));
    }

    @Test
    public void phoneChangeRefusesATakenPhoneThenSignsOutAndTheNewPhoneLogsIn() {
        AccountSteps.tapItem(app, "个人设置");
        app.tap("change_phone");
        assertEquals(ChangePhoneActivity.class, app.top().getClass());
        app.type("old_pwd", "secret123");
        app.type("new_phone", "13800000001");
        AccountSteps.requestSms(app, "verification_send", "13800000001");
        assertEquals("该手机号已被使用", app.lastToast());
        app.type("new_phone", "13900000009");
        String code = AccountSteps.requestSms(app, "verification_send", "13900000009");
        app.type("verification_phone_code", code);
        AccountSteps.tapAndAwait(app, "change_phone_confirm", 1);
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class);
        assertEquals(SplashActivity.class, app.top().getClass());
        app.tap("agree");
        AccountSteps.login(app, "13900000009", "secret123");
        assertEquals(HomeActivity.class, app.top().getClass());
    }
}
