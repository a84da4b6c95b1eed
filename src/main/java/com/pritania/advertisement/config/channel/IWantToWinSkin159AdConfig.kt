/*
 * Configures a channel that uses only TopOn for ad units: it overrides the TopOn app credentials,
 * the unit IDs, a fallback splash definition, applog and the risk credentials. Every override is a
 * constant getter, and the GroMore properties keep AdConfig's values.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IWantToWinSkin159AdConfig: AdConfig()  {

    /**
     * An outer JSON object whose content field holds a second JSON object serialised as a string.
     * The triple-backslash quotes belong to that inner layer and must keep their escaping.
     * adapter_class names a class in the com.anythink.network package only as text, so it is not
     * checked at compile time.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":3313287,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\",\\\"button_type\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888391661\\\",\\\"zoomoutad_sw\\\":\\\"1\\\"}\"}"

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b1et0nil1cvmm3"
    override val topOnRewardVideo: String
        get() = "b1et0nil1d06of"
    override val topOnInfoFlow: String
        get() = "b1et0nil1d0dmh"
    override val topOnInsert: String
        get() = "b1et0nil1cvvmg"
    override val topOnBanner: String
        get() = "b1et0nil1cvrp3"

    /**
     * Identical to topOnInsert, but each is its own literal.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1et0nil1cvvmg"

    override val topOnRewardFullInsert: String
        get() = "b1et0nil1d02s9"
    override val applogAppID: String
        get() = ""
    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"
    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"
}
