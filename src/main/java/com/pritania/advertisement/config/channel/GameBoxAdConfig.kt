/*
 * Overrides AdConfig with GroMore unit IDs and the applog app ID only. No TopOn or risk member is
 * overridden, so those values come from AdConfig's own definitions.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class GameBoxAdConfig : AdConfig(){
    override val groMoreDefaultCsjSplash: String = "887940750"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override val groMoreSplash: String = "102143763"

    //激励视频
    override val groMoreRewardVideo: String = "102144453"

    //信息流
    override val groMoreInfoFlow: String = "102144838"

    override val groMoreBanner: String = "102143670"

    //新插屏广告
    override val groMoreNewInsert: String = "102144157"

    override val applogAppID: String = ""

}
