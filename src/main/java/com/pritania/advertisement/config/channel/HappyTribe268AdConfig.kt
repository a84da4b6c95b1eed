package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * TopOn and risk getters only; GroMore getters keep AdConfig's versions. Half and normal inserts
 * share one ID.
 */
class HappyTribe268AdConfig : AdConfig() {
    /**
     * Returns an empty string, so no default splash JSON is supplied for this channel.
     */
    override fun getTopOnDefaultSplashConfig(): String = ""

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"

    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override fun getTopOnSplash(): String = "b64df3efc8b40f"

    //激励视频
    override fun getTopOnRewardVideo(): String = "b64df3efa07ca4"

    //信息流
    override fun getTopOnInfoFlow(): String = "b64df3ef99c391"

    //普通插屏
    override fun getTopOnInsert(): String = "b64df3efbb9ca3"

    //banner
    override fun getTopOnBanner(): String = "b64df3efad1ed8"

    //半插屏
    override fun getTopOnRewardHalfInsert(): String = "b64df3efbb9ca3"

    //全屏广告
    override fun getTopOnRewardFullInsert(): String = "b64df3efc27158"

    override fun getApplogAppID(): String = ""

    override fun getRiskAppID(): String = "YOUR_RISK_APP_ID"

    override fun getRiskLicense(): String = "YOUR_RISK_LICENSE"
}
