package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Only GroMore getters and getApplogAppID are overridden; TopOn and risk getters keep what
 * AdConfig returns.
 */
class GameBoxAdConfig : AdConfig(){
    override fun getGroMoreDefaultCsjSplash(): String = "887940750"

    override fun getGroMoreAppId(): String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override fun getGroMoreSplash(): String = "102143763"

    //激励视频
    override fun getGroMoreRewardVideo(): String = "102144453"

    //信息流
    override fun getGroMoreInfoFlow(): String = "102144838"

    override fun getGroMoreBanner(): String = "102143670"

    //新插屏广告
    override fun getGroMoreNewInsert(): String = "102144157"

    override fun getApplogAppID(): String = ""

}
