/*
 * Keeps three daily counters in shared preferences for the current user: wheel spins still
 * available, spins already drawn, and spins still available on the lucky-7 wheel. Each key is
 * rebuilt on every call from a fixed prefix, the user's uid and the date formatted as yyyyMMdd, so
 * a new day or another user reads an unwritten key and gets the getter's default. The add and
 * reduce methods read through the matching getter and write back the value moved by one.
 */
package com.pritania.cache.luckywheel;

import com.pritania.util.DateUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 缓存幸运大转盘次数
 */
public class SpLuckyWheelTimes {

    /**
     * 幸运大转盘可抽奖次数，抽一次之后，要减1
     */
    private static final String TIMES = "lucky_wheel_times";

    private static String timesKey(){
        return TIMES + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * The key is built on each call from TIMES, the current uid and the yyyyMMdd date.
     */
    public static void addTimes(){
        try {
            // An unwritten key reads as the default 1, so the first add of a day stores 2.
            SPUtils.put(timesKey(), Integer.valueOf(getTimes() + 1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void reduceTimes(){
        try {
            // Starting from the default of 1, the first reduce of a day stores 0.
            SPUtils.put(timesKey(), Integer.valueOf(getTimes() - 1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getTimes(){
        // The cast unboxes the stored Integer, so each user starts every day with one available
        // spin.
        return (int) SPUtils.get(timesKey(), 1);
    }


    /**
     * 幸运大转盘的抽奖次数，抽一次之后+1
     */
    private static final String DRAW_TIMES = "lucky_wheel_draw_times";

    private static String drawTimesKey(){
        return DRAW_TIMES + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addLuckyWheelDrawTimes(){

        // Without a login the increment is skipped, while the other counters build their key from
        // the user info with no login check.
        if(!SpUser.checkLogin()){
            return;
        }

        // An unwritten key counts as 0, so the first draw of the day stores 1.
        int times = (int) SPUtils.get(drawTimesKey(), 0);
        times++;
        SPUtils.put(drawTimesKey(), Integer.valueOf(times));
    }

    public static int getLuckyWheelDrawTimes(){

        if(!SpUser.checkLogin()){
            return 0;
        }

        return (int) SPUtils.get(drawTimesKey(), 0);
    }

    public static void clear(){
        // This removes only the keys for a single uid and date.
        SPUtils.remove(timesLuckyKey());
        SPUtils.remove(timesKey());
        SPUtils.remove(drawTimesKey());
    }




    /**
     * 转幸运7转盘可抽奖次数，抽一次之后，要减1
     */
    private static final String TIMES_LUCKY = "lucky_wheel_times_lucky";

    private static String timesLuckyKey(){
        return TIMES_LUCKY + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimesLucky(){
        try {
            SPUtils.put(timesLuckyKey(), Integer.valueOf(getTimesLucky() + 1));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void reduceTimesLucky(){
        try {
            SPUtils.put(timesLuckyKey(), Integer.valueOf(getTimesLucky() - 1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getTimesLucky(){
        // With ads enabled a day starts with 1 lucky-7 spin, otherwise with 6; the flag only
        // matters while today's key is still unwritten.
        if(AdConfig.OPEN_AD){
            return (int) SPUtils.get(timesLuckyKey(), 1);
        }else {
            return (int) SPUtils.get(timesLuckyKey(), 6);
        }
    }
}
