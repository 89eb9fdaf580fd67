package com.cyveria.sharingcampus.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.device.activity.BuyTicketActivity;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service tickets: from the home tile to a ticket bought with the wallet. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void aTicketBoughtFromTheWalletLowersTheBalanceAndLists() {
        app.loginAndGoHome();
        app.tap("设备报修");
        assertEquals(DeviceMainActivity.class, app.top().getClass());
        app.settle(500);
        app.tap("设备编号:DR002");
        assertEquals(BuyTicketActivity.class, app.top().getClass());
        app.settle(500);
        app.tap("pay_btn");
        app.settle(500);
        assertEquals(48.0, app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        assertTrue(app.server.log.stream().anyMatch(l -> l.startsWith("ticket T1-DR002 sold to 5001")));
    }
}
