/*
 * Supplies GroMore placement settings and the applog ID for one channel. It overrides AdConfig
 * properties with private companion constants and leaves every TopOn and risk property to
 * AdConfig.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class YFunnySkinGrab180AdConfig : AdConfig() {
    /****** GroMore资源位配置 ******/
    override val groMoreDefaultCsjSplash: String = Companion.groMoreDefaultCsjSplash
    override val groMoreAppId: String = Companion.groMoreAppId
    override val groMoreSplash: String = Companion.groMoreSplash
    override val groMoreRewardVideo: String = Companion.groMoreRewardVideo
    override val groMoreInfoFlow: String = Companion.groMoreInfoFlow
    /**
     * Declaration order differs from the sibling configs without effect. Each initializer reads
     * only a compile-time constant and never another property, so reordering cannot change any
     * value.
     */
    override val groMoreBanner: String = Companion.groMoreBanner
    override val groMoreNewInsert: String = Companion.groMoreNewInsert
    override val applogAppID: String = Companion.applogAppID

    companion object {
        private const val groMoreDefaultCsjSplash = ""
        private const val groMoreAppId = "1"
        private const val groMoreSplash = ""
        private const val groMoreRewardVideo = ""
        private const val groMoreInfoFlow = ""
        private const val groMoreBanner = ""
        private const val groMoreNewInsert = ""

        private const val applogAppID = ""
    }
}
