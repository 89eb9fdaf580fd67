package com.cyveria.sharingcampus.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.fragment.ALMMHomeFragment;
import com.cyveria.sharingcampus.integraltask.IntegralTaskPageActivity;
import com.cyveria.sharingcampus.integraltask.utils.TaskAdAndroidJs;
import com.cyveria.sharingcampus.integraltask.utils.TaskAdAndroidJs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The points tab (tab "任务"). Its web page loads nothing under Robolectric, so the tests play the
 * page: they call the page's JS interface "android" and read the script the app hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTaskTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private WebView openTasksTab() {
        app.loginAndGoHome();
        app.tap("任务");
        app.settle(500);
        return (WebView) app.find("h5web");
    }

    private long coins() {
        return app.server.state.getAsJsonObject("taskCoins").get("5001").getAsLong();
    }

    private static String lastJs(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void watchingAnAdCreditsCoinsAndThePageGetsTheResult() {
        WebView web = openTasksTab();
        assertEquals("https://task-web.example/taskApp?token=" + SPUtils.getInstance().getString("user_token"),
                shadowOf(web).getLastLoadedUrl());
        // the tab's own ad slot (CSJ banner) shows the placeholder ad under the page
        assertTrue(app.texts().contains("Ad"));
        long before = coins();
        TaskAdAndroidJs page = (TaskAdAndroidJs) shadowOf(web).getJavascriptInterface("android");
        page.missionStart("onMission", "1", "101", "", "", "3");
        app.settle(1000);
        // the interaction ad is on screen; the coins come only once it is closed
        assertEquals("Ad", app.texts().get(0));
        assertEquals(before, coins());
        ShadowDialog.getLatestDialog().onBackPressed();
        app.settle(1000);
        assertEquals(before + 50, coins());
        assertEquals("javascript:onMission('1','101','恭喜获得50金币','','50','0','1')", lastJs(web));
    }

    @Test
    public void taskTypesBranch() {
        WebView web = openTasksTab();
        TaskAdAndroidJs page = (TaskAdAndroidJs) shadowOf(web).getJavascriptInterface("android");
        long before = coins();
        // 6: reported at once, under the page's callback
        page.missionStart("onReport", "6", "102", "", "", "");
        app.settle(800);
        assertEquals(before + 20, coins());
        assertEquals("javascript:onReport('1','102','恭喜获得20金币','','20','0','1')", lastJs(web));
        // 1 with no video for the advert type (an ad that cannot load): the page hears '0', no coins
        page.missionStart("onVideo", "1", "101", "", "", "5");
        app.settle(800);
        assertTrue(lastJs(web), lastJs(web).startsWith("javascript:onVideo('0','101'"));
        assertEquals(before + 20, coins());
        // 3: handed to the Taobao deals tab
        page.missionStart("onShop", "3", "103", "ALMMHomeFragment", "x", "");
        app.settle(800);
        assertTrue(find((FragmentActivity) app.top(), ALMMHomeFragment.class).isVisible());
    }

    @Test
    public void withdrawalIsSignedAndPaidFromTheCoins() {
        WebView web = openTasksTab();
        TaskAdAndroidJs page = (TaskAdAndroidJs) shadowOf(web).getJavascriptInterface("android");
        page.pushNewRoute("/taskApp/drawIndex.html", "#ff8800", "drawIndex", "");
        app.settle(800);
        IntegralTaskPageActivity drawPage = (IntegralTaskPageActivity) app.top();
        WebView draw = drawPage.agentWeb.getWebCreator().getWebView();
        assertEquals("https://static-server.example/taskApp/drawIndex.html?token=" + SPUtils.getInstance().getString("user_token"),
                shadowOf(draw).getLastLoadedUrl());
        TaskAdAndroidJs2 drawBridge = (TaskAdAndroidJs2) shadowOf(draw).getJavascriptInterface("android");
        long before = coins();
        drawBridge.drawCash("onDraw", "1");
        app.settle(800);
        assertEquals("javascript:onDraw('')", lastJs(draw));
        assertEquals(before - 10000, coins());
        assertEquals(1, app.server.state.getAsJsonArray("withdrawals").size());
        // not enough coins left: the server's reason reaches the page
        drawBridge.drawCash("onDraw", "1");
        app.settle(800);
        assertEquals("javascript:onDraw('金币不足')", lastJs(draw));
        assertEquals(before - 10000, coins());
        // a route given without its leading "/" stays a path of the task pages' host
        drawBridge.pushNewRoute("taskApp/rules.html", "#ff8800", "drawIndex", "");
        app.settle(800);
        assertEquals("https://campus-static.example/taskApp/rules.html?token=" + SPUtils.getInstance().getString("user_token"),
                shadowOf(((IntegralTaskPageActivity) app.top()).agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        drawBridge.goBack("drawIndex");
        app.settle(500);
        assertFalse(app.top() instanceof IntegralTaskPageActivity);
    }

    @Test
    public void signInRewardOnHomeAndTheRanking() {
        app.loginAndGoHome();
        app.finishAll();
        app.launch();
        app.settle(6000);
        // the points switch is on: home offers today's sign-in reward
        assertTrue(app.texts().toString(), app.texts().contains("已连续签到 2 天，今日签到可得 10 金币"));
        long before = coins();
        app.tap("立即签到");
        assertTrue(app.texts().contains("签到成功，获得10金币"));
        assertEquals(before + 10, coins());
        app.tap("知道了");
        assertFalse(app.texts().contains("签到成功，获得10金币"));
        app.tap("任务");
        app.settle(500);
        TaskAdAndroidJs page = (TaskAdAndroidJs) shadowOf((WebView) app.find("h5web")).getJavascriptInterface("android");
        page.showRankList();
        app.settle(800);
        List<String> texts = app.texts();
        // Wang Fang (30000) first, then this account with its coins
        assertEquals("Wang Fang", texts.get(texts.indexOf("1") + 1));
        assertEquals(String.valueOf(coins()), texts.get(texts.indexOf("Li Ming") + 1));
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
