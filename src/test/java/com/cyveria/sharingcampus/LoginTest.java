package com.cyveria.sharingcampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login against the server stand-in, and the checks before it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void loginReachesHomeAndTheNextStartSkipsLogin() {
        assertEquals(HomeActivity.class, app.loginAndGoHome().getClass());
        assertEquals("5001", SPUtils.getInstance().getString("user_id"));
        assertEquals("101", SPUtils.getInstance().getString("user_campus_id"));
        app.finishAll();
        app.launch();
        app.settle(6000);
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndShortInputIsRefused() {
        app.launch();
        app.tap("agree");
        app.tap("register_rule_checkbox");
        app.type("phone", "1380000");
        app.type("pwd", "secret123");
        app.tap("login");
        assertEquals(app.app.getString(R.string.login_input_length_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.log.stream().noneMatch(l -> l.contains("customer/login ")));
        app.type("phone", "13800000001");
        app.type("pwd", "wrongpass");
        app.tap("login");
        app.settle(500);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
