package com.cyveria.sharingcampus.bgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.bgj.activity.BgjActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The blower (tile 12): a recently used outlet, started and stopped through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlowerTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.loginAndGoHome();
        app.settle(1000);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aRecentBlowerIsStartedAndStopped() {
        app.tap("吹风机");
        app.settle(1500);
        assertEquals(BgjActivity.class, app.top().getClass());
        app.tap("B401(右)");
        app.settle(1100);
        assertTrue(app.texts().toString(), app.texts().contains("B4011"));
        ImageView button = app.top().findViewById(R.id.openClose);
        int idle = ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(0, 0);
        app.tap("openClose");
        app.settle(1500);
        // the running button (stop) has its own colour
        assertNotEquals(idle, ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(0, 0));
        JsonObject outlet = app.server.state.getAsJsonArray("blowers").get(1).getAsJsonObject();
        assertEquals("5001", outlet.get("inUseBy").getAsString());
        assertEquals("开启成功", app.lastToast());
        app.tap("openClose");
        app.settle(1500);
        assertFalse(outlet.has("inUseBy"));
        assertEquals("关闭成功", app.lastToast());
    }
}
