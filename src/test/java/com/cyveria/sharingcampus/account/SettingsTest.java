package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Settings: the switches (device login, push with its info, balance payment), clear cache, WeChat unbind. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // the area offers balance payment (area switch type 4)
        JsonObject balanceSwitch = new JsonObject();
        balanceSwitch.addProperty("type", "4");
        balanceSwitch.addProperty("isEnabled", 1);
        app.server.state.getAsJsonArray("switches").add(balanceSwitch);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void openSettings() {
        app.loginAndGoHome();
        app.tap("我的");
        app.settle(500);
        AccountSteps.tapItem(app, "个人设置");
        AccountSteps.await(app, () -> app.server.log.stream().anyMatch(l -> l.contains("jpush/info")));
    }

    /** Flips a switch as a tap does; the app then asks the server requests times. */
    private CompoundButton toggle(String key, int requests) {
        int before = app.server.log.size();
        CompoundButton b = (CompoundButton) app.find(key);
        b.performClick();
        AccountSteps.await(app, () -> app.server.log.size() >= before + requests);
        return b;
    }

    private JsonObject me() {
        return AccountSteps.account(app, "13800000001");
    }

    @Test
    public void deviceLoginAndPushSwitchesAreSavedOnTheServer() {
        openSettings();
        assertTrue(((CompoundButton) app.find("device_password_btn")).isChecked());
        assertFalse(toggle("device_password_btn", 1).isChecked());
        assertEquals(0, me().get("hardwareLoginState").getAsInt());
        assertEquals(app.app.getString(R.string.update_success), app.lastToast());
        assertTrue(((CompoundButton) app.find("device_password_push")).isChecked());
        toggle("device_password_push", 1);
        assertEquals(0, me().get("pushOpen").getAsInt());
        app.tap("ispushView");
        assertTrue(app.texts().contains(app.server.state.get("pushInfo").getAsString()));
    }

    @Test
    public void withoutADeviceAccountTheDeviceRowIsHidden() {
        me().addProperty("hardwareAccount", "");
        openSettings();
        assertEquals("未开通设备账号", app.lastToast());
        assertEquals(View.GONE, app.top().findViewById(R.id.device_password).getVisibility());
    }

    @Test
    public void balancePaymentIsRefusedWithAnUnpaidOrderOrNoMoneyThenTurnsOn() {
        openSettings();
        assertFalse(((CompoundButton) app.find("device_password_btnyue")).isChecked());
        // the seeded customer has an unpaid order
        toggle("device_password_btnyue", 2);
        assertTrue(app.texts().contains("你当前存在未支付订单，请先支付后再开启。"));
        app.tap("取消");
        assertFalse(((CompoundButton) app.find("device_password_btnyue")).isChecked());
        for (JsonElement e : app.server.state.getAsJsonArray("consumeOrders")) {
            e.getAsJsonObject().addProperty("status", "paid");
        }
        me().addProperty("balance", -5);
        toggle("device_password_btnyue", 1);
        assertTrue(app.texts().contains("当前余额不足，请先购买艾米余额后进行切换"));
        app.tap("取消");
        me().addProperty("balance", 20);
        toggle("device_password_btnyue", 2);
        assertTrue(app.texts().contains("您将切换成快捷使用模式，消费时请保证账号有余额。"));
        AccountSteps.tapAndAwait(app, "开启", 1);
        assertEquals(1, me().get("balancePay").getAsInt());
        assertTrue(((CompoundButton) app.find("device_password_btnyue")).isChecked());
        // turning it off with an unpaid order is refused too: the switch stays on, as on the server
        app.server.state.getAsJsonArray("consumeOrders").get(0).getAsJsonObject().addProperty("status", "unpaid");
        toggle("device_password_btnyue", 1);
        assertTrue(app.texts().contains("你当前存在未支付订单，请先支付后再开启。"));
        app.tap("取消");
        assertTrue(((CompoundButton) app.find("device_password_btnyue")).isChecked());
    }

    @Test
    public void clearCacheEmptiesItAndAWeChatUserUnbinds() throws Exception {
        // a user bound to WeChat, with a 2 KB file in the app's cache
        me().addProperty("isWXAuthLogin", true);
        JsonObject bindings = app.server.state.getAsJsonObject("wechatBindings");
        bindings.addProperty("openid-9", "5001");
        File cached = new File(app.app.getCacheDir(), "page.cache");
        Files.write(cached.toPath(), new byte[2048]);
        openSettings();
        // the size shown counts the file (and what the app cached itself)
        String shown = ((TextView) app.find("cache_size")).getText().toString();
        assertTrue(shown, shown.matches("\\d+\\.\\d\\dKB") && Double.parseDouble(shown.replace("KB", "")) >= 2);
        app.tap("clear_cache");
        assertFalse(cached.exists());
        assertEquals("0B", ((TextView) app.find("cache_size")).getText().toString());
        assertTrue(app.texts().contains(app.app.getString(R.string.clear_cache_success)));

        assertEquals(View.VISIBLE, app.top().findViewById(R.id.wxUnbind).getVisibility());
        AccountSteps.tapAndAwait(app, "wxUnbind", 1);
        assertEquals("解绑成功", app.lastToast());
        assertFalse(bindings.has("openid-9"));
        assertFalse(me().get("isWXAuthLogin").getAsBoolean());
        // Settings closed; opened again it no longer offers the unbind
        AccountSteps.tapItem(app, "个人设置");
        assertEquals(View.GONE, app.top().findViewById(R.id.wxUnbind).getVisibility());
    }
}
