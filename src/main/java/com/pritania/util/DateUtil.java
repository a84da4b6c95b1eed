/*
 * Date helpers for the app's text formats: formatting and parsing in the device's default locale
 * and time zone, day arithmetic through Calendar, and the countdown and session texts of the
 * bidding rounds. Every method is static and builds its own formatter or Calendar per call, so no
 * state is shared between calls.
 */
package com.pritania.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按 pattern 格式化日期，例如 format("yyyyMMdd", date) 得到 "20240105"
     */
    public static String format(String pattern, Date date) {
        // A fresh SimpleDateFormat per call means no formatter is shared between threads; a
        // pattern it cannot read throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 当前日期，格式 yyyy-MM-dd（调用方拼上 " 20:00:00" 交给 stringToTimeMillis）
     */
    public static String getNowDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 当前时间往前 seconds 秒的日期，格式同 getNowDate
     */
    public static String getNowDateBefore(int seconds) {
        // The product is computed in long because of 1000L, so large seconds values cannot
        // overflow int; e.g. 86400 gives the previous day's date.
        return format("yyyy-MM-dd", new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳，解析失败返回 0
     */
    public static long stringToTimeMillis(String time) {
        try {
            // Parsed in the default time zone, so a time the caller appends is read as local time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * date 往前 days 天，按 pattern 格式化
     */
    public static String before(String pattern, Date date, int days) {
        return format(pattern, beforeDay(date, days));
    }

    /**
     * date 往前 days 天（时分秒不变）
     */
    public static Date beforeDay(Date date, int days) {
        // Negating days lets addDay do the work, so a negative days argument moves the date
        // forward instead.
        return addDay(date, -days);
    }

    /**
     * date 往后 days 天（时分秒不变）
     */
    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls month and year over, e.g. one day after the last day of a month is
        // the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 场次号转成 "HH:mm"：取最后四位数字作时分，例如 "1230" 得到 "12:30"，"2000" 得到 "20:00"，
     * "930" 得到 "09:30"
     */
    public static String setSessionNum(String sessionNum) {
        StringBuilder hhmm = new StringBuilder(sessionNum);
        // Padding is only on the left, so short numbers gain leading zeros while longer ones keep
        // just their last four digits.
        while (hhmm.length() < 4) {
            hhmm.insert(0, '0');
        }
        String last = hhmm.substring(hhmm.length() - 4);
        return last.substring(0, 2) + ":" + last.substring(2);
    }

    /**
     * 毫秒数转倒计时文字：不足一天为 "HH:mm:ss"，满一天为 "N天 HH:mm:ss"，
     * 例如 3725000 得到 "01:02:05"，90061000 得到 "1天 01:01:01"
     */
    public static String longTimeToDay(int millis) {
        // Integer division drops the leftover milliseconds, e.g. 3725999 still gives "01:02:05".
        int seconds = millis / 1000;
        int day = seconds / (24 * 60 * 60);
        int rest = seconds % (24 * 60 * 60);
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", rest / 3600, rest % 3600 / 60, rest % 60);
        if (day > 0) {
            return day + "天 " + time;
        }
        return time;
    }

    /**
     * 距离本轮竞拍结束（每天 08:00、16:00、24:00）的毫秒数，忽略当前秒内的毫秒，与竞拍列表的倒计时
     * 同一算法：例如 10:30:15 得到 5 小时 29 分 45 秒，15:59:59 得到 1000，所以结果至少 1000。
     */
    public static int getCountDownBidding() {
        Calendar current = Calendar.getInstance();
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int endHour;
        if (hour < 8) {
            endHour = 8;
        } else if (hour < 16) {
            endHour = 16;
        } else {
            endHour = 24;
        }
        // Counts to endHour−1:59:60, which is the same moment as endHour:00:00; at second 0 the
        // seconds term is a whole minute, e.g. 10:30:00 gives 5 h 29 min + 60 s = 5 h 30 min.
        int interval = (endHour - 1 - hour) * 60 * 60 * 1000;
        interval += (59 - current.get(Calendar.MINUTE)) * 60 * 1000;
        interval += (60 - current.get(Calendar.SECOND)) * 1000;
        return interval;
    }
}
