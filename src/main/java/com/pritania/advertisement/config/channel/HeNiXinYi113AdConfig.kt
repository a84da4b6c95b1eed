package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * TopOn and risk getters only; getApplogAppID and GroMore getters are not overridden, so
 * AdConfig's versions apply. Half and normal inserts share one ID.
 */
class HeNiXinYi113AdConfig : AdConfig(){
    override fun getTopOnDefaultSplashConfig(): String = ""

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"

    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override fun getTopOnSplash(): String = "b1eui4vcpknafj"

    //激励视频
    override fun getTopOnRewardVideo(): String = "b1eui4vcpknclc"

    //信息流
    override fun getTopOnInfoFlow(): String = "b1eui4vcpkmr71"

    //普通插屏
    override fun getTopOnInsert(): String = "b1eui4vcpkn89p"

    //banner
    override fun getTopOnBanner(): String = "b1eui4vcpkn2hv"

    //半插屏
    override fun getTopOnRewardHalfInsert(): String = "b1eui4vcpkn89p"

    //全屏广告
    override fun getTopOnRewardFullInsert(): String = "b1eui4vcpkn61f"

    override fun getRiskAppID(): String = "YOUR_RISK_APP_ID"

    override fun getRiskLicense(): String = "YOUR_RISK_LICENSE"

}
