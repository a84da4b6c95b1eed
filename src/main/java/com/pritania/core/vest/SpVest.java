package com.pritania.core.vest;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpVest {

    /**
     * The day is fixed when the class loads, so each day gets its own counter key. A process alive
     * past midnight keeps the earlier key.
     */
    private static final String WATCH_FREE_COIN = "WATCH_FREE_COIN" + DateUtil.format("yyyyMMdd", new Date());

    public static void addWatchFreeCoin() {
        try {
            SPUtils.put(WATCH_FREE_COIN, getWatchFreeCoin() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceWatchFreeCoin() {
        try {
            SPUtils.put(WATCH_FREE_COIN, getWatchFreeCoin() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A day with no stored value starts at 3.
     */
    public static int getWatchFreeCoin() {
        return (int) SPUtils.get(WATCH_FREE_COIN, 3);
    }

    public static void clear() {
        SPUtils.remove(WATCH_FREE_COIN);
    }

}
