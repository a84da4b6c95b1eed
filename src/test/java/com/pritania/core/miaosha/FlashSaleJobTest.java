/*
 * Follows the flash-sale draw from the Tasks tab through three draws in the running session. It
 * then moves the server's clock past the session's draw time and restarts the app so Main reports
 * the result. From there it goes through the draw record screen to the skin exchange form. The
 * server's session is read back through running(), whose countdown sets how far the clock moves.
 * Both the coin and activity counters must match the server's totals after the session ends.
 */
package com.pritania.core.miaosha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The flash-sale lucky draw, from the Tasks tab's "go draw" to a won prize's exchange form, on a
 * phone's screen (the flash sale's banner ad leaves the items no room on Robolectric's smaller default). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FlashSaleJobTest {

    /**
     * Longer than the other tests' waits, because draws and the reopened Main each need several
     * server answers.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aDrawInTheRunningSessionIsDrawnAtItsEndAndItsPrizeOpensTheExchangeForm() {
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        MainScreen.tapTab(app, "任务");
        app.scrollTo(R.id.iv_free_go_choujiang);
        app.tap(R.id.iv_free_go_choujiang);
        assertTrue("on top: " + app.current() + " " + app.visibleTexts(),
                app.runUntil(() -> app.current() instanceof MiaoshaActivity && app.shows("立即抽奖"), TIMEOUT));

        app.tap("立即抽奖");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("增加次数"), TIMEOUT));
        String token = SpToken.getToken();
        // The first item of the running session, whose drawCount became 1 with the first tap.
        JsonObject item = running(token).getAsJsonArray("item").get(0).getAsJsonObject();
        assertEquals(1, item.get("drawCount").getAsInt());
        // the two other items, drawn by their odds at the session's end: a coin or activity reward but for a rare win
        for (int draws = 2; draws <= 3; draws++) {
            // An effectively final copy, so the wait's lambda can read this loop's count.
            int drawn = draws;
            // a user's pause: the last item's button of the same id was just tapped (FastClickUtil)
            app.runUntil(() -> false, Duration.ofMillis(1100));
            ((RecyclerView) app.onScreen(R.id.rv_list)).scrollToPosition(draws - 1);
            // Lets the list lay out after the scroll before its button is looked for.
            app.runUntil(() -> false, Duration.ofMillis(300));
            app.scrollTo("立即抽奖");
            app.tap("立即抽奖");
            // Waits until the server holds 2, then 3, draw records for this user.
            assertTrue(app.visibleTexts().toString(), app.runUntil(() -> server.records(token, "draw") == drawn, TIMEOUT));
        }

        // the session's draw time passes; the app is opened again and Main reports the result
        server.moveClock(running(token).get("countdown").getAsLong() * 1000 + 60_000);
        // A new AppRun starts Main afresh, and Main's start is where the session's result is
        // reported.
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        // the first item's prize (and, rarely, another item's: then the record's button)
        assertTrue(app.visibleTexts().toString(), app.runAsUser(() -> app.inDialog("前往兑换") != null
                || app.inDialog("前往抽奖记录兑换") != null, TIMEOUT));
        // Whichever of the two buttons the shown dialog has.
        String toRecord = app.inDialog("前往兑换") != null ? "前往兑换" : "前往抽奖记录兑换";
        // Main's counters hold the session's rewards that the server added
        assertEquals(TestServer.coins(token), Double.parseDouble(MainScreen.coins(app)), 0);
        MainScreen.tapTab(app, "我的");
        assertEquals(String.valueOf(server.activity(token)), app.text(R.id.tv_mine_active));
        app.tap(toRecord);
        assertTrue("on top: " + app.current() + app.visibleTexts(), app.runUntil(() -> app.current() instanceof MiaoShaRecordActivity && app.shows("去兑换"), TIMEOUT));

        app.tap(R.id.cl_main);
        // a user's pause: the dialog's button of the same id was tapped just before (FastClickUtil)
        app.runUntil(() -> false, Duration.ofMillis(1100));
        app.tap("去兑换");
        assertTrue("on top: " + app.current() + " " + AppRun.lastToast() + " " + server.requests("user_exchange/canTowerByPid"),
                app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity, TIMEOUT));
        // Exactly one canTowerByPid check leads to the form.
        assertEquals(1, server.requests("user_exchange/canTowerByPid"));
    }

    /** The running session as the server has it now. */
    private static JsonObject running(String token) {
        // Reads data.list[0] of the details answer, so the running session must be the list's
        // first entry.
        return TestServer.post("snapUpNew/getNewDetails", token, "{}").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
