/*
 * Checks Home's category list, SearchActivity reached from the search box, and
 * ProductDetailActivity's collect toggle against the test server. Request counts on the server
 * prove that an empty search is refused in the app. The product's collect state is read from the
 * server after each tap.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritania.R;
import com.pritania.cache.token.SpToken;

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

/** Home's categories, SearchActivity from Home's search box, ProductDetailActivity and its collect toggle. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Ten seconds per wait, shorter than the other screen tests.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void browsesACategoryOpensAProductsDetailAndCollectsThenUncollectsIt() {
        MainScreen.open(app);
        // Tapping the category item lists its products, including 阿斯顿马丁-金.
        app.tapItem("和平精英");
        assertTrue(app.runUntil(() -> app.shows("阿斯顿马丁-金"), TIMEOUT));

        app.tapItem("阿斯顿马丁-金");
        assertTrue(app.runUntil(() -> app.current() instanceof ProductDetailActivity, TIMEOUT));
        String token = SpToken.getToken();
        app.tap(R.id.ll_collect);
        // The collect is proven on the server for product 1102, not by the screen's icon.
        assertTrue(app.runUntil(() -> server.collects(token, 1102), TIMEOUT));
        // The app runs 1.5 s before the second tap.
        app.runUntil(() -> false, Duration.ofMillis(1500));
        app.tap(R.id.ll_collect);
        assertTrue(app.runUntil(() -> !server.collects(token, 1102), TIMEOUT));
        // Exactly one cancel request: the second tap sent it once.
        assertEquals(1, server.requests("app/cancelCollect"));
        // the screen takes the answer before it closes
        app.runUntil(() -> false, Duration.ofSeconds(1));
    }

    @Test
    public void searchesAHotWordThenAKeywordWithNoMatchAndAnEmptyOne() {
        MainScreen.open(app);
        app.tap(R.id.fl_search);
        assertTrue(app.runUntil(() -> app.current() instanceof SearchActivity && app.shows("耳机"), TIMEOUT));
        app.tapItem("耳机");
        assertTrue(app.runUntil(() -> app.shows("无线蓝牙耳机"), TIMEOUT));
        // The hot-search section is gone once results show.
        assertFalse(app.shows("热门搜索"));

        ((EditText) app.current().findViewById(R.id.et_search)).setText("");
        app.tap(R.id.tv_search);
        // The toast comes at once, without waiting, since no request is made.
        assertEquals("请输入搜索内容", AppRun.lastToast());
        // Still 1, from the hot word's search: the empty query sent nothing.
        assertEquals(1, server.requests("app/getActivityById"));

        ((EditText) app.current().findViewById(R.id.et_search)).setText("飞船");
        // The app runs 1.5 s after the text changes, before the search button is tapped.
        app.runUntil(() -> false, Duration.ofMillis(1500));
        app.tap(R.id.tv_search);
        assertTrue(app.runUntil(() -> app.shows("没有找到相关奖品，换个词试试吧"), TIMEOUT));
        assertFalse(app.shows("无线蓝牙耳机"));
        // The no-match search is the second request.
        assertEquals(2, server.requests("app/getActivityById"));
    }
}
