package com.cyveria.sharingcampus.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity2;
import com.cyveria.sharingcampus.h5web.scan.H5CaptureActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.model.BlockDataBean;
import com.cyveria.sharingcampus.home.model.FunctionDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.dispatch.HomeItemRouter;

/**
 * H5 pages. A WebView loads nothing here, so the tests play the page as the start command's "js"
 * step does: they call the page's JS interface "android" and read what the app hands back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5PagesTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.settle(500);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** A home block on the portal host opens the portal page (H5ToAppBridge). */
    private void openPortal() {
        BlockDataBean.ItemDataBean block = new Gson().fromJson(
                "{\"isButt\":0,\"jumpType\":\"3\",\"itemTitle\":\"Portal\",\"androidButtAddress\":\"http://portal.example/index.html\"}",
                BlockDataBean.ItemDataBean.class);
        HomeItemRouter.handleBlockItemClick(app.top(), block);
        app.settle(500);
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        app.newJs();
    }

    private String topPageId() {
        return app.top() instanceof H5HomeWebActivity ? ((H5HomeWebActivity) app.top()).index : app.top().getClass().getSimpleName();
    }

    private JsonObject order(String id) {
        for (JsonElement e : app.server.state.getAsJsonArray("consumeOrders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void bridgeOpensPagesAndClosingOneCallsBackThePageBelow() throws Exception {
        openPortal();
        app.js("newPageH5ToAPPNative", "1", "pages/order.html", "NO", "", "");
        assertEquals("1", topPageId());
        app.js("newPageH5ToAPPNative", "2", "http://gzapp.service.example/pages/pay.html", "NO", "", "");
        assertEquals("2", topPageId());
        app.newJs();

        // an unknown id closes nothing
        app.js("closeWindowsH5ToAPPNative", "9", "onPayClosed", "x");
        assertEquals("2", topPageId());
        app.js("closeWindowsH5ToAPPNative", "2", "onPayClosed", "{\"paid\":1}");
        assertEquals("1", topPageId());
        assertEquals(List.of("H5HomeWebActivity: javascript:onPayClosed(\"{\\\"paid\\\":1}\")"), app.newJs());

        app.js("newPageH5ToAPPNative", "3", "http://gzapp.service.example/pages/a.html", "NO", "", "");
        app.js("closeAllWindowsH5ToAPPNative", "onHome", "");
        assertEquals(H5CachePageActivity.class, app.top().getClass());
    }

    @Test
    public void scanResultReturnsToThePageThatAsked() throws Exception {
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
        openPortal();
        app.js("scanH5ToAPPNative", "onScan", "qr", "扫一扫", "");
        assertEquals(H5CaptureActivity.class, app.top().getClass());
        // the camera's part: a decoded code
        ((H5CaptureActivity) app.top()).handleDecode("ROOM-301 \"A\"");
        app.settle(300);
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        assertEquals(List.of("H5CachePageActivity: javascript:onScan(\"ROOM-301 \\\"A\\\"\")"), app.newJs());
    }

    @Test
    public void scanToBuyChecksTheProductAgainstThePlaceThePageNamed() throws Exception {
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
        openPortal();
        app.js("scanH5ToAPPNative", "onGoods", "scanBuyGz", "扫码购", "{\"address\":\"Shelf B-1\",\"productId\":\"P200\"}");
        assertTrue(app.texts().contains("当前商品位置   Shelf B-1"));
        // another product than the one of that shelf: the user is asked
        ((H5CaptureActivity) app.top()).handleDecode("GZ-COLA-01");
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("Cola 330ml"));
        app.tap("就要这个");
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        List<String> js = app.newJs();
        assertEquals(1, js.size());
        assertTrue(js.get(0), js.get(0).startsWith("H5CachePageActivity: javascript:onGoods(") && js.get(0).contains("P100"));

        // a code of no product on sale closes the scanner with a message, nothing goes to the page
        app.js("scanH5ToAPPNative", "onGoods", "scanBuyGz", "扫码购", "");
        ((H5CaptureActivity) app.top()).handleDecode("GZ-NONE");
        app.settle(500);
        assertEquals("没有此商品或者此商品已下架", app.lastToast());
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        assertTrue(app.newJs().isEmpty());

        // a page that names the shelf but no product: the user is asked too
        app.js("scanH5ToAPPNative", "onGoods", "scanBuyGz", "扫码购", "{\"address\":\"Shelf B-1\"}");
        ((H5CaptureActivity) app.top()).handleDecode("GZ-COLA-01");
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("Cola 330ml"));
    }

    @Test
    public void selfServicePanelPaysTheUnpaidOrderFromTheWallet() throws Exception {
        FunctionDataBean tile = new FunctionDataBean();
        tile.setServiceId(20);
        tile.setFunctionName("自助服务");
        HomeItemRouter.handleFunctionClick(tile, app.top());
        app.settle(1000);
        assertEquals(H5HomeWebActivity.class, app.top().getClass());
        H5HomeWebActivity panel = (H5HomeWebActivity) app.top();
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("-3.50"));
        assertTrue(texts.contains("余额支付"));
        assertTrue(texts.contains("(余额:50.00)"));
        assertTrue(panel.orderPay.getHeight() > 0);
        app.tap("nextSubmit");
        assertEquals(OrderOayEndActivity.class, app.top().getClass());
        app.tap("nextSubmit");
        app.settle(1000);
        assertEquals("paid", order("9001").get("status").getAsString());
        // the coupon and points the panel preselected are deducted from the 3.50
        assertEquals("1.00", order("9001").get("payMoney").getAsString());
        // the panel below lets the paid order go
        assertEquals(View.GONE, panel.orderPay.getVisibility());
    }

    @Test
    public void theOtherPanelOpenedForNoRecordKeepsTheStoredBarCode() {
        SPUtils.getInstance().put("user_bar_code", "ABC1234");
        app.open("H5HomeWebActivity2", "open", "H5HomeWebActivity2", "index=nativeOpenSelfHelp",
                "webUrl=https://portal.example/static/outlink.html", "TYPE=NO");
        assertEquals(H5HomeWebActivity2.class, app.top().getClass());
        assertEquals("ABC1234", SPUtils.getInstance().getString("user_bar_code"));
    }

    @Test
    public void aCampusChangeTurnedDownIsNotAskedAgainByEitherPanel() {
        order("9001").addProperty("areaId", 102);
        order("9001").addProperty("areaName", "South Campus");
        app.open("H5HomeWebActivity2", "open", "H5HomeWebActivity2", "index=nativeOpenSelfHelp",
                "webUrl=https://portal.example/static/outlink.html", "TYPE=NO");
        H5HomeWebActivity2 other = (H5HomeWebActivity2) app.top();
        assertTrue(other.campusChangeDialog.isShowing());
        app.tap("two_btn_cancel");
        app.settle(H5HomeWebActivity2.POLL_INTERVAL_MS + 1000);
        assertFalse(other.campusChangeDialog.isShowing());
        app.back();
        FunctionDataBean tile = new FunctionDataBean();
        tile.setServiceId(20);
        tile.setFunctionName("自助服务");
        HomeItemRouter.handleFunctionClick(tile, app.top());
        app.settle(1000);
        H5HomeWebActivity panel = (H5HomeWebActivity) app.top();
        assertTrue(panel.campusChangeDialog.isShowing());
        app.tap("two_btn_cancel");
        app.settle(H5HomeWebActivity.POLL_INTERVAL_MS + 1000);
        assertFalse(panel.campusChangeDialog.isShowing());
    }

    @Test
    public void eachPageKeepsItsOwnEventPrefixBackKeyAndQrCodes() throws Exception {
        openPortal();
        // an empty address opens nothing
        app.js("getCachePageH5ToAPPNative", "");
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        app.js("newPageH5ToAPPNative", "1", "pages/a.html", "NO", "", "");
        app.js("newPageH5ToAPPNative", "2", "http://gzapp.service.example/pages/b.html", "NO", "", "");
        app.js("closeWindowsH5ToAPPNative", "2", "", "");
        assertEquals("1", topPageId());
        // page 1's bridge still posts under page 1's id after page 2's bridge was made
        app.js("showDialogH5ToAPPNative", "提示", "余额不足");
        assertTrue(app.texts().toString(), app.texts().contains("余额不足"));
        app.tap("确定");

        // a page that registers a back function gets the back key; the page stays
        app.js("goBackDownH5ToAPPNative", "onBack");
        app.newJs();
        app.back();
        assertEquals("1", topPageId());
        assertEquals(List.of("H5HomeWebActivity: javascript:onBack(\"\")"), app.newJs());

        // a QR code for no text is empty; otherwise a PNG of the asked size, in Base64
        app.newJs();
        app.js("setGenerateQrCodesH5ToAPPNative", "", "200", "200", "onQr");
        assertEquals(List.of("H5HomeWebActivity: javascript:onQr(\"\")"), app.newJs());
        app.js("setGenerateQrCodesH5ToAPPNative", "campus:5001", "200", "200", "onQr");
        String js = app.newJs().get(0);
        String png = js.substring(js.indexOf("(\"") + 2, js.lastIndexOf("\")"));
        byte[] bytes = Base64.decode(png, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(200, bitmap.getWidth());
    }
}
