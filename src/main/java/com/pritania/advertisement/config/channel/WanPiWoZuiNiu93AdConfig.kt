/*
 * Supplies one channel's ad settings by overriding AdConfig properties with private companion
 * constants: TopOn app and placement IDs, plus the applog and risk values. No GroMore property is
 * overridden, so those keep whatever AdConfig provides.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class WanPiWoZuiNiu93AdConfig : AdConfig() {
    /****** TopOn资源位配置 ******/
    override val topOnAppId: String = Companion.topOnAppId
    override val topOnAppKey: String = Companion.topOnAppKey
    override val topOnSplash: String = Companion.topOnSplash
    override val topOnRewardVideo: String = Companion.topOnRewardVideo
    override val topOnInfoFlow: String = Companion.topOnInfoFlow
    override val topOnInsert: String = Companion.topOnInsert
    override val topOnBanner: String = Companion.topOnBanner
    override val topOnRewardHalfInsert: String = Companion.topOnRewardHalfInsert
    override val topOnRewardFullInsert: String = Companion.topOnRewardFullInsert
    override val applogAppID: String = Companion.applogAppID
    override val riskAppID: String = Companion.riskAppID
    override val riskLicense: String = Companion.riskLicense

    companion object {
        private const val topOnAppId = "YOUR_TOPON_APP_ID"
        private const val topOnAppKey = "YOUR_TOPON_APP_KEY"
        private const val topOnSplash = "b1etse0ovavqnd"
        private const val topOnRewardVideo = "b1etse0ovavson"
        private const val topOnInfoFlow = "b1etse0ovavd3t"
        private const val topOnInsert = "b1etse0ovavou8"
        private const val topOnBanner = "b1etse0ovavjgf"
        /**
         * Holds the same ID as topOnInsert, so both placements resolve to one TopOn slot. Editing
         * only one of the two constants separates them.
         */
        private const val topOnRewardHalfInsert = "b1etse0ovavou8"
        private const val topOnRewardFullInsert = "b1etse0ovavmqk"

        private const val applogAppID = ""
        private const val riskAppID = "YOUR_RISK_APP_ID"
        private const val riskLicense = "YOUR_RISK_LICENSE"
    }
}
