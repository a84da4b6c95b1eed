/*
 * Checks the daily sign-in dialog against the server's per-user sign record: the popup Main shows
 * at startup, the reward for a given day of the round, and a missed day made up or given up.
 * mineSignedBefore closes Main's own popup, sets the record on the server and goes to Mine, whose
 * 签到 button then opens the dialog with that state. Each test starts from a fresh user with 500
 * coins.
 */
package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.common.SignInManager;
import com.pritania.core.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The daily sign-in, from Main's popup queue and from Mine, against the user's sign record on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SignInJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void mainPopsUpTheSignInAndAnAdSignsTheFirstDayForItsCoins() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        assertTrue(app.runUntil(() -> app.inDialog("立即签到") != null, TIMEOUT));
        assertTrue(app.shows("观看1次视频即可获得金币*288"));
        app.tap(R.id.rl_sign_in_confirm);

        assertTrue(app.runUntil(() -> app.inDialog("签到成功") != null, TIMEOUT));
        // The reward is shown as a decimal, 288.0.
        assertTrue(app.shows("金币288.0"));
        assertEquals(1, server.user(token).get("signDays"));
        // 500 + 288 = 788; Main's coin text shows the same total without decimals.
        assertEquals(788.0, TestServer.coins(token), 0);
        assertEquals("788", MainScreen.coins(app));
        app.tap("我知道了");

        // signed today: Mine's sign-in shows it, and a second sign the same day is refused by the server
        MainScreen.tapTab(app, "我的");
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("今日已签到") != null, TIMEOUT));
        // Confirming on an already-signed day sends no new request: the newSign count is still 1.
        app.tap(R.id.rl_sign_in_confirm);
        app.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(1, server.requests("app/newSign"));
        // A second sign posted straight to the server fails with resultCode 0 and leaves coins and
        // days unchanged.
        JsonObject again = TestServer.post("app/newSign", token, "{}");
        assertEquals(0, again.get("resultCode").getAsInt());
        assertEquals("今日已签到", again.get("resultMsg").getAsString());
        assertEquals(788.0, TestServer.coins(token), 0);
        assertEquals(1, server.user(token).get("signDays"));
    }

    @Test
    public void theSeventhDaySignedOffersAFreeSkin() throws ReflectiveOperationException {
        String token = mineSignedBefore(6, 1);
        // addSignInVideosTimes runs 19 times (i from 1 to 19); the dialog then asks for one more
        // video.
        for (int i = 1; i < 20; i++) {
            SignInManager.getInstance().addSignInVideosTimes();
        }
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("立即签到") != null, TIMEOUT));
        assertTrue(app.shows("观看1次视频即可获得高级自选皮肤"));
        app.tap(R.id.rl_sign_in_confirm);

        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("选择皮肤") && app.inDialog("孙悟空-全息碎影") != null, TIMEOUT));
        ChoiceSkinDialog choice = (ChoiceSkinDialog) ((MainActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("choice_skin_dialog");
        // The dialog is found by its tag, and its private exchangeStatus is read by reflection; it
        // must be 3.
        Field status = ChoiceSkinDialog.class.getDeclaredField("exchangeStatus");
        status.setAccessible(true);
        assertEquals(3, status.get(choice));
        assertEquals(7, server.user(token).get("signDays"));
        // Day seven's reward is the skin choice alone: coins stay at 500.
        assertEquals(500.0, TestServer.coins(token), 0);
    }

    @Test
    public void theSixthDaySignedOpensTheCashPrize() {
        String token = mineSignedBefore(5, 1);
        // addSignInVideosTimes runs 11 times (i from 1 to 11).
        for (int i = 1; i < 12; i++) {
            SignInManager.getInstance().addSignInVideosTimes();
        }
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("观看1次视频即可获得60点劵") != null, TIMEOUT));
        app.tap(R.id.rl_sign_in_confirm);

        // the sixth day grants no coins nor activity: its cash prize's form
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof MoneyExchangeInfoActivity, TIMEOUT));
        assertEquals(6, server.user(token).get("signDays"));
        assertEquals(500.0, TestServer.coins(token), 0);
        assertEquals(0, server.activity(token));
    }

    @Test
    public void aMissedDayIsMadeUpThenTodayIsSigned() {
        // days 1-2 signed, then two days missed
        String token = mineSignedBefore(2, 3);
        // addSupSignInVideosTimes runs 4 times (i from 1 to 4); the dialog then asks for one more
        // video.
        for (int i = 1; i < 5; i++) {
            SignInManager.getInstance().addSupSignInVideosTimes();
        }
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("完成补签任务") != null, TIMEOUT));
        assertTrue(app.shows("再看1次视频补签成功"));
        assertTrue(app.shows("放弃补签"));
        app.tap(R.id.rl_sign_in_confirm);

        // the third day made up for its coins
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("补签成功") != null, TIMEOUT));
        assertTrue(app.shows("金币888.0"));
        assertEquals(3, server.user(token).get("signDays"));
        // 500 + 888 = 1388 for the made-up third day.
        assertEquals(1388.0, TestServer.coins(token), 0);
        app.tap(R.id.tv_sign_in_confirm);

        // the sign-in opens again for today, the fourth day
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("立即签到") != null, TIMEOUT));
        app.tap(R.id.rl_sign_in_confirm);
        assertTrue(app.runUntil(() -> app.inDialog("签到成功") != null, TIMEOUT));
        // Day four pays 50 activity and no coins, so the total stays 1388.
        assertTrue(app.shows("活跃度50"));
        assertTrue(app.runUntil(() -> server.activity(token) == 50, TIMEOUT));
        assertEquals(4, server.user(token).get("signDays"));
        assertEquals(1388.0, TestServer.coins(token), 0);
    }

    @Test
    public void aMissedDayGivenUpStartsTheRoundAgain() {
        String token = mineSignedBefore(2, 3);
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("完成补签任务") != null, TIMEOUT));
        app.tap(R.id.tv_sign_in_give_up_sup);
        assertTrue(app.runUntil(() -> app.inDialog("确定放弃本次补签吗？") != null, TIMEOUT));
        app.tap(R.id.tv_give_up);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("立即签到") != null, TIMEOUT));
        // Giving up resets the round's signed days to 0.
        assertEquals(0, server.user(token).get("signDays"));
    }

    /** Mine of a user who signed that many days of a round before, the last one that many days ago. */
    private String mineSignedBefore(int days, int daysAgo) {
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        String token = SpToken.getToken();
        // For example, (2, 3) records days 1 and 2 signed, the second three days ago, leaving two
        // days missed.
        server.signedBefore(token, days, daysAgo);
        MainScreen.tapTab(app, "我的");
        return token;
    }
}
