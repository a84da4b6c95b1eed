package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;
import com.pritania.adapter.RankingListAdapter;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.cache.user.SpUser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The ranking queue of an exchanged prize, reached from Main's tower popup. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @After
    public void tearDown() {
        copy("");
    }

    @Test
    public void towerPopupOpensTheQueueWhereAFloorMovesTheUserUp() {
        String token = openRanking(app, "user_exchange/toNewQueueMiniFamilyExchange", skinForm());
        assertEquals("奖品:孙悟空-全息碎影", app.text(R.id.tv_exchange_good_name));
        passGuide(app);

        app.press(R.id.cl_rank_rush);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> server.records(token, "jump") == 2
                && JsonParser.parseString(server.lastRecord(token, "jump")).getAsJsonObject().get("status").getAsInt() == 1
                && app.text(R.id.tv_my_rank_num).equals("NO." + queue(token).get("ranking").getAsInt()), TIMEOUT));
        assertEquals(String.valueOf(queue(token).get("count").getAsInt()), app.text(R.id.tv_my_rank_count));
        assertTrue(queue(token).get("ranking").getAsInt() < 99);
        assertEquals(2, server.records(token, "jump"));
    }

    @Test
    public void climbingFromEleventhToTenthShowsTheRankUpOverTheOneOvertaken() throws ReflectiveOperationException {
        String token = openRanking(app, "user_exchange/toNewQueueMiniFamilyExchange", skinForm());
        passGuide(app);
        // friends' help meanwhile: 89 floors, the eleventh place; the next jump builds one floor (its 1 to 3 drawn by
        // the server's generator, seeded so)
        server.addFloors(token, 89 - queue(token).get("count").getAsInt());
        Field generator = Class.forName("server.RankingApi").getDeclaredField("RANDOM");
        generator.setAccessible(true);
        long seed = 0;
        while (new Random(seed).nextInt(3) != 0) {
            seed++;
        }
        ((Random) generator.get(null)).setSeed(seed);

        app.press(R.id.cl_rank_rush);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_my_rank_num).equals("NO.10")
                && ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("ranking_up_dialog") != null, TIMEOUT));
        assertEquals(10, queue(token).get("ranking").getAsInt());
        assertEquals(90, queue(token).get("count").getAsInt());
        // the avatars fail to load here: the animation plays without them, and its end closes the dialog
        assertTrue(app.runUntil(() -> ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("ranking_up_dialog") == null, TIMEOUT));
    }

    @Test
    public void theThreeMinutePollListsRanksFourToTenBelowThePodium() {
        // no pictures for the barrage: asked again twice, then left
        server.answer("config/randomImg", 200, "{\"resultCode\":1,\"resultBody\":{\"list\":[]}}");
        openRanking(app, "user_exchange/toNewQueueMiniFamilyExchange", skinForm());
        passGuide(app);
        int lists = server.requests("user_exchange/getNewExchangeById");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        TestServer.awaitAnswer(app, "user_exchange/getNewExchangeById", lists, TIMEOUT);
        app.runUntil(() -> false, Duration.ofSeconds(1));
        RankingListAdapter rows = (RankingListAdapter) ((RecyclerView) app.current().findViewById(R.id.rv_ranking)).getAdapter();
        assertEquals(7, rows.getData().size());
        assertEquals(4, rows.getData().get(0).getPosition());
        assertEquals(3, server.requests("config/randomImg"));
    }

    @Test
    public void anEndedQueueIsClaimedForCoinsAndARushCardOutsideTheTopTen() {
        String token = openRanking(app, "user_exchange/toNewQueueMiniFamilyExchange", skinForm());
        passGuide(app);
        double coins = TestServer.coins(token);
        server.endQueuesIn(token, 0);

        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        ((SmartRefreshLayout) app.current().findViewById(R.id.sc_rank_body)).autoRefresh();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("排队结果"), TIMEOUT));
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        assertTrue(app.shows("金币*100"));
        assertEquals(coins + 100, TestServer.coins(token), 0);
        assertEquals(3, queue(token).get("status").getAsInt());
        assertEquals(1, server.records(token, "rush_card"));
    }

    @Test
    public void aTopTenClaimGivesDrawsThatTheDrawScreenOffers() {
        String token = openRanking(app, "user_exchange/toNewQueueMiniFamilyExchange", skinForm());
        passGuide(app);
        endInTopTen(app, token);
        JsonObject batch = JsonParser.parseString(server.lastRecord(token, "fragment")).getAsJsonObject();
        assertEquals(1001, batch.get("pid").getAsInt());
        assertEquals(1, batch.get("count").getAsInt());
        assertEquals(3, queue(token).get("status").getAsInt());
    }

    @Test
    public void aCashOrderIsEditedFromTheRankingAndAnEmptyAccountIsRefused() {
        Map<String, String> form = new HashMap<>();
        form.put("type", "1");
        form.put("account", "10001");
        form.put("num", "1");
        form.put("doTask", "1");
        form.put("platform", "1");
        String token = openRanking(app, "app/toNewQueueRanking", form);
        passGuide(app);

        app.scrollTo(R.id.tv_change_order);
        app.tap(R.id.tv_change_order);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ModifyMoneyOrderInfoActivity
                && app.text(R.id.et_exchange_info_user_account).equals("10001"), TIMEOUT));
        assertEquals("QQ", app.text(R.id.tv_exchange_info_platform));
        EditText account = app.current().findViewById(R.id.et_exchange_info_user_account);
        account.setText("");
        app.press(R.id.rl_exchange_info_confirm);
        assertEquals("请输入账号信息", AppRun.lastToast());
        assertEquals(0, server.requests("app/updateFragmentOrder"));

        account.setText("20002");
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.press(R.id.rl_exchange_info_confirm);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        // the ranking loads again: its last answer taken before the test ends
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        assertEquals("修改成功", AppRun.lastToast());
        JsonObject order = JsonParser.parseString(queue(token).get("note").getAsString()).getAsJsonObject();
        assertEquals("20002", order.get("account").getAsString());
    }

    @Test
    public void aCopiedHelpCodeHelpsItsOwnersQueueOnceAndNotOnesOwn() {
        // another device's user, whose queue's help code (RankingCopyDialog's text) this user has copied
        Map<String, String> login = new HashMap<>();
        login.put("id", "other-device");
        String owner = TestServer.post("app/appLogin", "", login).getAsJsonObject("resultBody").get("token").getAsString();
        server.setTotals(owner, 20000, 200);
        int id = TestServer.post("user_exchange/toNewQueueMiniFamilyExchange", owner, skinForm()).getAsJsonObject("resultBody").get("id").getAsInt();
        copy("我马上就要免费获得好礼了，快来帮我助力一下！\n你也可以拿到~*" + id + "*\n1.长按-复制这段话");

        MainScreen.open(app);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("看视频为他助力"), TIMEOUT));
        app.tap("看视频为他助力");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("谢谢您为我助力"), TIMEOUT));
        assertEquals(5, queue(owner).get("count").getAsInt());
        assertEquals(95, queue(owner).get("ranking").getAsInt());
        JsonObject helped = TestServer.post("user_exchange/helpList", owner, java.util.Collections.singletonMap("id", String.valueOf(id)));
        assertEquals(SpUser.getUserInfo().getName(), helped.getAsJsonObject("resultBody").getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());

        // the user's own code, read when Main shows again: refused before any request
        String token = SpToken.getToken();
        server.setTotals(token, 20000, 200);
        int own = TestServer.post("user_exchange/toNewQueueMiniFamilyExchange", token, skinForm()).getAsJsonObject("resultBody").get("id").getAsInt();
        copy("你也可以拿到~*" + own + "*");
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("不可以自己给自己助力哦"), TIMEOUT));
        assertEquals(1, server.requests("user_exchange/newFriendHelp"));
        assertEquals(0, queue(token).get("count").getAsInt());
    }

    /** The form of a skin exchanged with coins (SkinExchangeInfoActivity's fields). */
    public static Map<String, String> skinForm() {
        Map<String, String> form = new HashMap<>();
        form.put("pid", "1001");
        form.put("gameType", "1");
        form.put("loginType", "1");
        form.put("platform", "1");
        form.put("serviceArea", "微信1区");
        form.put("gameId", "player1");
        form.put("contact", "123456");
        form.put("contactType", "1");
        form.put("remarks", "");
        form.put("num", "1");
        form.put("type", "1");
        return form;
    }

    /**
     * Main, the exchange filed with that form as the exchange screen files it, Main's tower popup (asked every
     * 300 s), "去垒楼": the ranking screen of the new queue, the user at its back. Addresses given are saved before
     * (the first is the default) and the form names the last. The user's token.
     */
    @SafeVarargs
    static String openRanking(AppRun app, String path, Map<String, String> form, Map<String, String>... addresses) {
        MainScreen.open(app);
        MainScreen.closeSignIn(app);
        String token = SpToken.getToken();
        TestServer.get().setTotals(token, 20000, 200);
        for (Map<String, String> address : addresses) {
            form.put("addressId", TestServer.post("app/user-address/saveAddress", token, address).get("resultBody").getAsString());
        }
        assertEquals(1, TestServer.post(path, token, form).get("resultCode").getAsInt());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("去垒楼"), TIMEOUT));
        // the ranking's barrage sends its messages across without end, and each animation frame moves the clock on:
        // animations end at once (as with animations off on a device), or opening the screen would never be idle
        AppState.animations(0);
        app.tap("去垒楼");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof RankingActivity
                && app.text(R.id.tv_my_rank_num).equals("NO.100"), TIMEOUT));
        // the running queue's order edit and (scrolled to) its place are on the screen, above the bottom bar
        assertNotNull(app.onScreen(R.id.tv_change_order));
        app.scrollTo(R.id.tv_my_rank_num);
        assertNotNull(app.onScreen(R.id.tv_my_rank_num));
        return token;
    }

    /**
     * The user's queue ends with a top-ten place (93 floors more), the ranking is pulled to refresh: the claim's end
     * animation goes on to the draw screen with the claim's draw, its answers taken (one arriving after it closed
     * finds no views).
     */
    public static void endInTopTen(AppRun app, String token) {
        TestServer.get().addFloors(token, 93);
        TestServer.get().endQueuesIn(token, 0);
        ((SmartRefreshLayout) app.current().findViewById(R.id.sc_rank_body)).autoRefresh();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof FragmentDrawActivity
                && app.text(R.id.tv_fragment_draw_count).equals("还剩1次抽奖机会") && app.text(R.id.tv_fragment_count).equals("待抽奖"), TIMEOUT));
        app.runUntil(() -> false, Duration.ofSeconds(1));
    }

    /** The ranking's first-time guide, tapped through to its last step, which builds the first floor. */
    public static void passGuide(AppRun app) {
        app.press(R.id.cl_guide0);
        app.press(R.id.cl_guide1);
        app.press(R.id.cl_rank_rush2);
        assertTrue(app.runUntil(() -> TestServer.get().records(SpToken.getToken(), "jump") == 1 && !app.current().findViewById(R.id.cl_guide).isShown(), TIMEOUT));
        app.runUntil(() -> false, Duration.ofSeconds(2));
        for (int i = 0; i < 5 && !app.dialogs().isEmpty(); i++) {
            app.dialogs().get(0).dismiss();
        }
    }

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    private JsonObject queue(String token) {
        return JsonParser.parseString(server.lastRecord(token, "queue")).getAsJsonObject();
    }
}
