/*
 * Checks ScoreManager.addRandomScore against four stored balances, each paired with the inclusive
 * range its reward must fall in, and checks that the reward lands in the stored score.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    /** Each random reward is added to the local balance, smaller the nearer the balance is to the 9000 target. */
    @Test
    public void randomRewardShrinksAsTheBalanceNearsTheTarget() {
        Context context = RuntimeEnvironment.getApplication();
        // SPUtils needs a context before SpScore can read or write.
        SPUtils.initContext(context);
        double[] balances = {0, 7000, 8500, 9500};
        int[][] ranges = {{200, 320}, {50, 100}, {10, 30}, {1, 10}};
        for (int i = 0; i < balances.length; i++) {
            SpScore.saveScore(balances[i]);
            int add = ScoreManager.getInstance().addRandomScore(context);
            // For example, balance 7000 must give 50 to 100 inclusive; the message names both
            // balance and reward.
            assertTrue(balances[i] + " gave " + add, add >= ranges[i][0] && add <= ranges[i][1]);
            // With zero delta the reward is added exactly once, so 7000 with 73 must store 7073.
            assertEquals(balances[i] + add, SpScore.getScore(), 0);
        }
    }
}
