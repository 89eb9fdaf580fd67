package com.cyveria.sharingcampus.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.account.AccountSteps;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity5;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.PayAdTrueActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Ads of the ad service (its stand-in delivers one "Ad" placeholder per load) and their tracking. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The Umeng events the app sent so far, as "EVENT: {params}". */
    private static List<String> events(String name) {
        return ShadowLog.getLogsForTag("UmengEvent --->").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("onEvent " + name + ":")).collect(Collectors.toList());
    }

    /** Closes the ad dialog on screen (as Back does), if there is one. */
    private boolean closeAd() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
            if (d.isShowing() && found.stream().anyMatch(v -> "Ad".contentEquals(((TextView) v).getText()))) {
                d.onBackPressed();
                app.settle(500);
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeBannerShowsThePlaceholderAdAndATapIsTracked() {
        JsonObject top = app.server.state.getAsJsonObject("homeModules").getAsJsonObject("101").getAsJsonObject("topData");
        JsonObject ad = top.getAsJsonArray("itemData").get(0).getAsJsonObject().deepCopy();
        ad.addProperty("source", "7");
        ad.addProperty("androidButtAddress", "spot-home-banner");
        ad.addProperty("itemCode", "IT-AD-1");
        JsonArray items = new JsonArray();
        items.add(ad);
        items.addAll(top.getAsJsonArray("itemData"));
        top.add("itemData", items);

        app.loginAndGoHome();
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Ad"));
        assertEquals(1, events("AdvertSpaceExposure").stream().filter(e -> e.contains("space_code=IT-AD-1")).count());
        assertTrue(events("AdvertSpaceClick").isEmpty());
        app.tap("Ad");
        List<String> clicks = events("AdvertSpaceClick");
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0), clicks.get(0).contains("channel=7") && clicks.get(0).contains("third_space_id=spot-home-banner"));
    }

    @Test
    public void mineTabsAdSpaceShowsAnAd() {
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("我的");
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Ad"));
        assertFalse(app.texts().contains("我的页"));
    }

    @Test
    public void popupInterstitialShowsOnHomeThenOnceADayBackHome() {
        app.server.state.add("popup", JsonParser.parseString("{\"androidButtAddress\":\"spot-popup\",\"integrationWay\":\"1\","
                + "\"iosButtAddress\":\"\",\"showModel\":\"1\",\"source\":\"7\",\"itemTitle\":\"popup\"}"));
        app.loginAndGoHome();
        app.finishAll();
        app.launch();
        app.settle(6000);
        assertEquals(HomeActivity.class, app.top().getClass());
        // the splash fetched the popup: the home page shows its interstitial once
        assertEquals(1, events("HomePagePopup").size());
        assertTrue(closeAd());
        assertFalse(app.texts().contains("Ad"));
        // back on home: the back-home rule (one a day) shows it once more, and no more after that
        for (int i = 0; i < 2; i++) {
            app.tap("home_fl_notification");
            app.back();
            app.settle(1000);
            closeAd();
        }
        assertEquals(1, events("HomePagePopup").size());
        assertEquals(1, events("BackHomePagePopup").size());
    }

    @Test
    public void rechargePageSlotShowsTheServersAdAndReportsExposureOnlyWhenConfigured() {
        app.loginAndGoHome();
        app.settle(1000);
        app.tap("我的");
        app.settle(1000);
        AccountSteps.tapItem(app, app.app.getString(R.string.myuserxiaoyuanshenghuoka));
        app.settle(1000);
        app.tap("jd_pay");
        app.tap("recharge_confirm");
        app.settle(500);
        assertEquals(PayAdTrueActivity.class, app.top().getClass());
        // slot "3": the server's AD301 only (AD302 is another campus's, AD401 another slot's)
        LinearLayout slot = (LinearLayout) app.find("AdLinearListData");
        assertEquals(1, slot.getChildCount());
        // its picture shows
        AccountSteps.await(app, () -> ((ImageView) slot.getChildAt(0)).getDrawable() != null);
        assertTrue(((ImageView) slot.getChildAt(0)).getDrawable() != null);
        JsonArray shown = app.server.state.getAsJsonArray("advertExposures");
        // the app stores no ADCONFIG, and a missing one keeps exposure reporting off
        assertEquals(0, shown.size());
        slot.getChildAt(0).performClick();
        app.settle(300);
        assertEquals(H5CachePageActivity5.class, app.top().getClass());
        assertEquals("https://ad-api.example/advert/page/AD301", app.top().getIntent().getStringExtra("path"));
        app.back();
        app.back();
        // with reporting switched on, showing the slot fetches its exposure address with the session
        SPUtils.getInstance().put("ADCONFIG", 0);
        app.tap("recharge_confirm");
        app.settle(500);
        assertEquals(1, shown.size());
        assertEquals("{\"adId\":\"AD301\",\"customerId\":\"5001\"}", shown.get(0).toString());
    }
}
