/*
 * Configures a channel through TopOn alone, setting its credentials, a placement ID per ad format,
 * the applog ID and the risk identifiers. No GroMore member is overridden, so those values come
 * from AdConfig. The half-insert placement reuses the ordinary insert ID.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HappyTribe268AdConfig : AdConfig() {
    /**
     * Empty here, whereas other channel configs put a nested JSON splash definition in this
     * property.
     */
    override val topOnDefaultSplashConfig: String = ""

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override val topOnSplash: String = "b64df3efc8b40f"

    //激励视频
    override val topOnRewardVideo: String = "b64df3efa07ca4"

    //信息流
    override val topOnInfoFlow: String = "b64df3ef99c391"

    //普通插屏
    override val topOnInsert: String = "b64df3efbb9ca3"

    //banner
    override val topOnBanner: String = "b64df3efad1ed8"

    //半插屏
    override val topOnRewardHalfInsert: String = "b64df3efbb9ca3"

    //全屏广告
    override val topOnRewardFullInsert: String = "b64df3efc27158"

    override val applogAppID: String = ""

    override val riskAppID: String = "YOUR_RISK_APP_ID"

    override val riskLicense: String = "YOUR_RISK_LICENSE"
}
