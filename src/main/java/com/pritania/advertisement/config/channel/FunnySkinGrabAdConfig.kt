/*
 * Overrides AdConfig with another channel's ad identifiers as string constants. These cover
 * GroMore units for splash, reward video, info flow, banner and new insert, plus TopOn
 * credentials, placements and a fallback splash entry. Nothing is derived; each property is a
 * plain lookup value.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * The half-insert placement reuses the ordinary insert ID, so changing topOnInsert leaves
 * topOnRewardHalfInsert on the old unit.
 */
class FunnySkinGrabAdConfig: AdConfig() {
    override val groMoreDefaultCsjSplash: String = "887945051"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override val groMoreSplash: String = "102146681"

    //激励视频
    override val groMoreRewardVideo: String = "102146285"

    //信息流
    override val groMoreInfoFlow: String = "102146871"

    override val groMoreBanner: String = "102146680"

    //新插屏广告
    override val groMoreNewInsert: String = "102148151"

    /**
     * Same nested layout as the other channel configs: an outer JSON object whose content value is
     * an escaped JSON string carrying slot_id and app_id.
     */
    override val topOnDefaultSplashConfig: String = "{\"unit_id\":2686213,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"slot_id\\\":\\\"888141830\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override val topOnSplash: String = "b63f5da6407d99"

    //激励视频
    override val topOnRewardVideo: String = "b63f5da550e717"

    //信息流
    override val topOnInfoFlow: String = "b63f5da5aaa013"

    //普通插屏
    override val topOnInsert: String = "b63f5da68d123b"

    //banner
    override val topOnBanner: String = "b63f5da5f11327"

    //半插屏
    override val topOnRewardHalfInsert: String = "b63f5da68d123b"

    //全屏广告
    override val topOnRewardFullInsert: String = "b63f5da6e02f70"

    override val applogAppID: String = ""
}
