package com.cyveria.sharingcampus.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.account.AccountSteps;
import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.coupon.CouponActivity;
import com.cyveria.sharingcampus.coupon.CouponFragment;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.OperatorDetailActivity;
import com.cyveria.sharingcampus.home.activity.PayAdTrueActivity;
import com.cyveria.sharingcampus.home.activity.RechargeDetailActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderDetailsActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderFinishShowActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderListAllActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Wallet jobs from the Mine tab and the home banner: recharge, paying an unpaid order, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject customer(AppDriver app) {
        return find(app.server.state.getAsJsonArray("accounts"), "customerId", "5001");
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Home, then the Mine tab's menu entry named by the string. */
    static void mine(AppDriver app, int entry) {
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("我的");
        app.settle(1000);
        AccountSteps.tapItem(app, app.app.getString(entry));
        app.settle(1000);
    }

    @Test
    public void rechargeReachesThePaymentServiceAndStaysUnpaid() {
        mine(app, R.string.myuserxiaoyuanshenghuoka);
        assertEquals(AmyWalletActivity.class, app.top().getClass());
        assertEquals("50.00", text(app, "amy_money"));
        // the default package (50) comes with the best wallet coupon and the points
        assertEquals("2.00", text(app, "tv_coupon_des"));
        assertEquals("1.50", text(app, "tv_credit_des"));
        app.tap("jd_pay");
        app.tap("recharge_confirm");
        assertEquals(PayAdTrueActivity.class, app.top().getClass());
        assertEquals("购买50.0米,送洗衣豆5个", text(app, "qian"));
        app.tap("recharge_confirm");
        app.settle(1000);
        // JD Pay took the decoded order and answered cancelled
        assertEquals("支付取消", app.lastToast());
        assertEquals(PayAdTrueActivity.class, app.top().getClass());
        JsonArray orders = app.server.state.getAsJsonArray("rechargeOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("46.50", order.get("payMoney").getAsString());
        assertEquals("4", order.get("rechargeType").getAsString());
        assertEquals(50.0, customer(app).get("balance").getAsDouble(), 0.001);
        assertEquals(0, find(app.server.state.getAsJsonArray("coupons"), "id", "C102").get("status").getAsInt());
    }

    @Test
    public void unpaidOrderPaidFromTheWalletLeavesTheBannerAndListsAsPaid() {
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("home_cs_notice");
        assertEquals(OrderPayActivity.class, app.top().getClass());
        app.settle(500);
        assertEquals("1.00", text(app, "tv_coupon_des"));
        assertEquals("1.50", text(app, "tv_credit_des"));
        // CMB first: the bank's page comes back to the app's return address unpaid
        app.tap("ywtonCheckLinear");
        app.tap("nextSubmit");
        app.settle(500);
        app.tap("nextSubmit");
        app.settle(500);
        WebView bank = (WebView) app.find("web");
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, "http://cmbnprm/");
        app.settle(500);
        assertEquals("订单未支付", app.lastToast());
        app.back();
        // then the wallet
        app.tap("onCheckLinear");
        app.tap("nextSubmit");
        assertEquals(OrderOayEndActivity.class, app.top().getClass());
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("￥1.00"));
        app.tap("nextSubmit");
        app.settle(500);
        assertEquals(OrderFinishShowActivity.class, app.top().getClass());
        assertEquals("￥1.00", text(app, "tv_money"));
        assertEquals("优惠券优惠1.00", text(app, "tv_finish_coupon"));
        assertEquals("积分优惠1.50", text(app, "tv_finish_credit"));
        assertEquals(49.0, customer(app).get("balance").getAsDouble(), 0.001);
        assertEquals(1, find(app.server.state.getAsJsonArray("coupons"), "id", "C101").get("status").getAsInt());
        app.tap("btn_finish");
        assertEquals(HomeActivity.class, app.top().getClass());
        ((SmartRefreshLayout) app.find("home_srl")).autoRefresh();
        app.settle(1000);
        assertFalse(app.texts().stream().anyMatch(t -> t.startsWith("您有一笔")));
        app.tap("我的");
        app.settle(1000);
        AccountSteps.tapItem(app, app.app.getString(R.string.myuserwodedingdan));
        app.settle(1000);
        assertEquals(OrderListAllActivity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("wancheng").getVisibility());
        assertTrue(app.texts().contains("￥3.50"));
        assertFalse(app.texts().contains("待支付"));
        app.tap("自助洗衣");
        app.settle(500);
        assertEquals(OrderDetailsActivity.class, app.top().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("已支付", "￥1.00", "余额支付")));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void deviceOrdersListBesideTheSeededOne() {
        app.loginAndGoHome();
        app.settle(1000);
        // a washer paid from the wallet
        app.tap("洗衣");
        app.settle(1000);
        app.tap("100001(1号洗衣机)");
        app.settle(500);
        app.tap("标准洗");
        app.tap("钱包支付");
        app.tap("lijishiyong");
        app.settle(500);
        app.tap("recharge_confirm");
        app.settle(1000);
        assertEquals("设备启动成功", app.lastToast());
        app.back();
        // a blower used and stopped: its order waits to be paid
        app.tap("吹风机");
        app.settle(1500);
        app.tap("B401(右)");
        app.settle(1100);
        app.tap("openClose");
        app.settle(1500);
        app.tap("openClose");
        app.settle(1500);
        app.back();
        app.tap("我的");
        app.settle(1000);
        AccountSteps.tapItem(app, app.app.getString(R.string.myuserwodedingdan));
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("自助洗衣", "￥4.00", "吹风机", "￥0.50", "￥3.50")));
    }

    private CouponFragment tab(int type) {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && ((CouponFragment) f).getType() == type) {
                return (CouponFragment) f;
            }
        }
        throw new AssertionError("no coupon tab " + type);
    }

    /** Scrolls the list to its end, then a finger drags the list up there and lets go. */
    private void pullUpAtTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(300);
        View pane = (View) list.getParent();
        float x = pane.getWidth() / 2f;
        float y = pane.getHeight() - 20;
        long t = android.os.SystemClock.uptimeMillis();
        pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        pane.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        app.settle(1000);
    }

    @Test
    public void couponTabsPageToTheEndAndUseOpensTheWallet() {
        mine(app, R.string.uc_menu_coupon);
        assertEquals(CouponActivity.class, app.top().getClass());
        CouponFragment available = tab(CouponFragment.TYPE_AVAILABLE);
        assertEquals(10, available.adapter.getItemCount());
        RecyclerView list = available.requireView().findViewById(R.id.recycler_view);
        pullUpAtTheEnd(list);
        assertEquals(12, available.adapter.getItemCount());
        // the short page was the last: pulling again asks for nothing more
        long asked = app.server.log.stream().filter(l -> l.contains("realization/coupons")).count();
        pullUpAtTheEnd(list);
        assertEquals(12, available.adapter.getItemCount());
        assertEquals(asked, app.server.log.stream().filter(l -> l.contains("realization/coupons")).count());
        app.tap("已使用");
        assertEquals(1, tab(CouponFragment.TYPE_USED).adapter.getItemCount());
        assertEquals(2, tab(CouponFragment.TYPE_OVERDUE).adapter.getItemCount());
        // a wallet coupon (the second) is used by buying aimi
        app.tap("待使用");
        list.scrollToPosition(0);
        app.settle(300);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_coupon_go).performClick();
        app.settle(1000);
        assertEquals(AmyWalletActivity.class, app.top().getClass());
    }

    /** Taps the view showing this text inside the given view (a pager keeps its other pages shown). */
    private void tapIn(View v, String text) {
        View found = findText(v, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "' in " + v);
        }
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        app.settle(1000);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void prepaidCardDetailsOperatorAndSwitchingCampus() {
        mine(app, R.string.myuserxiaoyuanshenghuoka);
        assertEquals("50.00", text(app, "amy_money"));
        // the prepaid card: scan its code, the order comes back, the dialog tops up the wallet
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tap("czk_pay");
        app.tap("recharge_confirm");
        assertEquals(CustomCaptureActivity.class, app.top().getClass());
        ((CaptureActivity) app.top()).getCaptureHelper().onResult(new Result("https://www.example?code=01CARD-0001", null, null, BarcodeFormat.QR_CODE));
        app.settle(1000);
        assertEquals(AmyWalletActivity.class, app.top().getClass());
        assertEquals("CZK880001", text(app, "kahao"));
        assertEquals("30.00", text(app, "jine"));
        app.find("submit").performClick();
        // while the top-up runs, the button takes no second tap
        assertFalse(app.find("submit").isEnabled());
        app.settle(1000);
        assertEquals("充值成功", app.lastToast());
        assertEquals("80.00", text(app, "amy_money"));
        assertEquals(80.0, customer(app).get("balance").getAsDouble(), 0.001);
        assertTrue(app.server.state.getAsJsonArray("rechargeCards").get(0).getAsJsonObject().get("used").getAsBoolean());
        // the top-up is a paid recharge order under the number the card's order named
        assertEquals("paid", find(app.server.state.getAsJsonArray("rechargeOrders"), "orderNum", "CZKCZK880001").get("status").getAsString());

        // the details: this month's balance flows, then the free balance tab with none
        app.tap("wallet_detail");
        app.settle(1000);
        assertEquals(RechargeDetailActivity.class, app.top().getClass());
        RechargeDetailActivity details = (RechargeDetailActivity) app.top();
        String month = new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.CHINA).format(new java.util.Date());
        tapIn(details.fragments.get(0).requireView(), month);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("+30.00", "充值卡充值")));
        app.tap(app.app.getString(R.string.free_d));
        assertEquals(1, details.mViewPager.getCurrentItem());
        tapIn(details.fragments.get(1).requireView(), month);
        assertEquals(app.app.getString(R.string.no_more_detail), app.lastToast());
        // the toolbar's arrow (a key press here would move the focus along the tab strip)
        for (int i = 0; i < details.mToolbar.getChildCount(); i++) {
            if (details.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                details.mToolbar.getChildAt(i).performClick();
            }
        }
        app.settle(300);
        assertEquals(AmyWalletActivity.class, app.top().getClass());

        // the operator of this campus, then switching to the South Campus
        app.tap("operator_detail");
        app.settle(500);
        assertEquals(OperatorDetailActivity.class, app.top().getClass());
        assertEquals("Campus Services", text(app, "tv_operator_name"));
        assertTrue(app.texts().toString(), app.texts().contains("联系人：\n王强"));
        app.back();
        assertTrue(app.texts().contains("North Campus-Campus Services"));
        app.find("switch_operator").performClick();
        app.settle(300);
        app.tap("South Campus-Campus Services");
        app.settle(1000);
        assertEquals(102, customer(app).get("areaId").getAsInt());
        assertTrue(HomeActivity.instance == null || HomeActivity.instance.isFinishing());
        // back from the wallet after a switch opens a new home for the new campus
        app.back();
        app.settle(1000);
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void refundWaitsForTheUnpaidOrderThenRecordsTheRealName() {
        mine(app, R.string.myuserxiaoyuanshenghuoka);
        app.tap("apply_refund");
        app.settle(500);
        assertEquals("存在未支付订单", text(app, "refund_title"));
        assertEquals("请先支付自助洗衣订单后再申请退款", text(app, "refund_content"));
        app.tap("去支付");
        app.settle(500);
        assertEquals(OrderPayActivity.class, app.top().getClass());
        assertEquals("9001", app.top().getIntent().getStringExtra("orderId"));
        // paid from the wallet, the user comes back to the wallet
        app.tap("onCheckLinear");
        app.tap("nextSubmit");
        app.settle(500);
        app.tap("nextSubmit");
        app.settle(500);
        app.tap("btn_finish");
        app.settle(1000);
        assertEquals(AmyWalletActivity.class, app.top().getClass());
        assertEquals("49.00", text(app, "amy_money"));
        assertEquals("paid", find(app.server.state.getAsJsonArray("consumeOrders"), "orderId", "9001").get("status").getAsString());

        app.tap("apply_refund");
        app.settle(500);
        assertEquals("退款说明", text(app, "refund_title"));
        assertEquals("可退余额49.00元，退款将在3个工作日内退回", text(app, "refund_content"));
        app.tap("继续");
        app.settle(300);
        // the real-name step reminds of the account's name; an empty name is refused
        assertEquals("(Li Ming)", text(app, "show_remind"));
        app.tap("confirm_dialog");
        assertEquals("请输入真实姓名", app.lastToast());
        app.type("inputTxt", "李明");
        app.tap("confirm_dialog");
        app.settle(500);
        JsonArray requests = app.server.state.getAsJsonArray("refundRequests");
        assertEquals(1, requests.size());
        assertEquals("李明", requests.get(0).getAsJsonObject().get("realName").getAsString());
        assertEquals("49.00", requests.get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("退款申请已提交", text(app, "remind_title"));
        app.tap("remind_confirm");
        assertEquals(AmyWalletActivity.class, app.top().getClass());
    }
}
