/*
 * Drives a fresh app against the shared test server to check the exchange details screen. An
 * account with nothing gets the empty notice, and the server sees exactly one old-record query.
 * The praise wall then shows the server's first page. After an exchange posted straight to the
 * server, the same screen lists that skin and opens a ranking whose id is the user's first queue
 * record. Request counters are read before an action so that waits can target the answer that
 * comes after it.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.token.SpToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Mine → 兑换详情 (ExchangeDetailActivity): the user's exchanges the server filed, and the public praise wall. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordsJobTest {

    /**
     * Every runUntil in this test takes this limit, and the assertTrue around it fails when the
     * condition is not met in time.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    /**
     * The rule reads this field through the lambda, so it gets whatever instance the field holds
     * when it calls it.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Before
    public void setUp() {
        // the ranking screen these exchanges open shows its endless barrage
        AppState.animations(0);
    }

    @Test
    public void noExchangesShowTheNoticeThenAnExchangeIsListedAndTheWallShowsUsersPosts() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.rl_mine_exchange_detail);
        // Checking both conditions together means a notice from some other screen can't end the
        // wait early.
        assertTrue(app.runUntil(() -> app.current() instanceof ExchangeDetailActivity && app.inDialog("暂无兑换记录") != null, TIMEOUT));
        app.tap("我知道了");
        // After the notice is dismissed, the old-records entry stays hidden, and one hasOldRecord
        // request is all the screen made.
        assertFalse("no old version's records", app.shows("旧版本兑换记录"));
        assertEquals(1, server.requests("user_exchange/hasOldRecord"));

        // the praise wall, the server's first page
        app.press("兑换晒单");
        // The wait is on one exact post text from the server's first page, so it passes only once
        // that page has been drawn.
        assertTrue(app.runUntil(() -> app.shows("兑换的孙悟空-全息碎影已经到账了，谢谢！"), TIMEOUT));
        app.current().onBackPressed();
        // Waiting until the details screen is gone makes the later tap land on the Mine row, not
        // on the closing screen.
        assertTrue(app.runUntil(() -> !(app.current() instanceof ExchangeDetailActivity), TIMEOUT));

        // a skin exchanged (as the exchange form sends it) is in the user's records with its queue's ranking
        String token = SpToken.getToken();
        // The account's totals are set on the server so the exchange posted directly below is
        // accepted; resultCode 1 is the success the test expects.
        server.setTotals(token, 20000, 200);
        assertEquals(1, TestServer.post("user_exchange/toNewQueueMiniFamilyExchange", token,
                "{\"pid\":\"1004\",\"type\":\"1\",\"num\":\"1\",\"gameId\":\"g1\",\"contact\":\"13800000000\"}").get("resultCode").getAsInt());
        // The never-true condition only lets 1.2 s pass, so the second tap on the same row is more
        // than a second after the first.
        app.runUntil(() -> false, Duration.ofMillis(1200));
        app.tap(R.id.rl_mine_exchange_detail);
        assertTrue(app.runUntil(() -> app.current() instanceof ExchangeDetailActivity && app.shows("后羿-精灵王"), TIMEOUT));
        // Once a record exists, the empty notice must not come back.
        assertTrue(app.inDialog("暂无兑换记录") == null);
        // The counter is taken before the press so awaitAnswer waits for a draw-count answer made
        // after it.
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.press("后羿-精灵王");
        assertTrue(app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        // the ranking's last answer taken before the test ends
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        // The ranking opened belongs to the user's first queue record; a missing KEY_ID extra
        // would read as 0 and fail this check.
        assertEquals(server.recordsOf(token, "queue").get(0).get("id"),
                app.current().getIntent().getIntExtra(RankingActivity.KEY_ID, 0));
    }
}
