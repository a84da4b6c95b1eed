/*
 * Configures one channel for both GroMore and TopOn. Each overridden AdConfig property copies a
 * private companion constant, so the companion object is the one place where an ID is changed.
 * Besides placement IDs, it supplies a default TopOn splash configuration as raw JSON text, plus
 * the applog and risk values.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class WanPiWoZuiNiuAdConfig : AdConfig() {
    /****** GroMore资源位配置 ******/
    override val groMoreDefaultCsjSplash: String = Companion.groMoreDefaultCsjSplash
    override val groMoreAppId: String = Companion.groMoreAppId
    override val groMoreSplash: String = Companion.groMoreSplash
    override val groMoreRewardVideo: String = Companion.groMoreRewardVideo
    override val groMoreInfoFlow: String = Companion.groMoreInfoFlow
    override val groMoreNewInsert: String = Companion.groMoreNewInsert
    override val groMoreBanner: String = Companion.groMoreBanner
    override val applogAppID: String = Companion.applogAppID

    /****** TopOn资源位配置 ******/
    override val topOnDefaultSplashConfig: String = Companion.topOnDefaultSplashConfig
    override val topOnAppId: String = Companion.topOnAppId
    override val topOnAppKey: String = Companion.topOnAppKey
    override val topOnSplash: String = Companion.topOnSplash
    override val topOnRewardVideo: String = Companion.topOnRewardVideo
    override val topOnInfoFlow: String = Companion.topOnInfoFlow
    override val topOnInsert: String = Companion.topOnInsert
    override val topOnBanner: String = Companion.topOnBanner
    override val topOnRewardHalfInsert: String = Companion.topOnRewardHalfInsert
    override val topOnRewardFullInsert: String = Companion.topOnRewardFullInsert
    override val riskAppID: String = Companion.riskAppID
    override val riskLicense: String = Companion.riskLicense

    companion object {
        private const val groMoreDefaultCsjSplash = ""
        private const val groMoreAppId = "1"
        private const val groMoreSplash = ""
        private const val groMoreRewardVideo = ""
        private const val groMoreInfoFlow = ""
        private const val groMoreNewInsert = ""
        private const val groMoreBanner = ""

        private const val applogAppID = ""
        /**
         * The outer object has the keys unit_id, ad_type, nw_firm_id, adapter_class and content.
         * The content value is a second JSON object stored as a string, so its quotes are escaped
         * twice. In source, \\\" becomes \" in the runtime string. A JSON parser then turns that
         * into a bare quote inside content, which can be parsed again as its own object.
         */
        private const val topOnDefaultSplashConfig = "{\"unit_id\":3223880,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888356264\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"zoomoutad_sw\\\":\\\"1\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_PANGLE_APP_ID\\\"}\"}"

        private const val topOnAppId = "YOUR_TOPON_APP_ID"
        private const val topOnAppKey = "YOUR_TOPON_APP_KEY"
        private const val topOnSplash = "b1erhu5h4ngsa2"
        private const val topOnRewardVideo = "b1erhu5h4nh760"
        private const val topOnInfoFlow = "b1erhu5h4ngoor"
        private const val topOnInsert = "b1erhu5h4nh1hb"
        private const val topOnBanner = "b1erhu5h4ngulv"
        /**
         * Identical to topOnInsert, so the half-screen reward placement and the insert placement
         * use one TopOn ID.
         */
        private const val topOnRewardHalfInsert = "b1erhu5h4nh1hb"
        private const val topOnRewardFullInsert = "b1erhu5h4nh4i9"
        private const val riskAppID = "YOUR_RISK_APP_ID"
        private const val riskLicense = "YOUR_RISK_LICENSE"
    }
}
