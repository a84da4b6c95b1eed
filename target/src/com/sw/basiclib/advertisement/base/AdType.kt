package com.sw.basiclib.advertisement.base

/**
 * Ad formats; NORMAL_INSERT is distinct from INSERT and FULL_INSERT.
 */
enum class AdType {
    SPLASH,
    REWARD_VIDEO,
    INSERT,
    FULL_INSERT,
    INFO_FLOW,
    BANNER,
    NORMAL_INSERT,
}
