/*
 * Walks card collect end to end against the test server. It opens the feature from the welfare
 * game list, picks one of the prizes the server lists, earns a card through the daily sign task,
 * then fakes a full set and exchanges the prize. UserInfo's stored card data is the shared state:
 * the test reads it to learn which card the sign task gave, then overwrites it to hold nine cards
 * three times each. The exchange goes through ExchangeJobTest.confirmToRanking, and the coin
 * balance is compared before and after.
 */
package com.pritania.core.card_collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.UserInfo;
import com.pritania.listener.ExchangeJobTest;
import com.pritania.model.bean.UserCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Card collect: from the game list, a prize chosen from the server's, a task's card, and the exchange when all are held. */
@RunWith(RobolectricTestRunner.class)
public class CardCollectJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void choosesAPrizeCollectsACardAndExchangesWhenAllNineAreHeld() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        reveal(R.id.iv_game_list_jika);
        app.tap(R.id.iv_game_list_jika);
        assertTrue("the server's prizes", app.runUntil(() -> app.current() instanceof CardCollectActivity
                && app.shows("萌熊伴侣") && app.shows("浪客战士") && app.shows("新人皮肤自选卡"), TIMEOUT));
        // The prize list is fetched once for the opening.
        assertEquals(1, server.requests("card/get_cache_cards"));
        View prize = app.find("萌熊伴侣");
        // Climbs from the prize's text up to the ancestor with id ll, the row that takes the
        // click.
        while (prize.getId() != R.id.ll) {
            prize = (View) prize.getParent();
        }
        prize.performClick();
        app.tap("确定选择");
        assertTrue(app.runUntil(() -> app.shows("集齐9种卡片各3张，即可免费兑换【萌熊伴侣】"), TIMEOUT));
        reveal(R.id.tv_compose);
        assertTrue(app.visibleTexts().toString(), app.shows("已集齐 0/9"));

        // the daily sign task gives one card
        reveal(R.id.ll_sign);
        app.tap(R.id.ll_sign);
        // fail always throws, so the right side only runs to put the visible texts into the
        // failure.
        assertTrue(app.runUntil(() -> app.shows("集卡奖励") && app.shows("已领取"), TIMEOUT) || fail(app.visibleTexts()));
        // getCards holds one count per card in order; the card at count 1 is the new one, and
        // indexOf plus one turns it 1-based, so [0,0,1,…] gives card 3.
        int got = UserInfo.getCard().getCards().indexOf(1) + 1;
        assertTrue(app.shows("恭喜获得卡片" + got + "一张"));
        int[] counters = {R.id.tv_logo_1, R.id.tv_logo_2, R.id.tv_logo_3, R.id.tv_logo_4, R.id.tv_logo_5, R.id.tv_logo_6,
                R.id.tv_logo_7, R.id.tv_logo_8, R.id.tv_logo_9};
        // counters is ordered by card number, so got - 1 picks that card's label.
        TextView counter = app.current().findViewById(counters[got - 1]);
        assertEquals("1/3", counter.getText().toString());
        assertEquals(1, UserInfo.getCard().getCount());

        // days later every card is held three times: the prize goes to the exchange form
        UserCard card = UserInfo.getCard();
        // Nine entries of three mark every card as fully collected; the list is mutable so it can
        // be stored.
        card.setCards(new ArrayList<>(Collections.nCopies(9, 3)));
        UserInfo.setCard(card);
        reveal(R.id.iv_back_card_collect);
        // Leaving and reopening makes the screen read the stored cards again.
        app.tap(R.id.iv_back_card_collect);
        app.tap(R.id.iv_game_list_jika);
        assertTrue(app.runUntil(() -> app.current() instanceof CardCollectActivity, TIMEOUT));
        reveal(R.id.tv_finish);
        assertTrue(app.shows("已集齐 9/9"));
        app.tap("立即兑换");
        // the prize's game and price as the catalogue has them; the exchange costs nothing
        assertTrue(app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity && app.shows("萌熊伴侣")
                && app.shows("和平精英"), TIMEOUT));
        // The catalogue price is shown as the double's text.
        assertEquals("6880.0", app.text(R.id.tv_info_goods_older_price));
        String token = SpToken.getToken();
        double coins = TestServer.coins(token);
        assertEquals(1101, ExchangeJobTest.confirmToRanking(app, token).get("pid"));
        // The exchange must leave the coin balance unchanged.
        assertEquals(coins, TestServer.coins(token), 0);
    }

    /** Scrolls the screen on top until the view of that id shows, as a user does. */
    private void reveal(int id) {
        // requestRectangleOnScreen with immediate true asks the scrolling parents to bring the
        // view's whole bounds into view. The app then runs 300 ms under a condition that is never
        // true, so the scroll settles.
        View view = app.current().findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        app.runUntil(() -> false, Duration.ofMillis(300));
    }

    /**
     * It returns boolean only so it can sit inside an assertTrue expression; it always throws.
     */
    private static boolean fail(Object shown) {
        throw new AssertionError("shown: " + shown);
    }
}
