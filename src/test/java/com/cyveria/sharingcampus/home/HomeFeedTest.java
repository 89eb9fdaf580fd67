package com.cyveria.sharingcampus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.account.AccountSteps;
import com.cyveria.sharingcampus.base.ui.WebActivityV4;
import com.cyveria.sharingcampus.bgj.activity.BgjActivity;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.SettingActivity;
import com.cyveria.sharingcampus.common.activity.ChangeDomainIpActivity;
import com.cyveria.sharingcampus.common.utils.imagepicker.ui.ImageGridActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.HomeItemDataDetailActivity;
import com.cyveria.sharingcampus.home.activity.NoticeDataDetailActivity;
import com.cyveria.sharingcampus.home.activity.NoticeDataListActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.laundry.activity.LaundryHomeActivity;
import com.cyveria.sharingcampus.reserve.Reserve1Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.session.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The home feed (tab 0): modules, tiles, blocks, notices, the order/notice banner, the cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private boolean shows(String text) {
        return app.texts().contains(text);
    }

    private String banner() {
        return ((TextView) app.find("home_tv_notice_text")).getText().toString();
    }

    /** Logs in and scrolls the feed to the service tiles (below the banner). */
    private void home() {
        app.loginAndGoHome();
        scrollFeedTo(1);
    }

    private RecyclerView feed() {
        return (RecyclerView) app.find("home_recycler");
    }

    private void scrollFeedTo(int position) {
        feed().scrollToPosition(position);
        app.settle(300);
    }

    private void pullToRefresh() {
        ((SmartRefreshLayout) app.find("home_srl")).autoRefresh();
        app.settle(500);
    }

    /** How many requests the server answered whose path contains the text. */
    private long served(String path) {
        synchronized (app.server) {
            return app.server.log.stream().filter(l -> l.contains(path)).count();
        }
    }

    /** The notice codes the server marked for the customer under the key. */
    private JsonArray marked(String key) {
        synchronized (app.server) {
            JsonElement codes = app.server.state.getAsJsonObject(key).get("5001");
            return codes == null ? new JsonArray() : codes.getAsJsonArray().deepCopy();
        }
    }

    private JsonObject areaModules() {
        return app.server.state.getAsJsonObject("homeModules").getAsJsonObject("101");
    }

    /** A copy of the first seeded tile under another service id and name. */
    private JsonObject tile(int serviceId, String name) {
        JsonObject t = areaModules().getAsJsonObject("functionData").getAsJsonArray("selfFunctionData").get(0).getAsJsonObject().deepCopy();
        t.addProperty("serviceId", serviceId);
        t.addProperty("id", serviceId);
        t.addProperty("functionName", name);
        return t;
    }

    /** Closes the top screen as its own back button would, whatever the screen asks first. */
    private void leave() {
        app.top().finish();
        app.settle(300);
    }

    private static View clickableImage(View v) {
        if (v instanceof ImageView && v.isShown() && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickableImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Single quotes to double quotes, for JSON written inline. */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    /**
     * Sets the area's floating ad from key/value pairs (the fields the server always sends, empty
     * unless given), refreshes the feed, taps the ad and returns the intent the app started, also
     * one handed to Android.
     */
    private Intent tapFloatAd(String... pairs) {
        JsonObject ad = new JsonObject();
        for (String k : new String[]{"androidButtAddress", "integrationWay", "iosButtAddress", "jumpType", "paddingImg",
                "showAddressAndroid", "showAddressIos", "source", "itemTitle", "itemImgs"}) {
            ad.addProperty(k, "");
        }
        for (int i = 0; i < pairs.length; i += 2) {
            ad.addProperty(pairs[i], pairs[i + 1]);
        }
        synchronized (app.server) {
            areaModules().add("buoyData", ad);
        }
        pullToRefresh();
        while (shadowOf(app.app).getNextStartedActivity() != null) {
            // forget the intents the host has already handled
        }
        app.find("home_img_float_ad").performClick();
        Intent started = null;
        for (int i = 0; i < 100 && (started = shadowOf(app.app).peekNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        app.settle(500);
        return started;
    }

    @Test
    public void feedShowsTheAreasModulesAndItsEntriesOpenTheirScreens() {
        home();
        List<String> texts = app.texts();
        for (String t : new String[]{"洗衣", "智能柜", "饮水机", "洗浴", "吹风机", "设备报修", "蓝牙洗衣", "会员中心"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // a service tile opens its module's screen
        app.tap("洗衣");
        assertEquals(LaundryHomeActivity.class, app.top().getClass());
        assertEquals("洗衣", app.top().getIntent().getStringExtra("title"));
        app.back();
        // a supplement tile opens its page signed with the user's token
        app.tap("会员中心");
        assertEquals(WebActivityV4.class, app.top().getClass());
        assertEquals("http://league-static.example/pages/vip/index?token=" + SPUtils.getInstance().getString("user_token"),
                app.top().getIntent().getStringExtra("url"));
        app.back();
        // the banner's picture shows and opens its item's page (jumpType 2)
        scrollFeedTo(0);
        AccountSteps.await(app, () -> ((ImageView) clickableImage(feed().getChildAt(0))).getDrawable() != null);
        assertNotNull(((ImageView) clickableImage(feed().getChildAt(0))).getDrawable());
        clickableImage(feed().getChildAt(0)).performClick();
        app.settle(500);
        assertEquals(HomeItemDataDetailActivity.class, app.top().getClass());
        assertEquals("IT-BANNER-1", app.top().getIntent().getStringExtra("itemCode"));
        app.back();
        // a content plate with its block opens its item's detail page the same way
        scrollFeedTo(2);
        assertTrue(app.texts().contains("校园资讯"));
        scrollFeedTo(3);
        app.tap("洗衣房开放时间调整");
        assertEquals(HomeItemDataDetailActivity.class, app.top().getClass());
        assertEquals("IT-NEWS-1", app.top().getIntent().getStringExtra("itemCode"));
        assertEquals(2, served("module/item/detail"));
        app.back();
        // tabs 6-10 open their page and keep the feed's tab
        app.tap("优惠券");
        assertEquals(WebActivityV4.class, app.top().getClass());
        assertEquals("http://commission-static.example/index.html", app.top().getIntent().getStringExtra("url"));
        app.back();
        assertTrue(app.texts().contains("洗衣房开放时间调整"));
        // the Bluetooth-washing button
        app.tap("dcxiyi");
        assertEquals(Reserve1Activity.class, app.top().getClass());
    }

    @Test
    public void bellListsTheNoticesAndOpeningOneMarksItRead() {
        home();
        app.tap("home_fl_notification");
        assertEquals(NoticeDataListActivity.class, app.top().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("端午节服务时间"));
        assertTrue(texts.contains("饮水机维护通知"));
        View unread = ((View) app.find("饮水机维护通知").getParent().getParent()).findViewById(com.cyveria.sharingcampus.R.id.weidu);
        assertEquals(View.VISIBLE, unread.getVisibility());
        app.tap("饮水机维护通知");
        assertEquals(NoticeDataDetailActivity.class, app.top().getClass());
        assertEquals("N001", app.top().getIntent().getStringExtra("itemCode"));
        assertTrue(marked("noticeRead").contains(new JsonPrimitive("N001")));
        app.back();
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void bannerShowsTheUnpaidOrderFirstThenTheUnreadNotices() {
        home();
        // the seeded customer has an unpaid order
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("您有一笔") && t.endsWith("订单待支付")));
        app.tap("home_cs_notice");
        assertEquals(OrderPayActivity.class, app.top().getClass());
        assertEquals("9001", app.top().getIntent().getStringExtra("orderId"));
        app.back();
        // once it is paid, the newest unread notice takes the banner
        synchronized (app.server) {
            for (JsonElement e : app.server.state.getAsJsonArray("consumeOrders")) {
                e.getAsJsonObject().addProperty("status", "paid");
            }
        }
        pullToRefresh();
        assertEquals("端午节服务时间", banner());
        app.tap("home_cs_notice");
        assertEquals(NoticeDataDetailActivity.class, app.top().getClass());
        assertEquals("N002", app.top().getIntent().getStringExtra("itemCode"));
        app.back();
        pullToRefresh();
        assertEquals("饮水机维护通知", banner());
        app.tap("home_img_close_notice");
        assertFalse(app.texts().contains("饮水机维护通知"));
    }

    @Test
    public void forcedNoticeComesBackUntilTheUserTicksDontShowAgain() {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 3);
        notice.addProperty("noticeCode", "N003");
        notice.addProperty("areaId", 101);
        notice.addProperty("noticeTitle", "停水通知");
        notice.addProperty("noticeType", "1");
        notice.addProperty("content", "<p>6月3日全天停水。</p>");
        notice.addProperty("updateAt", "2024-06-02 09:00");
        app.server.state.getAsJsonArray("notices").add(notice);
        home();
        assertTrue(shows("停水通知"));
        // closed without the tick: nothing is reported and the next refresh shows it again
        app.tap("close_notice");
        assertFalse(app.texts().contains("停水通知"));
        pullToRefresh();
        assertTrue(shows("停水通知"));
        // the tick appears once the page has loaded (the host plays the page's part)
        WebView web = (WebView) app.find("notice_web");
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        app.tap("不再提示");
        app.tap("close_notice");
        assertTrue(marked("noticeDismissed").contains(new JsonPrimitive("N003")));
        pullToRefresh();
        assertFalse(app.texts().contains("停水通知"));
    }

    @Test
    public void lastModulesShowFromTheCacheWhenTheServerCannotBeReached() {
        home();
        synchronized (app.server) {
            app.server.state.getAsJsonObject("homeModules").getAsJsonObject("101").getAsJsonObject("functionData")
                    .getAsJsonArray("selfFunctionData").get(0).getAsJsonObject().addProperty("functionName", "自助洗衣");
        }
        pullToRefresh();
        scrollFeedTo(1);
        assertTrue(shows("自助洗衣"));
        // the app starts again while the server is out of reach
        app.finishAll();
        SPUtils.getInstance().put(ChangeDomainIpActivity.DCXY_KEY, "127.0.0.1:1");
        app.app.startActivity(new Intent(app.app, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle(1000);
        assertEquals(HomeActivity.class, app.top().getClass());
        scrollFeedTo(1);
        assertTrue(app.texts().toString(), app.texts().contains("自助洗衣"));
    }
    /** The tiles the modules' own tests don't start from (7 above; 8, 10, 12, 13, 23 in their areas' tests). */
    @Test
    public void eachServiceTileReachesItsModule() {
        JsonArray tiles = areaModules().getAsJsonObject("functionData").getAsJsonArray("selfFunctionData");
        tiles.add(tile(999, "小说"));
        tiles.add(tile(16, "热水报修"));
        tiles.add(tile(30, "失物招领"));
        home();
        // dispenser: the area's page config (mode 2) picks the native screen
        app.tap("饮水机");
        app.settle(500);
        assertEquals(BgjActivity.class, app.top().getClass());
        assertEquals("09", app.top().getIntent().getStringExtra("ID"));
        assertEquals("饮水机", app.top().getIntent().getStringExtra("remark"));
        leave();
        // mode 3 with the web page as default: the H5 self-help page
        synchronized (app.server) {
            app.server.state.getAsJsonObject("devicePageConfigs").add("gx", JsonParser.parseString(q("{'mode':3,'defualtMode':1,'hasStop':0}")));
        }
        app.tap("饮水机");
        app.settle(500);
        assertEquals(H5HomeWebActivity.class, app.top().getClass());
        assertEquals("09", app.top().getIntent().getStringExtra("ID"));
        leave();
        app.tap("小说");
        assertEquals("小说没有开放", app.lastToast());
        assertEquals(HomeActivity.class, app.top().getClass());
        // ticket tiles 13-16 name their device type for the ticket screens
        app.tap("热水报修");
        assertEquals(DeviceMainActivity.class, app.top().getClass());
        assertEquals("2", SPUtils.getInstance().getString("device_service_id"));
        leave();
        // any other service: the H5 self-help page with the service's id
        app.tap("失物招领");
        assertEquals(H5HomeWebActivity.class, app.top().getClass());
        assertEquals("30", app.top().getIntent().getStringExtra("ID"));
        assertEquals("nativeOpenSelfHelp", app.top().getIntent().getStringExtra("index"));
    }

    @Test
    public void firstRechargePromptLeadsToTheWalletOrTheSettings() {
        synchronized (app.server) {
            app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("isFirstRecharge", 0);
        }
        home();
        assertTrue(app.texts().toString(), shows("首次充值满20元即可使用洗衣、洗浴等服务，请先充值。"));
        app.tap("confirm");
        assertEquals(AmyWalletActivity.class, app.top().getClass());
        leave();
        // the prompt cannot be dismissed: it waits on home; cancelling closes the app's screens for the settings
        Activity home = app.top();
        assertTrue(shows("首次充值满20元即可使用洗衣、洗浴等服务，请先充值。"));
        app.tap("cancel");
        assertEquals(SettingActivity.class, app.top().getClass());
        assertTrue(home.isFinishing() || home.isDestroyed());
    }

    @Test
    public void anAreaWithoutAFirstRechargeTextShowsNoPrompt() {
        synchronized (app.server) {
            app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("isFirstRecharge", 0);
            app.server.state.getAsJsonObject("firstRechargeConf").remove("101/7");
        }
        home();
        assertTrue(served("getFirstRechargeConfContent") > 0);
        assertFalse(app.texts().toString(), shows("null"));
    }

    @Test
    public void floatAdOpensPagesInTheAppAndHandsOutsideAppsToAndroid() {
        home();
        // no jump type: the address as a cached H5 page; a butt item on the portal host: the portal page
        Intent i = tapFloatAd("itemTitle", "暑期活动", "androidButtAddress", "http://activity.example/summer");
        assertEquals(H5CachePageActivity4.class, app.top().getClass());
        assertEquals("http://activity.example/summer", i.getStringExtra("path"));
        leave();
        tapFloatAd("isButt", "1", "integrationWay", "2", "androidButtAddress", "http://portal.example/index.html");
        assertEquals(H5CachePageActivity.class, app.top().getClass());
        leave();
        // jump type 3: the supplement page, signed with the user's token, under the ad's title
        i = tapFloatAd("jumpType", "3", "isUnionSignParam", "1", "itemTitle", "会员日", "androidButtAddress", "http://league-static.example/pages/day");
        assertEquals(WebActivityV4.class, app.top().getClass());
        assertEquals("会员日", i.getStringExtra("title"));
        assertEquals("http://league-static.example/pages/day?token=" + SPUtils.getInstance().getString("user_token"), i.getStringExtra("url"));
        leave();
        // jump type 4 unsigned: a browser, with the school and user filled in
        shadowOf(app.app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.browser", "com.example.browser.Main"));
        IntentFilter viewFilter = new IntentFilter(Intent.ACTION_VIEW);
        viewFilter.addDataScheme("http");
        viewFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), viewFilter);
        i = tapFloatAd("jumpType", "4", "androidButtAddress", "http://m.example/?s=${schoolid}&u=${userid}");
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        assertEquals("http://m.example/?s=101&u=5001", ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertEquals(HomeActivity.class, app.top().getClass());
        // jump type 5 with a jump config: deeplinks and Alipay mini programs go to Android as VIEW intents
        i = tapFloatAd("jumpType", "5", "androidButtAddress", q("{'type':'deeplink','url':'campusmall://goods/1'}"));
        assertEquals("campusmall://goods/1", i.getDataString());
        i = tapFloatAd("jumpType", "5", "androidButtAddress", q("{'type':'alimini','appId':'2021001','url':'pages/index','query':'a=1'}"));
        assertEquals("alipays://platformapi/startapp?appId=2021001&page=pages/index&query=a=1", i.getDataString());
        // Taobao: without the app, the item's link from the server as an H5 page
        String taobao = q("{'type':'taobao','title':'T-shirt','item_id':'7001'%s}");
        i = tapFloatAd("jumpType", "5", "androidButtAddress", String.format(taobao, ""));
        assertEquals(H5CachePageActivity4.class, app.top().getClass());
        assertEquals("https://s.click.example/t/7001", i.getStringExtra("path"));
        leave();
        // with the app: the link goes to it; a share code is copied and the app started
        PackageInfo tb = new PackageInfo();
        tb.packageName = "com.taobao.taobao";
        shadowOf(app.app.getPackageManager()).installPackage(tb);
        ComponentName tbMain = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        shadowOf(app.app.getPackageManager()).addActivityIfNotPresent(tbMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.app.getPackageManager()).addIntentFilterForActivity(tbMain, launcher);
        i = tapFloatAd("jumpType", "5", "androidButtAddress", String.format(taobao, ""));
        assertEquals("taobao://s.click.example/t/7001", i.getDataString());
        i = tapFloatAd("jumpType", "5", "androidButtAddress", String.format(taobao, q(",'pwd':'TB-CODE-1'")));
        assertEquals(tbMain, i.getComponent());
        assertEquals("TB-CODE-1", ((ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // jump type 5 with a source: the address names an app to start
        i = tapFloatAd("jumpType", "5", "source", "1", "androidButtAddress", "com.taobao.taobao");
        assertEquals(tbMain, i.getComponent());
        assertEquals(HomeActivity.class, app.top().getClass());
    }
    @Test
    public void avatarPickedInTheGalleryIsCutAndUploaded() throws Exception {
        shadowOf(app.app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        home();
        app.tap("home_fl_avatar");
        assertEquals(ImageGridActivity.class, app.top().getClass());
        assertNotNull(app.app.getPackageManager().resolveActivity(new Intent(app.app, ImageGridActivity.class), 0));
        // the gallery (another app) answers with a picture
        File picture = new File(app.app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        app.settle(1000);
        assertEquals(HomeActivity.class, app.top().getClass());
        String head = app.server.state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("customerHead").getAsString();
        assertTrue(head, head.startsWith("https://static.service.example/headpic/5001_1_IMG_"));
        assertEquals(head, UserManager.getUser().getCustomerHead());
    }
}
