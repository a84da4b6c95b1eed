/*
 * Follows BgmService through the service starts and stops the app makes, as recorded by
 * Robolectric's ShadowApplication. Mine's music switch stops the service and, when turned back on,
 * starts it again with the play action. Going to the background stops it, and coming back to the
 * front restarts it. lastBgmStart and clearServices consume the recorded intents, so each check
 * sees only the starts and stops since the previous one.
 */
package com.pritania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.pritania.R;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.music.SpMusic;
import com.pritania.service.BgmService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Music: BgmService's play action while the app is in front and the music is on, Mine's music switch. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);
    private ShadowApplication services;

    @Before
    public void setUp() {
        // The application's shadow records started and stopped service intents in order.
        services = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void minesMusicSwitchStopsAndStartsTheBackgroundMusic() {
        MainScreen.open(app);
        assertPlayStarted();
        MainScreen.tapTab(app, "我的");
        CheckBox music = app.current().findViewById(R.id.cb_music);
        assertTrue(music.isChecked());

        music.performClick();
        assertFalse(SpMusic.isOpenMusic());
        // Turning the music off stops BgmService and starts no new play.
        assertEquals(BgmService.class.getName(), services.getNextStoppedService().getComponent().getClassName());
        assertNull(lastBgmStart());

        music.performClick();
        assertTrue(SpMusic.isOpenMusic());
        assertPlayStarted();
    }

    @Test
    public void theMusicStopsInTheBackgroundAndPlaysAgainBackInFront() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        assertTrue(app.current() instanceof SettingActivity);
        // Drops the starts and stops from opening Main and Settings, so the checks below see only
        // those from going to the background and back.
        clearServices();

        app.toBackground();
        assertEquals(BgmService.class.getName(), services.getNextStoppedService().getComponent().getClassName());
        assertNull(lastBgmStart());
        app.toFront();
        assertPlayStarted();
    }

    /** BgmService was started (the latest start of a service) with the play action it answers. */
    private void assertPlayStarted() {
        Intent last = lastBgmStart();
        assertNotNull("BgmService was not started", last);
        assertEquals(BgmService.ACTION_MUSIC_PLAY, last.getAction());
    }

    /** The latest start of BgmService since the last look, or null. */
    private Intent lastBgmStart() {
        Intent last = null;
        // Each call to getNextStartedService consumes one intent, so the loop drains every start,
        // keeps the last one for BgmService, and leaves nothing for a later call.
        for (Intent intent = services.getNextStartedService(); intent != null; intent = services.getNextStartedService()) {
            if (BgmService.class.getName().equals(intent.getComponent().getClassName())) {
                last = intent;
            }
        }
        return last;
    }

    private void clearServices() {
        lastBgmStart();
        // Drains every recorded stop; the loop has nothing else to do.
        while (services.getNextStoppedService() != null) {
            // the stops so far
        }
    }
}
