/*
 * Robolectric tests that drive the real app through a fresh AppRun per test against the in-process
 * AppServer that TestServer shares. Friends are registered by posting app/appLogin directly, and
 * each reply's uid serves as the invite code and its token as the key to that friend's server
 * records. The two settings tests reach SettingActivity through MainScreen, then call
 * openInviteCode and enterCode. They check outcomes in three places: dialogs found by their text,
 * the last toast, and server records of kind "invitee" or "inviter".
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonObject;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.cache.user.SpUser;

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

/** Settings → 邀请码: the inviter looked up by its code (InviteDialog), then bound once (InviteInfoDialog); the invite page (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    /**
     * FreshApp is given a supplier rather than the object, so it reads whichever AppRun this field
     * holds when the rule runs.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    /** A friend who uses the app on another phone (QQ login): its reply (uid = invite code, token). */
    private static JsonObject friend(String id, String name) {
        // The body is built by concatenation, so id and name go in unescaped. No token is sent
        // because this is the friend logging in.
        return TestServer.post("app/appLogin", null, "{\"wxId\":\"" + id + "\",\"type\":\"2\",\"name\":\"" + name + "\",\"imgUrl\":\"\"}")
                .getAsJsonObject("resultBody");
    }

    private void openInviteCode() {
        // A condition that never holds makes runUntil simply run the app for the full 1200 ms,
        // letting the settings screen settle before the row is measured.
        app.runUntil(() -> false, Duration.ofMillis(1200));
        // the row is further down the settings: the user scrolls to it
        View row = app.current().findViewById(R.id.tv_invite_code);
        // Asking for the row's own bounds with immediate set scrolls its parents at once so the
        // row is visible. The 100 ms run that follows lets layout catch up before the tap.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        app.runUntil(() -> false, Duration.ofMillis(100));
        app.tap(R.id.tv_invite_code);
    }

    private void enterCode(String code) {
        app.type(R.id.et_invite_code, code);
        app.tap("确定");
    }

    @Test
    public void aFriendsCodeBindsTheUserToTheFriendOnce() {
        // The friend is registered before the app opens, so its uid already exists when the dialog
        // looks it up.
        JsonObject friend = friend("qq-afei", "阿飞");
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        assertTrue(app.runUntil(() -> app.current() instanceof SettingActivity, TIMEOUT));

        openInviteCode();
        assertTrue(app.runUntil(() -> app.inDialog("填写邀请码") != null, TIMEOUT));
        enterCode(friend.get("uid").getAsString());
        assertTrue(app.runUntil(() -> app.inDialog("阿飞邀请您进入了APP") != null, TIMEOUT));
        // The inviter dialog is left to run for 1200 ms before its bind button is tapped.
        app.runUntil(() -> false, Duration.ofMillis(1200));
        app.tap("确认绑定");
        assertTrue(app.runUntil(() -> app.inDialog("确认绑定") == null, TIMEOUT));
        assertEquals("绑定成功", AppRun.lastToast());
        // The binding is checked from the friend's side: the first "invitee" record under the
        // friend's token carries the user's uid as its note.
        assertEquals(SpUser.getUserInfo().getUid(), server.recordsOf(friend.get("token").getAsString(), "invitee").get(0).get("note"));

        // filled in: the code row now only shows who invited the user
        openInviteCode();
        // Both texts showing means the reopened dialog names the inviter and offers only the
        // acknowledge button.
        assertTrue(app.runUntil(() -> app.inDialog("阿飞邀请您进入了APP") != null && app.inDialog("我知道了") != null, TIMEOUT));

        // turned while it shows: the dialog made again has no inviter and closes, offering no binding
        app.rotate();
        // After rotation every condition must hold together: back on SettingActivity with no
        // dialog reading a null inviter, and neither the bind nor the acknowledge button left
        // showing.
        assertTrue(app.runUntil(() -> app.current() instanceof SettingActivity && app.inDialog("null邀请您进入了APP") == null
                && app.inDialog("确认绑定") == null && app.inDialog("我知道了") == null, TIMEOUT));
    }

    @Test
    public void theUsersOwnCodeAnUnknownCodeAndASecondBindingAreRefused() {
        JsonObject friend = friend("qq-afei", "阿飞");
        JsonObject other = friend("qq-other", "小南");
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        assertTrue(app.runUntil(() -> app.current() instanceof SettingActivity, TIMEOUT));
        openInviteCode();
        assertTrue(app.runUntil(() -> app.inDialog("填写邀请码") != null, TIMEOUT));

        // Entering the user's own uid must be refused in the dialog.
        enterCode(SpUser.getUserInfo().getUid());
        assertTrue(app.runUntil(() -> app.inDialog("不能填写自己的邀请码") != null, TIMEOUT));
        app.runUntil(() -> false, Duration.ofMillis(1200));
        enterCode("99999999");
        assertTrue(app.runUntil(() -> app.inDialog("邀请码不存在") != null, TIMEOUT));
        // Neither refused code may leave an "inviter" record under the user's token.
        assertEquals(0, server.recordsOf(SpToken.getToken(), "inviter").size());

        // bound to one friend, the user can't be bound to another
        app.runUntil(() -> false, Duration.ofMillis(1200));
        enterCode(friend.get("uid").getAsString());
        assertTrue(app.runUntil(() -> app.inDialog("确认绑定") != null, TIMEOUT));
        app.runUntil(() -> false, Duration.ofMillis(1200));
        app.tap("确认绑定");
        // This waits on the server's record count rather than on a dialog, so it proves the
        // binding request arrived.
        assertTrue(app.runUntil(() -> server.recordsOf(SpToken.getToken(), "inviter").size() == 1, TIMEOUT));
        // The second binding bypasses the UI and posts to app/invitedUser with the user's token.
        // The checks that follow need both the refusal message and no "invitee" record for the
        // other friend.
        JsonObject second = TestServer.post("app/invitedUser", SpToken.getToken(), "{\"invitedId\":\"" + other.get("uid").getAsString() + "\"}");
        assertEquals("您已填写过邀请码", second.get("resultMsg").getAsString());
        assertEquals(0, server.recordsOf(other.get("token").getAsString(), "invitee").size());
    }

    /** Home's critical prize (opened by the 10th hit, app/addHitRecord) counts a friend who entered the user's code. */
    @Test
    public void homesCriticalPrizeLeadsToTheInvitePageWithTheUsersCodeAndTheFriend() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        String code = SpUser.getUserInfo().getUid();
        TestServer.post("app/addHitRecord", token, "{\"pid\":\"1001\"}");
        JsonObject friend = friend("qq-afei", "阿飞");
        // The friend enters the user's code straight on the server, so the user already has one
        // invitee before home is shown.
        TestServer.post("app/invitedUser", friend.get("token").getAsString(), "{\"invitedId\":\"" + code + "\"}");
        MainScreen.closeSignIn(app);
        MainScreen.tapTab(app, "我的");
        MainScreen.tapTab(app, "首页");
        assertTrue(app.runUntil(() -> app.onScreen(R.id.tv_prize_count_down) != null, TIMEOUT));

        app.tap(R.id.tv_prize_count_down);
        // Passing the dialogs as the message prints what was showing if the wait fails. "1/3" is
        // the count expected after the single invitation.
        assertTrue(app.dialogs().toString(), app.runUntil(() -> app.inDialog("邀请好友（1/3）") != null, TIMEOUT));
        app.tap("邀请好友（1/3）");
        // the code and the friends are two answers
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ShareActivity && app.shows("阿飞")
                && app.shows(code), TIMEOUT));
        assertTrue(app.visibleTexts().toString(), app.shows("已邀请好友 1 人"));
        // Opening the invite page marks the invitee record as read, so app/hasNewInvitedUser then
        // reports no new friend.
        assertEquals(true, server.recordsOf(token, "invitee").get(0).get("read"));
        assertEquals("暂无新好友", TestServer.post("app/hasNewInvitedUser", token, "{}").get("resultMsg").getAsString());

        app.tap("复制邀请码");
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard, read through the current activity, must hold exactly the user's code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", AppRun.lastToast());
    }
}
