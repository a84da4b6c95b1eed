/*
 * Holds ad-network and SDK identifiers as overridable properties, all empty by default, so an app
 * subclass supplies its own IDs. The companion object carries process-wide switches and tuning
 * values as mutable static fields, exposed to Java through JvmField, that any code can flip at
 * runtime.
 */
package com.sw.basiclib.advertisement.config

import com.sw.basiclib.advertisement.cache.SpUserValue

open class AdConfig {

    open val groMoreDefaultCsjSplash: String = ""
    open val groMoreAppId: String = ""
    open val groMoreSplash: String = ""
    open val groMoreRewardVideo: String = ""
    open val groMoreInfoFlow: String = ""
    open val groMoreNewInsert: String = ""
    open val groMoreBanner: String = ""

    open val topOnDefaultSplashConfig: String = ""
    open val topOnAppId: String = ""
    open val topOnAppKey: String = ""
    open val topOnSplash: String = ""
    open val topOnRewardVideo: String = ""
    open val topOnInfoFlow: String = ""
    open val topOnInsert: String = ""
    open val topOnBanner: String = ""
    open val topOnRewardHalfInsert: String = ""
    open val topOnRewardFullInsert: String = ""
    open val topOnScenarioE: String = ""
    open val topOnScenarioF: String = ""
    open val applogAppID: String = ""

    open val riskAppID: String = ""
    open val riskLicense: String = ""

    /**
     * Static initialization runs once when AdConfig is loaded, so USER_VALUE keeps the SpUserValue
     * reading from that moment until some code reassigns it.
     */
    companion object {
        /**
         * Unlike the fields below, this is a compile-time constant inlined at call sites, so it
         * cannot be changed at runtime.
         */
        const val AD_TIME_OUT = 3000
        @JvmField
        var AD_CACHE_LENGTH = 3
        @JvmField
        var IS_DEBUG = false
        @JvmField
        var OPEN_LOCAL_CONFIG = false //广告是否打开本地配置
        @JvmField
        var OPEN_AD = true //广告总开关，关闭后影响广泛
        @JvmField
        var OPEN_BYTEDANCE_AD = true //是否展示头条广告
        @JvmField
        var OPEN_DOWNLOAD_DIALOG = true //是否显示视频广告下载弹窗
        @JvmField
        var KS_API_ACTIVE = true
        @JvmField
        var SELF_REWARD = true

        @JvmField
        var REWARD_VIDEO_LOADING = false //激励视频前面看视频前是否有loading

        @JvmField
        var CONTENT_MASK = false

        @JvmField
        var FIRST_OPEN_APP = true

        @JvmField
        var FEEDS_CLOSE = false //列表广告恶意点击

        @JvmField
        var TOP_CLOSE = false //顶部广告恶意点击

        @JvmField
        var RISK_FZ = false

        @JvmField
        var INVITE_FRIENDS = false

        // 分群标记
        @JvmField
        var USER_VALUE = SpUserValue.getUserValue()
    }
}
