/*
 * Sets values for both GroMore and TopOn. GroMore gets a slot ID per format plus a default CSJ
 * splash slot. TopOn gets its app ID and key, unit IDs and a JSON default splash config, and the
 * file also sets the risk credentials.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class V10GodAdConfig : AdConfig() {
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash = "102143461"
    override val groMoreRewardVideo = "102143460"
    override val groMoreInfoFlow = "102142164"
    override val groMoreBanner = "102143187"
    override val groMoreNewInsert = "102143082"
    override val groMoreDefaultCsjSplash = "887938067"

    override val applogAppID = ""

    /**
     * This is a JSON object whose content field is a second, escaped JSON string. The keys inside
     * it may appear in any order, but both levels of escaping must be kept when editing.
     */
    override val topOnDefaultSplashConfig =
        "{\"unit_id\":3401556,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"button_type\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888436953\\\",\\\"zoomoutad_sw\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\"}\"}"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1euhuufpu50bu"
    override val topOnRewardVideo = "b1euhuufpu52em"
    override val topOnInfoFlow = "b1euhuufpu4i7o"
    override val topOnInsert = "b1euhuufpu4u6i"
    override val topOnBanner = "b1euhuufpu4ooq"
    /**
     * Holds the same unit ID value as topOnInsert.
     */
    override val topOnRewardHalfInsert = "b1euhuufpu4u6i"
    override val topOnRewardFullInsert = "b1euhuufpu4rpl"

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense =
        "YOUR_RISK_LICENSE"
}
