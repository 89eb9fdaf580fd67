package com.cyveria.sharingcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.home.activity.NewFeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Feedback from the Mine menu: the conversation, the area's operator, sending a message. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.tap("我的");
        app.settle(500);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void conversationShowsRepliesAndANewMessageIsSentAndAnswered() {
        AccountSteps.tapItem(app, "意见反馈");
        AccountSteps.await(app, () -> app.server.log.stream().anyMatch(l -> l.contains("operates/for/area")));
        assertEquals(NewFeedBackActivity.class, app.top().getClass());
        List<String> texts = AccountSteps.screenTexts(app);
        // the list opens on its newest rows
        assertTrue(texts.toString(), texts.contains("热水器水温偏低"));
        assertTrue(texts.contains("已安排维修，谢谢反馈"));
        assertTrue(texts.contains("当前服务商：North Campus-Campus Services"));
        app.type("feedbackEdittext", "   ");
        app.tap("fasong");
        assertEquals("反馈不能等于空", app.lastToast());
        app.type("feedbackEdittext", "吹风机2号不出热风");
        AccountSteps.tapAndAwait(app, "fasong", 1);
        assertTrue(AccountSteps.screenTexts(app).contains("吹风机2号不出热风"));
        assertEquals(app.server.state.get("feedbackAutoReply").getAsString(), app.lastToast());
        assertEquals(3, app.server.state.getAsJsonArray("feedbacks").size());
    }
}
