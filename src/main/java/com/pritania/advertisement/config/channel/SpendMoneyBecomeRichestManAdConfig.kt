/*
 * Sets values for both GroMore and TopOn. The GroMore app ID is set, but every GroMore slot ID is
 * empty. TopOn gets its app ID and key, per-format unit IDs and a JSON default splash config. Risk
 * properties are not overridden.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class SpendMoneyBecomeRichestManAdConfig : AdConfig() {
    override val groMoreAppId = "1"
    override val groMoreSplash = ""
    override val groMoreRewardVideo = ""
    override val groMoreInfoFlow = ""
    override val groMoreBanner = ""
    override val groMoreNewInsert = ""
    override val groMoreDefaultCsjSplash = ""

    /**
     * This JSON nests a second JSON string in its content field, so both levels of quote escaping
     * must stay intact when it is edited.
     */
    override val topOnDefaultSplashConfig =
        "{\"unit_id\":2687447,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"slot_id\\\":\\\"888142647\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\"}\"}"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b63f84ee0b4efd"
    override val topOnRewardVideo = "b63f84edebfe81"
    override val topOnInfoFlow = "b63f84ede61fa4"
    override val topOnInsert = "b63f84ee11fb9f"
    override val topOnBanner = "b63f84ee0579e3"
    /**
     * Holds the same unit ID as topOnInsert.
     */
    override val topOnRewardHalfInsert = "b63f84ee11fb9f"
    override val topOnRewardFullInsert = "b63f84ee17bc70"

    override val applogAppID = ""
}
