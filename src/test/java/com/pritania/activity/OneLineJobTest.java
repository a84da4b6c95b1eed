package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.UserInfo;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import run.AppRun;
import run.AppState;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** J22: the one-line puzzle, from the Welfare tab's game list: a difficulty, a stage drawn in one stroke. */
@RunWith(RobolectricTestRunner.class)
public class OneLineJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);
    /** Difficulty 1's third stage {{1,1,1,1},{1,0,0,1},{2,0,1,1}}, cell by cell from its start. */
    private static final int[][] STROKE = {{2, 0}, {1, 0}, {0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 3}, {2, 3}, {2, 2}};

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
    public void passingTheLastStageOfADifficultyPaysCoinsAndActivity() {
        openLastStageOfDifficultyOne();
        assertTrue(app.shows("体力：4"));

        draw(STROKE.length, true);
        assertTrue(app.runUntil(() -> server.activity(SpToken.getToken()) == 10 && TestServer.coins(SpToken.getToken()) > 500, TIMEOUT));
        assertEquals(1, server.records(SpToken.getToken(), "integral"));
        assertEquals(1, UserInfo.getGameLevel());
        // back on the list, the second difficulty is open
        assertTrue(app.runUntil(() -> app.shows("难度2"), TIMEOUT));
    }

    @Test
    public void aStrokeLiftedEarlyFailsTheStageAndDrawingItAgainPassesIt() {
        openLastStageOfDifficultyOne();
        draw(4, true);
        app.runUntil(() -> false, Duration.ofMillis(500));
        assertEquals(0, server.records(SpToken.getToken(), "integral"));
        assertTrue(app.shows("难度1  第3/3关"));

        draw(STROKE.length, false);
        assertTrue(app.runUntil(() -> server.records(SpToken.getToken(), "integral") == 1, TIMEOUT));
        assertEquals(1, UserInfo.getGameLevel());
    }

    /** From Main to the game, its music switched off, then difficulty 1 (two of its stages passed before). */
    private void openLastStageOfDifficultyOne() {
        MainScreen.open(app);
        UserInfo.setGameLevelDetail(0, 2);
        MainScreen.tapTab(app, "福利");
        app.scrollTo(R.id.iv_game_list_one_line);
        app.tap(R.id.iv_game_list_one_line);
        assertTrue(app.runUntil(() -> app.current() instanceof OneLineActivity, TIMEOUT));
        assertTrue(app.shows("5"));
        app.tap(R.id.img_music);
        assertEquals("", SPUtils.get("game_music", "1"));

        app.tap("开始游戏");
        assertTrue(app.runUntil(() -> app.current() instanceof SelectLevelActivity && app.shows("难度1"), TIMEOUT));
        app.tap("难度1");
        assertTrue(app.runUntil(() -> app.shows("难度1  第3/3关"), TIMEOUT));
        assertEquals(4, UserInfo.getGameEnergy(SpUser.getUserInfo().getUid()));
    }

    /** Draws the first cells of the stroke with one finger, lifting it at the end if asked. */
    private void draw(int cells, boolean lift) {
        View board = ((ViewGroup) app.current().findViewById(R.id.fl_board)).getChildAt(0);
        float cell = Math.min(board.getWidth() / 4f, board.getHeight() / 3f);
        float left = (board.getWidth() - cell * 4) / 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells; i++) {
            float x = left + (STROKE[i][1] + 0.5f) * cell;
            float y = (STROKE[i][0] + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            board.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        if (lift) {
            int[] last = STROKE[cells - 1];
            board.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    left + (last[1] + 0.5f) * cell, (last[0] + 0.5f) * cell, 0));
        }
        app.runUntil(() -> false, Duration.ofMillis(100));
    }
}
