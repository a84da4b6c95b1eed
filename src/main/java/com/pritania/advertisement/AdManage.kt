/*
 * Routes the app's ad requests to the TopOn plug-in, using position ids from AdConfigManager.
 * AdConfig.OPEN_AD gates each public method except initDiyAutoAd. init passes the app id and key
 * to the plug-in, and initAutoAd starts auto-caching for the reward and interstitial positions and
 * for any custom reward positions stored in SpInitConfig. A reward request reads those caches and
 * picks the ad with the highest eCPM. It then shows that ad either through RewardApi or directly
 * through TopOnPlug, depending on AdConfig.TOP_CLOSE and AdConfig.CONTENT_MASK.
 */
package com.pritania.advertisement

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.pritania.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.DiyAutoRewardBean
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.AppStoreHelper

class AdManage {

    fun init(context: Context) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        TopOnPlug.getInstance()
            ?.init(context, AdConfigManager.getInstance().topOnAppId, AdConfigManager.getInstance().topOnAppKey)
    }

    fun showSplashAd(context: Activity, container: ViewGroup, callBack: SplashAdCallBack) {
        // When ads are off, the callback still gets onAdDismissed, so a splash screen waiting on
        // it can continue.
        if (!AdConfig.OPEN_AD) {
            callBack.onAdDismissed()
            return
        }
        TopOnPlug.getInstance()?.showSplashAd(
            context,
            AdConfigManager.getInstance().topOnSplash,
            AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnDefaultSplashConfig,
            container,
            callBack
        )
    }

    fun showBannerAd(
        context: Activity,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack? = null,
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // The plug-in receives twice the requested height: BANNER_SMALL_HEIGHT 80 becomes 160.
        TopOnPlug.getInstance()?.showBannerAd(context, AdConfigManager.getInstance().topOnBanner, container, height * 2, callBack)
    }

    /** 激励视频 */
    fun showRewardVideoAd(context: Activity, functionId: Int, callBack: RewardVideoAdCallBack) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // In this case, and when ads are off, the method returns without invoking any callback
        // method.
        if (context.isDestroyed() || context.isFinishing()) {
            return
        }
        showAutoDiyRewardVideoAd(context, functionId, callBack)
    }

    //自动填充激励视频
    private fun showAutoDiyRewardVideoAd(
        context: Activity,
        functionId: Int,
        callBack: RewardVideoAdCallBack,
    ) {
        //查询缓存数据
        var rewardVideoPos: String = AdConfigManager.getInstance().topOnRewardVideo
        // The default reward position's cache status; atTopAdInfo is null when nothing is cached
        // there.
        val atRewardVideoAutoAd = ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardVideo)
        var topAdInfo = atRewardVideoAutoAd.atTopAdInfo
        //自定义广告位
        if (SpInitConfig.openDiyAutoReward()) {
            val initConfig = SpInitConfig.getInitConfig()
            for (bean in initConfig.adList) {
                // Each custom position from the saved config is checked by creating an
                // ATRewardVideoAd for it. A custom position replaces the current best only on a
                // strictly higher eCPM. For example, default 3.0 against custom 4.5 picks the
                // custom position, while equal values keep the earlier one.
                val rewardVideoAdStatus = ATRewardVideoAd(context, bean.posId).checkAdStatus()
                val topAdInfo2 = rewardVideoAdStatus?.atTopAdInfo
                if (topAdInfo2 != null) {
                    if (topAdInfo == null || topAdInfo2.ecpm > topAdInfo.ecpm) {
                        rewardVideoPos = bean.posId
                        topAdInfo = topAdInfo2
                    }
                }
            }
        }
        //是否展示了插屏
        val showedInsert: Boolean
        //查询插屏广告缓存数据
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().topOnRewardHalfInsert)) {
            var insertTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardHalfInsert).atTopAdInfo
            // The full-screen interstitial wins over the half one only with a strictly higher
            // eCPM, or when the half position has nothing cached.
            val insertFullXapInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardFullInsert).atTopAdInfo
            var adPos = AdConfigManager.getInstance().topOnRewardHalfInsert
            if (insertFullXapInfo != null) {
                if (insertTopAdInfo == null || insertFullXapInfo.ecpm > insertTopAdInfo.ecpm) {
                    insertTopAdInfo = insertFullXapInfo
                    adPos = AdConfigManager.getInstance().topOnRewardFullInsert
                }
            }
            if (insertTopAdInfo != null) {
                //激励视频与插屏对比，选择价格较高的
                if (topAdInfo == null || insertTopAdInfo.ecpm > topAdInfo.ecpm) {
                    // True unless the chosen position is the full-screen interstitial, so the half
                    // position, or a case where both interstitial ids are equal, counts as half.
                    val isAotuHalf = !TextUtils.equals(
                        adPos,
                        AdConfigManager.getInstance().topOnRewardFullInsert
                    )
                    // Only a full-screen interstitial under TOP_CLOSE or CONTENT_MASK goes through
                    // RewardApi. It passes false as the second argument, where the reward-video
                    // branches pass true. Half interstitials always go straight to TopOnPlug.
                    if (!isAotuHalf && (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK)) {
                        RewardApi.getInstance()
                            .startRewardVideo(context, false, adPos, functionId, callBack)
                    } else {
                        TopOnPlug.getInstance()?.showInsertFullAd(
                            context,
                            adPos,
                            "",
                            functionId,
                            callBack,
                            false,
                            true,
                            isAotuHalf
                        )
                    }
                    // Records that an interstitial rather than a reward video was chosen, which
                    // the cache-reset step below checks.
                    showedInsert = true
                } else {
                    // From here on, each branch shows the reward video at the winning position,
                    // passing topOnInsert as the plug-in's second position id.
                    if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
                        RewardApi.getInstance()
                            .startRewardVideo(context, true, rewardVideoPos, functionId, callBack)
                    } else {
                        TopOnPlug.getInstance()?.showRewardVideoAd(
                            context,
                            rewardVideoPos,
                            AdConfigManager.getInstance().topOnInsert,
                            "",
                            functionId,
                            callBack
                        )
                    }
                    showedInsert = false
                }
            } else {
                if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
                    RewardApi.getInstance()
                        .startRewardVideo(context, true, rewardVideoPos, functionId, callBack)
                } else {
                    TopOnPlug.getInstance()?.showRewardVideoAd(
                        context,
                        rewardVideoPos,
                        AdConfigManager.getInstance().topOnInsert,
                        "",
                        functionId,
                        callBack
                    )
                }
                showedInsert = false
            }
        } else {
            if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
                RewardApi.getInstance()
                    .startRewardVideo(context, true, rewardVideoPos, functionId, callBack)
            } else {
                TopOnPlug.getInstance()?.showRewardVideoAd(
                    context,
                    rewardVideoPos,
                    AdConfigManager.getInstance().topOnInsert,
                    "",
                    functionId,
                    callBack
                )
            }
            showedInsert = false
        }
        //查询是否自动缓存
        if (SpInitConfig.openDiyAutoReward()) {
            //没有展示插屏,缓存次数清0，方便下次能及时缓存
            if (!TextUtils.equals(rewardVideoPos, AdConfigManager.getInstance().topOnRewardVideo)
                && !showedInsert
            ) {
                val adList: List<DiyAutoRewardBean> =
                    SpInitConfig.getInitConfig().getAdList()
                for (bean in adList) {
                    // Only the first entry with a matching posId is reset. The updated list is
                    // written back with setAdList and persisted with saveInitConfig, so the change
                    // survives restarts.
                    if (TextUtils.equals(rewardVideoPos, bean.posId)) {
                        bean.cacheTime = 0
                        break
                    }
                }
                val initConfig: OpenAdBean =
                    SpInitConfig.getInitConfig().setAdList(adList)
                SpInitConfig.saveInitConfig(initConfig)
            }
        }
    }

    fun showInfoFlowAd(
        context: Context,
        functionId: Int,
        container: ViewGroup,
        callBack: InfoFlowAdCallBack?,
        width: Int,
        height: Int,
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        TopOnPlug.getInstance()?.loadInfoFlowAd(
            context,
            AdConfigManager.getInstance().topOnInfoFlow,
            functionId,
            container,
            callBack,
            width,
            height
        )
    }

    fun showInsertAd(context: Activity, functionId: Int, callBack: RewardVideoAdCallBack?) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // Interstitials are skipped entirely when AppStoreHelper reports the app-store case. The
        // optional callback gets nothing here either.
        if (AppStoreHelper.isAppStore(context)) {
            return
        }
        TopOnPlug.getInstance()?.showInsertFullAd(
            context,
            AdConfigManager.getInstance().topOnInsert,
            "",
            functionId,
            callBack
        )
    }

    fun initDiyAutoAd(context: Context, adPosId: String) {
        // Unlike the other entry points, this method does not check OPEN_AD. Callers such as
        // initAutoAd do the gating.
        TopOnPlug.getInstance()?.initDiyAutoAd(context, adPosId)
    }

    //激励视频及插屏自动缓存
    fun initAutoAd(context: Context) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // With no app id configured, auto-caching is not started, including for the custom
        // positions.
        if (TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
            return
        }
        // One reward position is cached, along with three interstitial positions: the normal one
        // plus the half and full ones compared in showAutoDiyRewardVideoAd.
        TopOnPlug.getInstance()?.initAutoAd(
            context,
            arrayOf<String>(AdConfigManager.getInstance().topOnRewardVideo),
            arrayOf<String>(
                AdConfigManager.getInstance().topOnInsert,
                AdConfigManager.getInstance().topOnRewardHalfInsert,
                AdConfigManager.getInstance().topOnRewardFullInsert
            )
        )
        if (SpInitConfig.openDiyAutoReward()) {
            val initConfig = SpInitConfig.getInitConfig()
            // Each custom reward position from SpInitConfig is registered for auto-caching,
            // matching the list scanned when a reward ad is shown.
            for (bean in initConfig.adList) {
                initDiyAutoAd(context, bean.posId)
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so one AdManage is created on first access and
         * shared afterwards.
         */
        @JvmStatic
        val instance: AdManage by lazy { AdManage() }

        /**
         * Mutable heights exposed as plain static fields for Java callers. Whatever value is
         * passed to showBannerAd is doubled before it reaches the plug-in.
         */
        @JvmField
        var BANNER_BIG_HEIGHT = 200
        @JvmField
        var BANNER_SMALL_HEIGHT = 80
    }

}
