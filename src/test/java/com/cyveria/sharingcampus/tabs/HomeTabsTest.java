package com.cyveria.sharingcampus.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity2;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity4;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.home.activity.ALMMSearchActivity2;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.fragment.MainFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.AppSessionUtils;

/** The home screen's news, Taobao deals, shop, task and Mine tabs, reached from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.settle(3000);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The texts of the top screen only (screens below stay drawn). */
    private List<String> topTexts() {
        List<String> out = new ArrayList<>();
        collect(app.top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<String> tracking() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : app.server.state.getAsJsonArray("newsTracking")) {
            out.add(e.getAsString());
        }
        return out;
    }

    @Test
    public void newsTabListsEachCategorysNewsAndReportsEachExposureOnce() {
        app.tap("发现");
        app.settle(3000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("校园"));
        assertTrue(texts.toString(), texts.contains("Library opens 24 hours during exams"));
        // an ad row may stand between the news rows: scroll to the last row
        RecyclerView list = (RecyclerView) app.find("newhomerecyclerView");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(500);
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Spring sports meeting: the results"));
        // the row without a title is dropped
        assertFalse(texts.contains("Ads"));
        app.tap("校园");
        app.settle(3000);
        assertTrue(app.texts().contains("New canteen menu for summer"));
        app.tap("推荐");
        app.settle(3000);
        // rows bound again do not report again; blank tracking URLs are skipped
        List<String> seen = tracking();
        assertEquals(1, seen.stream().filter("imp:n1"::equals).count());
        assertEquals(1, seen.stream().filter("imp:n2"::equals).count());
        assertEquals(2, seen.stream().filter(t -> t.startsWith("imp:")).count());
        // a row opens the news page and reports the click
        list.scrollToPosition(0);
        app.settle(300);
        app.tap("Library opens 24 hours during exams");
        assertEquals(H5CachePageActivity2.class, app.top().getClass());
        assertEquals("https://news.example/n1", app.top().getIntent().getStringExtra("path"));
        app.settle(300);
        assertTrue(tracking().contains("clk:n1"));
    }

    @Test
    public void taobaoTabShowsFavoritesAndCategoriesAndSearchSortsByPrice() {
        app.tap("淘宝惠购");
        app.settle(3000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Men's cotton T-shirt"));
        assertTrue(texts.contains("Women's running shoes"));
        assertFalse(texts.contains("Men's denim jacket"));
        assertTrue(texts.contains("满30元减10元"));
        assertTrue(texts.contains("无"));
        // a favorite asks the server for the item's links; without the Taobao app its own page opens
        app.tap("Men's cotton T-shirt");
        app.settle(500);
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("forItemId2")));
        assertEquals(H5CachePageActivity4.class, app.top().getClass());
        assertEquals("https://item.example/7001", app.top().getIntent().getStringExtra("path"));
        app.top().finish();
        app.settle(300);
        app.tap("男装");
        app.settle(3000);
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Men's denim jacket"));
        // the coupon price: 129.00 - 20
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("109") && t.endsWith("元")));
        // a searched item opens its promotion link
        app.tap("Men's denim jacket");
        assertEquals("http://s.click.example/t/7003", app.top().getIntent().getStringExtra("path"));
        app.top().finish();
        app.settle(300);

        app.tap("edittextMall");
        app.type("edittextMall", "Men");
        app.tap("souSuoImg");
        app.settle(3000);
        assertEquals(ALMMSearchActivity2.class, app.top().getClass());
        assertTrue(SPUtils.getInstance().getString("ALMMSearch").contains("\"Men\""));
        texts = topTexts();
        assertTrue(texts.indexOf("Men's cotton T-shirt") >= 0 && texts.indexOf("Men's denim jacket") >= 0);
        assertFalse(texts.contains("Women's running shoes"));
        // price: ascending, then descending
        app.tap("jiage");
        app.settle(3000);
        texts = topTexts();
        assertTrue(texts.indexOf("Men's cotton T-shirt") < texts.indexOf("Men's denim jacket"));
        app.tap("jiage");
        app.settle(3000);
        texts = topTexts();
        assertTrue(texts.indexOf("Men's denim jacket") < texts.indexOf("Men's cotton T-shirt"));
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("material/optional")));
    }

    @Test
    public void mineTabShowsTheUserAndTheFeedbackMarker() {
        app.tap("我的");
        app.settle(3000);
        List<String> texts = app.texts();
        // the silent profile refresh fills the header: phone masked
        assertTrue(texts.toString(), texts.contains("138****0001"));
        assertTrue(texts.contains(app.app.getString(R.string.myuserxiaoyuanshenghuoka)));
        assertTrue(texts.contains("新消息"));
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("customerFeedback/need/notice")));
    }

    private long tabsShown(MainFragment main) {
        return Arrays.stream(main.fragments).filter(f -> f != null && f.isVisible()).count();
    }

    @Test
    public void shopTabOpensTheGzPageAndTheTabsAfterItShowOneScreen() throws Exception {
        MainFragment main = ((HomeActivity) app.top()).mainFragment;
        app.tap("我的");
        app.tap("商城");
        assertEquals(H5HomeWebActivity.class, app.top().getClass());
        assertEquals(AppSessionUtils.gzAppUrl, app.top().getIntent().getStringExtra("webUrl"));
        // the page's way home: the bar stays on Mine
        app.js("backToTheHomePageH5ToAPPNative");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertTrue(main.mineTab.isSelected());
        assertTrue(main.fragments[MainFragment.TAB_INDEX_11].isVisible());
        assertEquals(1, tabsShown(main));
        // Back from the page, then another tab
        app.tap("商城");
        app.back();
        app.tap("首页");
        assertTrue(main.fragments[MainFragment.TAB_INDEX_0].isVisible());
        assertEquals(1, tabsShown(main));
        // without a gz app the tab shows its own screen
        String gz = AppSessionUtils.gzAppUrl;
        AppSessionUtils.gzAppUrl = "";
        try {
            app.tap("商城");
            app.tap("我的");
        } finally {
            AppSessionUtils.gzAppUrl = gz;
        }
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals(1, tabsShown(main));
    }

    @Test
    public void homeMadeAgainFromItsSavedStateSwitchesTabsOnTheRestoredScreens() {
        app.tap("我的");
        app.recreate();
        MainFragment main = ((HomeActivity) app.top()).mainFragment;
        assertTrue(main.fragments[MainFragment.TAB_INDEX_0].isVisible());
        assertEquals(1, tabsShown(main));
        app.tap("任务");
        assertTrue(main.fragments[MainFragment.TAB_INDEX_5].isVisible());
        assertEquals(1, tabsShown(main));
    }

    @Test
    public void taskTabFillsTheScreenAboveTheBar() {
        MainFragment main = ((HomeActivity) app.top()).mainFragment;
        app.tap("任务");
        assertTrue(main.fragments[MainFragment.TAB_INDEX_5].isVisible());
        assertEquals(1, tabsShown(main));
        int[] bar = new int[2];
        int[] root = new int[2];
        main.mBottomBar.getLocationInWindow(bar);
        main.getView().getLocationInWindow(root);
        assertEquals(root[1] + main.getView().getHeight(), bar[1] + main.mBottomBar.getHeight());
    }
}
