package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.entity.RewardInfoBean

/**
 * Every callback is an empty no-op, so a subclass overrides only the events it cares about.
 */
abstract class RewardVideoAdCallBackImpls : RewardVideoAdCallBack {

    override fun onError(errorMessage: String) {
    }

    override fun onAdShow(rewardInfoBean: RewardInfoBean) {
    }

    override fun onAdClicked() {
    }

    /**
     * 激励视频广告播放完毕
     */
    override fun onAdComplete() {
    }
}
