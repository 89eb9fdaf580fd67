package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.activity.AboutAppActivity;
import com.cyveria.sharingcampus.home.activity.LoginActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSessionUtils;

/** Ending the session: logout from Settings and About, deleting the account, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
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

    private boolean serverKnowsAToken() {
        return app.server.state.keySet().stream().anyMatch(k -> k.startsWith("token:"));
    }

    @Test
    public void logoutFromSettingsEndsTheSession() {
        AccountSteps.tapItem(app, "个人设置");
        app.tap("login_exit");
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class && !serverKnowsAToken());
        assertEquals(SplashActivity.class, app.top().getClass());
        assertEquals("", SPUtils.getInstance().getString("user_id"));
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("login/out")));
        assertTrue(!serverKnowsAToken());
    }

    @Test
    public void aboutOpensTheAgreementAndWithdrawingConsentLogsOut() {
        AccountSteps.tapItem(app, "关于APP");
        assertEquals(AboutAppActivity.class, app.top().getClass());
        app.tap("user_agreement_about");
        assertEquals(WebActivity.class, app.top().getClass());
        app.back();
        app.tap("register_rule_checkbox");
        app.tap("确定");
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class);
        assertEquals(SplashActivity.class, app.top().getClass());
        assertEquals("", SPUtils.getInstance().getString("user_id"));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() {
        AccountSteps.tapItem(app, "个人设置");
        app.tap("login_off");
        app.tap("确定");
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class);
        assertEquals("账号已注销", app.lastToast());
        assertEquals(SplashActivity.class, app.top().getClass());
        assertNull(AccountSteps.account(app, "13800000001"));
    }

    @Test
    public void aReplyThatTheSessionExpiredReturnsToLogin() {
        app.server.state.keySet().removeIf(k -> k.startsWith("token:"));
        AccountSteps.tapItem(app, "个人设置");
        AccountSteps.await(app, () -> app.top().getClass() == LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("", SPUtils.getInstance().getString("user_id"));
    }

    private long loginScreens() {
        return BaseActivity.activityStack.stream().filter(a -> a instanceof LoginActivity).count();
    }

    @Test
    public void severalExpiredRepliesLeaveOneLoginScreen() {
        for (int i = 0; i < 3; i++) {
            AppSessionUtils.handleSessionExpired("{\"code\":-2,\"msg\":\"登录已过期\"}", app.top());
        }
        app.settle(500);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(1, loginScreens());
        app.type("phone", "13800000001");
        app.type("pwd", "secret123");
        app.tap("register_rule_checkbox");
        app.tap("login");
        app.settle(1000);
        assertEquals(0, loginScreens());
    }
}
