/*
 * Keeps the list in MMKV as a single JSON string, not through SPUtils, and reads it back with
 * Gson.
 */
package com.sw.basiclib.advertisement.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.WaterfallFlowGroupBean
import com.sw.basiclib.utils.MmkvHelper

/**
 * The waterfall groups from the server, in the server's order; an empty list until saved. They are saved as the
 * JSON of whatever group objects the app read them into (fields labelName and lowerBound) and read back as
 * WaterfallFlowGroupBean.
 */
object SpWaterfallFlowGroup {

    private const val WATERFALL_FLOW_GROUP = "waterfall_flow_group"

    private val mGson = Gson()

    @JvmStatic
    fun saveWaterfallFlowGroup(list: List<*>) {
        // Accepts a list of any element type; only elements whose JSON matches
        // WaterfallFlowGroupBean's fields read back usefully.
        MmkvHelper.getMmkv().encode(WATERFALL_FLOW_GROUP, mGson.toJson(list))
    }

    @JvmStatic
    fun getWaterfallFlowGroup(): List<WaterfallFlowGroupBean> {
        val json: String? = MmkvHelper.getMmkv().decodeString(WATERFALL_FLOW_GROUP, "")
        // The anonymous TypeToken keeps the element type that erasure would drop; a missing or
        // empty string yields a new empty ArrayList.
        return if (!TextUtils.isEmpty(json)) mGson.fromJson(json, object : TypeToken<List<WaterfallFlowGroupBean>>() {}.type) else ArrayList()
    }
}
