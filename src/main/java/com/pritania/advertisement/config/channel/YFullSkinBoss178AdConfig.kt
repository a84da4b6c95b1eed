/*
 * Supplies GroMore placement settings and the applog ID for one channel by overriding AdConfig
 * properties with private companion constants. It overrides no TopOn or risk property, so those
 * values come from AdConfig unchanged.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Holds no state beyond these read-only properties, each set once at construction from a
 * compile-time constant.
 */
class YFullSkinBoss178AdConfig : AdConfig() {
    /****** GroMore资源位配置 ******/
    override val groMoreDefaultCsjSplash: String = Companion.groMoreDefaultCsjSplash
    override val groMoreAppId: String = Companion.groMoreAppId
    override val groMoreSplash: String = Companion.groMoreSplash
    override val groMoreRewardVideo: String = Companion.groMoreRewardVideo
    override val groMoreInfoFlow: String = Companion.groMoreInfoFlow
    override val groMoreNewInsert: String = Companion.groMoreNewInsert
    override val groMoreBanner: String = Companion.groMoreBanner
    override val applogAppID: String = Companion.applogAppID

    companion object {
        private const val groMoreDefaultCsjSplash = ""
        private const val groMoreAppId = "1"
        private const val groMoreSplash = ""
        private const val groMoreRewardVideo = ""
        private const val groMoreInfoFlow = ""
        private const val groMoreNewInsert = ""
        private const val groMoreBanner = ""

        private const val applogAppID = ""
    }
}
