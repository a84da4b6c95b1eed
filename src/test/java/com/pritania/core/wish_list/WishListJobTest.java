/*
 * Drives the wish-list task from the Mine tab into EditWishActivity, where an empty wish is
 * refused on the screen and a typed one is stored once by the server. It then returns to Main and
 * taps the task again to see the coins rise. The token, read once after the main screen opens,
 * keys every server check.
 */
package com.pritania.core.wish_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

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

/** Mine's wish-list task to EditWishActivity, a wish kept by the server, then the task's coins. */
@RunWith(RobolectricTestRunner.class)
public class WishListJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void makesAWishFromMineAndTheTaskThenPaysItsCoins() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "我的");
        app.current().findViewById(R.id.rl_wish_list).performClick();
        assertTrue(app.runUntil(() -> app.current() instanceof EditWishActivity, TIMEOUT));

        app.tap("提交心愿");
        assertEquals("请输入你的心愿", AppRun.lastToast());
        ((EditText) app.current().findViewById(R.id.et_wish)).setText("想要孙悟空的新皮肤");
        // The condition never holds, so this lets 1.5 s pass and the second tap of the submit
        // button is not taken as a repeat of the refused one.
        app.runUntil(() -> false, Duration.ofMillis(1500));
        app.tap("提交心愿");
        assertTrue(app.runUntil(() -> app.current() instanceof EditWishActivity && app.shows("想要孙悟空的新皮肤"), TIMEOUT));
        assertTrue(app.runUntil(() -> server.records(token, "wish") == 1, TIMEOUT));

        app.current().finish();
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, TIMEOUT));
        // Coins are read only after the return to Main, so a rise past this value can come only
        // from the second tap on the task.
        double before = TestServer.coins(token);
        app.runUntil(() -> false, Duration.ofMillis(1500));
        app.current().findViewById(R.id.rl_wish_list).performClick();
        assertTrue(app.runUntil(() -> TestServer.coins(token) > before, TIMEOUT));
        // Still one wish record: the second tap on the task pays coins but stores no new wish.
        assertTrue(app.runUntil(() -> server.records(token, "wish") == 1, TIMEOUT));
    }
}
