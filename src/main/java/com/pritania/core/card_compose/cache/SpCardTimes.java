package com.pritania.core.card_compose.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 卡牌次数
 * 备注：针对每日存储
 *
 */
public class SpCardTimes {

    /**
     * 前缀 card_times + uid + 日期
     */
    private static final String TIMES = "card_times";

    private static String key() {
        return TIMES + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }


    /**
     * The key is built on each call from the current uid and date. With nothing stored, the first
     * call stores 11.
     */
    public static void addTimes() {
        try {
            SPUtils.put(key(), getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With nothing stored, the first call stores 9. On an exception the stored value stays
     * unchanged.
     */
    public static void reduceTimes() {
        try {
            SPUtils.put(key(), getTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //默认十次
    public static int getTimes() {
        // Defaults to 10 when the key is absent.
        return (int) SPUtils.get(key(), 10);
    }

    /**
     * After removal, getTimes returns the default of 10 again.
     */
    public static void clear() {
        SPUtils.remove(key());
    }

}
