/*
 * Supplies one channel's fixed ad identifiers by overriding AdConfig properties with string
 * constants: GroMore unit IDs per ad format, TopOn app credentials and placement IDs, a TopOn
 * fallback splash definition, and the applog app ID. Nothing is computed, so callers only read
 * values. The half-insert placement reuses the ordinary insert ID, so changing topOnInsert leaves
 * topOnRewardHalfInsert on the old unit.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FullSkinBossVivo127AdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String = "887809667"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    //开屏
    override val groMoreSplash: String = "102086038"

    //激励视频
    override val groMoreRewardVideo: String = "102086039"

    //信息流
    override val groMoreInfoFlow: String = "102073492"

    //新插屏广告
    override val groMoreNewInsert: String = "102086040"

    //Banner
    override val groMoreBanner: String = "102073491"



    /**
     * JSON whose content field is itself an escaped JSON string, hence the doubled escaping. Its
     * inner app_id repeats the groMoreAppId literal as a separate copy, so editing one leaves the
     * other unchanged.
     */
    override val topOnDefaultSplashConfig: String = "{\"unit_id\":2762529,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888167581\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override val topOnSplash: String = "b6412be38d7a1d"

    //激励视频
    override val topOnRewardVideo: String = "b6412bb6cd8096"

    //信息流
    override val topOnInfoFlow: String = "b6412bb6b396ab"

    //普通插屏
    override val topOnInsert: String = "b6412bb6e3e4a7"

    //banner
    override val topOnBanner: String = "b6412bb6dcff75"


    //半插屏
    override val topOnRewardHalfInsert: String = "b6412bb6e3e4a7"

    //全屏广告
    override val topOnRewardFullInsert: String = "b6412bb6e9e993"

    override val applogAppID: String = ""
}
