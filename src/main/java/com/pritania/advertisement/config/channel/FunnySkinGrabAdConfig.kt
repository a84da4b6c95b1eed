package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * GroMore and TopOn IDs for this channel, all fixed constants. getTopOnRewardHalfInsert returns
 * the same ID as getTopOnInsert, so both use one placement.
 */
class FunnySkinGrabAdConfig: AdConfig() {
    override fun getGroMoreDefaultCsjSplash(): String = "887945051"

    override fun getGroMoreAppId(): String = "YOUR_GROMORE_APP_ID"

    //开屏广告
    override fun getGroMoreSplash(): String = "102146681"

    //激励视频
    override fun getGroMoreRewardVideo(): String = "102146285"

    //信息流
    override fun getGroMoreInfoFlow(): String = "102146871"

    override fun getGroMoreBanner(): String = "102146680"

    //新插屏广告
    override fun getGroMoreNewInsert(): String = "102148151"

    /**
     * Same two-level escaping: content is a JSON string inside JSON. Its app_id and slot_id are
     * literals, so they must be kept in step with the GroMore getters by hand.
     */
    override fun getTopOnDefaultSplashConfig(): String = "{\"unit_id\":2686213,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"slot_id\\\":\\\"888141830\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"

    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

    //开屏广告
    override fun getTopOnSplash(): String = "b63f5da6407d99"

    //激励视频
    override fun getTopOnRewardVideo(): String = "b63f5da550e717"

    //信息流
    override fun getTopOnInfoFlow(): String = "b63f5da5aaa013"

    //普通插屏
    override fun getTopOnInsert(): String = "b63f5da68d123b"

    //banner
    override fun getTopOnBanner(): String = "b63f5da5f11327"

    //半插屏
    override fun getTopOnRewardHalfInsert(): String = "b63f5da68d123b"

    //全屏广告
    override fun getTopOnRewardFullInsert(): String = "b63f5da6e02f70"

    override fun getApplogAppID(): String = ""
}
