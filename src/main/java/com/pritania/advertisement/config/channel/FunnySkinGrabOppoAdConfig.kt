/*
 * Overrides AdConfig with one channel's ad identifiers as string constants. These cover GroMore
 * units per ad format, TopOn credentials and placements, a fallback TopOn splash definition, the
 * applog app ID and a risk app ID with its license. The half-insert placement reuses the ordinary
 * insert ID, so the two must be changed separately.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FunnySkinGrabOppoAdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String = "887719686"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override val groMoreSplash: String = "887719608"

    //激励视频
    override val groMoreRewardVideo: String = "948101481"

    //信息流
    override val groMoreInfoFlow: String = "948101483"

    override val groMoreBanner: String = "948101480"

    //新插屏广告
    override val groMoreNewInsert: String = "102251309"

    /**
     * An outer JSON object whose content field is an escaped JSON string. Its inner app_id
     * duplicates the groMoreAppId literal rather than referring to it.
     */
    override val topOnDefaultSplashConfig: String = "{\"unit_id\":2695939,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888147623\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override val topOnSplash: String = "b63fc6df721aac"

    //激励视频
    override val topOnRewardVideo: String = "b63fc6df465998"

    //信息流
    override val topOnInfoFlow: String = "b63fc6df40cf9f"

    //普通插屏
    override val topOnInsert: String = "b63fc6df65e2a2"

    //banner
    override val topOnBanner: String = "b63fc6df5eb6b3"

    //半插屏
    override val topOnRewardHalfInsert: String = "b63fc6df65e2a2"

    //全屏广告
    override val topOnRewardFullInsert: String = "b63fc6df6b7e8a"

    override val applogAppID: String = ""

    /**
     * Besides ad IDs, this channel also overrides the risk app ID and its license, which are set
     * as a pair.
     */
    override val riskAppID: String = "YOUR_RISK_APP_ID"
    override val riskLicense: String = "YOUR_RISK_LICENSE"
}
