/*
 * Records through MmkvHelper the yyyyMMdd date of the day's first splash screen, so isFirstToday
 * reports true until saveOpenSplashTime has been called on the current date.
 */
package com.pritania.cache.splash;

import android.text.TextUtils;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.MmkvHelper;

import java.util.Date;

/**
 * 保存开屏广告相关信息
 */
public class SpSplash {
    //保存当日首次打开开屏的日期
    private static final String FIRST_OPEN_SPLASH_TODAY = "FIRST_OPEN_SPLASH_TODAY";

    private static String format = "yyyyMMdd";

    /**
     * 保存当日首次打开开屏
     */
    public static void saveOpenSplashTime(){
        MmkvHelper.getMmkv().encode(FIRST_OPEN_SPLASH_TODAY, DateUtil.format(format, new Date()));
    }

    /**
     * 获取当日首次打开开屏保存的日期
     */
    public static String getOpenSplashTime(){
        return MmkvHelper.getMmkv().decodeString(FIRST_OPEN_SPLASH_TODAY, "");
    }

    /**
     * 是否是今日首次打开开屏
     */
    public static boolean isFirstToday(){
        String time = getOpenSplashTime();
        String curTime = DateUtil.format(format, new Date());
        // The empty default never equals today's date, so a fresh install counts as a first open.
        return !TextUtils.equals(time, curTime);
    }
}
