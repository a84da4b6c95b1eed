/*
 * Overrides AdConfig with GroMore unit IDs plus a non-empty applog app ID. TopOn and risk members
 * are not overridden, so they keep AdConfig's own definitions.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HeHeBoxHuaWeiAdConfig : AdConfig(){
    override val groMoreDefaultCsjSplash: String = "887603768"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override val groMoreSplash: String = "887603698"

    //激励视频
    override val groMoreRewardVideo: String = "946958379"

    //信息流
    override val groMoreInfoFlow: String = "946958377"

    override val groMoreBanner: String = "946958380"

    //新插屏广告
    override val groMoreNewInsert: String = "947117505"

    override val applogAppID: String = "YOUR_APPLOG_APP_ID"

}
