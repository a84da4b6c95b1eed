/*
 * Keeps the score as the text of a double under SCORE. getScore parses it back, and
 * getNoZeroScoreStr formats it: a saved 12.0 reads back as "12".
 */
package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

/**
 * The user's score (points) as the server last gave them; 0 until saved and after clear.
 */
public class SpScore {

    private static final String SCORE = "SCORE";

    public static void saveScore(double score) {
        SPUtils.put(SCORE, String.valueOf(score));
    }

    public static Double getScore() {
        // Both the saved text and the default are read as a String, and the default "0" parses to
        // 0.0 when nothing is saved.
        return Double.parseDouble((String) SPUtils.get(SCORE, "0"));
    }

    /**
     * The score for display, without trailing zeros ("12.5", "12").
     */
    public static String getNoZeroScoreStr() {
        return StringUtil.getNoZeroScoreStr(getScore());
    }

    public static void clear() {
        SPUtils.remove(SCORE);
    }
}
