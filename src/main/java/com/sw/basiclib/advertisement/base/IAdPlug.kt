/*
 * Sets out what each ad network plug must provide: initialization with the network's app id and
 * key, a show or load call for each ad format that reports back through the callback types, a
 * release call for each format, and a general release. Default parameters let callers omit the
 * scenario, function id, size and flags.
 */
package com.sw.basiclib.advertisement.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack

/**
 * Only showRewardVideoAd takes both a reward position id and an interstitial position id.
 * showInsertFullAd uses the same RewardVideoAdCallBack type, but nullable, and halfInsert defaults
 * to true.
 */
interface IAdPlug {
    /**
     * 初始化
     */
    fun init(context: Context, adAppId: String, adAppKey: String = "")

    /**
     * 开屏广告
     */
    fun showSplashAd(context: Activity, adPosId: String, adAppId: String = "", defaultSplashConfig: String = "", adContainer: ViewGroup, callBack: SplashAdCallBack)

    /**
     * 激励视频
     */
    fun showRewardVideoAd(context: Activity, rewardVideoAdPosId: String, interstitialAdPosId: String, scenarioId: String = "", functionId: Int = 0, callBack: RewardVideoAdCallBack)

    /**
     * 插屏（全屏）
     */
    fun showInsertFullAd(context: Activity, adPosId: String, scenarioId: String = "", functionId: Int = 0, callBack: RewardVideoAdCallBack?, fromRewardVideo: Boolean = false, reportEcpm: Boolean = false, halfInsert: Boolean = true)

    /**
     * 信息流
     */
    fun loadInfoFlowAd(context: Context, adPosId: String, functionId: Int, container: ViewGroup? = null, callBack: InfoFlowAdCallBack?, width: Int = 300, height: Int = 180)

    /**
     * Banner
     */
    fun showBannerAd(context: Activity, adPosId: String, container: ViewGroup, height: Int, callBack: BaseAdCallBack?)

    /**
     * 插屏
     */
    fun releaseInsertAd()

    /**
     * 信息流
     */
    fun releaseInfoFlowAd()

    /**
     * Banner
     */
    fun releaseBannerAd()

    /**
     * 激励视频
     */
    fun releaseRewardVideoAd()

    /**
     * 释放资源
     */
    fun release()
}
