package com.pritania.cache.car;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCar {

    /**
     * The key takes the date on each call, so a process still running past midnight counts under
     * the new day.
     */
    private static final String CAR_TIMES = "car_times";

    private static String carTimesKey() {
        return CAR_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes() {
        try {
            SPUtils.put(carTimesKey(), getCarTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {
        try {
            SPUtils.put(carTimesKey(), getCarTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no entry under today's key the count starts at 8.
     */
    public static int getCarTimes() {
        return (int) (SPUtils.get(carTimesKey(), 8));
    }

}
