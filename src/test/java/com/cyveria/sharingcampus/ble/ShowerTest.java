package com.cyveria.sharingcampus.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.ble.activity.ToMakeAnAppointmentWashBathActivity;
import com.cyveria.sharingcampus.ble.activity.WashBathActivity;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shower (tile 10): start over Bluetooth and the relay, the balance threshold, bookings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShowerTest {
    private AppDriver app;
    private Relay relay;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        relay = new Relay(app.app);
        app.loginAndGoHome();
        app.settle(1000);
        // the customer has nothing left to pay
        for (JsonElement e : app.server.state.getAsJsonArray("consumeOrders")) {
            e.getAsJsonObject().addProperty("status", "paid");
        }
    }

    @After
    public void tearDown() {
        relay.close();
        app.close();
    }

    private JsonObject config() {
        return app.server.state.getAsJsonObject("showerConfig");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The relay's scan, link and write take real time (more under load): waits for the command. */
    private void awaitCommand(StandInDevice device) {
        for (int i = 0; i < 50 && device.commands.isEmpty(); i++) {
            sleep(200);
            app.settle(50);
        }
    }

    /** The shower screen with the device the customer used last time. */
    private WashBathActivity openShower() {
        SharedPrefsUtils.putString(app.app, "XIYUCODE", "XIYUCODEKEY", "S101");
        app.tap("洗浴");
        app.settle(1500);
        assertEquals(WashBathActivity.class, app.top().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("S101"));
        return (WashBathActivity) app.top();
    }

    @Test
    public void aStartedShowerEndsAtDataOkAndTheStatePollThenFindsItIdle() {
        StandInDevice device = new StandInDevice("S101", "00:11:22:33:44:11");
        device.runMillis = 8000;
        WashBathActivity shower = openShower();
        app.tap("openClose");
        awaitCommand(device);
        assertTrue(app.server.log.toString(), app.server.log.toString().contains("POST /campus/api/shower/devices/S101/beginning -> ok"));
        assertTrue(device.linked);
        assertEquals(1, device.commands.size());
        Relay.waitOutConnectRetry();
        // the state poll (every 5 s) sees the shower running
        sleep(2000);
        app.settle(300);
        assertTrue(shower.inUse);
        app.settle(8500);
        String log = app.server.log.toString();
        assertTrue(log, log.contains("tcp 8003 <- {<S101,OPENED>}"));
        assertTrue(log, log.contains("tcp 8003 <- <>"));
        assertTrue(relay.events.toString(), relay.events.contains("DataOk"));
        assertFalse(shower.inUse);
        assertFalse(device.linked);
        assertFalse(app.server.state.getAsJsonArray("showers").get(0).getAsJsonObject().has("inUseBy"));
        // the ended session waits in the consumption orders to be paid
        JsonObject order = app.server.state.getAsJsonArray("consumeOrders").get(1).getAsJsonObject();
        assertEquals("洗浴 S101 unpaid", order.get("serviceName").getAsString() + " " + order.get("equipmentNum").getAsString() + " " + order.get("status").getAsString());
        // its next round finds nothing running: the screen reloads the config and drops the relay
        int ended = app.server.log.size();
        sleep(4500);
        app.settle(1000);
        String after = String.join("\n", app.server.log.subList(ended, app.server.log.size()));
        assertTrue(after, after.contains("GET /campus/api/shower/devices/inuseByCurrentUser -> ok"));
        assertTrue(after, after.contains("GET /campus/api/shower/controllerConfigs -> ok"));
    }

    @Test
    public void theRelayJoinsFragmentsDropsRepeatsWritesTwentyBytePacketsAndEndsOnTheDevicesEnd() {
        StandInDevice device = new StandInDevice("S101", "00:11:22:33:44:11");
        device.runMillis = 60000;
        openShower();
        app.tap("openClose");
        awaitCommand(device);
        String command = device.commands.get(0);
        assertTrue(command.length() > 20);
        for (String packet : device.writes) {
            assertTrue(packet, packet.length() <= 20);
        }
        assertEquals(command, String.join("", device.writes));
        assertTrue(app.server.log.toString().contains("tcp 8003 <- {<S101,60," + command + ">}"));
        device.send("S101,LOST>}");
        device.send("{<S101,", "T=1", "T=1", "2>}");
        sleep(300);
        app.settle(300);
        String log = app.server.log.toString();
        assertTrue(log, log.contains("tcp 8003 <- {<S101,T=12>}"));
        assertFalse(log, log.contains("LOST"));
        Relay.waitOutConnectRetry();
        device.send("<>");
        sleep(300);
        app.settle(500);
        assertTrue(app.server.log.toString().contains("tcp 8003 <- <>"));
        assertTrue(relay.events.toString(), relay.events.contains("ERROR2") && relay.events.contains("DataOk"));
        assertFalse(device.linked);
        assertFalse(app.server.state.getAsJsonArray("showers").get(0).getAsJsonObject().has("inUseBy"));
    }

    @Test
    public void aBalanceBelowTheThresholdAsksFirstAndOnlyConfirmingStarts() {
        config().addProperty("thresholdValue", 10.0);
        openShower();
        app.tap("openClose");
        assertTrue(app.texts().toString(), app.texts().contains("钱包余额50.0元，赠送余额5.0元，余额不足时可能无法正常洗浴，是否继续？"));
        app.tap("no");
        sleep(700);
        app.settle(1000);
        assertFalse(app.server.log.toString().contains("/beginning"));
        app.tap("openClose");
        app.tap("yes");
        sleep(700);
        app.settle(1000);
        assertTrue(app.server.log.toString().contains("POST /campus/api/shower/devices/S101/beginning -> ok"));
    }

    /** Books the shower in the row given; the result is polled every 5 s. */
    private String book(String row) {
        config().addProperty("useType", 2);
        app.tap("洗浴");
        app.settle(1500);
        assertEquals(ToMakeAnAppointmentWashBathActivity.class, app.top().getClass());
        app.tap(row);
        app.tap("yes");
        app.settle(500);
        sleep(5300);
        app.settle(500);
        sleep(5300);
        app.settle(1000);
        JsonObject booking = app.server.state.getAsJsonArray("showerAppointments").get(0).getAsJsonObject();
        assertEquals(2, booking.get("polls").getAsInt());
        return booking.get("status").getAsString();
    }

    @Test
    public void aBookingIsPolledUntilTheControllerConfirmsIt() {
        assertEquals("1", book("S101(2号淋浴)"));
        app.tap("预约记录");
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().contains("设备编号：S101"));
    }

    @Test
    public void aBookingOfAnOfflineShowerFails() {
        assertEquals("4", book("S102(3号淋浴)"));
        assertEquals("设备预约失败，请稍后再试", app.lastToast());
    }
}
