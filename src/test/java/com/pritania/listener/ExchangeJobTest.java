/*
 * Drives the app on Robolectric as a user does and checks that the skin, goods and cash exchanges
 * each end on the ranking screen, with the expected coin balance and queue record on the test
 * server. openMainWith sets a user's coins and activity on the server, then restarts the app so
 * that the second start reads them. Tests that restart replace the app field, and the FreshApp
 * rule gets a supplier so it always sees the latest instance. fillAndConfirm and confirmToRanking
 * are public and static so that other tests can reach a ranking from the skin form. Server checks
 * are keyed by the token SpToken holds.
 */
package com.pritania.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.NumberPicker;

import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.RankingJobTest;
import com.pritania.activity.SearchActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/**
 * A product tapped on Home, through ExchangeTipDialog and SkinExchangeInfoActivity, to its ranking queue; goods
 * found by search through EntityExchangeInfoActivity (the default address from the address book), and the car board's
 * cash prize through MoneyExchangeInfoActivity, each to theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest {

    /**
     * Real time, not the fake clock: runUntil measures its deadline with System.nanoTime.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    /**
     * The shared server that confirmToRanking also reads through TestServer.get().
     */
    private final AppServer server = TestServer.get();
    /**
     * Not final: a test that closes the app assigns a new AppRun here, and the rule reads it
     * through its lambda.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Before
    public void setUp() {
        // the ranking screen these exchanges open shows its endless barrage
        AppState.animations(0);
    }

    @Test
    public void exchangesASkinFromHomeAndOpensItsRankingQueue() {
        // 150 activity passes where 40 in the next test falls 60 short. After the 16880 price,
        // 20000 leaves 3120 coins.
        openMainWith(20000, 150);
        openForm("孙悟空-全息碎影");
        assertTrue(app.shows("16880.0"));

        // Confirming the empty form is refused with a toast, and no queue record is filed.
        app.tap("确定兑换");
        assertEquals("请输入游戏ID/名称", AppRun.lastToast());
        assertEquals(0, server.records(SpToken.getToken(), "queue"));

        // With the account typed, the same confirm now goes through.
        fillAndConfirm(app);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        // Coins are a double, hence the zero delta: 20000 - 16880 = 3120.
        assertEquals(20000 - 16880, TestServer.coins(SpToken.getToken()), 0);
        assertEquals(1, server.records(SpToken.getToken(), "queue"));
    }

    @Test
    public void tooFewCoinsOffersAdsAndTooLittleActivityOffersActivityBeforeAnyForm() {
        // A fresh user with no totals gets the ad prompt instead of the form.
        MainScreen.open(app);
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.runUntil(() -> shown("金币不足，赶紧看广告赚金币"), TIMEOUT));

        app.close();
        app = new AppRun();
        // Coins that cover the price, but 40 activity: the activity prompt shows.
        openMainWith(20000, 40);
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.runUntil(() -> shown("该稀有福利还需要60活跃度"), TIMEOUT));
        // Neither refusal asked the server for the product type or took coins.
        assertEquals(0, server.requests("app/getProductTypeByPid"));
        assertEquals(20000, TestServer.coins(SpToken.getToken()), 0);
    }

    @Test
    public void aSecondSkinOfTheSameGameIsRefusedWhileTheFirstQueues() {
        // 40000 covers two prices (2 × 16880 = 33760), so refusing the second skin comes from the
        // same-game rule, not from the balance.
        openMainWith(40000, 150);
        openForm("孙悟空-全息碎影");
        fillAndConfirm(app);
        assertTrue(app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        app.close();
        // A restart without new totals; the server keeps the balance left after the first
        // exchange.
        app = new AppRun();
        MainScreen.open(app);

        openForm("貂蝉-仲夏夜之梦");
        fillAndConfirm(app);
        assertTrue(app.runUntil(() -> app.inDialog("同类产品仅可兑换一件") != null, TIMEOUT));
        // Confirming the refusal dialog returns to the main screen.
        app.tap(R.id.ll_confirm);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, TIMEOUT));
        // Only the first price was taken: 40000 - 16880 = 23120.
        assertEquals(40000 - 16880, TestServer.coins(SpToken.getToken()), 0);
        assertEquals(1, server.records(SpToken.getToken(), "queue"));
    }

    @Test
    public void exchangesGoodsFoundBySearchToTheAddressSavedFromItsForm() {
        openMainWith(20000, 150);
        app.tap(R.id.fl_search);
        assertTrue(app.runUntil(() -> app.current() instanceof SearchActivity && app.shows("耳机"), TIMEOUT));
        app.tapItem("耳机");
        assertTrue(app.runUntil(() -> app.shows("无线蓝牙耳机"), TIMEOUT));
        app.tapItem("无线蓝牙耳机");
        assertTrue(app.runUntil(() -> app.inDialog("无线蓝牙耳机") != null, TIMEOUT));
        // The dialog's confirm opens the goods form, which asks the server for the default
        // address; the wait holds until that request is sent.
        app.tap(R.id.rl_confirm);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof EntityExchangeInfoActivity
                && server.requests("app/user-address/getUserDefaultAddress") > 0, TIMEOUT));
        app.scrollTo(R.id.cb_info_agree);
        app.tap(R.id.cb_info_agree);
        app.tap("确定兑换");
        // Rules agreed but no default address: refused before any queue record.
        assertEquals("请先设置默认地址", AppRun.lastToast());

        // the address row opens the address book; saved, the form shows it as the default
        app.scrollTo(R.id.rl_info_location);
        app.tap(R.id.rl_info_location);
        // Waits until no dialog is shown, because type() looks in shown dialogs before the screen.
        assertTrue(app.runUntil(() -> app.current() instanceof MyAddressActivity && app.dialogs().isEmpty(), TIMEOUT));
        app.scrollTo(R.id.et_address_name);
        app.type(R.id.et_address_name, "张三");
        app.scrollTo(R.id.et_address_phone);
        app.type(R.id.et_address_phone, "13812345678");
        app.scrollTo(R.id.et_address_detail);
        app.type(R.id.et_address_detail, "北京市朝阳区建国路1号");
        app.tap("保存");
        // Saving returns to the form, which now shows the saved address and its contact.
        assertTrue(app.runUntil(() -> app.current() instanceof EntityExchangeInfoActivity
                && app.shows("北京市朝阳区建国路1号") && app.shows("张三 13812345678"), TIMEOUT));
        app.scrollTo(R.id.et_exchange_info_user_remark);
        app.type(R.id.et_exchange_info_user_remark, "白色");
        app.tap("确定兑换");
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        String token = SpToken.getToken();
        // The goods cost 19900, so 100 coins remain.
        assertEquals(20000 - 19900, TestServer.coins(token), 0);
        Map<String, Object> queue = server.recordsOf(token, "queue").get(0);
        // The queue record carries this goods' pid and type 1.
        assertEquals(2001, queue.get("pid"));
        assertEquals(1, queue.get("type"));
        String note = (String) queue.get("note");
        // The note is a JSON string; it must carry the remark and the id of the address record the
        // server saved.
        assertTrue(note, note.contains("\"remarks\":\"白色\"") && note.contains("\"addressId\":\"" + server.recordsOf(token, "address").get(0).get("id") + "\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theCarBoardsLastCellQueuesTheCashPrizeToTheAccountTyped() {
        // the car stands on the cell before the last one
        SPUtils.put("car_position", 28);
        MainScreen.open(app);
        MainScreen.tapTab(app, "任务");
        // This button moves the car; from the cell before the last, it lands on the last cell.
        app.tap(R.id.iv_free_go);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof MoneyExchangeInfoActivity, TIMEOUT));
        String token = SpToken.getToken();
        // Read before confirming, so the later equality shows the cash prize takes no coins.
        double coins = TestServer.coins(token);
        // the last cell pays no activity: it opens the cash prize
        assertEquals(0, server.requests("app/addActivity"));
        app.scrollTo(R.id.et_exchange_info_user_account);
        app.type(R.id.et_exchange_info_user_account, "10001");
        // the platform picker's wheel turned to its second row
        app.scrollTo(R.id.cl_info_platform);
        app.tap(R.id.cl_info_platform);
        ((NumberPicker) app.onScreen(R.id.options1)).setValue(1);
        app.tap(R.id.tv_finish);
        assertEquals("微信", app.text(R.id.tv_exchange_info_platform));
        app.scrollTo(R.id.cb_info_agree);
        app.tap(R.id.cb_info_agree);
        app.tap("确定兑换");
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        assertEquals("领取成功", AppRun.lastToast());
        // The balance is unchanged by the cash prize.
        assertEquals(coins, TestServer.coins(token), 0);
        Map<String, Object> queue = server.recordsOf(token, "queue").get(0);
        // the pid the form hands its ranking
        assertEquals(1, queue.get("pid"));
        // type: the platform (2 微信)
        assertEquals(2, queue.get("type"));
        String note = (String) queue.get("note");
        assertTrue(note, note.contains("\"account\":\"10001\""));

        // a top-ten place when the queue ends: its draw on the draw screen
        RankingJobTest.passGuide(app);
        RankingJobTest.endInTopTen(app, token);
    }

    /** Main of a user who has earned those coins and activity points before (a second start reads them). */
    private void openMainWith(double coins, int activity) {
        // The first start gives SpToken a token to key the totals on; only the restart below reads
        // them.
        MainScreen.open(app);
        server.setTotals(SpToken.getToken(), coins, activity);
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        // A condition that never holds simply runs the app for one real second so that the home
        // screen's answers arrive; the false result is ignored.
        app.runUntil(() -> false, Duration.ofSeconds(1));
    }

    /** Taps the product on Home and confirms ExchangeTipDialog: the skin form with its game's account config. */
    private void openForm(String product) {
        app.tapItem(product);
        // The tip dialog names the product; its confirm opens the form.
        assertTrue(app.runUntil(() -> app.inDialog(product) != null, TIMEOUT));
        app.tap(R.id.rl_confirm);
        // Waits for the game's name on the form, so the account config has loaded before typing.
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity
                && app.shows("王者荣耀"), TIMEOUT));
    }

    /**
     * The skin form filled and confirmed (fillAndConfirm), animations off for the ranking's barrage: "兑换成功", the
     * ranking screen it opens (its last answer taken), and the queue that the server filed for the user.
     */
    public static Map<String, Object> confirmToRanking(AppRun app, String token) {
        // Set again here because callers from other classes don't run this class's setUp.
        AppState.animations(0);
        fillAndConfirm(app);
        // A longer wait than TIMEOUT, for callers that run heavier setups.
        assertTrue(app.current() + " " + AppRun.lastToast(), app.runUntil(() -> app.current() instanceof RankingActivity,
                Duration.ofSeconds(30)));
        assertEquals("兑换成功", AppRun.lastToast());
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", 0, Duration.ofSeconds(30));
        // Returns the first queue record; the helper expects the user to have one.
        return TestServer.get().recordsOf(token, "queue").get(0);
    }

    /** The skin form (SkinExchangeInfoActivity): account, contact and the area where the game asks one; rules agreed, confirmed. */
    public static void fillAndConfirm(AppRun app) {
        app.scrollTo(R.id.et_exchange_info_user_account);
        app.type(R.id.et_exchange_info_user_account, "12345");
        app.scrollTo(R.id.et_exchange_info_user_contact);
        app.type(R.id.et_exchange_info_user_contact, "99887766");
        // The area field shows only for games that ask for one; a hidden field is skipped. The
        // layout must contain it, or findViewById returns null.
        if (app.current().findViewById(R.id.et_exchange_info_user_area).isShown()) {
            app.scrollTo(R.id.et_exchange_info_user_area);
            app.type(R.id.et_exchange_info_user_area, "微信区");
        }
        // Clicked directly, without scrolling: tap(id) would require the checkbox to be within the
        // window.
        app.current().findViewById(R.id.cb_info_agree).performClick();
        app.tap("确定兑换");
    }

    private boolean shown(String part) {
        // A substring match, unlike shows(), which needs a view's whole text.
        return app.visibleTexts().stream().anyMatch(text -> text.contains(part));
    }

    /** The ranking screen has asked for its draw count (its answer comes before the screen closes). */
    private void rankingLoaded() {
        // Same wait as in confirmToRanking, with this class's timeout.
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", 0, TIMEOUT);
    }
}
