package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Overrides only the GroMore and applog getters. Every TopOn and risk getter keeps the AdConfig
 * implementation.
 */
class YFullSkinBoss178AdConfig : AdConfig() {
    /****** GroMore资源位配置 ******/
    override fun getGroMoreDefaultCsjSplash(): String = groMoreDefaultCsjSplash
    override fun getGroMoreAppId(): String = groMoreAppId
    override fun getGroMoreSplash(): String = groMoreSplash
    override fun getGroMoreRewardVideo(): String = groMoreRewardVideo
    override fun getGroMoreInfoFlow(): String = groMoreInfoFlow
    override fun getGroMoreNewInsert(): String = groMoreNewInsert
    override fun getGroMoreBanner(): String = groMoreBanner
    override fun getApplogAppID(): String = applogAppID

    /**
     * Private compile-time constants, readable outside this class only through the getters above.
     */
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
