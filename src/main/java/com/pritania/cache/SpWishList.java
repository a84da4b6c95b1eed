/*
 * Records whether today's wish was done, under a key built from today's yyyyMMdd date, so on any
 * other day it reads as false until written again.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpWishList {

    private static final String WISH_LIST_MISSION = "wish_list_mission";

    private static final String WISH_LIST_TIME = "wish_list_time";

    public static void addTodayWish(boolean signIn) {
        try {
            SPUtils.put(WISH_LIST_TIME + DateUtil.format("yyyyMMdd", new Date()), signIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getTodayWish() {
        return (boolean) SPUtils.get(WISH_LIST_TIME + DateUtil.format("yyyyMMdd", new Date()), false);
    }

}
