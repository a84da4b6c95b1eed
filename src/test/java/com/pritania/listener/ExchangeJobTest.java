package com.pritania.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** J6: a product tapped on Home, through ExchangeTipDialog and SkinExchangeInfoActivity, to its ranking queue. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final AppServer server = TestServer.get();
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
        openMainWith(20000, 150);
        openForm("孙悟空-全息碎影");
        assertTrue(app.shows("16880.0"));

        app.tap("确定兑换");
        assertEquals("请输入游戏ID/名称", AppRun.lastToast());
        assertEquals(0, server.records(SpToken.getToken(), "queue"));

        fillAndConfirm();
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        assertEquals(20000 - 16880, TestServer.coins(SpToken.getToken()), 0);
        assertEquals(1, server.records(SpToken.getToken(), "queue"));
    }

    @Test
    public void tooFewCoinsOffersAdsAndTooLittleActivityOffersActivityBeforeAnyForm() {
        MainScreen.open(app);
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.runUntil(() -> shown("金币不足，赶紧看广告赚金币"), TIMEOUT));

        app.close();
        app = new AppRun();
        openMainWith(20000, 40);
        app.tapItem("孙悟空-全息碎影");
        assertTrue(app.runUntil(() -> shown("该稀有福利还需要60活跃度"), TIMEOUT));
        assertEquals(0, server.requests("app/getProductTypeByPid"));
        assertEquals(20000, TestServer.coins(SpToken.getToken()), 0);
    }

    @Test
    public void aSecondSkinOfTheSameGameIsRefusedWhileTheFirstQueues() {
        openMainWith(40000, 150);
        openForm("孙悟空-全息碎影");
        fillAndConfirm();
        assertTrue(app.runUntil(() -> app.current() instanceof RankingActivity, TIMEOUT));
        rankingLoaded();
        app.close();
        app = new AppRun();
        MainScreen.open(app);

        openForm("貂蝉-仲夏夜之梦");
        fillAndConfirm();
        assertTrue(app.runUntil(() -> app.inDialog("同类产品仅可兑换一件") != null, TIMEOUT));
        app.tap(R.id.ll_confirm);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, TIMEOUT));
        assertEquals(40000 - 16880, TestServer.coins(SpToken.getToken()), 0);
        assertEquals(1, server.records(SpToken.getToken(), "queue"));
    }

    /** Main of a user who has earned those coins and activity points before (a second start reads them). */
    private void openMainWith(double coins, int activity) {
        MainScreen.open(app);
        server.setTotals(SpToken.getToken(), coins, activity);
        app.close();
        app = new AppRun();
        MainScreen.open(app);
        app.runUntil(() -> false, Duration.ofSeconds(1));
    }

    /** Taps the product on Home and confirms ExchangeTipDialog: the skin form with its game's account config. */
    private void openForm(String product) {
        app.tapItem(product);
        assertTrue(app.runUntil(() -> app.inDialog(product) != null, TIMEOUT));
        app.tap(R.id.rl_confirm);
        assertTrue("on top: " + app.current(), app.runUntil(() -> app.current() instanceof SkinExchangeInfoActivity
                && app.shows("王者荣耀"), TIMEOUT));
    }

    private void fillAndConfirm() {
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_account)).setText("12345");
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_contact)).setText("99887766");
        ((EditText) app.current().findViewById(R.id.et_exchange_info_user_area)).setText("微信区");
        app.current().findViewById(R.id.cb_info_agree).performClick();
        app.tap("确定兑换");
    }

    private boolean shown(String part) {
        return app.visibleTexts().stream().anyMatch(text -> text.contains(part));
    }

    /** The ranking screen has asked for its draw count (its answer comes before the screen closes). */
    private void rankingLoaded() {
        assertTrue(app.runUntil(() -> server.requests("user_exchange/getUserDrawCount") > 0, TIMEOUT));
        app.runUntil(() -> false, Duration.ofSeconds(1));
    }
}
