/*
 * Opens Mine's exchange-code dialog and checks it against the codes the test server holds: a free
 * code revealed by an ad and redeemed for coins, an activity code, and an empty, an unknown and a
 * reused code. Results are checked both on screen and in the server's records for the user's
 * token.
 */
package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.cache.active.SpActive;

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

/** Mine → 兑换码 (ScoreExchangeDialog): the free codes grid and typed codes against the server's codes (mine.json). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    private void openDialog() {
        app.tap(R.id.rl_mine_exchange_code);
        // The dialog's 兑换 text doubles as its presence check; tests later expect it null once the
        // dialog closes.
        assertTrue("the exchange code dialog shows", app.runUntil(() -> app.inDialog("兑换") != null, TIMEOUT));
    }

    @Test
    public void aFreeCodeUnlockedByAnAdGivesCoinsAndATypedCodeGivesActivity() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        openDialog();
        // Opening the dialog requests the card list exactly once.
        assertTrue(app.runUntil(() -> server.requests("app/getCardList") == 1, TIMEOUT));

        // the first free code is hidden until an ad is watched; then a tap puts it in the field
        ViewGroup grid = app.dialogs().get(0).findViewById(R.id.rv_exchange_free_code_get);
        // Waits for three children; the long message shows visibility, child and item counts,
        // height and visible texts to tell why if they never appear.
        assertTrue(grid.getVisibility() + " " + grid.getChildCount() + " " + ((androidx.recyclerview.widget.RecyclerView) grid).getAdapter().getItemCount() + " " + grid.getHeight() + app.visibleTexts(), app.runUntil(() -> grid.getChildCount() == 3, TIMEOUT));
        // The first tap on the hidden code asks for an ad before revealing it.
        grid.getChildAt(0).performClick();
        assertTrue(app.runUntil(() -> app.inDialog("立即获取") != null, TIMEOUT));
        app.tap(R.id.ll_confirm);
        assertTrue("the code shows: " + app.current() + app.visibleTexts() + AppRun.lastToast(), app.runUntil(() -> app.find("FREE0001") != null, TIMEOUT));
        // The second tap on the now-revealed code puts it into the field.
        grid.getChildAt(0).performClick();
        app.tap("兑换");

        String token = SpToken.getToken();
        // 500 + 50 = 550: the free code is worth 50 coins.
        assertTrue(app.runUntil(() -> TestServer.coins(token) == 550, TIMEOUT));
        assertTrue("Mine shows the new total", app.runUntil(() -> app.find("550") != null && app.inDialog("兑换") == null, TIMEOUT));
        // The user's code record notes which code was used.
        assertEquals("FREE0001", server.recordsOf(token, "code").get(0).get("note"));

        // an activity code: the app adds the points through app/addActivity (type 6)
        app.runUntil(() -> false, Duration.ofMillis(1200));
        openDialog();
        app.type(R.id.et_exchange_score_code, "ACTIVE20");
        app.tap("兑换");
        assertTrue(app.runUntil(() -> server.activity(token) == 20, TIMEOUT));
        assertEquals(6, server.recordsOf(token, "activity").get(0).get("type"));
        // The activity kept in the app's own cache follows the server's 20.
        assertTrue(app.runUntil(() -> SpActive.getActive() == 20, TIMEOUT));
    }

    @Test
    public void anEmptyAnUnknownAndAUsedCodeAreRefused() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        openDialog();
        String token = SpToken.getToken();

        // Only spaces count as empty: refused in the app, with no exchange request.
        app.type(R.id.et_exchange_score_code, "  ");
        app.tap("兑换");
        assertTrue(app.runUntil(() -> "请输入兑换码~".equals(AppRun.lastToast()), TIMEOUT));
        assertEquals(0, server.requests("app/exchangeCardNum2"));

        app.runUntil(() -> false, Duration.ofMillis(1200));
        app.type(R.id.et_exchange_score_code, "NOSUCHCODE");
        app.tap("兑换");
        assertTrue(app.runUntil(() -> "兑换码不存在".equals(AppRun.lastToast()), TIMEOUT));

        app.runUntil(() -> false, Duration.ofMillis(1200));
        app.type(R.id.et_exchange_score_code, "COIN888");
        app.tap("兑换");
        // 500 + 888 = 1388 for the valid code.
        assertTrue(app.runUntil(() -> TestServer.coins(token) == 1388, TIMEOUT));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("兑换") == null, TIMEOUT));

        app.runUntil(() -> false, Duration.ofMillis(1200));
        openDialog();
        app.type(R.id.et_exchange_score_code, "COIN888");
        app.tap("兑换");
        assertTrue(app.runUntil(() -> "兑换码已使用".equals(AppRun.lastToast()), TIMEOUT));
        // The reused code leaves the total at 1388.
        assertEquals(1388, TestServer.coins(token), 0);
    }
}
