/*
 * Gives AdConfig this channel's GroMore and TopOn ad unit IDs and its risk credentials, each as a
 * getter returning a fixed string. Unlike the neighbouring channel configs, it does not override
 * topOnDefaultSplashConfig or applogAppID, so both come from AdConfig.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IWantToWinSkin148AdConfig: AdConfig() {
    /**
     * Holds a different ID from groMoreSplash below; the two are not interchangeable.
     */
    override val groMoreDefaultCsjSplash: String
        get() = "887998802"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "102187256"
    override val groMoreRewardVideo: String
        get() = "102186969"
    override val groMoreInfoFlow: String
        get() = "102187352"
    override val groMoreNewInsert: String
        get() = "102186970"
    override val groMoreBanner: String
        get() = "102186971"

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b1eu1c8rqa205e"
    override val topOnRewardVideo: String
        get() = "b1eu1c8rqa23b1"
    override val topOnInfoFlow: String
        get() = "b1eu1c8rqa13oj"
    override val topOnInsert: String
        get() = "b1eu1c8rqa1snq"
    override val topOnBanner: String
        get() = "b1eu1c8rqa1jv8"

    /**
     * Repeats the topOnInsert ID in a separate literal, so changing one does not change the other.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1eu1c8rqa1snq"
    override val topOnRewardFullInsert: String
        get() = "b1eu1c8rqa1nml"

    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"
    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"

}
