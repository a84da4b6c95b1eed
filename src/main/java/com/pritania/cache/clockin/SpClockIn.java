/*
 * Tracks clock-in state in SPUtils storage with three kinds of key: a per-day boolean marks that
 * today was clocked in, a per-day counter counts clock-ins, and a ClockInBean is kept as Gson JSON
 * under a fixed key. getDays works out a streak by scanning the day flags at offsets 1 to 10 from
 * today through DateUtil.before. clearAllDays removes that same window of keys.
 */
package com.pritania.cache.clockin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ClockInBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * CLOCK_IN_INFO has no date and persists across days; the other two keys carry the date of the
 * call.
 */
public class SpClockIn {

    private static final String CLOCK_IN_INFO = "clock_in_info";
    private static final String CLOCK_IN_TIMES = "clock_in_times";

    private static String clockInTimesKey() {
        return CLOCK_IN_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    private static final String CLOCK_IN_DAYS = "clock_in_days";

    private static String clockInDaysKey() {
        return CLOCK_IN_DAYS + DateUtil.format("yyyyMMdd", new Date());
    }

    private static Gson mGson = new Gson();

    public static void addDays() {
        try {
            SPUtils.put(clockInDaysKey(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getDays() {
        for (int i = 1; i <= 10; i++) {
            // The literal prefix must match CLOCK_IN_DAYS so these keys line up with those written
            // by addDays. Example: if offsets 1 and 2 are true and 3 is missing, the result is 3
            // when today is marked and 2 when it is not. If all ten are true, the loop ends and 0
            // is returned.
            String name = "clock_in_days" + DateUtil.before("yyyyMMdd", new Date(), i);
            if (!(boolean) (SPUtils.get(name, false))) {
                if (isClockInToday()) {
                    return i;
                } else {
                    return i - 1;
                }
            }
        }
        return 0;
    }

    /**
     * 今日是否打卡了
     */
    public static boolean isClockInToday() {
        return (boolean) (SPUtils.get(clockInDaysKey(), false));
    }

    public static void addTimes() {
        try {
            SPUtils.put(clockInTimesKey(), getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        return (int) (SPUtils.get(clockInTimesKey(), 0));
    }

    public static boolean checkChooseSkin() {
        // Each call to getClockInInfo parses the stored JSON again, and the result is true only
        // for a stored bean with a non-empty name.
        if (getClockInInfo() == null) {
            return false;
        }
        if (TextUtils.isEmpty(getClockInInfo().getName())) {
            return false;
        }
        return true;
    }

    public static void saveSkinInfo(ClockInBean skinInfo) {
        String gson = mGson.toJson(skinInfo);
        SPUtils.put(CLOCK_IN_INFO, gson);
    }

    /**
     * 获取皮肤信息
     */
    public static ClockInBean getClockInInfo() {
        // The empty string is the default, so an unset key skips parsing and returns null.
        String clockIn = (String) SPUtils.get(CLOCK_IN_INFO, "");
        if (!TextUtils.isEmpty(clockIn)) {
            ClockInBean clockInBean = mGson.fromJson(clockIn, ClockInBean.class);
            if (clockInBean != null) {
                return clockInBean;
            }
        }
        return null;
    }

    public static void clearAllDays() {
        for (int i = 1; i <= 10; i++) {
            String name = "clock_in_days" + DateUtil.before("yyyyMMdd", new Date(), i);
            SPUtils.remove(name);
        }
    }

    public static void clear() {
        SPUtils.remove(CLOCK_IN_INFO);
        SPUtils.remove(clockInTimesKey());
        SPUtils.remove(clockInDaysKey());
        clearAllDays();
    }
}
