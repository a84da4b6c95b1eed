/*
 * Checks the prize-fragment draw from end to end. openDraw builds the server state directly:
 * totals, an exchange, its queue ended and claimed, and one draw spent if asked. It then walks the
 * UI from My bag through the compound screen to FragmentDrawActivity and returns the token. The
 * tests draw, pay coins or watch ten videos from there. They compare what the screens show with
 * the server's last records, whose note field is itself a JSON string parsed a second time.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/**
 * The puzzle fragments of a prize, drawn with the draws its queue's claim gave (the top ten), reached from My
 * bag's fragment item through the compound screen; expired, they are listed under the bag's 已过期.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aDrawnPieceShowsInTheRecordTheCompoundAndOnceExpiredUnderOverdue() {
        // openDraw(false) leaves the claim's single draw unspent, so one chance is shown.
        String token = openDraw(false);
        assertEquals("还剩1次抽奖机会", app.text(R.id.tv_fragment_draw_count));

        app.tap(R.id.svga_view_go_draw);
        // Each failing wait prints the visible texts, which shows which screen was actually
        // reached.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("我知道了") != null, TIMEOUT));
        // The fragment_draw record's count is used as the piece number, 1 to 9, that the result
        // dialog and the slots are checked against.
        int piece = JsonParser.parseString(server.lastRecord(token, "fragment_draw")).getAsJsonObject().get("count").getAsInt();
        assertTrue(app.visibleTexts().toString(), app.shows("拼图碎片" + piece + " x1"));
        // The fragment batch's own count stays 0, and its note maps piece numbers to how many are
        // held; drawing piece 4, for example, gives a note of {"4":1}.
        JsonObject batch = JsonParser.parseString(server.lastRecord(token, "fragment")).getAsJsonObject();
        assertEquals(0, batch.get("count").getAsInt());
        assertEquals(1, JsonParser.parseString(batch.get("note").getAsString()).getAsJsonObject().get(String.valueOf(piece)).getAsInt());
        app.tap("我知道了");
        // Both counters reload only after the dialog is dismissed, so the wait covers 0 chances
        // left and 1 of 9 pieces owned.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_fragment_draw_count).equals("还剩0次抽奖机会")
                && app.text(R.id.tv_fragment_count).equals("已拥有碎片1/9"), TIMEOUT));
        assertTrue("the pieces show again after the draw", app.onScreen(R.id.rl_item) != null);
        // This matches the compound screen's 有效天数:6天 that openDraw waited for.
        assertEquals("6天", app.text(R.id.tv_fragment_entrance_time));
        app.scrollTo(R.id.tv_draw_record);
        app.tap(R.id.tv_draw_record);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("拼图碎片" + piece) != null, TIMEOUT));
        // The record dialog is cancelled so the following scroll and tap reach the draw screen.
        app.dialogs().get(0).cancel();

        // the count opens the compound screen: the drawn piece's slot holds it
        app.scrollTo(R.id.tv_fragment_count);
        app.tap(R.id.tv_fragment_count);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof FragmentCompoundActivity
                && slot(piece).equals("1张"), TIMEOUT));
        // Only the drawn piece's slot holds one. With piece 4, slot 4 reads 1张 and slots 1 to 3
        // and 5 to 9 read 0张.
        for (int i = 1; i <= 9; i++) {
            assertEquals(i == piece ? "1张" : "0张", slot(i));
        }

        // days later the pieces have expired: My bag lists them under 已过期, where the batch still shows them
        server.expireFragments(token);
        while (!(app.current() instanceof MainActivity)) {
            app.current().onBackPressed();
            // The wait's condition is already true, so it only gives the app a turn between back
            // presses before the loop checks the current screen again.
            app.runUntil(() -> true, TIMEOUT);
        }
        app.tap(R.id.rl_mine_my_bag);
        // The expired pieces no longer count as held: the bag shows empty while offering the 已过期
        // entry.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("已过期") && app.shows("背包空空如也"), TIMEOUT));
        app.press("已过期");
        // The deadline is taken as epoch milliseconds and formatted in the default time zone, so
        // the expected text assumes the screen uses the same pattern and zone.
        long deadline = JsonParser.parseString(server.lastRecord(token, "fragment")).getAsJsonObject().get("deadline").getAsLong();
        String outDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(deadline));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof OverdueFragmentActivity
                && app.shows("孙悟空-全息碎影") && app.shows(outDate), TIMEOUT));
        // Opening the expired batch shows the compound screen with that expiry, and the drawn
        // piece is still in its slot.
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof FragmentCompoundActivity
                && app.shows("过期时间：" + outDate) && slot(piece).equals("1张"), TIMEOUT));
    }

    @Test
    public void withNoDrawsLeftTheDrawIsRefusedAndCoinsStartANewRoundWithTheStoredOrder() {
        // openDraw(true) spends the draw on the server before the screen opens, so the screen
        // starts at zero chances.
        String token = openDraw(true);
        // The wait ends only when the coin price has loaded, meaning the label is no longer 0金币.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_fragment_draw_count).equals("还剩0次抽奖机会")
                && app.text(R.id.tv_coin_count).endsWith("金币") && !app.text(R.id.tv_coin_count).equals("0金币"), TIMEOUT));
        app.tap(R.id.svga_view_go_draw);
        assertEquals("没有抽奖次数", AppRun.lastToast());
        // Across the setup post and the refused tap, only one drawFragment request is recorded.
        assertEquals(1, server.requests("user_exchange/drawFragment"));

        double coins = TestServer.coins(token);
        // The price comes from the label; for example, 300金币 parses to 300.0.
        double price = Double.parseDouble(app.text(R.id.tv_coin_count).replace("金币", ""));
        // the new round's ranking animates without end: animations end at once (as with animations off on a device)
        AppState.animations(0);
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.scrollTo(R.id.rl_pay_coin);
        app.tap(R.id.rl_pay_coin);
        newRoundRanking(drawCounts);
        // There are two queues in all: the one openDraw made and the new round's.
        assertEquals(2, server.records(token, "queue"));
        // A delta of 0 means exactly the shown price was taken from the coins.
        assertEquals(coins - price, TestServer.coins(token), 0);
        JsonObject queue = JsonParser.parseString(server.lastRecord(token, "queue")).getAsJsonObject();
        // The new queue's note is a nested JSON string. Its game id and service area must be the
        // ones already stored for the user, not anything typed on this screen.
        JsonObject order = JsonParser.parseString(queue.get("note").getAsString()).getAsJsonObject();
        assertEquals("player1", order.get("gameId").getAsString());
        assertEquals("微信1区", order.get("serviceArea").getAsString());
    }

    @Test
    public void afterTenAdsANewRoundStartsWithoutCoins() {
        String token = openDraw(true);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_fragment_draw_count).equals("还剩0次抽奖机会")
                && app.text(R.id.tv_coin_count).endsWith("金币") && !app.text(R.id.tv_coin_count).equals("0金币"), TIMEOUT));
        double coins = TestServer.coins(token);
        app.scrollTo(R.id.rl_watch_video);
        // Each of the first nine watches steps the label: after watch 3 it reads 看视频（3/10）, and
        // after the tenth it reads 立即兑换.
        for (int i = 1; i <= 10; i++) {
            watch();
            String label = i < 10 ? "看视频（" + i + "/10）" : "立即兑换";
            assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_watch_time).equals(label), TIMEOUT));
        }
        AppState.animations(0);
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        // The eleventh tap on the same button starts the new round.
        watch();
        newRoundRanking(drawCounts);
        assertEquals(2, server.records(token, "queue"));
        // The coins are unchanged: this round was paid for by the videos alone.
        assertEquals(coins, TestServer.coins(token), 0);
        JsonObject queue = JsonParser.parseString(server.lastRecord(token, "queue")).getAsJsonObject();
        assertEquals("2", JsonParser.parseString(queue.get("note").getAsString()).getAsJsonObject().get("doTask").getAsString());
    }

    /**
     * Main; the skin exchanged, its queue ended in the top ten and claimed (one draw) before, through the server's
     * own paths, the draw spent there too if spent; 我的 → 我的背包 → the fragment's item → 拼图合成 (its nine slots) →
     * 去获得碎片: the draw screen. The user's token.
     */
    private String openDraw(boolean spent) {
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        String token = SpToken.getToken();
        // The account's totals are set on the server before the exchange is posted straight to it.
        server.setTotals(token, 40000, 200);
        // The new queue's id comes from resultBody, and the claim below names it.
        int id = TestServer.post("user_exchange/toNewQueueMiniFamilyExchange", token, RankingJobTest.skinForm()).getAsJsonObject("resultBody").get("id").getAsInt();
        // These server helpers change the queue directly so that it has ended by the time it is
        // claimed.
        server.addFloors(token, 93);
        server.endQueuesIn(token, 0);
        Map<String, String> claim = new HashMap<>();
        claim.put("id", String.valueOf(id));
        claim.put("type", "1");
        // The claim uses type 1, and resultCode 1 confirms that it granted the draw.
        assertEquals(1, TestServer.post("user_exchange/receiveNew", token, claim).get("resultCode").getAsInt());
        if (spent) {
            // When spent is true, the draw is used up through the server's own endpoint, so the UI
            // later finds no chance left.
            Map<String, String> draw = new HashMap<>();
            draw.put("pid", "1001");
            draw.put("type", "1");
            assertEquals(1, TestServer.post("user_exchange/drawFragment", token, draw).get("resultCode").getAsInt());
        }

        MainScreen.tapTab(app, "我的");
        app.tap(R.id.rl_mine_my_bag);
        // The bag item shows x1 after a spent draw, since that draw produced a piece, and x0
        // otherwise.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("碎片:孙悟空-全息碎影")
                && app.shows(spent ? "x1" : "x0"), TIMEOUT));
        app.tapItem("碎片:孙悟空-全息碎影");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof FragmentCompoundActivity
                && app.text(R.id.tv_time).equals("有效天数:6天"), TIMEOUT));
        // The slots are only known to be empty when no draw was made.
        if (!spent) {
            for (int i = 1; i <= 9; i++) {
                assertEquals("0张", slot(i));
            }
        }
        app.scrollTo(R.id.tv_get_fragment);
        // The counter is read before the tap so awaitAnswer can wait for the answer that replaces
        // the layout's placeholder.
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.tap("去获得碎片");
        // the count's layout text reads 还剩0次 until its answer is taken
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof FragmentDrawActivity, TIMEOUT));
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        return token;
    }

    /** Taps the draw screen's video button (a tap within a second of the last is ignored: FastClickUtil). */
    private void watch() {
        // Waiting 1100 ms puts this tap just outside the one-second window after the previous one.
        app.runUntil(() -> false, Duration.ofMillis(1100));
        app.tap(R.id.rl_watch_video);
    }

    /** The count the compound screen shows under the puzzle's slot (1-9). */
    private String slot(int slot) {
        // The slot's view id is looked up by name at run time: slot 3 resolves tv_logo_3, and an
        // unknown name gives 0.
        return app.text(app.current().getResources().getIdentifier("tv_logo_" + slot, "id", app.current().getPackageName()));
    }

    /** The new round's ranking shown, its draw-count answer taken before the test ends. */
    private void newRoundRanking(int drawCountsBefore) {
        // A fresh round's ranking reads NO.100. The last toast is printed with the failure message
        // to show a refusal.
        assertTrue(app.visibleTexts() + " " + AppRun.lastToast(), app.runUntil(() -> app.current() instanceof RankingActivity
                && app.text(R.id.tv_my_rank_num).equals("NO.100"), TIMEOUT));
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCountsBefore, TIMEOUT);
    }
}
