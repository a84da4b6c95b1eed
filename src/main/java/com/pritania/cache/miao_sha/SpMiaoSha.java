/*
 * Stores one daily count of flash-sale draws left in shared preferences, keyed by a fixed prefix
 * plus the yyyyMMdd date, with no uid, so every user on the device shares it; add and reduce read
 * through getTimes and write back the value moved by one.
 */
package com.pritania.cache.miao_sha;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 抽奖秒杀
 */
public class SpMiaoSha {

    /**
     * 秒杀当日可抽奖次数，抽一次之后，要减1
     */
    private static final String TIMES = "miao_sha_times";

    private static String timesKey() {
        return TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes(){
        try {
            SPUtils.put(timesKey(), Integer.valueOf(getTimes() + 1));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void reduceTimes(){
        try {
            SPUtils.put(timesKey(), Integer.valueOf(getTimes() - 1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getTimes(){
        // An unwritten key for today means 6 draws remain.
        return (int) SPUtils.get(timesKey(), 6);
    }


    public static void clear(){
       SPUtils.remove(timesKey());
    }
}
