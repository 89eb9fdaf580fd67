package com.cyveria.sharingcampus.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.cyveria.sharingcampus.AppDriver;
import com.cyveria.sharingcampus.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The version check on reaching home: the update dialog, skipping it, a forced update, the download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void serverVersion(String version, String force) {
        app.server.state.getAsJsonObject("appVersion").addProperty("versionNum", version);
        app.server.state.getAsJsonObject("appVersion").addProperty("isForce", force);
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionAndCanBeIgnored() {
        app.loginAndGoHome();
        app.settle(3000);
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("declare/renewal")));
        assertFalse(app.texts().contains("v4.3.110"));
        app.finishAll();

        serverVersion("4.3.111", "0");
        app.launch();
        app.settle(6000);
        assertTrue(app.texts().toString(), app.texts().contains("v4.3.111"));
        assertTrue(app.texts().contains("Faster laundry booking and bug fixes."));
        app.tap("cancel");
        assertFalse(app.texts().contains("v4.3.111"));
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void aForcedUpdateCannotBeSkipped() {
        serverVersion("4.10.0", "1");
        app.loginAndGoHome();
        app.settle(3000);
        assertTrue(app.texts().contains("v4.10.0"));
        Activity home = app.top();
        app.tap("cancel");
        assertTrue(home.isFinishing());
    }

    @Test
    public void confirmingDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        serverVersion("5.0.0", "0");
        shadowOf(app.app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        app.loginAndGoHome();
        app.settle(3000);
        Activity home = app.top();
        app.tap("confirm");
        app.settle(3000);
        assertTrue(app.server.log.stream().anyMatch(l -> l.contains("apk download sharingcampus.apk")));
        File[] apks = new File(Environment.getExternalStorageDirectory(), "download").listFiles((d, n) -> n.endsWith(".apk"));
        assertEquals(1, apks.length);
        assertEquals("APK 5.0.0", new String(Files.readAllBytes(apks[0].toPath()), "UTF-8"));
        // the installer is started and the app closes
        assertTrue(home.isFinishing());
    }
}
