package com.pritania.core.vest;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpVest {

    /**
     * The key takes the day of each call, so each day gets its own counter, also in a process
     * alive past midnight.
     */
    private static final String WATCH_FREE_COIN = "WATCH_FREE_COIN";

    private static String watchFreeCoinKey() {
        return WATCH_FREE_COIN + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addWatchFreeCoin() {
        try {
            SPUtils.put(watchFreeCoinKey(), getWatchFreeCoin() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceWatchFreeCoin() {
        try {
            SPUtils.put(watchFreeCoinKey(), getWatchFreeCoin() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A day with no stored value starts at 3.
     */
    public static int getWatchFreeCoin() {
        return (int) SPUtils.get(watchFreeCoinKey(), 3);
    }

    public static void clear() {
        SPUtils.remove(watchFreeCoinKey());
    }

}
