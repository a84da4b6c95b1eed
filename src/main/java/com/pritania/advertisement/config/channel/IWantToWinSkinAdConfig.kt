/*
 * Overrides both the GroMore and TopOn properties of AdConfig for this channel, along with applog
 * and the risk credentials, using constant getters. Every GroMore unit ID is an empty string and
 * the GroMore app ID is the literal "1". The TopOn block carries real unit IDs and a fallback
 * splash definition.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IWantToWinSkinAdConfig: AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = ""
    /**
     * The only non-empty GroMore value in this class.
     */
    override val groMoreAppId: String
        get() = "1"

    override val groMoreSplash: String
        get() = ""
    override val groMoreRewardVideo: String
        get() = ""
    override val groMoreInfoFlow: String
        get() = ""
    override val groMoreNewInsert: String
        get() = ""
    override val groMoreBanner: String
        get() = ""

    /**
     * A JSON object with a string-encoded JSON object in content, so its inner quotes are escaped
     * twice. The inner keys appear in a different order than in the 159 and 255 configs, but JSON
     * key order does not affect the parsed object.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":3193595,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888345234\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"zoomoutad_sw\\\":\\\"1\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\"}\"}"
    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b1eqv0e0hg5m7k"
    override val topOnRewardVideo: String
        get() = "b1eqv0e0hg4s1u"
    override val topOnInfoFlow: String
        get() = "b1eqv0e0hg5ht0"
    override val topOnInsert: String
        get() = "b1eqv0e0hg5rf9"
    override val topOnBanner: String
        get() = "b1eqv0e0hg5oma"

    /**
     * Shares the topOnInsert ID, but as an independent literal.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1eqv0e0hg5rf9"

    override val topOnRewardFullInsert: String
        get() = "b1eqv0e0hg4ijt"

    override val applogAppID: String
        get() = ""
    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"
    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"
}
