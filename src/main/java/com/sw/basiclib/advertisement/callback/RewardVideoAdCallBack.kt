package com.sw.basiclib.advertisement.callback

/**
 * Rewarded video and interstitial events, besides the shared ones.
 */
interface RewardVideoAdCallBack : BaseAdCallBack {

    /**
     * 激励视频广告播放完毕
     */
    fun onAdComplete()

    /**
     * The user earned the reward.
     */
    fun onReward()
}
