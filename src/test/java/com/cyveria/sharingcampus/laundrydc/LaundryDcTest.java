package com.cyveria.sharingcampus.laundrydc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.ble.Relay;
import com.cyveria.sharingcampus.ble.StandInDevice;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryFunctionActivity;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryHomeActivity;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryPayOrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-house laundry (tile 23): order, pay, start through the server or through the Bluetooth relay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LaundryDcTest {
    private AppDriver app;
    private Relay relay;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        relay = new Relay(app.app);
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("蓝牙洗衣");
        app.settle(1500);
    }

    @After
    public void tearDown() {
        relay.close();
        app.close();
    }

    private JsonObject washer(String code) {
        for (JsonElement e : app.server.state.getAsJsonArray("washers")) {
            if (e.getAsJsonObject().get("deviceCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(code);
    }

    private double balance() {
        return app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** From the device list: pick the washer, the standard program and the wallet, then use it now. */
    private void orderWithWallet(String row) {
        app.tap(row);
        app.settle(1500);
        assertEquals(LaundryFunctionActivity.class, app.top().getClass());
        app.tap("标准洗");
        app.settle(1100);
        app.tap("钱包余额");
        app.settle(1100);
        app.tap("lijishiyong");
        app.settle(1500);
        assertEquals(LaundryPayOrderActivity.class, app.top().getClass());
    }

    @Test
    public void walletPaymentStartsTheWasherThroughTheServer() {
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        orderWithWallet("W201(滚筒洗衣机)");
        assertTrue(app.texts().toString(), app.texts().contains("设备编号：W201"));
        app.tap("recharge_confirm");
        app.settle(1500);
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        assertEquals("running", washer("W201").get("status").getAsString());
        assertEquals(46.5, balance(), 0.001);
        assertFalse(app.server.log.toString().contains("tcp 8005"));
    }

    @Test
    public void bluetoothWasherIsStartedThroughTheRelayUntilDataOk() {
        StandInDevice device = new StandInDevice("W202", "00:11:22:33:44:02");
        orderWithWallet("W202(波轮洗衣机)");
        // the pay page connects the washer and the relay at once; the user pays a little later
        Relay.waitOutConnectRetry();
        app.settle(1000);
        assertTrue(device.linked);
        app.tap("recharge_confirm");
        app.settle(3000);
        // report 45 -> open now -> pay (triggerMode 2) -> command written in 20-byte packets -> 60 -> [0]
        String log = app.server.log.toString();
        assertTrue(log, log.contains("tcp 8005 -> [<W202,1>]"));
        assertEquals(1, device.commands.size());
        assertTrue(device.commands.get(0), device.commands.get(0).startsWith("OPEN#W202#T45#XY"));
        for (String w : device.writes) {
            assertTrue(w, w.length() <= 20);
        }
        assertTrue(device.writes.size() >= 2);
        assertTrue(log, log.contains("tcp 8005 <- {<W202,60," + device.commands.get(0) + ">}"));
        assertTrue(relay.events.toString(), relay.events.contains("XIYIDataOk"));
        assertFalse(device.linked);
        assertEquals("running", washer("W202").get("status").getAsString());
        assertEquals(46.5, balance(), 0.001);
    }

    @Test
    public void theOrderCannotBePaidOnceTheCountdownIsOver() {
        orderWithWallet("W201(滚筒洗衣机)");
        View pay = app.find("recharge_confirm");
        // the pay page opened during the last 1.5 s; the countdown is 120 s
        app.settle(117000);
        assertTrue(pay.isEnabled());
        app.settle(2000);
        assertTrue(app.texts().toString(), app.texts().contains("已超时，请重新下单"));
        assertFalse(pay.isEnabled());
        assertEquals("unpaid", app.server.state.getAsJsonArray("washerOrders").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("idle", washer("W201").get("status").getAsString());
    }

    @Test
    public void aCodeWithoutDeviceIsReportedAndABusyWasherIsRefused() {
        app.type("edittextCode", "W999");
        app.tap("submit");
        app.settle(1500);
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("设备不存在，请核对设备编号"));
        app.tap("yes");
        app.type("edittextCode", "W203");
        app.settle(1100);
        app.tap("submit");
        app.settle(1500);
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("设备正在使用中"));
    }
}
