package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.activity.ChangeDomainIpActivity;
import com.cyveria.sharingcampus.home.activity.ChangePasswordActivity;
import com.cyveria.sharingcampus.home.activity.ChangePasswordActivity2;
import com.cyveria.sharingcampus.home.activity.ColorfulProtocolActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.OpenFileActivity;
import com.cyveria.sharingcampus.home.activity.PageTempActivity;
import com.cyveria.sharingcampus.home.activity.PageTempSActivity;
import com.cyveria.sharingcampus.home.activity.PasswordSafeActivity;
import com.cyveria.sharingcampus.home.activity.PersonalInfoActivity2;
import com.cyveria.sharingcampus.home.activity.ReportActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.activity.SplashAdActivity;
import com.cyveria.sharingcampus.home.activity.WebActivity;
import com.cyveria.sharingcampus.home.model.WebModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import campus.CampusServer;

/** The screens no code of the app starts, opened as Android would open them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreensTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Activity open(Intent intent) {
        app.top().startActivity(intent);
        app.settle(500);
        return app.top();
    }

    private Intent screen(Class<? extends Activity> cls) {
        return new Intent(app.app, cls);
    }

    @Test
    public void serverAddressSettingSendsTheNextRequestsToTheNewAddress() throws Exception {
        CampusServer other = CampusServer.start();
        try {
            app.launch();
            assertEquals(ChangeDomainIpActivity.class, open(screen(ChangeDomainIpActivity.class)).getClass());
            assertEquals(app.server.address(), ((EditText) app.find("dcxy_ip_address")).getText().toString());
            app.type("dcxy_ip_address", other.address());
            app.tap("change_btn");
            assertEquals(SplashActivity.class, app.top().getClass());
            app.tap("agree");
            AccountSteps.await(app, () -> other.log.stream().anyMatch(l -> l.contains("login/initdata")));
            assertTrue(other.log.stream().anyMatch(l -> l.contains("login/initdata")));
        } finally {
            other.stop();
        }
    }

    @Test
    public void templatePagesRenderTheServersBlocksAndOpenTheirLinks() {
        app.loginAndGoHome();
        open(screen(PageTempSActivity.class).putExtra("page_temp_model", new WebModel("Guide", "CAMPUS_GUIDE")));
        AccountSteps.await(app, () -> AccountSteps.screenTexts(app).contains("新生指南"));
        assertTrue(AccountSteps.screenTexts(app).toString(), AccountSteps.screenTexts(app).contains("新生指南"));
        app.tap("新生指南");
        assertEquals(WebActivity.class, app.top().getClass());
        app.back();
        open(screen(PageTempActivity.class).putExtra("page_temp_model", new WebModel("Guide", "CAMPUS_GUIDE")));
        AccountSteps.await(app, () -> AccountSteps.screenTexts(app).contains("新生指南"));
        app.tap("新生指南");
        assertEquals(WebActivity.class, app.top().getClass());
        app.back();
        open(screen(PageTempActivity.class).putExtra("page_temp_model", new WebModel("Gone", "NO_SUCH_PAGE")));
        AccountSteps.await(app, () -> "页面不存在".equals(app.lastToast()));
        assertEquals("页面不存在", app.lastToast());
    }

    @Test
    public void protocolReportSplashAdFileAndPasswordScreensDoTheirJobs() {
        app.loginAndGoHome();
        open(screen(ColorfulProtocolActivity.class));
        AccountSteps.await(app, () -> ((ViewGroup) app.top().findViewById(R.id.register_group)).getChildCount() > 0);
        assertEquals(1, ((ViewGroup) app.top().findViewById(R.id.register_group)).getChildCount());

        open(screen(ReportActivity.class).putExtra("informationId", "n1").putExtra("position", 2));
        app.tap("recharge_confirm");
        assertEquals("请选择举报类型！", app.lastToast());
        app.tap("lineardssq");
        AccountSteps.tapAndAwait(app, "recharge_confirm", 1);
        assertTrue(app.server.state.getAsJsonArray("tipOffs").toString().contains("低俗色情"));

        // logged in (login wiped the preferences), the server-address screen shows the address in use
        open(screen(ChangeDomainIpActivity.class));
        assertEquals(app.server.address(), ((EditText) app.find("dcxy_ip_address")).getText().toString());
        app.back();

        open(screen(OpenFileActivity.class).setAction(Intent.ACTION_VIEW));
        assertEquals("打开地址为空", app.lastToast());
        open(screen(OpenFileActivity.class).setAction(Intent.ACTION_VIEW).putExtra("url", "http://api.service.example/files/print.pdf"));
        assertEquals(OpenFileActivity.class, app.top().getClass());

        open(screen(PasswordSafeActivity.class));
        app.tap("login_password");
        assertEquals(ChangePasswordActivity.class, app.top().getClass());

        open(screen(SplashAdActivity.class).putExtra("id", "ad-1"));
        AccountSteps.await(app, () -> app.server.log.stream().anyMatch(l -> l.contains("advertisement/detail -> ok")));
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("advertisement/detail -> ok")));
        // the back key leaves through the area switch to home
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AccountSteps.await(app, () -> app.top().getClass() == HomeActivity.class);
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void olderCopiesLoadAndSaveThroughTheSignedEntrance() {
        app.loginAndGoHome();
        open(screen(PersonalInfoActivity2.class));
        AccountSteps.await(app, () -> ((EditText) app.find("user_name")).getText().length() > 0);
        assertEquals("Li Ming", ((EditText) app.find("user_name")).getText().toString());
        app.tap("user_sex");
        app.tap("female");
        app.tap("user_birth");
        app.tap("确 认");
        AccountSteps.tapAndAwait(app, "save", 1);
        assertEquals(app.app.getString(R.string.save_success), app.lastToast());
        assertEquals("female", AccountSteps.account(app, "13800000001").get("customerSex").getAsString());

        open(screen(ChangePasswordActivity2.class).putExtra("change_password_type", 2));
        app.type("old_pwd", "secret123");
        app.type("new_pwd", "abcdef12");
        app.type("new_pwd_confirm", "abcdef12");
        AccountSteps.tapAndAwait(app, "change_login_pwd_btn", 1);
        AccountSteps.await(app, () -> app.top().getClass() == SplashActivity.class);
        assertEquals(SplashActivity.class, app.top().getClass());
        assertEquals("abcdef12", AccountSteps.account(app, "13800000001").get("password").getAsString());
        assertTrue(app.server.log.stream().filter(l -> l.contains("mt/entrance.do -> ok")).count() >= 3);
    }
}
