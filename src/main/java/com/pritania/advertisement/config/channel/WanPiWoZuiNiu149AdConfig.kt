/*
 * Overrides AdConfig with this channel's TopOn app ID and key, a unit ID per ad format, an empty
 * applog ID and risk credentials. No default splash config is given here, so AdConfig's value
 * applies.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class WanPiWoZuiNiu149AdConfig : AdConfig() {
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b641bbf87a5ce3"
    override val topOnRewardVideo = "b641bbf8589cdc"
    override val topOnInfoFlow = "b641bbf86003e1"
    override val topOnInsert = "b641bbf86692bf"
    override val topOnBanner = "b641bbf8741d0c"
    override val topOnRewardHalfInsert = "b641bbf86692bf"
    override val topOnRewardFullInsert = "b641bbf86cd5b4"

    override val applogAppID = ""

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense =
        "YOUR_RISK_LICENSE"
}
