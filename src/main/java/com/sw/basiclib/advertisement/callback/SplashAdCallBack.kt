package com.sw.basiclib.advertisement.callback

/**
 * Splash events, besides the shared ones.
 */
interface SplashAdCallBack : BaseAdCallBack {

    /**
     * The splash is gone (closed, skipped or over): the app goes on.
     */
    fun onAdDismissed()
}
