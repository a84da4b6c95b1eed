/*
 * Plays the zero-price auction end to end through AppRun and checks the outcome on the test
 * server: a bid from Home's icon, a bid refused for too few coins, being outbid, and winning and
 * claiming a round. The UI is used where the user acts. TestServer.post with the user's token is
 * used to set up a state, such as a rival's bid or fewer coins, and to read results such as orders
 * and rounds. info and bid work on the round of product PID. reopen swaps the app field for a new
 * AppRun that the FreshApp rule reaches through its supplier, and waitASecond keeps taps apart for
 * the one-second click guard.
 */
package com.pritania.core.zero_bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;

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

/** The zero-price auction, from Home's icon to a bid, and a round's end: the losing and winning popups, the claim. */
@RunWith(RobolectricTestRunner.class)
public class ZeroBiddingJobTest {

    /**
     * Real time, since runUntil measures its deadline with System.nanoTime.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    /**
     * The product id that info and bid send; the UI steps find the same product by its name "萌熊伴侣"
     * instead.
     */
    private static final String PID = "1101";

    private final AppServer server = TestServer.get();
    /**
     * Replaced by reopen, which is why the rule reads it through a supplier rather than holding
     * one run.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aBidFromHomesIconTakesItsCoinsAndMakesTheUserTheHighestBidderThenThePastWinnersShow() {
        MainScreen.open(app);
        openBidDialog();
        // a bid chance from an ad, then the bid: the current price + 100
        app.tap(R.id.tv_bidding_my_second);
        // Separates the bid tap from the ad tap before it, so the click guard does not drop it.
        waitASecond();
        app.tap(R.id.ll_bidding_my_price);
        assertTrue(app.runUntil(() -> "恭喜您出价成功!".equals(AppRun.lastToast()), TIMEOUT));
        assertTrue("the bid dialog closes", app.inDialog("萌熊伴侣") == null);

        String token = SpToken.getToken();
        // The user starts with 500 coins, as the outbid test shows, so 400 means the bid took 100.
        assertEquals(400, TestServer.coins(token), 0);
        JsonObject round = info(token);
        // The round now holds the user's 100, with type 1, the state the test name calls being the
        // highest bidder.
        assertEquals("100", round.get("integral").getAsString());
        assertEquals(1, round.get("type").getAsInt());

        // the past winners
        app.tap("竞价公示");
        // The publicity screen must list a past winner from the server's data, not just open.
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof ZeroBiddingPublicityActivity && app.shows("小鱼儿"), TIMEOUT));
    }

    @Test
    public void aBidWithTooFewCoinsShowsTheTipsAndReachesNoServer() {
        MainScreen.open(app);
        // Takes 450 of the 500 coins on the server side before the dialog opens, leaving the 50
        // the later comment refers to.
        TestServer.post("app/reduceIntegral", SpToken.getToken(), "{\"integral\":\"450\",\"integralActivityId\":\"0\",\"tip\":\"test\"}");
        openBidDialog();
        // turned while it shows: the dialog made again has no product and closes; the user opens it anew
        app.rotate();
        // The bidding_dialog fragment is looked up by tag to prove that the recreated screen
        // dropped it.
        assertTrue(app.runUntil(() -> app.current() instanceof ZeroBiddingActivity
                && ((ZeroBiddingActivity) app.current()).getSupportFragmentManager().findFragmentByTag("bidding_dialog") == null, TIMEOUT));
        waitASecond();
        app.tapItem("萌熊伴侣");
        // Waits for both the product name and its price of 100 before tapping, so the dialog's
        // views are in place.
        assertTrue(app.runUntil(() -> app.inDialog("萌熊伴侣") != null && app.inDialog("100") != null, TIMEOUT));
        app.tap(R.id.tv_bidding_my_second);
        // the dialog has the server's coins (50) by now
        waitASecond();
        app.tap(R.id.ll_bidding_my_price);

        // The refusal happens in the app: the tips dialog shows and app/bidding gets no request at
        // all.
        assertTrue(app.runUntil(() -> app.inDialog("您的金币不足以支付本次出价，看视频可领取金币") != null, TIMEOUT));
        assertEquals(0, server.requests("app/bidding"));
    }

    @Test
    public void beingOutbidGivesTheCoinsBackAndMainShowsTheLoss() {
        MainScreen.open(app);
        // The sign-in popup is closed first so it does not cover the dialogs the test waits for.
        MainScreen.closeSignIn(app);
        String token = SpToken.getToken();
        // The user's 100 is outbid by another user's 200; the user's coins going back from 400 to
        // 500 is the refund.
        bid(token, 100);
        bid(otherUser(), 200);
        assertEquals(500, TestServer.coins(token), 0);

        // A new run makes Main load the round's result on start, which is when the loss popup
        // appears.
        reopen();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("很遗憾，竞拍失败") != null, TIMEOUT));
        app.tap("我知道了");
        // The wait's result is not asserted; the empty out-bidding list checked next is what
        // proves that the loss was marked read.
        app.runUntil(() -> server.requests("app/readBiddingInfo") > 0, TIMEOUT);
        assertEquals(0, TestServer.post("app/getOutBiddingInfo", token, "{}").getAsJsonObject("resultBody").getAsJsonArray("list").size());
    }

    @Test
    public void winningARoundIsClaimedOnceThroughTheClaimFormIntoAnOrderThatAdsSpeedUp() {
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        String token = SpToken.getToken();
        bid(token, 100);
        // Moving the server clock past 8 hours ends the round, so the user's 100 wins and the win
        // appears first in the success list.
        server.moveClock(Duration.ofHours(8).toMillis() + 1000);
        // The win's id is kept for the second, refused claim at the end.
        int win = TestServer.post("app/getBiddingSuccessList", token, "{}").getAsJsonObject("resultBody").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();

        reopen();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("恭喜您竞拍成功") != null, TIMEOUT));
        // turned while it shows: the dialog made again closes, and Main made again shows the win once more after its
        // sign-in popup
        app.rotate();
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity && app.inDialog("恭喜您竞拍成功") == null, TIMEOUT));
        // Main made again shows its sign-in popup before the win popup, so that popup is closed
        // first.
        MainScreen.closeSignIn(app);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("恭喜您竞拍成功") != null, TIMEOUT));
        app.tap("立即领取");
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof ZeroBiddingReceiveActivity, TIMEOUT));

        // an empty field is refused on the screen
        app.scrollTo(R.id.tv_bidding_receive_confirm);
        app.tap(R.id.tv_bidding_receive_confirm);
        // With the game field empty the screen refuses with a toast, and app/receiveBiddingProduct
        // gets no request.
        assertEquals("请输入游戏ID/名称", AppRun.lastToast());
        assertEquals(0, server.requests("app/receiveBiddingProduct"));

        app.scrollTo(R.id.et_exchange_bidding_receive_user_account);
        app.type(R.id.et_exchange_bidding_receive_user_account, "玩家一号");
        app.scrollTo(R.id.et_exchange_bidding_receive_user_contact);
        app.type(R.id.et_exchange_bidding_receive_user_contact, "12345678");
        app.scrollTo(R.id.cb_bidding_receive_agree);
        app.tap(R.id.cb_bidding_receive_agree);
        // The form was last confirmed by a tap on the same button, so a pause comes before tapping
        // it again.
        waitASecond();
        app.scrollTo(R.id.tv_bidding_receive_confirm);
        app.tap(R.id.tv_bidding_receive_confirm);
        // the claim becomes an order: the exchange record, then the order's screen
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof NewExchangeActivity && app.shows("信息录入中"), TIMEOUT));
        app.tapItem("信息录入中");
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof ZeroBiddingOrderActivity
                && "玩家一号".contentEquals(((TextView) app.current().findViewById(R.id.tv_order_count)).getText()), TIMEOUT));
        // Both the account typed in the form and the "ZB" order number prefix must show on the
        // order screen.
        assertTrue(((TextView) app.current().findViewById(R.id.tv_order_num)).getText().toString().startsWith("订单号ZB"));
        // five ads speed it up a step
        for (int i = 0; i < 5; i++) {
            // The same button is tapped five times, and each tap needs its own second or the guard
            // counts it once.
            waitASecond();
            app.scrollTo(R.id.ll_order_add_speed);
            app.tap(R.id.ll_order_add_speed);
        }
        // Five ad taps must produce exactly one sprintRecord request, a single speed-up step.
        assertTrue(app.runUntil(() -> server.requests("app/sprintRecord") == 1, TIMEOUT));
        // the login type changed to "other" (3) is saved
        waitASecond();
        app.scrollTo(R.id.tv_modify);
        app.tap(R.id.tv_modify);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof ZeroBiddingReceiveModifyActivity, TIMEOUT));
        app.scrollTo(R.id.rb_phone_login_type_other);
        app.tap(R.id.rb_phone_login_type_other);
        app.scrollTo(R.id.cb_bidding_receive_agree);
        app.tap(R.id.cb_bidding_receive_agree);
        app.scrollTo(R.id.tv_bidding_receive_confirm);
        app.tap(R.id.tv_bidding_receive_confirm);
        assertTrue(app.runUntil(() -> app.current() instanceof ZeroBiddingOrderActivity && "修改保存成功".equals(AppRun.lastToast()), TIMEOUT));

        // One order exists for the win, with status 2, and its login type reads back as 3 after
        // the edit.
        JsonObject orders = TestServer.post("app/getNewExchangeOrderList", token, "{}").getAsJsonObject("resultBody");
        assertEquals(1, orders.getAsJsonArray("list").size());
        assertEquals(2, orders.getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsInt());
        String order = orders.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(3, TestServer.post("app/getNewOrderById", token, "{\"id\":\"" + order + "\"}").getAsJsonObject("resultBody")
                .getAsJsonObject("order").get("loginType").getAsInt());
        // The 100 spent on the winning bid stays spent: 500 - 100 = 400.
        assertEquals(400, TestServer.coins(token), 0);
        JsonObject publicity = TestServer.post("app/getBiddingPublicity", token, "{}").getAsJsonObject("resultBody").getAsJsonArray("list").get(0).getAsJsonObject();
        // The first entry of the publicity list is this win, at the 100 bid.
        assertEquals(100, publicity.get("integral").getAsInt());
        // a second claim of the same win is refused
        JsonObject again = TestServer.post("app/receiveBiddingProduct", token, "{\"id\":\"" + win + "\",\"gameId\":\"x\",\"contact\":\"1\"}");
        assertEquals("已存在该记录", again.get("resultMsg").getAsString());
    }

    /** A user's pause: taps of one view within a second count once (FastClickUtil). */
    private void waitASecond() {
        // The condition never holds, so the wait runs the looper for the whole 1.1 s; the extra
        // 100 ms keeps the next tap beyond the one-second guard.
        app.runUntil(() -> false, Duration.ofMillis(1100));
    }

