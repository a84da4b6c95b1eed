/*
 * Overrides AdConfig with this channel's TopOn app ID and key, one unit ID per ad format and risk
 * credentials. The default splash config and applog ID are not overridden, so they keep AdConfig's
 * values.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class SkinChangeKing144AdConfig : AdConfig() {
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1eui4at8362c5"
    override val topOnRewardVideo = "b1eui4at8364fd"
    override val topOnInfoFlow = "b1eui4at835ip3"
    override val topOnInsert = "b1eui4at83605g"
    override val topOnBanner = "b1eui4at835q2l"
    override val topOnRewardHalfInsert = "b1eui4at83605g"
    override val topOnRewardFullInsert = "b1eui4at835te6"

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense =
        "YOUR_RISK_LICENSE"
}
