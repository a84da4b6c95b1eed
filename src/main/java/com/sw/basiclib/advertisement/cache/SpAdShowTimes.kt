/*
 * Persists two values through SPUtils under fixed keys. The eCPM is stored as its decimal string
 * and parsed back to a Double. The show count is stored as an Int and raised by reading it and
 * writing it back plus one.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/**
 * How many rewarded videos were watched in all, and the eCPM of the last one (0 until one is).
 */
object SpAdShowTimes {

    private const val LAST_REWARD_CPM = "LAST_REWARD_CPM"

    private const val REWARD_VIDEO_SHOW_TIME = "REWARD_VIDEO_SHOW_TIME"

    @JvmStatic
    fun setLastRewardCpm(cpm: Double) {
        SPUtils.put(LAST_REWARD_CPM, cpm.toString())
    }

    @JvmStatic
    fun getLastRewardCpm(): Double {
        return (SPUtils.get(LAST_REWARD_CPM, "0") as String).toDouble()
    }

    @JvmStatic
    fun addRewardVideoShowTime() {
        // Starts from the default 0, so the first call stores 1.
        SPUtils.put(REWARD_VIDEO_SHOW_TIME, getRewardVideoShowTime() + 1)
    }

    @JvmStatic
    fun getRewardVideoShowTime(): Int {
        return SPUtils.get(REWARD_VIDEO_SHOW_TIME, 0) as Int
    }
}
