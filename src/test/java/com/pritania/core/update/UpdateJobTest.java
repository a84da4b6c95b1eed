/*
 * Checks the update prompt against a version the test publishes on the server. The app's own
 * version is 1. Version 2 shows the update dialog with its notes and buttons, and "以后再说" closes
 * it. Version 1 shows nothing after the single version request has been answered.
 */
package com.pritania.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Update check: 2.5 s after the main screen opens it asks the server for the latest version (the app's is 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // A version above the app's 1 makes the check offer the update.
        server.publishVersion(2, "新增抽卡合成玩法", "https://download.example/app254-2.apk");
        MainScreen.open(app);

        assertTrue(app.runUntil(() -> app.inDialog("发现新版本") != null, Duration.ofSeconds(10)));
        assertTrue(app.shows("新增抽卡合成玩法"));
        assertTrue(app.shows("立即更新"));
        app.tap("以后再说");
        // The dismiss button closes the dialog at once, without a further wait.
        assertFalse(app.shows("发现新版本"));
    }

    @Test
    public void theSameVersionShowsNothing() {
        server.publishVersion(1, "修复已知问题", "https://download.example/app254-1.apk");
        MainScreen.open(app);

        // Waits for the single version request, then another second so a dialog would have had
        // time to show. Only then is its absence checked.
        assertTrue(app.runUntil(() -> server.requests("app/getVersionInfo") == 1, Duration.ofSeconds(10)));
        app.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(null, app.inDialog("发现新版本"));
    }
}
