/*
 * Checks the new-user welfare on a user who already holds 4000 coins. The welfare is taken once
 * and adds 1000. A discounted skin is then exchanged through the skin form, ending on the ranking
 * screen. Totals are set on the server first, then the app is reopened so Main loads them. After
 * the exchange, the test waits for the ranking's last getUserDrawCount answer. It then checks the
 * coins left, the queue record and that each reward endpoint was called once.
 */
package com.pritania.core.new_user_welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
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

/** Home's new-user banner, the welfare's 1000 coins once, and a discounted skin through the skin form. */
@RunWith(RobolectricTestRunner.class)
public class NewUserWelfareJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Before
    public void setUp() {
        // the ranking screen these exchanges open shows its endless barrage
        AppState.animations(0);
    }

    @Test
    public void takesTheWelfareOnceAndExchangesADiscountedSkin() {
        MainScreen.open(app);
        // Sets this token's totals on the server. The new AppRun reopens Main so the app shows
        // them rather than the starting 500.
        server.setTotals(SpToken.getToken(), 4000, 150);
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        String token = SpToken.getToken();

        app.tap(R.id.rl_new_user_welfare);
        assertTrue(app.runUntil(() -> app.current() instanceof NewWelfareActivity && app.shows("开启新人福利"), TIMEOUT));
        app.tap(R.id.tv_open_welfare);
        assertTrue(app.runUntil(() -> app.shows("立即领取"), TIMEOUT));
        app.tap(R.id.tv_receive_welfare);
        // 5000 is 4000 plus the welfare's 1000; 4128 is the discounted skin's price.
        assertTrue(app.runUntil(() -> app.shows("5000") && app.shows("4128"), TIMEOUT));
        assertEquals(5000, TestServer.coins(token), 0);

        app.tapItem("萌熊伴侣");
        assertTrue(app.runUntil(() -> app.inDialog("萌熊伴侣") != null, TIMEOUT));
        app.tap(R.id.rl_confirm);
        assertTrue(app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity && app.shows("和平精英"), TIMEOUT));
        assertTrue(app.shows("4128.0"));
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_account)).setText("12345");
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_contact)).setText("99887766");
        app.current().findViewById(R.id.cb_info_agree).performClick();
        // Counted before the exchange, so awaitAnswer waits for an answer that comes after it.
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.tap("确定兑换");
        assertTrue(app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        // the ranking's last answer taken before the test ends
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        // 5000 - 4128 leaves 872 coins.
        assertEquals(5000 - 4128, TestServer.coins(token), 0);
        assertEquals(1, server.records(token, "queue"));
        // One welfare request and one takeIntegral: the 1000 coins are paid once.
        assertEquals(1, server.requests("app/getNewcomerWelfare"));
        assertEquals(1, server.requests("app/takeIntegral"));
    }
}
