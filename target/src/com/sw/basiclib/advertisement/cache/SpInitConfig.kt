package com.sw.basiclib.advertisement.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.MmkvHelper

object SpInitConfig {

    private const val INIT_CONFIG = "init_config"

    private val mGson = Gson()

    @JvmStatic
    fun saveInitConfig(openAdBean: OpenAdBean) {
        val json: String = mGson.toJson(openAdBean)
        MmkvHelper.getMmkv().encode(INIT_CONFIG, json)
    }

    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        val json: String? = MmkvHelper.getMmkv().decodeString(INIT_CONFIG, "")
        return if (!TextUtils.isEmpty(json)) mGson.fromJson(json, OpenAdBean::class.java) else OpenAdBean()
    }

    @JvmStatic
    fun openDiyAutoReward(): Boolean {
        // Returns true only for a non-empty adList. Any exception while reading or parsing the
        // stored config yields false.
        try {
            if(getInitConfig() != null && getInitConfig().adList != null){
                val app = getInitConfig().adList
                if(app != null && app.isNotEmpty()){
                    return true
                }
                return false
            }
        }catch (e: Exception){
            return false
        }
        return false
    }

}
