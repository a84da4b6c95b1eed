/*
 * Overrides AdConfig with this channel's TopOn app ID and key, one unit ID per ad format and risk
 * credentials, and adds a default splash config written as inline JSON.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class PiPiPaiDuiAdConfig : AdConfig() {
    /**
     * This is a JSON object whose content field is itself a JSON string, which is why it is
     * escaped twice. Any edit must keep both layers of quote escaping intact.
     */
    override val topOnDefaultSplashConfig =
        "{\"unit_id\":3291738,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"app_id\\\":\\\"YOUR_CSJ_APP_ID\\\",\\\"button_type\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888382685\\\",\\\"zoomoutad_sw\\\":\\\"1\\\"}\"}"

    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1esmobqnfv1io"
    override val topOnRewardVideo = "b1esmobqnfv3gg"
    override val topOnInfoFlow = "b1esmobqnfumfg"
    override val topOnInsert = "b1esmobqnfuvda"
    override val topOnBanner = "b1esmobqnfuq7m"
    /**
     * Holds the same unit ID as topOnInsert.
     */
    override val topOnRewardHalfInsert = "b1esmobqnfuvda"
    override val topOnRewardFullInsert = "b1esmobqnfut4i"

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense =
        "YOUR_RISK_LICENSE"
}
