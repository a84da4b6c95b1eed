/*
 * Stores the registration time in SPUtils as epoch millis, with 0 meaning none, and derives all
 * checks from it. getRegisterDay compares local midnights, so its count changes at midnight.
 * isRegister24H uses elapsed time instead. The first-day and second-day helpers test
 * getRegisterDay for 0 or 1.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import java.util.Calendar

/**
 * The moment the user first opened the app (the registration time), saved once, and where today lies from it:
 * registration day is day 0, the next calendar day is day 1 (the "second day"), and so on.
 */
object SpRetained {

    private const val REGISTER_TIME = "REGISTER_TIME"

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun saveRegisterTime() {
        // Overwrites any earlier time on every call, so all day counts restart from the latest
        // save.
        SPUtils.put(REGISTER_TIME, System.currentTimeMillis())
    }

    @JvmStatic
    fun isSaveRegisterTime(): Boolean {
        return getRegisterTime() > 0
    }

    /**
     * Calendar days from the registration day to today (0 on that day, and before one is saved).
     */
    @JvmStatic
    fun getRegisterDay(): Int {
        if (!isSaveRegisterTime()) {
            return 0
        }
        // Adding half a day before dividing rounds to the nearest whole day, so a 23- or 25-hour
        // day from a clock change still counts as one: midnights 23 hours apart give (23 + 12) /
        // 24 = 1.
        return ((startOfDay(System.currentTimeMillis()) - startOfDay(getRegisterTime()) + DAY_MILLIS / 2) / DAY_MILLIS).toInt()
    }

    @JvmStatic
    fun isRegisterFirstDay(): Boolean {
        return getRegisterDay() == 0
    }

    @JvmStatic
    fun isRegisterSecondDay(): Boolean {
        return getRegisterDay() == 1
    }

    /**
     * True from 24 hours after registration until 48 hours after it.
     */
    @JvmStatic
    fun isRegister24H(): Boolean {
        if (!isSaveRegisterTime()) {
            return false
        }
        val passed = System.currentTimeMillis() - getRegisterTime()
        // Registered at 10:00, this is true from 10:00 the next day until just before 10:00 the
        // day after.
        return passed >= DAY_MILLIS && passed < 2 * DAY_MILLIS
    }

    private fun getRegisterTime(): Long {
        return SPUtils.get(REGISTER_TIME, 0L) as Long
    }

    /**
     * Calendar.getInstance uses the device's default time zone, so day boundaries are local
     * midnight.
     */
    private fun startOfDay(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
