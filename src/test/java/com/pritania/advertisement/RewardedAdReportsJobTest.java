/*
 * Drives a fresh app through one rewarded-video grant, started from the main screen's coin
 * counter, and checks what the app then files with the test server. The channel is set before the
 * main screen opens, so the whole run behaves as a campaign build. The token read right after
 * opening keys every server lookup that follows. The reports helper turns the server's "report"
 * records for that token into their note paths, so the assertions count endpoint names.
 */
package com.pritania.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** A rewarded ad through AdManage, RewardApi and RewardActivity, and the eCPM and campaign reports it files. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdReportsJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aRewardedAdOnACampaignBuildIsCountedAndItsEcpmReportedOnTheUser() {
        AppState.setChannel("baidu_tf");
        MainScreen.open(app);
        String token = SpToken.getToken();
        app.tap(R.id.tv_main_coin_num);
        // Tapping the coin counter must bring up the reward dialog; confirming it starts the
        // video.
        assertTrue(app.runUntil(() -> app.inDialog("获得金币") != null, TIMEOUT));
        app.tap(R.id.rl_confirm);

        // The follow-up dialog alone is not enough, because the channel eCPM report can land after
        // it; the wait also needs that report recorded before any counting.
        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null
                && reports(token).contains("app/saveAdCpmBaidu"), TIMEOUT));
        assertEquals(1, SpAdShowTimes.getRewardVideoShowTime());
        List<String> reports = reports(token);
        // Each report must appear exactly once, so a duplicate filing fails here.
        assertEquals(1, Collections.frequency(reports, "app/saveAdCpm"));
        assertEquals(1, Collections.frequency(reports, "app/saveAdCpmBaidu"));
        // the campaign's binding is filed once per user
        assertEquals(1, Collections.frequency(reports, "app/bindBaiduSkin"));
        // Only the channel's own binding is filed; the other binding path must not appear at all.
        assertEquals(0, Collections.frequency(reports, "app/bindTencentSkin"));
    }

    /**
     * Keeps the server's record order and returns an empty list when nothing was filed; the note
     * is cast to String.
     */
    private List<String> reports(String token) {
        List<String> paths = new ArrayList<>();
        for (Map<String, Object> report : server.recordsOf(token, "report")) {
            paths.add((String) report.get("note"));
        }
        return paths;
    }
}
