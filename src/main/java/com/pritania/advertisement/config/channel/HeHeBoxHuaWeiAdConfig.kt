package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * GroMore only; TopOn getters come from AdConfig. This is the one class here whose getApplogAppID
 * returns a non-empty value.
 */
class HeHeBoxHuaWeiAdConfig : AdConfig(){
    override fun getGroMoreDefaultCsjSplash(): String = "887603768"

    override fun getGroMoreAppId(): String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override fun getGroMoreSplash(): String = "887603698"

    //激励视频
    override fun getGroMoreRewardVideo(): String = "946958379"

    //信息流
    override fun getGroMoreInfoFlow(): String = "946958377"

    override fun getGroMoreBanner(): String = "946958380"

    //新插屏广告
    override fun getGroMoreNewInsert(): String = "947117505"

    override fun getApplogAppID(): String = "YOUR_APPLOG_APP_ID"

}
