/*
 * Exercises card compose from the welfare game list: drawing five cards, composing three copies
 * into a timed record, receiving a success or a failure, claiming the prize through the exchange
 * form, and the refusals for too few copies and for a spent daily draw. openCardCompose seeds the
 * copies on the server and stores the token that the helpers and server queries rely on, so it, or
 * the ads-off test's own opening, must run first. The server hooks failedBefore and
 * endCardComposes set the rate and finish timed composes, so no test waits for hours. As the
 * assertions trace them, record statuses are 1 after composing, 2 after receiving a success, 4
 * after claiming and 3 after receiving a failure.
 */
package com.pritania.core.card_compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.RankingJobTest;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.listener.ExchangeJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Card compose: from the game list to a drawn, composed and claimed card, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CardComposeJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    /** 银刃赛罗, a first-level card of 和平精英 (its tab's third), whose prize is its own product. */
    private static final int SILVER_CARD = 372;
    /** 李白-凤求凰, a first-level card whose compose fails until failures have raised its rate (0 in cards.json). */
    private static final int FAILING_CARD = 102;

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);
    /**
     * Set once the main screen is open; it is null before that.
     */
    private String token;

    @Test
    public void drawsComposesAndClaimsACardFromTheGameList() {
        // Three copies, the number a compose asks for.
        openCardCompose(SILVER_CARD, 3);
        // the card's rate raised to 100 by failed composes before: this one succeeds
        server.failedBefore(token, SILVER_CARD, 100);
        // the first visit's guide: its confirm draws five cards
        assertTrue(app.runUntil(() -> app.shows("知道了"), TIMEOUT));
        app.tap("知道了");
        assertTrue("the draw's five cards", app.runUntil(() -> app.shows("收下卡片"), TIMEOUT));
        app.tap("收下卡片");
        // The drawn cards fall among ids 101 to 104; summing them counts all five whatever the
        // mix.
        assertEquals(5, held(101, 102, 103, 104));

        // the card's three-copy dialog on its game's tab, then compose
        app.press("和平精英");
        // Position 2 is the tab's third card, matching SILVER_CARD.
        tapCard(2);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("成功概率:100%") && app.shows("银刃赛罗"), TIMEOUT));
        // The count is read just before composing, so the check below depends only on what the
        // compose takes.
        int copies = server.cardCount(token, SILVER_CARD);
        app.tap("合成");
        assertTrue("the compose record", app.runUntil(() -> app.current() instanceof CardComposeRecordActivity
                && app.shows("银刃赛罗"), TIMEOUT));
        assertEquals(Arrays.asList(1), server.composeStatuses(token));
        // A compose takes exactly three copies.
        assertEquals(copies - 3, server.cardCount(token, SILVER_CARD));

        // the hours pass; back on the record screen the result is received
        server.endCardComposes(token);
        tapToolbarBack();
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeActivity, TIMEOUT));
        app.tap("合成记录");
        // The receive button appears only once the record has finished.
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeRecordActivity && app.onScreen(R.id.iv_receive) != null, TIMEOUT));
        app.tap(R.id.iv_receive);
        assertTrue("the success dialog", app.runUntil(() -> app.shows("收下"), TIMEOUT));
        assertEquals(Arrays.asList(2), server.composeStatuses(token));

        // its prize claimed through the form, free: the queue of the card's own prize (1104)
        app.tap("收下");
        assertTrue(app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity && app.shows("和平精英"), TIMEOUT));
        double coins = TestServer.coins(token);
        Map<String, Object> queue = ExchangeJobTest.confirmToRanking(app, token);
        assertEquals(1104, queue.get("pid"));
        assertEquals("银刃赛罗", queue.get("name"));
        // The claim is free, so coins stay the same.
        assertEquals(coins, TestServer.coins(token), 0);
        assertEquals(Arrays.asList(4), server.composeStatuses(token));

        // back on the record: 待领取 no longer offers it, and a second claim is refused
        app.current().onBackPressed();
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeRecordActivity, TIMEOUT));
        int lists = server.requests("app/getComposeCardList");
        app.press("待领取");
        // The request count is taken before the press, so only a fresh list request ends the wait;
        // the extra 500 ms lets the list draw.
        assertTrue(app.runUntil(() -> server.requests("app/getComposeCardList") > lists, TIMEOUT));
        app.runUntil(() -> false, Duration.ofMillis(500));
        assertNull(app.onScreen(R.id.iv_receive_status_two));
        Map<String, String> again = RankingJobTest.skinForm();
        again.put("pid", "1104");
        again.put("type", "9");
        // The second claim is posted straight to the server with the first compose record's id as
        // snapId.
        again.put("snapId", String.valueOf(server.recordsOf(token, "compose").get(0).get("id")));
        assertEquals("合成记录不存在或已领取", TestServer.post("user_exchange/toNewQueueMiniFamilyExchange", token, again).get("resultMsg").getAsString());
        // The refused claim adds no second queue entry.
        assertEquals(1, server.records(token, "queue"));
    }

    @Test
    public void aComposeWithFewerCopiesThanTheCardAsksIsRefused() {
        openCardCompose(FAILING_CARD, 3);
        tapCard(1);
        assertTrue(app.runUntil(() -> app.shows("李白-凤求凰") && app.shows("合成"), TIMEOUT));
        // meanwhile the copies were spent elsewhere (another device)
        TestServer.post("app/composeCard", token, "{\"id\":\"" + FAILING_CARD + "\"}");
        app.tap("合成");
        assertTrue(app.runUntil(() -> "卡片不足，集齐3张才能合成".equals(AppRun.lastToast()), TIMEOUT));
        // Only the direct compose made a record; the app's refused attempt added none, and its
        // dialog stays open.
        assertEquals(Arrays.asList(1), server.composeStatuses(token));
        assertTrue(app.shows("合成"));
    }

    @Test
    public void aFailedComposeGivesBackTwoCopiesAndRaisesTheRate() {
        openCardCompose(FAILING_CARD, 3);
        tapCard(1);
        // The rate shows 0%, as FAILING_CARD's comment gives it.
        assertTrue(app.runUntil(() -> app.shows("成功概率:0%") && app.shows("合成"), TIMEOUT));
        app.tap("合成");
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeRecordActivity && app.shows("李白-凤求凰"), TIMEOUT));
        server.endCardComposes(token);
        tapToolbarBack();
        app.tap("合成记录");
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeRecordActivity && app.onScreen(R.id.iv_receive) != null, TIMEOUT));
        app.tap(R.id.iv_receive);
        assertTrue("the fail dialog", app.runUntil(() -> app.shows("返还您2张卡片,您下次合成概率已提升至10%"), TIMEOUT) || fail(app.visibleTexts()));
        assertEquals(Arrays.asList(3), server.composeStatuses(token));
        // Three spent and two returned leaves 2.
        assertEquals(2, server.cardCount(token, FAILING_CARD));
        app.tap("我知道了");
        assertTrue(app.runUntil(() -> app.dialogs().isEmpty(), TIMEOUT));
    }

    @Test
    public void withAdsOffHomesDrawButtonOpensItAndTheDailyDrawsRunOut() {
        // three rewarded videos watched before: Home shows the draw button; one draw left today for this user
        for (int i = 0; i < 3; i++) {
            // Three counted shows are what makes Home offer the draw button.
            SpCardCompose.addDrawCardShowTimes();
        }
        AppState.setChannel("huawei");
        // The config answer with open false turns ads off, so the draw opens without a video.
        server.answer("config/showNewAd3", 200, "{\"code\":1,\"data\":{\"open\":false,\"insertion_time\":0,\"riskTypes\":[]}}");
        MainScreen.open(app);
        token = SpToken.getToken();
        // Nine reductions leave the single draw this test spends.
        for (int i = 0; i < 9; i++) {
            SpCardTimes.reduceTimes();
        }
        app.tap("抽卡");
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeActivity && app.shows("王者荣耀"), TIMEOUT));

        app.tap("抽卡");
        assertTrue("the draw's five cards", app.runUntil(() -> app.shows("收下卡片"), TIMEOUT));
        app.tap("收下卡片");
        assertEquals(5, held(101, 102, 103, 104));
        app.tap("抽卡");
        assertTrue(app.runUntil(() -> "今天次数用完了，明天再来哈".equals(AppRun.lastToast()), TIMEOUT));
        // The refused draw never reaches the server: one collectCard request in all.
        assertEquals(1, server.requests("app/collectCard"));
        assertEquals(5, held(101, 102, 103, 104));
    }

    /** Main, then the game list's card compose tile, the user holding copies of a card. */
    private void openCardCompose(int cardId, int copies) {
        MainScreen.open(app);
        token = SpToken.getToken();
        // Each post adds one copy of that card on the server.
        for (int i = 0; i < copies; i++) {
            TestServer.post("app/collectCardById", token, "{\"id\":\"" + cardId + "\"}");
        }
        MainScreen.tapTab(app, "福利");
        app.tap(R.id.iv_game_list_card_compose);
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeActivity && app.shows("王者荣耀") && app.shows("抽卡"), TIMEOUT));
    }

    /**
     * Sums the server's counts over the ids; an empty argument gives 0.
     */
    private int held(int... cardIds) {
        int count = 0;
        for (int id : cardIds) {
            count += server.cardCount(token, id);
        }
        return count;
    }

    /** Taps the card at that position of the card list on screen. */
    private void tapCard(int position) {
        // getChildAt counts only the rows laid out, so the wait needs that many children present;
        // the position is among the rows on screen.
        assertTrue(app.runUntil(() -> app.onScreen(R.id.rv_welfare) != null
                && ((RecyclerView) app.onScreen(R.id.rv_welfare)).getChildCount() > position, TIMEOUT));
        ((RecyclerView) app.onScreen(R.id.rv_welfare)).getChildAt(position).performClick();
        // Gives the click 300 ms to take effect.
        app.runUntil(() -> false, Duration.ofMillis(300));
    }

    private static boolean fail(Object shown) {
        throw new AssertionError("shown: " + shown);
    }

    /** Taps the back arrow of the screen's toolbar. */
    private void tapToolbarBack() {
        // The toolbar's back arrow is an ImageButton child; every ImageButton child found is
        // clicked.
        ViewGroup toolbar = app.current().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        app.runUntil(() -> false, Duration.ofMillis(300));
    }
}
