package com.cyveria.sharingcampus.wallet;

import android.content.Intent;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.coupon.CouponActivity;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.RechargeDetailActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderListAllActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletDebugTmpTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.server.state.addProperty("token:debugtok", "5001");
        SPUtils.getInstance().put("user_token", "debugtok");
        SPUtils.getInstance().put("user_id", "5001");
        SPUtils.getInstance().put("user_campus_id", "101");
        SPUtils.getInstance().put("user_account", "13800000001");
        SPUtils.getInstance().put("campus_ame", "North Campus");
        SPUtils.getInstance().put("chongzhixiangzhanshi", "1");
    }

    @After
    public void tearDown() {
        for (String l : app.server.log) log("  " + l);
        app.close();
    }

    void open(Class<?> c, String extra) {
        app.settle(100);
        app.server.state.addProperty("token:debugtok", "5001");
        SPUtils.getInstance().put("user_token", "debugtok");
        SPUtils.getInstance().put("user_id", "5001");
        SPUtils.getInstance().put("user_campus_id", "101");
        SPUtils.getInstance().put("user_account", "13800000001");
        SPUtils.getInstance().put("campus_ame", "North Campus");
        SPUtils.getInstance().put("chongzhixiangzhanshi", "1");
        Intent i = new Intent(app.app, c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extra != null) i.putExtra("orderId", extra);
        app.app.startActivity(i);
        app.settle(1500);
        log("TOP " + app.top() + " TEXTS " + app.texts() + " TOASTS " + app.lastToast());
    }

    void shot(String n) {
        try { app.screenshot(new File("target/wallet/" + n + ".png")); } catch (Exception e) { System.out.println("shot failed " + e); }
    }

    static void log(String l) {
        try { new File("target/wallet").mkdirs(); java.nio.file.Files.writeString(java.nio.file.Path.of("target/wallet/log.txt"), l + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND); } catch (Exception e) { }
    }

    void step(String what) {
        log("STEP " + what + " TOP " + app.top() + " TEXTS " + app.texts() + " TOAST " + app.lastToast());
    }

    @Test
    public void wallet() {
        open(AmyWalletActivity.class, null);
        shot("wallet");
        app.tap("jd_pay"); app.tap("recharge_confirm"); step("after confirm");
        shot("payadtrue");
        app.tap("recharge_confirm"); app.settle(1000); step("after pay");
    }

    @Test
    public void order() {
        open(OrderPayActivity.class, "9001");
        shot("orderpay");
        app.tap("nextSubmit"); app.settle(800); step("end"); shot("orderend");
        app.tap("nextSubmit"); app.settle(800); step("finish"); shot("finish");
        app.finishAll();
        Intent i = new Intent(app.app, com.cyveria.sharingcampus.home.activity.order.OrderDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("orderId", "9001");
        app.app.startActivity(i); app.settle(1000); step("detail"); shot("detail");
        app.finishAll();
        open(OrderListAllActivity.class, null); shot("orders");
    }

    @Test
    public void coupons() {
        open(CouponActivity.class, null); shot("coupons");
        com.cyveria.sharingcampus.coupon.CouponFragment f0 = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyveria.sharingcampus.coupon.CouponFragment && ((com.cyveria.sharingcampus.coupon.CouponFragment) f).getType() == 0) f0 = (com.cyveria.sharingcampus.coupon.CouponFragment) f;
            if (f instanceof com.cyveria.sharingcampus.coupon.CouponFragment) log("FRAG type " + ((com.cyveria.sharingcampus.coupon.CouponFragment) f).getType() + " count " + ((com.cyveria.sharingcampus.coupon.CouponFragment) f).adapter.getItemCount());
        }
        androidx.recyclerview.widget.RecyclerView list = f0.requireView().findViewById(com.cyveria.sharingcampus.R.id.recycler_view);
        log("LIST h=" + list.getHeight() + " children=" + list.getChildCount());
        list.scrollToPosition(9); app.settle(1000);
        log("AFTER SCROLL count " + f0.adapter.getItemCount());
        list.scrollBy(0, 5000); app.settle(1000);
        log("AFTER SCROLLBY count " + f0.adapter.getItemCount());
        app.tap("已使用"); shot("used");
        app.finishAll();
        open(RechargeDetailActivity.class, null); shot("rechargedetail");
    }
}
