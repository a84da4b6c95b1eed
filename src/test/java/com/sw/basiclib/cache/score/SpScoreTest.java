/*
 * Checks SpScore's round trip through SPUtils, its text without trailing zeros, and the reset on
 * clear.
 */
package com.sw.basiclib.cache.score;

import static org.junit.Assert.assertEquals;

import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpScoreTest {

    @Test
    public void scoreIsStoredShownWithoutTrailingZerosAndCleared() {
        // SPUtils needs a context before any SpScore call.
        SPUtils.initContext(RuntimeEnvironment.getApplication());
        SpScore.saveScore(1250.0);
        // 1250.0 reads back as stored and shows as "1250"; 12.5 keeps its decimal.
        assertEquals(1250.0, SpScore.getScore(), 0);
        assertEquals("1250", SpScore.getNoZeroScoreStr());
        SpScore.saveScore(12.5);
        assertEquals("12.5", SpScore.getNoZeroScoreStr());
        SpScore.clear();
        assertEquals(0.0, SpScore.getScore(), 0);
    }
}
