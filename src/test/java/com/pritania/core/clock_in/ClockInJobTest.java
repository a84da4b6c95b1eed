/*
 * Tests the skin clock-in opened from the welfare tab's game list. Progress is seeded straight
 * into preferences before the screen opens: one day key per past day through SPUtils, with dates
 * from DateUtil.before, and today's count through SpClockIn.addTimes. chooseSkin opens the screen
 * and picks SKIN. Each test then taps clock-in once and checks the day and count labels, the
 * dialogs, and what SpClockIn keeps. A completed tenth day ends in the free-skin exchange, which
 * clears the stored clock-in.
 */
package com.pritania.core.clock_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.token.SpToken;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.listener.ExchangeJobTest;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The skin clock-in, from the Welfare tab's game list (ads on: a clock-in is a rewarded video). */
@RunWith(RobolectricTestRunner.class)
public class ClockInJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);
    private static final String SKIN = "孙悟空-全息碎影";

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void theLastClockInOfTheTenthDayOffersTheFreeSkin() {
        // nine days clocked in before, today's clock-ins all but the last
        for (int day = 1; day < 10; day++) {
            // Each key is the prefix plus a date in yyyyMMdd form, 1 to 9 days back, which gives
            // nine unbroken days before today.
            SPUtils.put("clock_in_days" + DateUtil.before("yyyyMMdd", new Date(), day), true);
        }
        // i runs from 1 to 11, so eleven clock-ins: one short of twelve.
        for (int i = 1; i < 12; i++) {
            SpClockIn.addTimes();
        }
        chooseSkin();
        assertTrue(app.shows("已连续打卡 9/10 天"));
        assertTrue(app.shows("今日打卡 11/12 次"));

        // The twelfth clock-in completes today and makes it day ten.
        app.tap("打卡");
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.shows("选择皮肤"), TIMEOUT));
        assertTrue(app.shows("已连续打卡 10/10 天"));
        assertTrue(app.shows("领取皮肤"));
        // The dialog is looked up by its tag in the activity's fragment manager.
        ChoiceSkinDialog choice = (ChoiceSkinDialog) ((ClockInActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("choice_skin_dialog");
        assertTrue(choice != null);

        // the free skin picked in the dialog, through the skin form (price 0) to its ranking queue
        String token = SpToken.getToken();
        double coins = TestServer.coins(token);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog(SKIN) != null, TIMEOUT));
        app.press(SKIN);
        app.tap(R.id.tv_choice_skin_confirm);
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity
                && app.shows("王者荣耀"), TIMEOUT));
        // A count of 0 shows the skin costs nothing here.
        assertEquals("0", ((TextView) app.current().findViewById(R.id.tv_info_goods_num)).getText().toString());
        assertTrue(app.shows("16880.0"));
        Map<String, Object> queue = ExchangeJobTest.confirmToRanking(app, token);
        assertEquals(SKIN, queue.get("name"));
        // This route's queue entry has type 4.
        assertEquals(4, queue.get("type"));
        assertEquals(coins, TestServer.coins(token), 0);
        // After the claim the stored skin is cleared and the day count goes back to 0.
        assertNull(SpClockIn.getClockInInfo());
        assertEquals(0, SpClockIn.getDays());
    }

    @Test
    public void aDayShortOfItsClockInsCountsNoDayAndLeavingAsksFirst() {
        chooseSkin();
        assertTrue(app.shows("已连续打卡 0/10 天"));
        app.tap("打卡");
        assertTrue(app.runUntil(() -> app.shows("今日打卡 1/12 次"), TIMEOUT));
        assertTrue(app.shows("已连续打卡 0/10 天"));
        assertTrue(app.shows("打卡"));
        // Today counts as clocked in only after all twelve.
        assertFalse(SpClockIn.isClockInToday());

        app.current().onBackPressed();
        assertTrue(app.runUntil(() -> app.shows("再坚持一下就能换到皮肤了，确定离开吗？"), TIMEOUT));
        app.tap("离开");
        assertTrue(app.runUntil(() -> !(app.current() instanceof ClockInActivity), TIMEOUT));
        // The chosen skin stays stored after leaving.
        assertEquals(SKIN, SpClockIn.getClockInInfo().getName());
    }

    /** From Main to the clock-in screen, its skins from the server, and the tap on one. */
    private void chooseSkin() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        app.scrollTo(R.id.iv_game_list_daka);
        app.tap(R.id.iv_game_list_daka);
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.current() instanceof ClockInActivity && app.shows(SKIN), TIMEOUT));
        View row = app.find(SKIN);
        // Climbs to the RecyclerView's direct child, the row item view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(app.runUntil(() -> app.shows(SKIN) && app.shows("打卡"), TIMEOUT));
    }
}
