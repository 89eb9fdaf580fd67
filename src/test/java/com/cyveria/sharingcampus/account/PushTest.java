package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.jpush.JPushModel;
import com.cyveria.sharingcampus.common.manager.BusEventData;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tap on a push notification, delivered to the app's receiver as Android does, by its CODE. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppDriver app;
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEventData event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        started();
    }

    @After
    public void tearDown() {
        BaseApplication.eventBus.unregister(this);
        app.close();
    }

    /** Android delivering a notification tap with the push's extra data. */
    private List<Intent> tap(String extra) {
        String pkg = app.app.getPackageName();
        app.app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(pkg).addCategory(pkg)
                .putExtra("cn.jpush.android.EXTRA", extra));
        AccountSteps.awaitRequests(app, 0);
        app.settle(1000);
        return started();
    }

    /** The screens the receiver started since the last call (it starts them from the app's context). */
    private List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        for (Intent i = shadowOf(app.app).getNextStartedActivity(); i != null; i = shadowOf(app.app).getNextStartedActivity()) {
            out.add(i);
        }
        return out;
    }

    private static String screen(Intent i) {
        return i.getComponent() == null ? "" : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The started screen of that name (the order of the started list is the host's). */
    private static Intent opened(List<Intent> intents, String name) {
        return intents.stream().filter(i -> screen(i).equals(name)).findFirst().orElseThrow(() -> new AssertionError(name + " not in " + intents));
    }

    @Test
    public void tapsOpenTheScreenOfTheirCodeAndHomeWhenTheAppIsInTheBackground() {
        app.pressHome();
        List<Intent> feedback = tap("{\"CODE\":\"996\"}");
        opened(feedback, "NewFeedBackActivity");
        assertEquals("996", ((JPushModel) opened(feedback, "HomeActivity").getSerializableExtra("push_click")).getCode());

        List<Intent> wallet = tap("{\"CODE\":\"001\"}");
        opened(wallet, "AmyWalletActivity");
        // 001 opens the wallet only: no home with the push behind it
        assertTrue(wallet.stream().noneMatch(i -> screen(i).equals("HomeActivity")));

        List<Intent> tabs = tap("{\"CODE\":\"003\"}");
        assertTrue(tabs.stream().anyMatch(i -> screen(i).equals("HomeActivity") && i.getIntExtra("initTab", -1) == 9));

        Intent web = opened(tap("{\"CODE\":\"600\",\"orderInfo\":\"{\\\"url\\\":\\\"http://api.service.example/wap/news.html\\\",\\\"isUnioSign\\\":1}\"}"), "WebActivityV4");
        assertTrue(web.toUri(0), web.toUri(0).contains("news.html%3Ftoken%3D") || web.toUri(0).contains("news.html?token="));

        BaseApplication.eventBus.register(this);
        tap("{\"CODE\":\"998\"}");
        assertTrue(events.contains("VIDEOCODE"));
    }

    @Test
    public void orderTapInTheForegroundOpensThePaymentWhileTheOrderIsUnpaid() {
        int before = app.server.log.size();
        List<Intent> intents = tap("{\"CODE\":\"997\",\"orderInfo\":\"9001\"}");
        AccountSteps.await(app, () -> app.server.log.subList(before, app.server.log.size()).stream().anyMatch(l -> l.contains("getUnpaidOrder")));
        app.settle(500);
        intents.addAll(started());
        Intent pay = opened(intents, "OrderPayActivity");
        assertEquals("9001", pay.getStringExtra("orderId"));
        assertTrue(BaseApplication.isFromPushOrder);

        synchronized (app.server) {
            app.server.state.getAsJsonArray("consumeOrders").get(0).getAsJsonObject().addProperty("status", "paid");
        }
        intents = tap("{\"CODE\":\"997\",\"orderInfo\":\"9001\"}");
        AccountSteps.await(app, () -> app.server.log.subList(before, app.server.log.size()).stream().filter(l -> l.contains("getUnpaidOrder")).count() >= 2);
        app.settle(500);
        intents.addAll(started());
        assertEquals("9001", opened(intents, "OrderDetailsActivity").getStringExtra("orderId"));
    }

    @Test
    public void aTapBeforeHomeIsUpWaitsForHome() {
        app.finishAll();
        started();
        assertTrue(tap("{\"CODE\":\"001\"}").isEmpty());
        app.launch();
        app.settle(6000);
        List<Intent> intents = started();
        assertTrue(intents.toString(), intents.stream().anyMatch(i -> screen(i).equals("AmyWalletActivity")));
    }
}
