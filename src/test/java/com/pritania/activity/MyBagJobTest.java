/*
 * Tests that a skin won with an exchange code waits in the bag until it is exchanged. The code is
 * redeemed through the Mine exchange-code dialog, and the prize dialog leads to
 * SkinExchangeInfoActivity with the voucher's id as its session extra. The bag then lists the skin
 * under 全部 and 道具 but not under 碎片. Opening it there leads to the same form for the same voucher,
 * which stays unexchanged.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.token.SpToken;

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

/**
 * Mine → 我的背包 (MyBagActivity, PropertyFragment per tab): what the user holds on the server, here a skin won with an
 * exchange code (the code's ExchangeCodeToProductDialog first sends the user to its exchange form).
 */
@RunWith(RobolectricTestRunner.class)
public class MyBagJobTest {

    /**
     * This test waits up to 40 seconds, longer than the other screens' tests.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(40);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aSkinFromACodeWaitsInTheBagAndOpensItsExchangeForm() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        String token = SpToken.getToken();

        // the bag is empty at first
        app.tap(R.id.rl_mine_my_bag);
        assertTrue(app.runUntil(() -> app.current() instanceof MyBagActivity && app.shows("背包空空如也"), TIMEOUT));
        app.current().onBackPressed();
        assertTrue(app.runUntil(() -> !(app.current() instanceof MyBagActivity), TIMEOUT));

        // a code of one skin: its prize dialog leads to the skin's exchange form with the voucher's snapId
        app.tap(R.id.rl_mine_exchange_code);
        assertTrue(app.runUntil(() -> app.inDialog("兑换") != null, TIMEOUT));
        app.type(R.id.et_exchange_score_code, "SKIN1004");
        app.tap("兑换");
        assertTrue(app.runUntil(() -> app.inDialog("前往领取") != null, TIMEOUT));
        // The voucher is read only after the prize dialog shows, when the server has already
        // stored it; the map value is cast to int.
        int snapId = (int) server.recordsOf(token, "voucher").get(0).get("id");
        app.tap("前往领取");
        assertTrue(app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity, TIMEOUT));
        // KEY_SESSION carries the voucher id as a string, so it is compared with the id's text.
        assertEquals(String.valueOf(snapId), app.current().getIntent().getStringExtra(SkinExchangeInfoActivity.KEY_SESSION));
        app.current().onBackPressed();
        assertTrue(app.runUntil(() -> !(app.current() instanceof SkinExchangeInfoActivity), TIMEOUT));

        // not exchanged yet, the skin waits in the bag (全部 and 道具, not 碎片)
        app.tap(R.id.rl_mine_my_bag);
        assertTrue(app.runUntil(() -> app.current() instanceof MyBagActivity && app.shows("后羿-精灵王"), TIMEOUT));
        app.press("碎片");
        // The wait needs the empty text and the skin's absence together, so the old tab's list
        // can't satisfy it.
        assertTrue(app.runUntil(() -> app.shows("背包空空如也") && !app.shows("后羿-精灵王"), TIMEOUT));
        app.press("道具");
        assertTrue(app.runUntil(() -> app.shows("后羿-精灵王"), TIMEOUT));
        app.press("后羿-精灵王");
        assertTrue(app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity, TIMEOUT));
        assertEquals(String.valueOf(snapId), app.current().getIntent().getStringExtra(SkinExchangeInfoActivity.KEY_SESSION));
        // A status of 0 means that backing out of the form left the voucher unexchanged.
        assertEquals(0, server.recordsOf(token, "voucher").get(0).get("status"));
    }
}
