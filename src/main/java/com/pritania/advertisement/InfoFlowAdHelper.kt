/*
 * Offers one static call that sets up an info-flow ad for an activity, a function id and an
 * optional container.
 */
package com.pritania.advertisement

import android.app.Activity
import android.widget.FrameLayout

import com.pritania.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnInfoFlowAdHelper

object InfoFlowAdHelper {
    @JvmStatic
    fun initAd(activity: Activity, functionId: Int, flAd: FrameLayout?) {
        // Passes the TopOn info-flow setting from AdConfigManager along unchanged.
        TopOnInfoFlowAdHelper.initAd(activity, AdConfigManager.instance.topOnInfoFlow, functionId, flAd)
    }
}
