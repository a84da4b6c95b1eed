package com.pritania.cache.car;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCar {

    /**
     * The date is fixed when the class loads, so a process still running past midnight keeps
     * counting under the day it started.
     */
    private static final String CAR_TIMES = "car_times" + DateUtil.format("yyyyMMdd", new Date());

    public static void addTimes() {
        try {
            SPUtils.put(CAR_TIMES, getCarTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {
        try {
            SPUtils.put(CAR_TIMES, getCarTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no entry under today's key the count starts at 8.
     */
    public static int getCarTimes() {
        return (int) (SPUtils.get(CAR_TIMES, 8));
    }

}
