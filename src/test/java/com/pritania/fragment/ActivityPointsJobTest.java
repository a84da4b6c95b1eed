/*
 * Covers activity points and coins: the car step on the Tasks tab, the two-way exchange between
 * coins and activity at the prices the dialogs quote, and Mine's daily video and activity buttons.
 * Each test reads the user's balance and newest records from the server by token; the first also
 * restarts the app after crediting coins directly.
 */
package com.pritania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pritania.R;
import com.pritania.cache.token.SpToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Activity points on the Tasks tab's car board, the exchanges of coins and activity points, Mine's daily tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ActivityPointsJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aCarStepEarnsActivityAndCoinsAndActivityExchangeAtTheCodesPrices() throws IOException {
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "任务");
        app.tap(R.id.iv_free_go);
        // the step's animation grants the point, then ends
        assertTrue(app.runUntil(() -> activity(token) == 1 && "1".equals(shown(R.id.tv_active))
                && app.onScreen(R.id.svga_free_active) == null, TIMEOUT));
        // Records are newest first; the car step's record has type 11.
        assertEquals(11, server.recordsOf(token, "activity").get(0).get("type"));

        // 500 coins are not enough for 10 activity points (1000 coins below 70 points)
        app.tap(R.id.tv_score_exchange_active);
        assertTrue(app.runUntil(() -> app.inDialog("金币达到1000后才可兑换成活跃") != null, TIMEOUT));
        // Refused in the app: no coins were taken on the server.
        assertEquals(0, server.requests("app/reduceIntegral"));
        app.tap(R.id.ll_confirm);

        // with 1000 more coins (earned elsewhere), the next start can exchange them
        post("app/takeIntegral", token, "{\"integralActivityId\":\"99995\",\"integral\":\"1000\",\"type\":\"1\"}");
        // A new run, so the app reads the raised 1500-coin balance.
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        MainScreen.tapTab(app, "任务");
        app.tap(R.id.tv_score_exchange_active);
        assertTrue(app.runUntil(() -> app.inDialog("确定使用1000金币兑换10活跃吗") != null, TIMEOUT));
        app.tap(R.id.ll_confirm);
        assertTrue(app.runUntil(() -> app.inDialog("继续获得活跃度") != null, TIMEOUT));
        // 1500 - 1000 = 500 coins and 1 + 10 = 11 activity; the newest record has type 4.
        assertEquals(500, TestServer.coins(token), 0);
        assertEquals(11, activity(token));
        assertEquals(4, server.recordsOf(token, "activity").get(0).get("type"));

        // 10 points buy 1000 coins below 7000 coins
        app.tap(R.id.tv_active_exchange_score);
        assertTrue(app.runUntil(() -> app.inDialog("确定使用10活跃度兑换1000金币吗") != null, TIMEOUT));
        app.tap(R.id.ll_confirm);
        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null, TIMEOUT));
        // 500 + 1000 = 1500 coins and 11 - 10 = 1 activity.
        assertEquals(1500, TestServer.coins(token), 0);
        assertEquals(1, activity(token));
        assertEquals(5, server.recordsOf(token, "activity").get(0).get("type"));
        // The exchange records a type 5 entry of -10 activity.
        assertEquals(-10.0, server.recordsOf(token, "activity").get(0).get("amount"));
    }

    @Test
    public void minesDailyVideoTaskPaysItsCoinsOnceADay() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.rl_watch_video);
        app.runUntil(() -> false, Duration.ofSeconds(1));
        // The second tap, a second after the first, leads to the reward dialog.
        app.tap(R.id.rl_watch_video);
        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null, TIMEOUT));
        // 500 + 300 = 800 for the day's video task.
        assertEquals(800, TestServer.coins(token), 0);

        app.runUntil(() -> false, Duration.ofSeconds(1));
        app.tap(R.id.rl_watch_video);
        assertTrue(app.runUntil(() -> app.inDialog("任务奖励已领取，明天再来哦~") != null, TIMEOUT));
        // Only one coin request in all: the repeat on the same day is refused before reaching the
        // server.
        assertEquals(1, server.requests("app/takeIntegral"));
        assertEquals(800, TestServer.coins(token), 0);
    }

    @Test
    public void minesActivityButtonTellsOfItsPointsAndAnAdEarnsOne() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.ll_active);
        assertTrue("the alert's message shows", app.runUntil(() -> app.inDialog("大量活跃度") != null, TIMEOUT));
        app.tap(R.id.rl_confirm);
        assertTrue(app.runUntil(() -> activity(token) == 1, TIMEOUT));
    }

    private int activity(String token) {
        // The server's user map holds activity as an Integer.
        return (Integer) server.user(token).get("activity");
    }

    private String shown(int id) {
        TextView view = (TextView) app.onScreen(id);
        // Null when the view is not on screen.
        return view == null ? null : view.getText().toString();
    }

    /**
     * POSTs JSON to the base URL in the app.server system property joined with path, with the
     * token in a header. The reply body is read in full and discarded; an error status makes
     * getInputStream throw, which fails the test.
     */
    private static void post(String path, String token, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            in.readAllBytes();
        }
    }
}
