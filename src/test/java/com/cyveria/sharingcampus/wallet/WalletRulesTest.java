package com.cyveria.sharingcampus.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.home.activity.PayAdTrueActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import campus.WalletRoutes;
import jdpay.JdPayActivity;

/** The rules the wallet jobs rest on: the pay-data encoding, JD Pay's answers, deductions. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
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
    public void payDataEncodingIsThePairTheServerUses() {
        String pay = "{\"msg\":\"{\\\"appid\\\":\\\"wx-campus-demo\\\"}\",\"note\":\"购买艾米\"}";
        String sent = WalletRoutes.encode(pay, "5001");
        assertEquals(pay, CryptoUtils.decrypt(sent, "5001"));
        assertEquals(sent, CryptoUtils.encrypt(pay, "5001"));
        assertEquals(pay, WalletRoutes.decode(CryptoUtils.encrypt(pay, "5001"), "5001"));
        // keyed by the customer: another user id reads something else
        assertNotEquals(pay, CryptoUtils.decrypt(sent, "5002"));
        assertNotEquals(sent, WalletRoutes.encode(pay, "5002"));
    }

    private void jdAnswers(Activity a, int resultCode, String payStatus) {
        Intent data = new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"" + payStatus + "\"}");
        shadowOf(a).receiveResult(new Intent(a, JdPayActivity.class), resultCode, data);
        app.settle(300);
    }

    @Test
    public void jdPayResultCodesDecideTheOutcome() {
        WalletTest.mine(app, R.string.myuserxiaoyuanshenghuoka);
        app.tap("jd_pay");
        app.tap("recharge_confirm");
        app.tap("recharge_confirm");
        app.settle(1000);
        Activity pay = app.top();
        assertEquals(PayAdTrueActivity.class, pay.getClass());
        assertEquals("支付取消", app.lastToast());
        jdAnswers(pay, 1024, "JDP_PAY_FAIL");
        assertEquals("支付失败", app.lastToast());
        jdAnswers(pay, 1024, "JDP_PAY_NOTHING");
        assertEquals("无操作", app.lastToast());
        // only JD's result code counts
        jdAnswers(pay, Activity.RESULT_OK, "JDP_PAY_SUCCESS");
        assertEquals("无操作", app.lastToast());
        assertTrue(app.server.log.stream().noneMatch(l -> l.contains("pay/sucess")));
        // a success (set here, the stand-in never pays) is reported and closes the page
        jdAnswers(pay, 1024, "JDP_PAY_SUCCESS");
        assertEquals("支付成功,请稍后", app.lastToast());
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("pay/sucess")));
        // the page closes after a pause of three seconds (real time, on its own thread)
        for (int i = 0; i < 100 && !(pay.isFinishing() || pay.isDestroyed()); i++) {
            app.settle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(pay.isFinishing() || pay.isDestroyed());
    }

    @Test
    public void balanceMustCoverWhatCouponAndPointsLeave() {
        JsonObject me = WalletTest.customer(app);
        // 3.50 to pay; the coupon (1.00) and points (1.50) leave 1.00: 0.99 is not enough
        me.addProperty("balance", 0.99);
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("home_cs_notice");
        app.settle(500);
        app.tap("nextSubmit");
        assertEquals("请选择支付方式", app.lastToast());
        assertEquals(OrderPayActivity.class, app.top().getClass());
        app.back();
        me.addProperty("balance", 1.00);
        app.tap("home_cs_notice");
        app.settle(500);
        // a smaller coupon and no points
        app.tap("ll_coupon");
        app.settle(500);
        app.tap("洗衣立减0.5");
        app.tap("btn_select");
        assertEquals("0.50", WalletTest.text(app, "tv_coupon_des"));
        app.tap("ll_credit");
        app.tap("cs_credit_dont_use");
        assertEquals("暂不使用", WalletTest.text(app, "tv_credit_des"));
        app.tap("nextSubmit");
        assertEquals(OrderOayEndActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("￥3.00"));
        app.tap("nextSubmit");
        app.settle(500);
        assertEquals("余额不足", app.lastToast());
        assertEquals(OrderOayEndActivity.class, app.top().getClass());
        assertEquals(1.00, me.get("balance").getAsDouble(), 0.001);
        assertEquals("unpaid", WalletTest.find(app.server.state.getAsJsonArray("consumeOrders"), "orderId", "9001").get("status").getAsString());
    }
}
