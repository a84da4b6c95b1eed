/*
 * Covers the account flows from Mine: binding the tourist account, logging out back to the
 * device's tourist, finding back an older account of this device, a login the server refuses,
 * deleting the account, and re-login after the token goes stale. Each test drives the screens and
 * then checks three places: the stored token, SpUser's info and the server's account for that
 * token. server.account returns null for tokens the server no longer knows, which is how replaced
 * or dropped accounts are told apart.
 */
package com.pritania.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.pritania.R;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.SpBindPrize;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Account: binding, logging in and out, deleting and finding back the account, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void bindingTheTouristToWeChatMovesItsCoinsThenLogoutGoesBackToTheTourist() {
        MainScreen.open(app);
        String touristToken = SpToken.getToken();
        // Kept to show that logging out comes back to the same tourist uid.
        String touristUid = SpUser.getUserInfo().getUid();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_mine_head);
        assertTrue(app.runUntil(() -> app.current() instanceof UserInfoActivity && app.shows("游客登录"), TIMEOUT));

        app.tap("绑定微信");
        assertTrue("the migration is asked", app.runUntil(() -> app.inDialog("确定") != null, TIMEOUT));
        app.tap("确定");
        // Binding ends when the platform reads as bound and the stored token has changed.
        assertTrue(app.runUntil(() -> app.shows("微信登录") && !SpToken.getToken().equals(touristToken), TIMEOUT));

        Map<String, Object> weChat = server.account(SpToken.getToken());
        assertEquals("wechat", weChat.get("platform"));
        // The coins moved: the bound account holds the 500, the tourist none.
        assertEquals(500.0, weChat.get("integral"));
        assertEquals(0.0, server.account(touristToken).get("integral"));
        assertTrue(SpBindPrize.getIsBind());

        // back on Mine, settings: log out, which logs in the device's tourist again
        app.current().finish();
        app.runUntil(() -> app.current() instanceof MainActivity, TIMEOUT);
        app.tap(R.id.iv_setting);
        assertTrue(app.runUntil(() -> app.current() instanceof SettingActivity, TIMEOUT));
        app.scrollTo("退出登录");
        app.tap("退出登录");
        app.tap("确定");
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity
                && SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist, TIMEOUT));
        assertNull("the tourist has a new token", server.account(touristToken));
        // The tourist uid is the same on the device and on the server, under the new token.
        assertEquals(touristUid, SpUser.getUserInfo().getUid());
        assertEquals(touristUid, server.account(SpToken.getToken()).get("uid"));
    }

    /** On a phone of 360 x 640 dp, where the found accounts fit under the account screen's header. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void findingBackLogsInAsAnotherTouristAccountOfThisDevice() {
        // Fixes the device id that the lost-info request names, so find-back lists that account
        // here.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // an account this device had before (another device id), which asked from this device
        JsonObject old = TestServer.post("app/appLogin", null, "{\"wxId\":\"old-device\",\"name\":\"老账号\",\"imgUrl\":\"\",\"type\":\"3\"}");
        // The older account's token, taken from the login answer's resultBody.
        String oldToken = old.getAsJsonObject("resultBody").get("token").getAsString();
        // Ties the older account to this device's id on the server.
        TestServer.post("app/getLostInfo", oldToken, "{\"androidId\":\"a1b2c3d4\"}");

        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_mine_head);
        app.runUntil(() -> app.current() instanceof UserInfoActivity, TIMEOUT);
        app.tap("找回账号");
        assertTrue(app.runUntil(() -> app.shows("老账号"), TIMEOUT));
        app.tap(R.id.cl_account);
        app.tap("找回选中的账号");

        assertTrue(app.runUntil(() -> "老账号".equals(SpUser.getUserInfo().getName()), TIMEOUT));
        // After find-back the older account's token is no longer known to the server.
        assertEquals(server.account(oldToken), null);
        assertEquals("老账号", server.account(SpToken.getToken()).get("name"));
        assertTrue(app.shows("ID：" + SpUser.getUserInfo().getUid()));
    }

    @Test
    public void aRefusedLoginKeepsTheAccountAndTheLoginScreen() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        app.scrollTo("切换登录");
        app.tap("切换登录");
        assertTrue(app.current() instanceof LoginActivity);
        // The server refuses the login with resultCode 0 and a message. The app must show it as a
        // toast and keep the tourist's token and platform.
        server.answer("app/appLogin", 200, "{\"resultCode\":0,\"resultMsg\":\"该账号已被封禁\"}");

        app.tap("QQ登录");
        assertTrue(app.runUntil(() -> "该账号已被封禁".equals(AppRun.lastToast()), TIMEOUT));
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals(token, SpToken.getToken());
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        assertEquals("tourist", server.account(token).get("platform"));
    }

    @Test
    public void deletingTheAccountDropsItOnTheServerAndWipesTheStores() {
        // The store channel reaches the delete-account path taken in this test.
        AppState.setChannel("huawei");
        MainScreen.open(app);
        String token = SpToken.getToken();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        app.scrollTo("注销账号");
        app.tap("注销账号");
        app.tap("确定");
        app.tap("确认注销");

        // Deleting empties the token and leaves no activity open.
        assertTrue(app.runUntil(() -> SpToken.getToken().isEmpty() && app.current() == null, TIMEOUT));
        assertNull(server.account(token));
        assertFalse(SpUser.checkLogin());
        // The stored score is wiped to zero too.
        assertEquals(0.0, SpScore.getScore(), 0);
    }

    @Test
    public void aStaleTokenLogsInAgainAsTheSameUser() {
        MainScreen.open(app);
        String token = SpToken.getToken();
        String uid = SpUser.getUserInfo().getUid();
        // the account signs in elsewhere: the server gives it a new token and forgets this one
        TestServer.post("app/appLogin", null, "{\"wxId\":\"" + uid + "\",\"type\":\"3\"}");
        assertNull(server.account(token));

        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_mine_head);
        app.runUntil(() -> app.current() instanceof UserInfoActivity, TIMEOUT);
        // With the old token unknown, this tap leads to a new login. The wait ends once the stored
        // token is one the server knows.
        app.tap("找回账号");

        assertTrue(app.runUntil(() -> server.account(SpToken.getToken()) != null, TIMEOUT));
        assertNotEquals(token, SpToken.getToken());
        assertEquals(uid, server.account(SpToken.getToken()).get("uid"));
        assertEquals(uid, SpUser.getUserInfo().getUid());
    }
}
