/*
 * Supplies AdConfig with a TopOn-only setup for this channel: app credentials, unit IDs, a
 * fallback splash definition, and the applog and risk values, each returned by a constant getter.
 * GroMore properties are not overridden and so stay as AdConfig defines them.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IWantToWinSkin255AdConfig: AdConfig()  {
    /**
     * JSON nested inside JSON: the content value is an escaped string that is parsed as its own
     * object. Its slot_id and the outer unit_id differ from those in the other channel configs and
     * must be edited with both escaping levels preserved.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":3356148,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\",\\\"button_type\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888411089\\\",\\\"zoomoutad_sw\\\":\\\"1\\\"}\"}"
    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b1etprk8qbm8co"
    override val topOnRewardVideo: String
        get() = "b1etprk8qbmaoj"
    override val topOnInfoFlow: String
        get() = "b1etprk8qbmj78"
    override val topOnInsert: String
        get() = "b1etprk8qbm5ik"
    override val topOnBanner: String
        get() = "b1etprk8qbmlne"

    /**
     * Same value as topOnInsert, kept as a separate literal.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1etprk8qbm5ik"

    override val topOnRewardFullInsert: String
        get() = "b1etprk8qblvp3"

    override val applogAppID: String
        get() = ""
    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"
    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"

}
