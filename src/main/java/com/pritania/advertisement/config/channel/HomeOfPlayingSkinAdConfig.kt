/*
 * Overrides AdConfig with this channel's GroMore and TopOn ad unit IDs, plus a fallback TopOn
 * splash definition. Every override is a getter returning a constant. Anything not overridden,
 * including the risk settings, keeps AdConfig's value.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HomeOfPlayingSkinAdConfig: AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887956520"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash: String
        get() = "102155807"
    override val groMoreRewardVideo: String
        get() = "102154998"
    override val groMoreInfoFlow: String
        get() = "102155711"
    override val groMoreBanner: String
        get() = "102155083"
    override val groMoreNewInsert: String
        get() = "102155084"

    /**
     * A JSON object whose content field is itself JSON serialised into a string. Its inner quotes
     * therefore carry a second level of escaping, and both levels must stay intact when this is
     * edited. adapter_class is only a string, so the compiler cannot catch a mistyped class name.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":3058708,\"ad_type\":4,\"nw_firm_id\":8,\"adapter_class\":\"com.anythink.network.gdt.GDTATSplashAdapter\",\"content\":\"{\\\"zoomoutad_sw\\\":\\\"1\\\",\\\"unit_id\\\":\\\"4045761647253719\\\",\\\"app_id\\\":\\\"YOUR_GDT_APP_ID\\\"}\"}"

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b1endiv2t6ng3j"
    override val topOnRewardVideo: String
        get() = "b1endiv2t6ns0n"
    override val topOnInfoFlow: String
        get() = "b1endiv2t6n9js"
    override val topOnInsert: String
        get() = "b1endiv2t6nmgo"
    override val topOnBanner: String
        get() = "b1endiv2t6njf6"

    /**
     * Repeats the topOnInsert ID as its own literal, so the two must be edited separately.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1endiv2t6nmgo"

    override val topOnRewardFullInsert: String
        get() = "b1endiv2t6npat"
    override val applogAppID: String
        get() = ""
}
