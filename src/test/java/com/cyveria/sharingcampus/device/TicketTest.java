package com.cyveria.sharingcampus.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.device.activity.BuyTicketActivity;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.device.activity.DeviceUserCaptureActivity;
import com.cyveria.sharingcampus.device.activity.SearchDeviceActivity;
import com.cyveria.sharingcampus.device.activity.TicketDetailActivity;
import com.cyveria.sharingcampus.device.activity.TicketWebActivity;
import com.cyveria.sharingcampus.device.model.TicketModel;
import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.home.model.BlockDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.HomeItemRouter;
import app.session.AppSessionUtils;

/** Service tickets (home tile 设备报修): my tickets and devices, search or scan a device, buy a ticket, show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TicketTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void openTickets() {
        app.loginAndGoHome();
        app.tap("设备报修");
        assertEquals(DeviceMainActivity.class, app.top().getClass());
        app.settle(500);
    }

    /** The texts of the top screen only (covered screens keep their windows here). */
    private List<String> onTop() {
        List<String> out = new ArrayList<>();
        collect(app.top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static android.webkit.WebView webIn(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = webIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject account() {
        return app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private JsonArray tickets() {
        return app.server.state.getAsJsonArray("tickets");
    }

    /** The camera's part: a decoded QR code reaches the capture screen. */
    private void scan(String code) {
        ((CaptureActivity) app.top()).getCaptureHelper().onResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        app.settle(500);
    }

    @Test
    public void aTicketBoughtFromTheWalletLowersTheBalanceListsAndOpens() {
        openTickets();
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备报修券", "设备编号:DR002", "放置位置:5号楼2层")));
        app.tap("设备编号:DR002");
        assertEquals(BuyTicketActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("30min", "2.00", "艾米(50.00)")));
        app.tap("pay_btn");
        app.settle(500);
        assertEquals(48.0, account().get("balance").getAsDouble(), 0.001);
        assertTrue(app.server.log.contains("ticket T1-DR002 sold to 5001 for 2.00"));
        assertTrue(app.texts().contains("已成功购买设备报修券喔~"));

        app.tap("go_use");
        assertEquals(TicketWebActivity.class, app.top().getClass());
        assertEquals("https://tickets.example/ticket?no=T1-DR002", shadowOf(webIn(app.top().getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals(1f, app.top().getWindow().getAttributes().screenBrightness, 0.01f);

        app.back();
        assertEquals(DeviceMainActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备报修券", "面值:30min", "编号:DR002", "位置:5号楼2层")));
    }

    @Test
    public void myTicketAndMyDeviceAreDeletedAndTheOlderTicketScreenShowsATicket() {
        JsonObject t = new JsonObject();
        t.addProperty("userId", "5001");
        t.addProperty("strNo", "T7-DR001");
        t.addProperty("equipmentNo", "DR001");
        t.addProperty("location", "3号楼1层");
        t.addProperty("rate", "30");
        t.addProperty("unit", "min");
        t.addProperty("addtime", "2024-05-20 08:00:00");
        t.addProperty("exporetime", "2024-05-21 08:00:00");
        t.addProperty("codeurl", "https://tickets.example/ticket?no=T7-DR001");
        tickets().add(t);
        openTickets();
        assertTrue(onTop().toString(), onTop().containsAll(List.of("编号:DR001", "设备编号:DR002")));

        // the dialog asks first; cancel keeps the ticket
        app.tap("delete");
        assertTrue(app.texts().contains("确定删除这张券吗？"));
        app.tap("cancel");
        assertFalse(app.texts().contains("确定删除这张券吗？"));
        assertEquals(1, tickets().size());
        app.tap("delete");
        app.tap("confirm");
        app.settle(500);
        // the ticket's and the device's data hold Chinese text (their place): the entrance key
        // (MD5 of appSecret + sid + data) still matches what the server receives
        assertEquals(0, tickets().size());
        assertFalse(onTop().contains("编号:DR001"));
        assertFalse(app.texts().contains("确定删除这张券吗？"));

        app.tap("device_delete");
        app.settle(500);
        assertEquals(0, app.server.state.getAsJsonObject("commonDevices").getAsJsonArray("5001").size());
        assertFalse(onTop().contains("设备编号:DR002"));

        // the older ticket screen (no screen of the app starts it any more) shows a ticket handed to it
        TicketModel ticket = new Gson().fromJson(t, TicketModel.class);
        app.top().startActivity(new Intent(app.top(), TicketDetailActivity.class).putExtra(TicketDetailActivity.TICKET_DETAIL_KEY, ticket));
        app.settle(300);
        assertEquals(TicketDetailActivity.class, app.top().getClass());
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备报修券", "面值:30min", "编号DR001", "位置:3号楼1层", "失效时间:2024-05-21 08:00:00")));
        assertNotNull(((ImageView) app.find("code_img")).getDrawable());
    }

    @Test
    public void aDeviceFoundByTextOrByScanOpensItsPricesAndAnUnknownCodeIsRefused() {
        openTickets();
        app.tap("subimg");
        assertEquals(SearchDeviceActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备编号:DR001", "设备编号:DR002")));
        app.type("search", "5号楼");
        assertTrue(onTop().contains("设备编号:DR002"));
        assertFalse(onTop().contains("设备编号:DR001"));
        // a cleared search lists every device again
        app.type("search", "");
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备编号:DR001", "设备编号:DR002")));
        app.tap("设备编号:DR002");
        assertEquals(BuyTicketActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(onTop().contains("30min"));
        assertFalse(onTop().contains("60min"));
        app.back();
        app.back();
        assertEquals(DeviceMainActivity.class, app.top().getClass());

        app.tap("QR_code_entrance");
        assertEquals(CustomCaptureActivity.class, app.top().getClass());
        scan("DR001");
        assertEquals(BuyTicketActivity.class, app.top().getClass());
        app.settle(300);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("30min", "60min", "3.50")));
        app.back();
        assertEquals(DeviceMainActivity.class, app.top().getClass());

        app.tap("QR_code_entrance");
        scan("XX404");
        assertEquals("设备不存在", app.lastToast());
        assertEquals(DeviceMainActivity.class, app.top().getClass());

        // an expired session closes this screen with the others
        android.app.Activity tickets = app.top();
        AppSessionUtils.handleSessionExpired("{\"code\":-2,\"msg\":\"登录已过期\"}", tickets);
        app.settle(500);
        assertTrue(tickets.isFinishing() || tickets.isDestroyed());
    }

    @Test
    public void beansPayForTheChosenPriceAndABalanceTooLowIsRefused() {
        account().addProperty("balance", 1.0);
        app.server.state.getAsJsonObject("commonDevices").getAsJsonArray("5001").add("9001");
        openTickets();
        app.tap("设备编号:DR001");
        app.settle(500);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("30min", "60min", "艾米(1.00)", "设备报修豆(4.00)")));
        app.tap("60min");
        app.tap("free_d_checkbox_group");
        app.tap("pay_btn");
        app.settle(500);
        assertEquals("0.50", app.server.state.getAsJsonObject("peas").getAsJsonObject("5001").get("3").getAsString());
        assertTrue(app.server.log.contains("ticket T1-DR001 sold to 5001 for 3.50"));
        app.tap("continue_buy");
        assertTrue(onTop().contains("设备报修豆(0.50)"));

        app.tap("amy_checkbox_group");
        app.tap("pay_btn");
        app.settle(500);
        assertEquals("余额不足", app.lastToast());
        assertEquals(1.0, account().get("balance").getAsDouble(), 0.001);
        assertEquals(1, tickets().size());
        assertFalse(app.texts().contains("已成功购买设备报修券喔~"));
        // refused: the pay button is back for another try
        assertTrue(app.find("pay_btn").isEnabled());
    }

    @Test
    public void aPageOpensTheDeviceScanAndTheScannedDeviceItsPrices() throws Exception {
        app.loginAndGoHome();
        app.settle(500);
        BlockDataBean.ItemDataBean block = new Gson().fromJson(
                "{\"isButt\":0,\"jumpType\":\"3\",\"itemTitle\":\"Portal\",\"androidButtAddress\":\"http://portal.example/index.html\"}",
                BlockDataBean.ItemDataBean.class);
        HomeItemRouter.handleBlockItemClick(app.top(), block);
        app.settle(500);
        app.js("newPageH5ToAPPNative", "1", "pages/service.html", "NO", "", "");
        assertEquals(H5HomeWebActivity.class, app.top().getClass());

        app.js("registerDeviceServiceEvent", "3", "设备报修");
        assertEquals(DeviceUserCaptureActivity.class, app.top().getClass());
        assertEquals("3", SPUtils.getInstance().getString("device_service_id"));
        scan("DR001");
        assertEquals(BuyTicketActivity.class, app.top().getClass());
        app.settle(300);
        assertTrue(onTop().toString(), onTop().containsAll(List.of("设备报修", "30min", "60min")));
    }
}
