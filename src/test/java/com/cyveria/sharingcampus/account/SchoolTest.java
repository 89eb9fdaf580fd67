package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.NewShcoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Switching school from the home screen's campus button. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void searchPickAndConfirmSwitchesTheCampus() {
        app.tap("switch_campus");
        AccountSteps.await(app, () -> app.top().getClass() == NewShcoolActivity.class);
        assertEquals(NewShcoolActivity.class, app.top().getClass());
        List<String> texts = AccountSteps.screenTexts(app);
        assertTrue(texts.toString(), texts.contains("North Campus") && texts.contains("South Campus"));
        app.type("edittextshousuo", "South");
        assertFalse(AccountSteps.screenTexts(app).contains("North Campus"));
        app.tap("South Campus");
        assertTrue(app.texts().contains("你将切换至 South Campus ，请确认是否继续切换？"));
        app.tap("确定");
        AccountSteps.await(app, () -> "102".equals(SPUtils.getInstance().getString("user_campus_id")) && app.top().getClass() == HomeActivity.class);
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("102", SPUtils.getInstance().getString("user_campus_id"));
        assertEquals(102, AccountSteps.account(app, "13800000001").get("areaId").getAsInt());
        // the South Campus's own home: its tiles, not the North Campus's
        ((RecyclerView) app.find("home_recycler")).scrollToPosition(1);
        app.settle(1000);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("洗衣", "饮水机", "洗浴", "吹风机")));
        assertFalse(app.texts().contains("智能柜"));
    }

    @Test
    public void pickingTheCurrentCampusJustCloses() {
        app.tap("switch_campus");
        AccountSteps.await(app, () -> app.top().getClass() == NewShcoolActivity.class);
        app.tap("North Campus");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertTrue(app.server.log.stream().noneMatch(l -> l.contains("change/area")));
    }
}
