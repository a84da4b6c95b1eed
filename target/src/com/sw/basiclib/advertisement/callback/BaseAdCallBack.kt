package com.sw.basiclib.advertisement.callback

import com.sw.basiclib.entity.RewardInfoBean

/**
 * Events shared by every ad type; the subtype interfaces add their own.
 */
interface BaseAdCallBack {

    fun onError(errorMessage: String)

    fun onAdShow(rewardInfoBean: RewardInfoBean)

    fun onAdClicked()
}