    private void openBidDialog() {
        // The Home icon may appear only once Main has loaded, so the test waits for it before
        // tapping.
        assertTrue(app.runUntil(() -> app.onScreen(R.id.zero_bidding) != null, TIMEOUT));
        app.tap(R.id.zero_bidding);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof ZeroBiddingActivity && app.shows("萌熊伴侣"), TIMEOUT));
        app.tapItem("萌熊伴侣");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.inDialog("萌熊伴侣") != null && app.inDialog("100") != null, TIMEOUT));
    }

    private void reopen() {
        // close settles the requests still on their way and destroys the screens before a new run
        // starts on the same server state.
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
    }

    /** The round of the product as the server answers the user. */
    private static JsonObject info(String token) {
        return TestServer.post("app/getBiddingInfo", token, "{\"pid\":\"" + PID + "\"}").getAsJsonObject("resultBody");
    }

    /** A bid of the user in the running round, as the bid dialog sends it. */
    private static void bid(String token, int integral) {
        // The bid carries the running round's batch, read just before it, as the bid dialog sends
        // it.
        String batch = info(token).get("batch").getAsString();
        JsonObject reply = TestServer.post("app/bidding", token, "{\"pid\":\"" + PID + "\",\"integral\":" + integral + ",\"batch\":\"" + batch + "\"}");
        // resultCode 1 is taken as success; a failure prints the whole reply.
        assertEquals(reply.toString(), 1, reply.get("resultCode").getAsInt());
    }

    /** Another user, logged in as the app logs in; its token. */
    private static String otherUser() {
        // A different wxId and an empty token make the server log in a second user, whose token is
        // returned.
        return TestServer.post("app/appLogin", "", "{\"wxId\":\"other-device\",\"name\":\"对手\"}").getAsJsonObject("resultBody").get("token").getAsString();
    }
}
