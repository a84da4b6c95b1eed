/*
 * Drives the quiz end to end against the shared test server. startRound opens the quiz from the
 * main screen and starts a round. answer taps one option per question, and result reads the coins
 * the result screen offers. Each test then claims those coins and checks the balance and records
 * on the server side. The FreshApp rule gives every test a new app.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The quiz, from the Welfare tab's game list: the server's questions of type 1, then the coins (ads on). */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobTest {

    /**
     * The upper limit for every runUntil wait in these tests.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(20);
    /** The right options of the bank's type-1 questions (stubs/server/data/games.json), in order. */
    private static final String[] RIGHT = {"疑是地上霜", "四个", "北京"};

    private final AppServer server = TestServer.get();
    /**
     * FreshApp gets the app through a supplier, so it sees whichever AppRun this field holds when
     * it asks.
     */
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void allAnsweredRightPaysTheCoinsAndTheirDoubleAfterAds() {
        startRound();
        for (int i = 0; i < RIGHT.length; i++) {
            answer(i, RIGHT[i]);
        }
        // All three answers are right, so the result screen must report 3.
        int coin = result(3);

        app.tap("领取答题金币");
        // The first claim must raise the balance from 500 to 500 + coin. With a coin of 20, it
        // must reach 520.
        assertTrue(app.runUntil(() -> app.shows("翻倍金币X2") && TestServer.coins(SpToken.getToken()) == 500 + coin, TIMEOUT));
        // Pauses so the next tap is not dropped as too fast.
        read();
        app.tap("翻倍金币X2");
        // Doubling adds 2 * coin more. With a coin of 20, the balance goes from 520 to 560, which
        // is 500 + 3 * 20.
        assertTrue(app.runUntil(() -> app.shows("再来一局吧") && TestServer.coins(SpToken.getToken()) == 500 + 3 * coin, TIMEOUT));
        // The doubled amount must appear on screen.
        assertTrue(app.shows(String.valueOf(coin * 2)));
        // Each of the two claims leaves one "integral" record.
        assertEquals(2, server.records(SpToken.getToken(), "integral"));
    }

    @Test
    public void aWrongAnswerIsNotCounted() {
        startRound();
        // A wrong option on the first question leaves two right answers.
        answer(0, "低头思故乡");
        answer(1, RIGHT[1]);
        answer(2, RIGHT[2]);
        int coin = result(2);

        app.tap("领取答题金币");
        // Only the single claim is checked: the balance rises by exactly the coins offered.
        assertTrue(app.runUntil(() -> TestServer.coins(SpToken.getToken()) == 500 + coin, TIMEOUT));
    }

    /** From Main to the quiz's lobby, one energy spent on a round. */
    private void startRound() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "福利");
        app.scrollTo(R.id.iv_game_list_dati);
        app.tap(R.id.iv_game_list_dati);
        // The lobby must show an energy of 5 before the round starts.
        assertTrue(app.runUntil(() -> app.current() instanceof AnswerActivity && app.shows("当前体力：5"), TIMEOUT));
        app.tap("开始答题");
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.current() instanceof AnswerDetailActivity && app.shows("第1/3题"), TIMEOUT));
        // Starting the round must fetch the questions exactly once.
        assertEquals(1, server.requests("question/get_pk_ques_by_type"));
    }

    /** Taps the option of that text when question index (0-based) shows. */
    private void answer(int index, String option) {
        // Waits until both the question counter and the option text are on screen.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows(String.format("第%d/3题", index + 1)) && app.shows(option), TIMEOUT));
        read();
        View row = app.find(option);
        // Climbs from the text view to its list row, the direct child of the RecyclerView, and
        // that row takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** A user's pause to read the screen (a second tap within a second is dropped as too fast). */
    private void read() {
        // The condition never holds, so this only runs the app for 1.1 s, past the one-second
        // window.
        app.runUntil(() -> false, Duration.ofMillis(1100));
    }

    /** The result screen for that many right answers; the coins it offers. */
    private int result(int right) {
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.current() instanceof AnswerResultActivity, TIMEOUT));
        assertTrue(app.shows(String.format("恭喜你，答对%d题", right)));
        // tv_point must hold plain digits. Anything else makes parseInt throw and fails the test.
        return Integer.parseInt(((TextView) app.current().findViewById(R.id.tv_point)).getText().toString());
    }
}
