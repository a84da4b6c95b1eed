/*
 * Supplies one channel's TopOn ad unit IDs and risk credentials to the shared AdConfig base by
 * overriding its properties with constant strings. GroMore and applog settings are not overridden
 * here, so they keep whatever AdConfig defines.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HeNiXinYi264AdConfig: AdConfig() {
    /**
     * Unlike the getters below, this is a stored property initialised once per instance.
     */
    override val topOnDefaultSplashConfig = ""

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b64d5fa67a6efd"
    override val topOnRewardVideo: String
        get() = "b64d5fa65a8388"
    override val topOnInfoFlow: String
        get() = "b64d5fa654361a"
    override val topOnInsert: String
        get() = "b64d5fa66db06d"
    override val topOnBanner: String
        get() = "b64d5fa66759ce"

    /**
     * Same ID as topOnInsert, but held as a separate literal, so editing one leaves the other
     * unchanged.
     */
    override val topOnRewardHalfInsert: String
        get() = "b64d5fa66db06d"

    override val topOnRewardFullInsert: String
        get() = "b64d5fa674869c"

    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"

    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"
}
