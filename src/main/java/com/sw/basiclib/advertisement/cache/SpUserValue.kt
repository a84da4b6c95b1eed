/*
 * Reads and writes one string in SPUtils under USER_VALUE; each set replaces the previous group.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/**
 * The user's value group (the label of a waterfall group, see TopOnWaterfallFlowGroupHelper); empty until one is set.
 */
object SpUserValue {

    private const val USER_VALUE = "USER_VALUE"

    @JvmStatic
    fun setUserValue(userValue: String) {
        SPUtils.put(USER_VALUE, userValue)
    }

    @JvmStatic
    fun getUserValue(): String {
        return SPUtils.get(USER_VALUE, "") as String
    }
}
