package com.sw.advertisement.topon

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sw.basiclib.advertisement.config.AdConfig

object TopOnInfoFlowAdHelper {

    /**
     * 拉起feeds广告
     *
     * @param activity        上下文
     * @param adPosId         广告位id
     * @param functionId      功能id
     * @param flAd            广告布局容器
     */
    @JvmStatic
    fun initAd(
        activity: Activity,
        adPosId: String,
        functionId: Int,
        flAd: FrameLayout?
    ) {
        // Does nothing when ads are off, there is no container, or the activity is finishing.
        if (!AdConfig.OPEN_AD || flAd == null || activity.isFinishing) {
            return
        }

        // Width is three quarters of the screen, divided first: 1080 px gives 1080 / 4 * 3 = 810.
        // Height is WRAP_CONTENT.
        val width = activity.resources.displayMetrics.widthPixels / 4 * 3
        val plug = TopOnPlug.getInstance()
        plug?.loadInfoFlowAd(activity, adPosId, functionId, flAd, null, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
