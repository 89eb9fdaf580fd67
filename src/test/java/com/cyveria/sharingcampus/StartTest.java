package com.cyveria.sharingcampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyveria.sharingcampus.home.activity.LoginActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, consent dialog, refuse or agree. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void newUserSeesConsentAndRefuseEndsTheApp() {
        app.launch();
        assertEquals(SplashActivity.class, app.top().getClass());
        assertNotNull(app.find("agree"));
        app.tap("refuse");
        assertNull(app.top());
    }

    @Test
    public void agreeOpensLogin() {
        app.launch();
        app.tap("agree");
        assertEquals(LoginActivity.class, app.top().getClass());
    }
}
