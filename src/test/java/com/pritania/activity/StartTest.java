/*
 * Checks the app's start, from SplashActivity to MainActivity, against the test server under
 * different channels and server answers. Each test arranges the server's answers or the channel
 * through AppState before launch. runAsUser then plays the user through dialogs until a condition
 * holds. mainShowsTheServersCoins is the usual end condition: Main on top, a stored token, and the
 * shown coins equal to the server's. Assertions then read AdConfig flags, the tab names, local
 * caches and the server's request counts.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.cache.first.SpFirst;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The start (SplashActivity, then MainActivity) against the replacement server, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);
    /**
     * Main's tabs with ads on; VEST_TABS is the same list without 任务, shown when the config turns
     * ads off.
     */
    private static final List<String> AD_TABS = Arrays.asList("首页", "任务", "福利", "我的");
    private static final List<String> VEST_TABS = Arrays.asList("首页", "福利", "我的");

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void firstStartAgreesToTheDisclaimerAndOpensMainWithItsTabsAndTheTouristsCoins() {
        // launch returns the first activity, which must be the splash.
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue("the disclaimer shows", app.runUntil(() -> app.inDialog("免责声明") != null, TIMEOUT));

        // runAsUser answers dialogs as a user would; actions() then lists what it did.
        assertTrue("on top: " + app.current(), app.runAsUser(this::mainShowsTheServersCoins, TIMEOUT));
        assertTrue(app.actions().toString(), app.actions().contains("tap 同意"));
        // The disclaimer being agreed is kept in SpFirst, which is why a second start skips it.
        assertTrue(SpFirst.isKnow());
        assertEquals(AD_TABS, MainScreen.tabs(app.current()));
        assertEquals(1, server.requests("app/appLogin"));
        assertEquals("500", MainScreen.coins(app));
    }

    @Test
    public void configFailingTwiceOnAnAppStoreBuildStillOpensMainWithAdsOn() {
        AppState.setChannel("huawei");
        server.answer("config/showNewAd3", 500, "{}");
        app.launch();

        assertTrue("on top: " + app.current(), app.runAsUser(this::mainShowsTheServersCoins, TIMEOUT));
        // Two requests: the failed config call was asked once more before Main opened.
        assertEquals(2, server.requests("config/showNewAd3"));
        // Ads stay on when the config never answers successfully.
        assertTrue(AdConfig.OPEN_AD);
        assertEquals(AD_TABS, MainScreen.tabs(app.current()));
        // an app-store build has its device checked
        assertTrue(server.requests("app/checkDevice") > 0);
    }

    @Test
    public void adsOffOnAnAppStoreBuildOpensMainWithTheThreeVestTabs() {
        AppState.setChannel("huawei");
        server.answer("config/showNewAd3", 200, "{\"code\":1,\"data\":{\"open\":false,\"insertion_time\":0,\"riskTypes\":[]}}");
        app.launch();

        assertTrue("on top: " + app.current(), app.runAsUser(this::mainShowsTheServersCoins, TIMEOUT));
        // The config's "open": false turns ads off and gives Main the three vest tabs.
        assertFalse(AdConfig.OPEN_AD);
        assertEquals(VEST_TABS, MainScreen.tabs(app.current()));
    }

    @Test
    public void refusedLoginOnAnAppStoreBuildLeadsToEmulatorActivity() {
        AppState.setChannel("huawei");
        server.answer("app/appLogin", 200, "{\"resultCode\":0,\"resultMsg\":\"登录失败\"}");
        app.launch();

        assertTrue("on top: " + app.current(), app.runAsUser(() -> app.current() instanceof EmulatorActivity
                && app.inDialog("检测到当前设备为模拟器，请使用真机运行") != null, TIMEOUT));
        // A refused login sets RISK_FZ and leaves ads off.
        assertTrue(AdConfig.RISK_FZ);
        assertFalse(AdConfig.OPEN_AD);
        assertEquals(1, server.requests("app/appLogin"));
    }

    @Test
    public void secondStartSkipsTheDisclaimerAndReusesTheStoredToken() {
        app.launch();
        assertTrue("on top: " + app.current(), app.runAsUser(this::mainShowsTheServersCoins, TIMEOUT));
        // The token stored by the first start, compared after the second.
        String token = SpToken.getToken();
        app.close();

        // A new AppRun is a second start sharing the same stored data and server.
        app = new AppRun();
        app.launch();
        // A one-element array, so the lambda can record a sighting; |= keeps it true once the
        // disclaimer is seen on any poll.
        boolean[] disclaimer = {false};
        assertTrue("on top: " + app.current(), app.runAsUser(() -> {
            disclaimer[0] |= app.inDialog("免责声明") != null;
            return mainShowsTheServersCoins();
        }, TIMEOUT));
        assertFalse("the disclaimer showed again", disclaimer[0]);
        assertEquals(token, SpToken.getToken());
        // The server's count spans both starts, so 1 means the second start reused the token
        // without logging in.
        assertEquals(1, server.requests("app/appLogin"));
        assertEquals(AD_TABS, MainScreen.tabs(app.current()));
    }

    @Test
    public void mainsPopupQueueAsksForTheLocationWhenThePermissionsWereDenied() {
        app.allowingPermissions(false);
        app.launch();

        assertTrue("on top: " + app.current(), app.runAsUser(() -> app.current() instanceof MainActivity
                && app.inDialog("为了展示附近的福利商品及相关信息需要开启定位信息权限") != null, TIMEOUT));
        // The second action runAsUser took was a denial.
        assertTrue(app.actions().toString(), app.actions().get(1).startsWith("deny"));
    }

    /** MainActivity is on top and shows the coins the server holds for the user of the stored token. */
    private boolean mainShowsTheServersCoins() {
        // An empty token means the login has not finished, so Main's coins are not checked yet.
        if (!(app.current() instanceof MainActivity) || SpToken.getToken().isEmpty()) {
            return false;
        }
        String coins = MainScreen.coins(app);
        // The shown text is parsed and compared exactly with the server's total for the same
        // token.
        return coins != null && Double.parseDouble(coins) == TestServer.coins(SpToken.getToken());
    }
}
