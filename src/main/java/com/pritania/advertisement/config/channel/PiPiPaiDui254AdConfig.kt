/*
 * Overrides AdConfig with this channel's fixed TopOn app ID and key, one unit ID per ad format and
 * risk credentials, and sets the default splash config and applog ID to empty strings.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 廣告商
 */
class PiPiPaiDui254AdConfig : AdConfig() {
    override val topOnDefaultSplashConfig =
        ""

    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1etpqn1j9jrrp"
    override val topOnRewardVideo = "b1etpqn1j9jufl"
    override val topOnInfoFlow = "b1etpqn1j9k999"
    override val topOnInsert = "b1etpqn1j9jmc4"
    override val topOnBanner = "b1etpqn1j9kc7t"
    /**
     * Holds the same unit ID as topOnInsert.
     */
    override val topOnRewardHalfInsert = "b1etpqn1j9jmc4"
    override val topOnRewardFullInsert = "b1etpqn1j9kevv"

    override val applogAppID = ""

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense =
        "YOUR_RISK_LICENSE"
}
