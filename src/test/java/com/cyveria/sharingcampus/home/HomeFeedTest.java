package com.cyveria.sharingcampus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.base.ui.WebActivityV4;
import com.cyveria.sharingcampus.common.activity.ChangeDomainIpActivity;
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
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // a content plate with its block; jumpType 2 opens the item's detail page
        scrollFeedTo(2);
        assertTrue(app.texts().contains("校园资讯"));
        scrollFeedTo(3);
        app.tap("洗衣房开放时间调整");
        assertEquals(HomeItemDataDetailActivity.class, app.top().getClass());
        assertEquals("IT-NEWS-1", app.top().getIntent().getStringExtra("itemCode"));
        assertEquals(1, served("module/item/detail"));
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
}
