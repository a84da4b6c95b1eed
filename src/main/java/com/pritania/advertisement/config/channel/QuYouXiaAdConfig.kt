/*
 * Sets up this channel through GroMore only, with an app ID, a slot ID per ad format, a default
 * CSJ splash slot and an applog app ID. TopOn and risk properties are not overridden, so they keep
 * AdConfig's values.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class QuYouXiaAdConfig : AdConfig() {
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash = "887552538"
    override val groMoreRewardVideo = "946623441"
    override val groMoreInfoFlow = "946623440"
    override val groMoreBanner = "946623443"
    override val groMoreNewInsert = "947117516"
    override val groMoreDefaultCsjSplash = "887552539"

    override val applogAppID = "YOUR_APPLOG_APP_ID"
}
