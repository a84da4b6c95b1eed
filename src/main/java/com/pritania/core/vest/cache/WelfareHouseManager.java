/*
 * Keeps a per-day status for six welfare cards in shared preferences, one key per card and day.
 * Each key joins WELFARE_CARD_, the card number and the current date as yyyyMMdd. A new day
 * therefore starts with no stored entries, and reads fall back to 0, the default status.
 */
package com.pritania.core.vest.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class WelfareHouseManager {

    /**
     * 卡片状态默认
     */
    public static final int WELFARE_STATUS_DEFAULT = 0;
    /**
     * 卡片状态灰色
     */
    public static final int WELFARE_STATUS_GRAY = 1;

    public static final int WELFARE_CARD_1 = 1;
    public static final int WELFARE_CARD_2 = 2;
    public static final int WELFARE_CARD_3 = 3;
    public static final int WELFARE_CARD_4 = 4;
    public static final int WELFARE_CARD_5 = 5;
    public static final int WELFARE_CARD_6 = 6;

    private WelfareHouseManager() {

    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static WelfareHouseManager _instance;

    public static WelfareHouseManager getInstance() {
        if (_instance == null) {
            synchronized (WelfareHouseManager.class) {
                if (_instance == null) {
                    _instance = new WelfareHouseManager();
                }
            }
        }
        return _instance;
    }

    public int getWelfareCardStatus(int welfareCard) {
        // Reads the status stored today, e.g. card 3 uses WELFARE_CARD_3 followed by today's
        // eight-digit date, and returns 0 when nothing is stored.
        return (int) SPUtils.get("WELFARE_CARD_" + welfareCard + DateUtil.format("yyyyMMdd", new Date()), 0);
    }

    public void saveWelfareCardStatus(int welfareCard, int status) {
        SPUtils.put("WELFARE_CARD_" + welfareCard + DateUtil.format("yyyyMMdd", new Date()), status);
    }

    public static void clear() {
        // Removes only today's keys for cards 1 to 6, so entries from earlier days stay in
        // storage.
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_1 + DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_2 + DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_3 + DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_4 + DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_5 + DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.remove("WELFARE_CARD_" + WELFARE_CARD_6 + DateUtil.format("yyyyMMdd", new Date()));
    }

}
