package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Ad IDs for one channel, all fixed constants. getTopOnRewardHalfInsert returns the same ID as
 * getTopOnInsert, so both use one placement.
 */
class FullSkinBossVivo127AdConfig : AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String = "887809667"

    override fun getGroMoreAppId(): String = "YOUR_GROMORE_APP_ID"

    //开屏
    override fun getGroMoreSplash(): String = "102086038"

    //激励视频
    override fun getGroMoreRewardVideo(): String = "102086039"

    //信息流
    override fun getGroMoreInfoFlow(): String = "102073492"

    //新插屏广告
    override fun getGroMoreNewInsert(): String = "102086040"

    //Banner
    override fun getGroMoreBanner(): String = "102073491"



    /**
     * The content value is JSON stored as a string inside JSON, so its quotes are escaped twice.
     * Its app_id and slot_id are literals and do not follow getGroMoreAppId or
     * getGroMoreDefaultCsjSplash.
     */
    override fun getTopOnDefaultSplashConfig(): String = "{\"unit_id\":2762529,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888167581\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"

    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override fun getTopOnSplash(): String = "b6412be38d7a1d"

    //激励视频
    override fun getTopOnRewardVideo(): String = "b6412bb6cd8096"

    //信息流
    override fun getTopOnInfoFlow(): String = "b6412bb6b396ab"

    //普通插屏
    override fun getTopOnInsert(): String = "b6412bb6e3e4a7"

    //banner
    override fun getTopOnBanner(): String = "b6412bb6dcff75"


    //半插屏
    override fun getTopOnRewardHalfInsert(): String = "b6412bb6e3e4a7"

    //全屏广告
    override fun getTopOnRewardFullInsert(): String = "b6412bb6e9e993"

    override fun getApplogAppID(): String = ""
}
