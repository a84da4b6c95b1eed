/*
 * Drives the Welfare tab of the vest build through AppRun as a user would, flipping one face-down
 * card by tapping it or through the random flip. Each test then checks the remaining-times
 * counter, the card states WelfareHouseManager keeps and the prize the server credited. setUp
 * answers the ad config with open false before any test opens Main. assertPaid waits for the prize
 * dialog, reads its text through prize() and compares it with the server's totals for the current
 * token.
 */
package com.pritania.core.vest.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.core.vest.cache.WelfareHouseManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/**
 * The welfare house's face-down cards on the vest Welfare tab (an app-store build with ads off), on a phone's
 * screen height (the counter and the random flip sit below the cards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class WelfareHouseJobTest {

    /**
     * Real time, not fake-clock time, since runUntil measures its deadline with System.nanoTime.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    /**
     * Not final: the FreshApp rule reads it through a supplier, so it is handed whatever run the
     * field holds.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Before
    public void setUp() {
        // Set before MainScreen.open in each test, so the app starts with this channel and finds
        // the config answer already in place.
        AppState.setChannel("huawei");
        server.answer("config/showNewAd3", 200, "{\"code\":1,\"data\":{\"open\":false,\"insertion_time\":0,\"riskTypes\":[]}}");
    }

    @Test
    public void aFlipSpendsALuckyTimeAndTheServerPaysThePrize() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        // Six flips are available before any is spent.
        assertTrue(app.shows("当前剩余次数:6"));

        app.tap(R.id.iv_prize_3);
        assertPaid();
        assertTrue(app.shows("当前剩余次数:5"));
        // Card 3 is the one tapped, and status 1 is the value the second test sums to count open
        // cards.
        assertEquals(1, WelfareHouseManager.getInstance().getWelfareCardStatus(3));
        app.tap("收下");
        // Accepting the prize closes its dialog, so no prize text is left shown.
        assertTrue(app.runUntil(() -> prize() == null, TIMEOUT));
    }

    @Test
    public void aFlipWithNoLuckyTimeLeftStillOpensACardWithAdsOff() {
        MainScreen.open(app);
        // All six times are spent before the tab opens, so the tab starts with none left.
        for (int i = 0; i < 6; i++) {
            SpLuckyWheelTimes.reduceTimesLucky();
        }
        MainScreen.tapTab(app, "福利");

        app.tap("随机翻牌");
        assertPaid();
        assertTrue(app.shows("当前剩余次数:0"));
        // Summing the statuses of cards 1 to 6 to exactly 1 shows that the random flip opened one
        // card and no more.
        int open = 0;
        for (int card = 1; card <= 6; card++) {
            open += WelfareHouseManager.getInstance().getWelfareCardStatus(card);
        }
        assertEquals(1, open);

        // turned while the prize shows: the dialog made again has no prize and closes
        app.rotate();
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity && prize() == null, TIMEOUT));
    }

    /** The prize dialog shows a prize of the pool, and the server holds it. */
    private void assertPaid() {
        // On a timeout, the message names the screen on top and every text shown.
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> prize() != null, TIMEOUT));
        String prize = prize();
        String token = SpToken.getToken();
        // A coin prize ends with a space before the unit: "288 镜币" parses to 288.0, which must be
        // in the pool, and the server must then hold 500 + 288 = 788 coins, the 500 being the
        // coins the user holds before the flip.
        if (prize.endsWith(" 镜币")) {
            double coins = Double.parseDouble(prize.replace(" 镜币", ""));
            assertTrue(prize, Arrays.asList(188.0, 288.0, 388.0, 488.0, 666.0).contains(coins));
            assertEquals(500 + coins, TestServer.coins(token), 0);
        } else {
            // Any other prize ends with "镜钻" and no space, so "3镜钻" parses to 3, which must be 2,
            // 3 or 5 and equal the server's activity for the token.
            int active = Integer.parseInt(prize.replace("镜钻", ""));
            assertTrue(prize, Arrays.asList(2, 3, 5).contains(active));
            assertEquals(active, server.activity(token));
        }
    }

    /** The prize the shown dialog (LuckyPrizeDialog) names, or null. */
    private String prize() {
        // Walks every shown dialog, latest first, and returns the first text with either prize
        // suffix; the two suffixes differ in the leading space.
        for (android.app.Dialog dialog : app.dialogs()) {
            for (String text : AppRun.texts(dialog.getWindow().getDecorView())) {
                if (text.endsWith(" 镜币") || text.endsWith("镜钻")) {
                    return text;
                }
            }
        }
        return null;
    }
}
