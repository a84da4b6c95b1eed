/*
 * Keeps two separate per-day counters in SPUtils storage, one for charging and one for WaKuang.
 * Each key is its constant plus the current date formatted as yyyyMMdd. Each add or reduce call
 * reads the current value through its getter, writes back one more or one less, and prints any
 * exception instead of throwing it. clear removes only the two keys for the current day, so
 * counters stored under earlier dates stay in place.
 */
package com.pritania.cache.card;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCardCollectTimes {

    /**
     * The keys take the date on each call, so both counters start again on a new day.
     */
    private static final String CHARGING_TIMES = "charging_times";

    private static String chargingTimesKey() {
        return CHARGING_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    private static final String WA_KUANG_TIMES = "wa_kuang_times";

    private static String waKuangTimesKey() {
        return WA_KUANG_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addChargingTimes() {
        try {
            SPUtils.put(chargingTimesKey(), getChargingTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceChargingTimes() {
        try {
            SPUtils.put(chargingTimesKey(), getChargingTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getChargingTimes() {
        // With 0 as the default, a day with nothing stored reads 0, so the first add stores 1.
        return (int) (SPUtils.get(chargingTimesKey(), 0));
    }

    public static void addWaKuangTimes() {
        try {
            SPUtils.put(waKuangTimesKey(), getWaKuangTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceWaKuangTimes() {
        try {
            SPUtils.put(waKuangTimesKey(), getWaKuangTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getWaKuangTimes() {
        return (int) (SPUtils.get(waKuangTimesKey(), 0));
    }

    public static void clear() {
        SPUtils.remove(chargingTimesKey());
        SPUtils.remove(waKuangTimesKey());
    }
}
