package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.entity.RewardInfoBean

/**
 * Show and click default to no-ops; onError is left abstract, so every subclass must handle
 * failures.
 */
abstract class SplashAdCallBackImpls : SplashAdCallBack {

    override fun onAdShow(rewardInfoBean: RewardInfoBean) {
    }

    override fun onAdClicked() {
    }

}
