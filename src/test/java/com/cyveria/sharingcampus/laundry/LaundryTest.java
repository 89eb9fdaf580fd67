package com.cyveria.sharingcampus.laundry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.laundry.activity.LaundryFunctionActivity;
import com.cyveria.sharingcampus.laundry.activity.LaundryHomeActivity;
import com.cyveria.sharingcampus.laundry.activity.LaundryPayOrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The outside provider's laundry (home tile 洗衣): washer list, ordering and paying, saved locations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LaundryTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("洗衣");
        app.settle(1000);
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        app.close();
    }

    private JsonObject laundry() {
        return app.server.state.getAsJsonObject("laundry");
    }

    private JsonObject washer(String no) {
        for (JsonElement e : laundry().getAsJsonArray("washers")) {
            if (e.getAsJsonObject().get("no").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(no);
    }

    private JsonObject account() {
        return app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** The washer cards on screen, in list order. */
    private List<String> cards() {
        List<String> out = new ArrayList<>();
        for (String t : app.texts()) {
            if (t.matches("\\d{6}\\(.*\\)")) {
                out.add(t);
            }
        }
        return out;
    }

    /** On the washer's program page: picks a program and a pay way. */
    private void choose(String program, String payWay) {
        assertEquals(LaundryFunctionActivity.class, app.top().getClass());
        app.tap(program);
        app.tap(payWay);
    }

    @Test
    public void listShowsTheCampusIdleWashers() {
        assertEquals(List.of("100001(1号洗衣机)", "100002(2号洗衣机)", "100003(3号洗衣机)"), cards());
        assertTrue(app.texts().contains("13900000011"));
    }

    @Test
    public void endingSoonListsRunningWashersAndOnlyOverdueOnesArePickedAndTheLocationFilterNarrowsBothLists() {
        app.tap("jiangjiesu");
        app.settle(500);
        // running washers, soonest end first; the offline one and the other campus's never show
        assertEquals(List.of("100006(6号洗衣机)", "100005(5号洗衣机)", "100004(4号洗衣机)"), cards());
        app.tap("saixuan");
        app.settle(500);
        app.tap("3号楼1层");
        app.settle(500);
        assertEquals(List.of("100006(6号洗衣机)", "100005(5号洗衣机)"), cards());
        // a running washer can't be picked; one past its end time (still reported running) can
        app.tap("100005(5号洗衣机)");
        assertTrue(app.server.log.stream().noneMatch(l -> l.contains("/select/")));
        app.tap("100006(6号洗衣机)");
        app.settle(500);
        assertEquals(LaundryFunctionActivity.class, app.top().getClass());
        app.back();
        app.tap("kongxian");
        app.settle(500);
        assertEquals(List.of(), cards());
        // the dialog shows the chosen location first; removing it lists every location again,
        // loaded once: a dialog closed with the back key before it no longer answers
        app.tap("saixuan");
        app.settle(500);
        app.back();
        app.tap("saixuan");
        app.settle(500);
        assertTrue(app.texts().contains("已选位置"));
        int sent = app.server.log.size();
        app.tap("3号楼1层");
        app.settle(500);
        assertEquals(3, cards().size());
        assertEquals(1, app.server.log.subList(sent, app.server.log.size()).stream().filter(l -> l.contains("/washers/")).count());
    }

    @Test
    public void pickPayFromTheWalletStartsTheWasherAndTheRecordListsIt() {
        app.tap("100001(1号洗衣机)");
        app.settle(500);
        choose("标准洗", "钱包支付");
        app.tap("加强消毒");
        app.tap("lijishiyong");
        app.settle(500);
        assertEquals(LaundryPayOrderActivity.class, app.top().getClass());
        app.tap("recharge_confirm");
        app.settle(1000);
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        assertEquals("设备启动成功", ShadowToast.getTextOfLatestToast());
        assertEquals("RUNNING", washer("100001").get("state").getAsString());
        assertEquals(45.0, account().get("balance").getAsDouble(), 0.001);
        assertFalse(cards().contains("100001(1号洗衣机)"));

        app.tap("洗衣记录");
        app.tap("dingdan");
        app.settle(500);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("设备编号：100001(1号洗衣机)"));
        assertTrue(texts.contains("标准洗   4.0元"));
        assertTrue(texts.contains("加强消毒   1.0元"));
    }

    @Test
    public void aReservationIsPaidNowAndStartedFromTheRecordList() {
        app.tap("100002(2号洗衣机)");
        app.settle(500);
        choose("快速洗", "钱包支付");
        app.tap("woyaoyuyue");
        app.settle(500);
        app.tap("recharge_confirm");
        app.settle(1000);
        assertEquals("IDLE", washer("100002").get("state").getAsString());
        assertEquals(47.0, account().get("balance").getAsDouble(), 0.001);
        // the list brings the reservation up in a dialog; closed here, it is started from the record
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("预约失效时间：")));
        app.tap("relatBack");
        app.tap("洗衣记录");
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("设备编号：100002(2号洗衣机)"));
        app.tap("kaishixiyi");
        app.settle(500);
        assertEquals("RUNNING", washer("100002").get("state").getAsString());
    }

    @Test
    public void aSavedLocationAppearsAndGoes() {
        app.tap("常用位置");
        app.settle(500);
        assertEquals(List.of("常用位置", "2号楼2层", "全部位置", "1号楼1层", "2号楼2层", "3号楼1层"), rows());
        app.tap("1号楼1层");
        app.settle(500);
        assertEquals("[\"2号楼2层\",\"1号楼1层\"]", laundry().getAsJsonObject("savedLocations").get("5001").toString());
        assertEquals(List.of("常用位置", "1号楼1层", "2号楼2层", "全部位置", "1号楼1层", "2号楼2层", "3号楼1层"), rows());
        app.tap("1号楼1层");
        app.settle(500);
        assertEquals(List.of("常用位置", "2号楼2层", "全部位置", "1号楼1层", "2号楼2层", "3号楼1层"), rows());
    }

    /** The saved-locations list's rows (the screen title above it and the tab below it left out). */
    private List<String> rows() {
        List<String> out = new ArrayList<>(app.texts());
        out.removeIf(t -> !t.equals("常用位置") && !t.equals("全部位置") && !t.matches("\\d号楼\\d层"));
        out.remove(0);
        out.remove(out.size() - 1);
        return out;
    }

    @Test
    public void theCodeSearchTakesUpToSixCharactersAndShowsTheServersRefusalAndAScanFindsAWasher() {
        app.type("edittextCode", "1000011");
        app.tap("submit");
        assertTrue(app.texts().contains("请输入正确设备编码"));
        assertTrue(app.server.log.stream().noneMatch(l -> l.contains("/select/")));
        app.settle(3000);
        app.type("edittextCode", "100007");
        app.tap("submit");
        app.settle(500);
        assertTrue(app.texts().contains("设备离线，请选择其他设备"));
        app.settle(3000);
        app.type("edittextCode", "100003");
        app.tap("submit");
        app.settle(500);
        assertEquals(LaundryFunctionActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("设备编号：100003(3号洗衣机)"));
        app.back();
        // the washer's QR code carries the vendor's link; the camera screen hands back what it read
        app.tap("relatScan");
        assertEquals(CaptureActivity.class, app.top().getClass());
        ((CaptureActivity) app.top()).handleDecode("https://www.vendor.example?code=XY100002");
        app.settle(1000);
        assertEquals(LaundryFunctionActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("设备编号：100002(2号洗衣机)"));
    }

    @Test
    public void anOrderTheServerRefusesLeavesTheWasherIdle() {
        account().addProperty("balance", 2.0);
        laundry().getAsJsonArray("requiredPrograms").get(0).getAsJsonObject().addProperty("price", 2.2);
        laundry().getAsJsonArray("optionalPrograms").get(0).getAsJsonObject().addProperty("price", "1.1");
        app.type("edittextCode", "100003");
        app.tap("submit");
        app.settle(500);
        choose("标准洗", "钱包支付");
        app.tap("加强消毒");
        app.tap("lijishiyong");
        app.settle(500);
        // prices in tenths add up exactly
        assertTrue(app.texts().toString(), app.texts().contains("3.3元"));
        app.tap("recharge_confirm");
        app.settle(500);
        assertEquals(LaundryPayOrderActivity.class, app.top().getClass());
        assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("IDLE", washer("100003").get("state").getAsString());
        assertEquals(2.0, account().get("balance").getAsDouble(), 0.001);
        JsonObject order = laundry().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("NOTPAID", order.get("status").getAsString());
    }
}
