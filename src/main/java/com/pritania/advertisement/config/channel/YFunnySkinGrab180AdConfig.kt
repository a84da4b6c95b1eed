package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Same overrides as YFullSkinBoss178AdConfig. TopOn and risk getters keep the AdConfig
 * implementation.
 */
class YFunnySkinGrab180AdConfig : AdConfig() {
    /****** GroMore资源位配置 ******/
    override fun getGroMoreDefaultCsjSplash(): String = groMoreDefaultCsjSplash
    override fun getGroMoreAppId(): String = groMoreAppId
    override fun getGroMoreSplash(): String = groMoreSplash
    override fun getGroMoreRewardVideo(): String = groMoreRewardVideo
    override fun getGroMoreInfoFlow(): String = groMoreInfoFlow
    /**
     * Banner is declared before new-insert here. The order of the overrides does not change what
     * each getter returns.
     */
    override fun getGroMoreBanner(): String = groMoreBanner
    override fun getGroMoreNewInsert(): String = groMoreNewInsert
    override fun getApplogAppID(): String = applogAppID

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
