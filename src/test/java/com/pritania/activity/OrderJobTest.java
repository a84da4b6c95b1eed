/*
 * Drives the app against the test server to check that an exchanged prize's order can be edited
 * from its ranking screen, and that a cash voucher won by drawing is confirmed on its order
 * screen. Each test files an exchange through openRanking, which calls RankingJobTest.openRanking
 * and then RankingJobTest.passGuide. It then taps the order edit, or draws until the prize is won.
 * Results are read back from the server's latest "queue" record, whose "note" field holds the
 * order as JSON. backOnRanking waits for the ranking to reload and answer its draw-count request,
 * so no answer lands after the test ends.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import run.AppRun;
import run.FreshApp;
import run.TestServer;
import server.AppServer;

/** The order of an exchanged prize, shown and edited from its ranking queue, confirmed once won. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    /**
     * Upper bound for every runUntil and awaitAnswer wait; runUntil's result is asserted, so a
     * condition that never holds fails the test instead of blocking it.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    /**
     * Shared test server; the request counts and stored records it keeps are what the assertions
     * read.
     */
    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    /**
     * The rule reads app through a lambda, so it acts on whatever AppRun the field holds when it
     * runs.
     */
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void aSkinOrderIsEditedFromTheRankingAndAnEmptyAreaIsRefused() {
        // pid 1001 from skinForm, filed on the MiniFamily queue path; the returned token
        // identifies this user's records on the server.
        String token = openRanking("user_exchange/toNewQueueMiniFamilyExchange", RankingJobTest.skinForm());

        app.press(R.id.tv_change_order);
        // The class check alone could pass before the form is filled; waiting on the type name as
        // well means the direct reads below see the loaded order.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ModifySkinOrderInfoActivity
                && app.text(R.id.tv_info_goods_type_name).equals("王者荣耀"), TIMEOUT));
        // These values are the ones skinForm sent: gameId player1, serviceArea 微信1区, contact
        // 123456.
        assertEquals("孙悟空-全息碎影", app.text(R.id.tv_info_goods_name));
        assertEquals("player1", app.text(R.id.et_exchange_info_user_account));
        assertEquals("微信1区", app.text(R.id.et_exchange_info_user_area));
        assertEquals("123456", app.text(R.id.et_exchange_info_user_contact));
        // the game's config asks for an area: an empty one is refused before any request
        EditText area = app.current().findViewById(R.id.et_exchange_info_user_area);
        area.setText("");
        app.press(R.id.rl_exchange_info_confirm);
        assertEquals("请输入游戏服务区", AppRun.lastToast());
        // A zero count proves the refusal happened in the app, not as a server answer.
        assertEquals(0, server.requests("user_exchange/updateMiniFamilyOrder"));

        area.setText("QQ2区");
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_account)).setText("player2");
        // skinForm filed loginType "1"; after this radio button is chosen, the saved order must
        // hold "2".
        app.current().findViewById(R.id.rb_phone_login_type_qq).performClick();
        // Baseline taken before confirming, so backOnRanking waits for an answer past this count,
        // i.e. the reload caused by the confirm.
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.press(R.id.rl_exchange_info_confirm);
        backOnRanking(drawCounts);
        assertEquals("修改成功", AppRun.lastToast());
        // Read from the server rather than the screen, so the edit is proven saved.
        JsonObject order = order(token);
        assertEquals("player2", order.get("gameId").getAsString());
        assertEquals("QQ2区", order.get("serviceArea").getAsString());
        assertEquals("2", order.get("loginType").getAsString());
    }

    @Test
    public void aGoodsOrderShowsTheDefaultAddressAndSavesItsRemarks() {
        // Saved through openRanking's varargs; the id the server returns becomes the form's
        // addressId.
        Map<String, String> address = new HashMap<>();
        address.put("name", "张三");
        address.put("telephone", "13800000000");
        address.put("address", "北京市朝阳区1号");
        Map<String, String> form = new HashMap<>();
        form.put("pid", "2003");
        form.put("type", "1");
        form.put("num", "1");
        form.put("remarks", "白色");
        String token = openRanking("user_exchange/toNewQueueWelfareExchange", form, address);

        app.press(R.id.tv_change_order);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ModifyEntityOrderInfoActivity
                && app.text(R.id.tv_info_location_str).equals("北京市朝阳区1号") && app.text(R.id.et_user_tip).equals("白色"), TIMEOUT));
        assertEquals("充电宝 10000mAh", app.text(R.id.tv_info_goods_name));
        assertEquals("9900.0", app.text(R.id.tv_info_goods_num));
        // Name and telephone joined with one space.
        assertEquals("张三 13800000000", app.text(R.id.tv_info_location_tel));

        ((EditText) app.current().findViewById(R.id.et_user_tip)).setText("黑色");
        int drawCounts = server.requests("user_exchange/getUserDrawCount");
        app.press(R.id.tv_exchange_info_confirm);
        backOnRanking(drawCounts);
        assertEquals("修改成功", AppRun.lastToast());
        // Only remarks is asserted; the address and goods fields stay as filed.
        assertEquals("黑色", order(token).get("remarks").getAsString());
    }

    @Test
    public void aCashVoucherWonByTheLastPieceIsConfirmedOnItsOrderScreen() {
        Map<String, String> form = new HashMap<>();
        form.put("type", "2");
        form.put("account", "10001");
        form.put("num", "1");
        form.put("doTask", "1");
        form.put("platform", "1");
        // Filed straight on app/toNewQueueRanking with type 2, unlike the cash order test in
        // RankingJobTest, which uses type 1.
        String token = openRanking("app/toNewQueueRanking", form);
        // a top-ten place when the queue ends: its claim goes on to the draws
        RankingJobTest.endInTopTen(app, token);
        server.drawnBefore(token, 99);

        // draws until the ninth piece comes (each a 1 in 9): the prize is won, its dialog opens the order
        for (int i = 0; i < 100 && !won(); i++) {
            // Dialogs left by the previous draw are dismissed first, so the press reaches the draw
            // button.
            for (Dialog dialog : app.dialogs()) {
                dialog.dismiss();
            }
            // Record count before the press; the wait below needs it to grow, proving the draw
            // reached the server.
            int draws = server.records(token, "fragment_draw");
            int drawCounts = server.requests("user_exchange/getUserDrawCount");
            app.press(R.id.svga_view_go_draw);
            // the button's animation, then the draw; the draw's animation, then its result
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(app.visibleTexts().toString(), app.runUntil(() -> server.records(token, "fragment_draw") > draws, TIMEOUT));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // A draw ends either with the won prize's dialog or with a piece's "恭喜获得" dialog; the
            // loop condition then stops on a win. The cap of 100 only bounds the number of draws.
            assertTrue(app.visibleTexts().toString(), app.runUntil(() -> won() || app.shows("恭喜获得"), TIMEOUT));
            // the draw counts asked (together) after a piece or the prize are taken first: each rewinds the button,
            // stopping a new draw, and one taken after the screen is left finds no views
            TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCounts, TIMEOUT);
        }
        // Tapping the prize animation inside the won dialog is what opens OrderInfoActivity.
        app.tap(R.id.ds_svga_image);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof OrderInfoActivity
                && app.text(R.id.et_user_account).equals("10001"), TIMEOUT));
        // The form's platform "1" is shown here as 微信.
        assertEquals("微信", app.text(R.id.tv_platform));
        assertEquals("确认", app.text(R.id.tv_confirm));
        // Status 4 before confirming; the confirm moves it to 5.
        assertEquals(4, queue(token).get("status").getAsInt());

        app.type(R.id.et_user_account, "20002");
        app.press(R.id.tv_confirm);
        // The button's text changing to 已确认 marks the confirm's answer as taken; only then is the
        // server read.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.text(R.id.tv_confirm).equals("已确认"), TIMEOUT));
        assertEquals(5, queue(token).get("status").getAsInt());
        assertEquals("20002", order(token).get("account").getAsString());
    }

    /** Main, the exchange filed with that form, the ranking screen (RankingJobTest.openRanking), its guide passed. */
    @SafeVarargs
    private String openRanking(String path, Map<String, String> form, Map<String, String>... addresses) {
        String token = RankingJobTest.openRanking(app, path, form, addresses);
        // After the guide, each test starts on a ranking with its first floor built and no dialogs
        // open.
        RankingJobTest.passGuide(app);
        return token;
    }

    /** Back on the ranking, which loads again: its last answer (the draw count) taken before the test ends. */
    private void backOnRanking(int drawCountsBefore) {
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        // The baseline must be taken before the press that leaves the edit screen; a later count
        // would already include the reload's request.
        TestServer.awaitAnswer(app, "user_exchange/getUserDrawCount", drawCountsBefore, TIMEOUT);
    }

    /** Whether the won prize's dialog (its animation to tap) shows. */
    private boolean won() {
        // findViewById returns null for dialogs without the prize view, so those are skipped.
        for (Dialog dialog : app.dialogs()) {
            View prize = dialog.findViewById(R.id.ds_svga_image);
            // isShown is false if the view or any ancestor is hidden or detached, so a dismissed
            // dialog never counts.
            if (prize != null && prize.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** The order the server holds: the fields kept on the user's latest queue. */
    private JsonObject order(String token) {
        // The note is JSON text stored as a string inside the record's JSON, so it is parsed a
        // second time.
        return JsonParser.parseString(queue(token).get("note").getAsString()).getAsJsonObject();
    }

    private JsonObject queue(String token) {
        // lastRecord gives the JSON text of the newest "queue" record for the token.
        return JsonParser.parseString(server.lastRecord(token, "queue")).getAsJsonObject();
    }
}
