package com.pritania.cache.card;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * Daily counters whose keys carry today's date, so each day starts again from 0.
 */
public class SpCardCollectTimes {

    /**
     * The date is fixed at class load, so both counters stay on that day until the process
     * restarts.
     */
    private static final String CHARGING_TIMES = "charging_times" + DateUtil.format("yyyyMMdd", new Date());
    private static final String WA_KUANG_TIMES = "wa_kuang_times" + DateUtil.format("yyyyMMdd", new Date());

    public static void addChargingTimes() {
        try {
            SPUtils.put(CHARGING_TIMES, getChargingTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceChargingTimes() {
        try {
            SPUtils.put(CHARGING_TIMES, getChargingTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getChargingTimes() {
        return (int) (SPUtils.get(CHARGING_TIMES, 0));
    }

    public static void addWaKuangTimes() {
        try {
            SPUtils.put(WA_KUANG_TIMES, getWaKuangTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceWaKuangTimes() {
        try {
            SPUtils.put(WA_KUANG_TIMES, getWaKuangTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getWaKuangTimes() {
        return (int) (SPUtils.get(WA_KUANG_TIMES, 0));
    }

    /**
     * Only the keys for the load-time date are removed; entries stored under other days stay.
     */
    public static void clear() {
        SPUtils.remove(CHARGING_TIMES);
        SPUtils.remove(WA_KUANG_TIMES);
    }
}
