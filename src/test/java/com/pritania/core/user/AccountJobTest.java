package com.pritania.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.SpBindPrize;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import run.AppRun;
import run.AppState;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** J1 Account: binding, logging in and out, deleting and finding back the account, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private AppServer server;
    private AppRun app;

    @Before
    public void setUp() {
        server = TestServer.get();
        server.reset();
        AppState.fresh();
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.close();
        AppState.fresh();
        server.reset();
    }

    @Test
    public void bindingTheTouristToWeChatMovesItsCoinsThenLogoutGoesBackToTheTourist() {
        MainScreen.open(app);
        String touristToken = SpToken.getToken();
        String touristUid = SpUser.getUserInfo().getUid();
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_mine_head);
        assertTrue(app.runUntil(() -> app.current() instanceof UserInfoActivity && app.shows("游客登录"), TIMEOUT));

        app.tap("绑定微信");
        assertTrue("the migration is asked", app.runUntil(() -> app.inDialog("确定") != null, TIMEOUT));
        app.tap("确定");
        assertTrue(app.runUntil(() -> app.shows("微信登录") && !SpToken.getToken().equals(touristToken), TIMEOUT));

        Map<String, Object> weChat = server.account(SpToken.getToken());
        assertEquals("wechat", weChat.get("platform"));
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
        assertEquals(touristUid, SpUser.getUserInfo().getUid());
        assertEquals(touristUid, server.account(SpToken.getToken()).get("uid"));
    }
}
