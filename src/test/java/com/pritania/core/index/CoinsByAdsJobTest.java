/*
 * Checks that watching a rewarded ad pays coins, both on the server and on the app's counters. The
 * cases are Home's coin counter, the tenth view of the ad loop, the tenth critical hit on a prize
 * the user can't afford, and a prize tapped with ads switched off. Each test opens the main
 * screen, keeps the stored token, and taps through dialogs with runUntil waits. It then reads the
 * server's "integral" records through coinRecords. Every expected total adds to the 500 coins a
 * fresh account starts with.
 */
package com.pritania.core.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.common.ScoreManager;
import com.pritania.core.vest.SpVest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Coins by watching rewarded ads, from Home's coin counter and from a prize the user can't afford yet. */
@RunWith(RobolectricTestRunner.class)
public class CoinsByAdsJobTest {

    /**
     * Upper bound for each runUntil wait; the ad and reward dialogs come after server round trips.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    /**
     * FreshApp reads this field through a supplier, so the rule always sees the AppRun the field
     * holds when the rule runs.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void homeCoinCounterPlaysAnAdAndEveryCounterShowsTheServersNewTotal() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        app.tap(R.id.tv_main_coin_num);
        assertTrue(app.runUntil(() -> app.inDialog("获得金币") != null, TIMEOUT));
        app.tap(R.id.rl_confirm);

        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null, TIMEOUT));
        // The first record is the reward just paid. For example, a reward of 250.0 must lie within
        // 200..320 and makes the server's total 750.
        double reward = coinRecords(token).get(0);
        assertTrue("a random reward of 200..320: " + reward, reward >= 200 && reward <= 320);
        assertEquals(500 + reward, TestServer.coins(token), 0);
        // The dialog shows the reward truncated to an int, so a reward of 250.0 is looked for as
        // "250".
        assertTrue(app.runUntil(() -> app.inDialog(String.valueOf((int) reward)) != null, TIMEOUT));
        assertEquals(String.valueOf((int) (500 + reward)), MainScreen.coins(app));

        // "继续获得金币" plays the next ad of the loop (type 9)
        app.tap(R.id.ll_confirm);
        assertTrue(app.runUntil(() -> app.inDialog("立即翻倍") != null, TIMEOUT));
        assertEquals(2, coinRecords(token).size());
        // get(0) is read again after the second ad, so the list is taken as newest first. The
        // total is 500 plus both rewards.
        double total = 500 + reward + coinRecords(token).get(0);
        assertEquals(total, TestServer.coins(token), 0);
        MainScreen.tapTab(app, "我的");
        assertTrue(app.shows(String.valueOf((int) total)));
    }

    @Test
    public void theTenthViewOfTheLoopPaysThreeTimes() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        // Nine counted views make the next ad played the tenth, which the final assertion reads
        // back as 10.
        for (int i = 0; i < 9; i++) {
            ScoreManager.getInstance().addTimes(app.current());
        }
        app.tap(R.id.tv_main_coin_num);
        assertTrue(app.runUntil(() -> app.inDialog("获得金币") != null, TIMEOUT));
        app.tap(R.id.rl_confirm);
        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null, TIMEOUT));
        app.tap(R.id.ll_confirm);

        assertTrue(app.runUntil(() -> app.inDialog("立即翻倍") != null, TIMEOUT));
        double tenth = coinRecords(token).get(0);
        // A reward of 250 tripled gives 750: within 600..960 and divisible by three.
        assertTrue("three times a reward of 200..320: " + tenth, tenth >= 600 && tenth <= 960 && tenth % 3 == 0);
        // The newest integral record carries type 9, the loop's ad type named in the earlier test.
        assertEquals(9, server.recordsOf(token, "integral").get(0).get("type"));
        assertEquals(10, ScoreManager.getInstance().getTimes(app.current()));
    }

    @Test
    public void theTenthCriticalHitOnAPrizeTooDearFilesItAsTheCriticalPrize() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        Activity main = app.current();
        // Nine critical hits are counted ahead, so the ad watched for the dear prize is the tenth.
        for (int i = 0; i < 9; i++) {
            ScoreManager.getInstance().addCriticalTimes(main);
        }
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.runUntil(() -> app.inDialog("金币不足，赶紧看广告赚金币") != null, TIMEOUT));
        app.tap(R.id.btn_confirm);

        // The invite dialog shows that the prize was filed. The server then holds exactly one
        // "hit" record, for pid 1001.
        assertTrue(app.runUntil(() -> app.inDialog("邀请好友（0/3）") != null, TIMEOUT));
        assertTrue(app.shows("孙悟空-全息碎影"));
        List<Map<String, Object>> hits = server.recordsOf(token, "hit");
        assertEquals(1, hits.size());
        assertEquals(1001, hits.get(0).get("pid"));
        double tenth = coinRecords(token).get(0);
        assertTrue("three times a reward of 200..320: " + tenth, tenth >= 600 && tenth <= 960);
        // Only the tripled reward is added to the starting 500.
        assertEquals(500 + tenth, TestServer.coins(token), 0);
    }

    @Test
    public void withAdsOffAPrizeTooDearGivesOneOfTheDaysThreeFreeCoinRewards() {
        // The store channel, with config/showNewAd3 answering open=false, puts the app on the
        // ads-off path.
        AppState.setChannel("huawei");
        server.answer("config/showNewAd3", 200, "{\"code\":1,\"data\":{\"open\":false,\"insertion_time\":0,\"riskTypes\":[]}}");
        MainScreen.open(app);
        String token = SpToken.getToken();
        app.tapItem("孙悟空-全息碎影");

        assertTrue(app.runUntil(() -> app.inDialog("继续获得金币") != null, TIMEOUT));
        double reward = coinRecords(token).get(0);
        assertTrue("a random reward of 200..320: " + reward, reward >= 200 && reward <= 320);
        assertEquals(500 + reward, TestServer.coins(token), 0);
        // One of the day's three free rewards is used, leaving 2.
        assertEquals(2, SpVest.getWatchFreeCoin());
        // The ads-off path files no hit record.
        assertEquals(0, server.requests("app/addHitRecord"));
    }

    /**
     * Collects each integral record's "amount" in the server's order. The cast needs amounts
     * stored as Double, and the list is empty when no record exists.
     */
    private List<Double> coinRecords(String token) {
        List<Double> amounts = new ArrayList<>();
        for (Map<String, Object> record : server.recordsOf(token, "integral")) {
            amounts.add((Double) record.get("amount"));
        }
        return amounts;
    }
}
