package com.cyveria.sharingcampus.zhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.account.AccountSteps;
import com.cyveria.sharingcampus.zhgz.scan.ZHGZCaptureActivity;
import com.cyveria.sharingcampus.zhgz.scanqu.ZHGZQUCaptureActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ErrorAdminActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ErrorAdminOpenLockTakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.OpenLockTakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.PayTrueActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.PayZhgzActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.QuLockTakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.QuOpenLockTakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ShiYongShuoMingActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.TakeActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ZhgzHomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.android.CaptureCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import campus.LockerRoutes;

/** The smart lockers (home tile 智能柜): storing, picking up, the overtime fee, the admin role, usage notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LockerTest {
    private static final long MINUTE = 60000;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("智能柜");
        app.settle(1000);
        assertEquals(ZhgzHomeActivity.class, app.top().getClass());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Ticks the first-visit disclaimer and closes it. */
    private void agree() {
        app.tap("not_notice");
        app.tap("close_notice");
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : app.server.state.getAsJsonObject("lockers").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String cellState(String qrCode) {
        return find("cells", "qrCode", qrCode).get("state").getAsString();
    }

    private double wallet() {
        return app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** Lets the app run (in real time too: the pay-result countdown is a timer) until cls is on top. */
    private void awaitTop(Class<? extends Activity> cls) throws InterruptedException {
        for (int i = 0; i < 200 && app.top().getClass() != cls; i++) {
            app.settle(100);
            Thread.sleep(50);
        }
        app.settle(500);
        assertEquals(cls, app.top().getClass());
    }

    /** The camera (a stand-in: no frames) reads text: delivered as the capture screen's decoder would. */
    private void scan(String text) {
        ((CaptureCallback) app.top()).handleDecode(text);
        app.settle(1000);
    }

    /** Reads the unlock QR code on screen, as the cabinet's reader would. */
    private String unlockCode() throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) app.top().findViewById(R.id.erweima)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the image is the code alone: read as such (found by its finder patterns, about one random
        // code in 300 is missed)
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The page the (Tencent) web view in v loaded. */
    private static String loadedUrl(View v) {
        if (v instanceof android.webkit.WebView) {
            return shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) v).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /** Taps 取物 on the list row of the given cell. */
    private void take(String location) {
        View row = rowOf(app.top().getWindow().getDecorView(), location);
        row.findViewById(R.id.locker_take).performClick();
        app.settle(500);
    }

    private View rowOf(View v, String location) {
        if (v instanceof TextView && location.contentEquals(((TextView) v).getText())) {
            View row = (View) v.getParent();
            return row.findViewById(R.id.locker_take).isShown() ? row : null;
        }
        if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) v).getChildAt(i), location);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void storeScansACellPaysFromTheWalletAndTheUnlockCodeOpensItWithinItsLifetime() throws Exception {
        agree();
        app.tap("zhgzsaoyisao");
        assertEquals(ZHGZCaptureActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("存放扫码"));
        scan("GZ01-01");
        assertEquals(TakeActivity.class, app.top().getClass());
        assertTrue(app.texts().containsAll(java.util.List.of("3号楼快递柜", "01号小格", "付费存放")));
        assertEquals("HELD", cellState("GZ01-01"));
        AccountSteps.tapItem(app, "12小时\n2.00");
        app.type("takeCustomerTel", "13800000001");
        // a payment service answers unpaid: nothing is stored
        app.tap("微信支付");
        app.tap("close_notice");
        assertEquals(TakeActivity.class, app.top().getClass());
        assertEquals("未安装微信或微信版本过低", app.lastToast());
        assertEquals("HELD", cellState("GZ01-01"));
        assertEquals(50.0, wallet(), 0.001);
        app.tap("余额支付");
        app.tap("close_notice");
        assertEquals(PayTrueActivity.class, app.top().getClass());
        assertEquals(48.0, wallet(), 0.001);
        assertEquals("OCCUPIED", cellState("GZ01-01"));
        JsonObject item = find("items", "cell", "L101");
        assertEquals(12 * 60 * MINUTE, item.get("expireDatetime").getAsLong() - item.get("storeDatetime").getAsLong());
        awaitTop(OpenLockTakeActivity.class);
        assertTrue(app.texts().containsAll(java.util.List.of("3号楼快递柜01号格", "小格", "13800000001", "付费存放",
                "1.解锁码将在15分钟后失效，失效将无法打开格子。")));
        String code = unlockCode();
        long now = System.currentTimeMillis();
        assertEquals("开锁码已失效", LockerRoutes.cabinetScan(app.server, code, now + 16 * MINUTE));
        assertEquals("已开锁", LockerRoutes.cabinetScan(app.server, code, now + 14 * MINUTE));
        assertEquals("无效的开锁码", LockerRoutes.cabinetScan(app.server, code, now));
        // back on the locker home, both lists show the stored item (the user is also its recipient)
        app.back();
        app.settle(1000);
        assertEquals(ZhgzHomeActivity.class, app.top().getClass());
        assertEquals(2, app.texts().stream().filter("3号楼快递柜01号格"::equals).count());
    }

    @Test
    public void pickUpFromTheTakeListScansTheItemsCellAndItsUnlockCodeFreesTheCell() throws Exception {
        agree();
        assertTrue(app.texts().containsAll(java.util.List.of("3号楼快递柜02号格", "3号楼快递柜03号格")));
        // the wrong cell is refused
        take("3号楼快递柜02号格");
        assertEquals(ZHGZQUCaptureActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("扫码取物"));
        scan("GZ01-01");
        assertEquals("扫描的格子与订单不符", app.lastToast());
        assertEquals(ZhgzHomeActivity.class, app.top().getClass());
        take("3号楼快递柜02号格");
        scan("GZ01-02");
        assertEquals(QuOpenLockTakeActivity.class, app.top().getClass());
        assertTrue(app.texts().contains("3号楼快递柜02号格"));
        assertEquals("已开锁", LockerRoutes.cabinetScan(app.server, unlockCode(), System.currentTimeMillis()));
        assertEquals("FREE", cellState("GZ01-02"));
        assertEquals("TAKEN", find("items", "id", "9003").get("status").getAsString());
        app.back();
        app.settle(1000);
        assertFalse(app.texts().contains("3号楼快递柜02号格"));
        assertTrue(app.texts().contains("3号楼快递柜03号格"));
    }

    @Test
    public void anOverdueItemChargesOneRateForEachStartedHourBeforeItsUnlockCode() throws Exception {
        agree();
        // due 5.5 hours ago at 1.00 an hour: 6.00
        take("3号楼快递柜03号格");
        scan("GZ01-03");
        assertEquals(PayZhgzActivity.class, app.top().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("￥6.00元"));
        app.tap("支付宝支付");
        app.tap("close_notice");
        assertEquals("您已取消支付", app.lastToast());
        assertEquals(PayZhgzActivity.class, app.top().getClass());
        assertEquals(50.0, wallet(), 0.001);
        app.tap("余额支付");
        app.tap("close_notice");
        assertEquals(44.0, wallet(), 0.001);
        awaitTop(QuLockTakeActivity.class);
        assertTrue(app.texts().contains("3号楼快递柜03号格"));
        assertEquals("已开锁", LockerRoutes.cabinetScan(app.server, unlockCode(), System.currentTimeMillis()));
        assertEquals("FREE", cellState("GZ01-03"));
    }

    @Test
    public void adminSeesOverdueAndViolationListsReleasesAHeldCellAndUnlocksAnOccupiedOne() throws Exception {
        agree();
        app.tap("菜单");
        app.tap("管理员模式");
        app.settle(500);
        assertTrue(app.texts().containsAll(java.util.List.of("超时订单", "违规订单", "3号楼快递柜03号格", "3号楼快递柜05号格")));
        assertFalse(app.texts().contains("3号楼快递柜02号格"));
        // the manager takes an overdue item out from the list, without the fee
        take("3号楼快递柜03号格");
        scan("GZ01-03");
        assertEquals(QuOpenLockTakeActivity.class, app.top().getClass());
        assertEquals("已开锁", LockerRoutes.cabinetScan(app.server, unlockCode(), System.currentTimeMillis()));
        assertEquals("MANAGER_TAKEN", find("items", "id", "9001").get("status").getAsString());
        app.back();
        assertFalse(app.texts().contains("3号楼快递柜03号格"));
        // a cell someone scanned and left held: leaving the exception screen releases it
        app.tap("zhgzsaoyisao");
        assertTrue(app.texts().contains("异常处理"));
        scan("GZ01-04");
        assertEquals(ErrorAdminActivity.class, app.top().getClass());
        app.back();
        assertEquals("FREE", cellState("GZ01-04"));
        // an item left past the violation time: the manager's unlock code takes it out
        app.tap("zhgzsaoyisao");
        scan("GZ01-05");
        assertEquals(ErrorAdminActivity.class, app.top().getClass());
        app.tap("close_notice");
        app.settle(500);
        assertEquals(ErrorAdminOpenLockTakeActivity.class, app.top().getClass());
        assertTrue(app.texts().containsAll(java.util.List.of("王老师", "3号楼值班室")));
        assertEquals("已开锁", LockerRoutes.cabinetScan(app.server, unlockCode(), System.currentTimeMillis()));
        assertEquals("FREE", cellState("GZ01-05"));
        assertEquals("MANAGER_TAKEN", find("items", "id", "9002").get("status").getAsString());
    }

    @Test
    public void theDisclaimerClosesOnlyOnceAgreedAndTheMenuOpensTheUsageNotes() {
        assertEquals("https://notice.example/static/SmartLattice/DisclaimerAgreement.html", loadedUrl(app.roots().get(0)));
        app.tap("close_notice");
        assertEquals("请同意免责协议", app.lastToast());
        assertTrue(app.texts().contains("我已阅读并同意免责协议"));
        agree();
        assertFalse(app.texts().contains("我已阅读并同意免责协议"));
        app.tap("菜单");
        app.tap("使用说明");
        assertEquals(ShiYongShuoMingActivity.class, app.top().getClass());
        assertEquals("https://gzman.example/static/SmartLattice/TermsConditions.html", loadedUrl(app.top().getWindow().getDecorView()));
        app.back();
        app.back();
        app.tap("智能柜");
        app.settle(1000);
        assertEquals(ZhgzHomeActivity.class, app.top().getClass());
        assertFalse(app.texts().contains("我已阅读并同意免责协议"));
    }

    @Test
    public void aTakenOrHeldCellIsRefusedAndLeavingTheStoreScreenReleasesTheCell() {
        agree();
        for (String taken : new String[]{"GZ01-03", "GZ01-04"}) {
            app.tap("zhgzsaoyisao");
            scan(taken);
            assertEquals("该格子已被占用，请换一个格子", app.lastToast());
            assertEquals(ZhgzHomeActivity.class, app.top().getClass());
        }
        app.tap("zhgzsaoyisao");
        scan("GZ01-01");
        assertEquals(TakeActivity.class, app.top().getClass());
        app.back();
        assertEquals("FREE", cellState("GZ01-01"));
        assertEquals(ZhgzHomeActivity.class, app.top().getClass());
        // a free cabinet stores without paying, for its free hours, and shows the unlock code at once
        app.tap("zhgzsaoyisao");
        scan("GZ02-01");
        assertTrue(app.texts().containsAll(java.util.List.of("图书馆寄存柜", "免费存放")));
        app.type("takeCustomerTel", "1380000000");
        app.tap("close_notice");
        assertEquals("请输入11位正确的手机号码", app.lastToast());
        app.type("takeCustomerTel", "13900000002");
        app.tap("close_notice");
        assertEquals(OpenLockTakeActivity.class, app.top().getClass());
        JsonObject item = find("items", "cell", "L201");
        assertEquals(24 * 60 * MINUTE, item.get("expireDatetime").getAsLong() - item.get("storeDatetime").getAsLong());
        assertEquals(50.0, wallet(), 0.001);
    }
}
