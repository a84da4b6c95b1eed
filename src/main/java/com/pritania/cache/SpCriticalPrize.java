/*
 * Counts, per prize id, how many videos were watched for a critical prize, stored as an int in
 * shared preferences.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 暴击奖品看视频次数，按奖品 id 记录
 */
public class SpCriticalPrize {

    private static final String AD_TIMES = "critical_prize_ad_times";

    public static void addAdTimes(int id) {
        try {
            // The key is the prefix joined with the id; for example, id 12 uses
            // "critical_prize_ad_times12". The stored count is read, and that count plus one is
            // written back.
            SPUtils.put(AD_TIMES + id, getAdTimes(id) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAdTimes(int id) {
        // A key that was never written reads as 0.
        return (int) SPUtils.get(AD_TIMES + id, 0);
    }
}
