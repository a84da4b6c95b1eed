/*
 * Tests the one-line puzzle. openGame reaches the game and turns its music off. The tests set
 * UserInfo's stored level and stage progress before openStage picks a difficulty. draw then sends
 * synthetic touches through the board's cells. The checks are on server payouts (integral records
 * and activity) and on the level stored afterwards.
 */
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

/** The one-line puzzle, from the Welfare tab's game list: a difficulty, a stage drawn in one stroke. */
@RunWith(RobolectricTestRunner.class)
public class OneLineJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);
    /** Difficulty 1's third stage {{1,1,1,1},{1,0,0,1},{2,0,1,1}}, cell by cell from its start. */
    private static final int[][] STROKE = {{2, 0}, {1, 0}, {0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 3}, {2, 3}, {2, 2}};

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void passingTheLastStageOfTheLastDifficultyPaysCoinsAndActivityAndOffersTheFreeSkin() {
        openGame();
        // This stored progress puts the next stage of difficulty 3 at its last one, 3/3.
        UserInfo.setGameLevel(2);
        UserInfo.setGameLevelDetail(2, 2);
        openStage("难度3", "难度3  第3/3关");
        // Energy starts at 5 and one is spent to enter the stage.
        assertTrue(app.shows("体力：4"));

        // {{1,1,1,1,1,2},{1,...},...}: five rows of six, from the start at the top right, row by row
        int[][] stroke = new int[30][];
        for (int i = 0; i < 30; i++) {
            int row = i / 6;
            stroke[i] = new int[] {row, row % 2 == 0 ? 5 - i % 6 : i % 6};
        }
        draw(stroke, 6, 5, 30, true);
        // Passing the last stage of the last difficulty pays 10 activity together with coins above
        // 500.
        assertTrue(app.runUntil(() -> server.activity(SpToken.getToken()) == 10 && TestServer.coins(SpToken.getToken()) > 500, TIMEOUT));
        assertEquals(1, server.records(SpToken.getToken(), "integral"));
        // The stored level advances to 3.
        assertEquals(3, UserInfo.getGameLevel());
        // the game offers the first place's skin (exchange status 7, which may be given up)
        assertTrue(app.runUntil(() -> app.current() instanceof OneLineActivity && app.shows("选择皮肤"), TIMEOUT));
        // The skin choice is found by its fragment tag, so the check does not rest on dialog texts
        // alone.
        assertTrue(((OneLineActivity) app.current()).getSupportFragmentManager().findFragmentByTag("choice_skin_dialog") != null);
    }

    @Test
    public void aStrokeLiftedEarlyFailsTheStageAndDrawingItAgainPassesIt() {
        openGame();
        // Progress (0, 2) makes difficulty 1's next stage its third.
        UserInfo.setGameLevelDetail(0, 2);
        openStage("难度1", "难度1  第3/3关");
        // Lifting after 4 of the 9 cells fails the stage. The 500 ms pause confirms no payment
        // arrived and the stage is still shown.
        draw(STROKE, 4, 3, 4, true);
        app.runUntil(() -> false, Duration.ofMillis(500));
        assertEquals(0, server.records(SpToken.getToken(), "integral"));
        assertTrue(app.shows("难度1  第3/3关"));

        // The full stroke passes even with no ACTION_UP, so covering every cell is what completes
        // the stage.
        draw(STROKE, 4, 3, STROKE.length, false);
        assertTrue(app.runUntil(() -> server.records(SpToken.getToken(), "integral") == 1, TIMEOUT));
        assertEquals(1, UserInfo.getGameLevel());
    }

    @Test
    public void replayingAPassedDifficultyPaysItsCoinsButNotItsActivityAgain() {
        openGame();
        // Level 1 marks difficulty 1 as already passed, so replaying it pays coins but neither
        // activity nor a level increase.
        UserInfo.setGameLevel(1);
        UserInfo.setGameLevelDetail(0, 3);
        openStage("难度1", "难度1  第3/3关");
        draw(STROKE, 4, 3, STROKE.length, true);
        assertTrue(app.runUntil(() -> server.records(SpToken.getToken(), "integral") == 1, TIMEOUT));
        // The app is let settle so that any late activity payment would have arrived before the
        // check.
        app.settle(TIMEOUT);
        assertEquals(0, server.activity(SpToken.getToken()));
        assertEquals(1, UserInfo.getGameLevel());
    }

    /** From Main to the game, its music switched off. */
    private void openGame() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        app.scrollTo(R.id.iv_game_list_one_line);
        app.tap(R.id.iv_game_list_one_line);
        assertTrue(app.runUntil(() -> app.current() instanceof OneLineActivity, TIMEOUT));
        assertTrue(app.shows("5"));
        app.tap(R.id.img_music);
        // Turning the music off stores an empty string under game_music; the default "1" is
        // returned only when the key is absent.
        assertEquals("", SPUtils.get("game_music", "1"));
    }

    /** Starts the game and chooses the difficulty, which spends one energy and shows its next stage. */
    private void openStage(String difficulty, String stage) {
        app.tap("开始游戏");
        assertTrue(app.runUntil(() -> app.current() instanceof SelectLevelActivity && app.shows(difficulty), TIMEOUT));
        app.tap(difficulty);
        assertTrue(app.runUntil(() -> app.shows(stage), TIMEOUT));
        // One energy was spent from this user's stored 5.
        assertEquals(4, UserInfo.getGameEnergy(SpUser.getUserInfo().getUid()));
    }

    /** Draws the first cells of the stroke on the board of columns x rows with one finger, lifting it at the end if asked. */
    private void draw(int[][] stroke, int columns, int rows, int cells, boolean lift) {
        View board = ((ViewGroup) app.current().findViewById(R.id.fl_board)).getChildAt(0);
        // The cell size fits the tighter of the two axes, and the board is centred horizontally.
        // For example, a 400×300 board with 6×5 cells gives min(66.7, 60) = 60 and left = (400 −
        // 360) / 2 = 20.
        float cell = Math.min(board.getWidth() / (float) columns, board.getHeight() / (float) rows);
        float left = (board.getWidth() - cell * columns) / 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells; i++) {
            // Each point is the centre of its cell; y has no offset, so the cells are assumed to
            // start at the board's top.
            float x = left + (stroke[i][1] + 0.5f) * cell;
            float y = (stroke[i][0] + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the first event's down time, so the board reads them as one
            // gesture.
            board.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        if (lift) {
            int[] last = stroke[cells - 1];
            // The finger lifts at the centre of the last cell drawn.
            board.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    left + (last[1] + 0.5f) * cell, (last[0] + 0.5f) * cell, 0));
        }
        // The pause lets the board handle the gesture before the caller checks the result.
        app.runUntil(() -> false, Duration.ofMillis(100));
    }
}
