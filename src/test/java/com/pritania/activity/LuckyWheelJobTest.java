/*
 * Tests the lucky wheel, whose daily spins are counted in SpLuckyWheelTimes. A spin pays either
 * coins, stored as integral records, or activity points. Coins can then be doubled by an ad, and a
 * user with no spins left can watch an ad for another. Because the slot is random, paid() polls
 * the server for either kind of payout.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.token.SpToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The lucky wheel, from the Welfare tab's game list (ads on). */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aSpinSpendsTheDaysTimeAndTheServerPaysTheSlotAndItsDouble() {
        openWheel();
        assertTrue(app.shows("剩余次数：1"));
        app.tap("活动规则");
        assertTrue(app.runUntil(() -> app.dialogs().size() == 1, TIMEOUT));
        app.dialogs().get(0).dismiss();

        app.tap("开始抽奖");
        // The spin is taken as paid once either an integral record or any activity exists.
        assertTrue("paid", app.runUntil(this::paid, TIMEOUT));
        assertTrue(app.shows("剩余次数：0"));
        assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
        // The slot is the coins above the 500 this test starts from; for example, 688 coins means
        // the slot was 188.
        double slot = TestServer.coins(token()) - 500;
        // No coins added means the spin landed on the activity slot, which is checked on its own
        // before returning.
        if (slot == 0) {
            // slot 6: 8 activity points of type 7
            assertEquals(8, server.activity(token()));
            assertTrue(app.runUntil(() -> app.shows("继续获得活跃度"), TIMEOUT));
            return;
        }
        assertTrue(String.valueOf(slot), Arrays.asList(100.0, 188.0, 288.0).contains(slot));
        assertTrue(app.runUntil(() -> app.shows("立即翻倍"), TIMEOUT));
        app.tap(R.id.ll_confirm);
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.shows("继续获得金币"), TIMEOUT));
        assertEquals(2, server.records(token(), "integral"));
        // Doubling adds a second record worth twice the slot. With a slot of 100, the total
        // becomes 500 + 100 × 3 = 800.
        assertEquals(500 + slot * 3, TestServer.coins(token()), 0);
    }

    @Test
    public void aSpinWithNoTimesLeftOffersAnAdForOneMore() {
        openWheel();
        // The day's spin is used up locally, so the tap takes the no-spins branch without any
        // server payment.
        SpLuckyWheelTimes.reduceTimes();
        app.tap("开始抽奖");
        assertTrue(app.runUntil(() -> app.shows("次数不足，赶紧看广告赚次数吧"), TIMEOUT));
        assertEquals(0, server.records(token(), "integral"));
        app.tap(R.id.ll_confirm);
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.shows("立即转起来"), TIMEOUT));
        // The ad adds one spin, and spinning then brings the count back to 0.
        assertEquals(1, SpLuckyWheelTimes.getTimes());
        app.tap(R.id.ll_confirm);
        assertTrue("paid", app.runUntil(this::paid, TIMEOUT));
        assertEquals(0, SpLuckyWheelTimes.getTimes());
    }

    private void openWheel() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        app.scrollTo(R.id.iv_game_list_luck_wheel);
        app.tap(R.id.iv_game_list_luck_wheel);
        assertTrue(app.runUntil(() -> app.current() instanceof LuckyWheelActivity, TIMEOUT));
    }

    private boolean paid() {
        return server.records(token(), "integral") > 0 || server.activity(token()) != 0;
    }

    private static String token() {
        return SpToken.getToken();
    }
}
