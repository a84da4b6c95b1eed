/*
 * Sets TopOn credentials, placement IDs and the risk app ID with its license. It overrides neither
 * the GroMore members nor applogAppID, so those come from AdConfig. The half-insert placement
 * reuses the ordinary insert ID.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HeNiXinYi113AdConfig : AdConfig(){
    /**
     * Left empty, so this channel provides no TopOn fallback splash definition string.
     */
    override val topOnDefaultSplashConfig: String = ""

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override val topOnSplash: String = "b1eui4vcpknafj"

    //激励视频
    override val topOnRewardVideo: String = "b1eui4vcpknclc"

    //信息流
    override val topOnInfoFlow: String = "b1eui4vcpkmr71"

    //普通插屏
    override val topOnInsert: String = "b1eui4vcpkn89p"

    //banner
    override val topOnBanner: String = "b1eui4vcpkn2hv"

    //半插屏
    override val topOnRewardHalfInsert: String = "b1eui4vcpkn89p"

    //全屏广告
    override val topOnRewardFullInsert: String = "b1eui4vcpkn61f"

    override val riskAppID: String = "YOUR_RISK_APP_ID"

    override val riskLicense: String = "YOUR_RISK_LICENSE"

}
