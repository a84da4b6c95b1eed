/*
 * Serves as the app's IAdPlug over the AnyThink (com.anythink) ad SDK, as one process-wide
 * instance that initializes the SDK and shows splash, banner, rewarded video, interstitial and
 * native feed ads. Rewarded and interstitial calls first try the SDK's auto-loaded ad for the
 * placement, which initAutoAd sets up, and otherwise fall back to a newly created ad object. One
 * loading dialog is kept across calls and handed to the reward and interstitial listeners. Native
 * feed ads use one cached ATNative per requested size and a single current NativeAd, which
 * releaseInfoFlowAd destroys.
 */
package com.sw.advertisement.topon

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.anythink.network.toutiao.TTATInitManager
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.splashad.api.ATSplashAd
import com.lanrotro.toast.ToastUtil
import com.sw.advertisement.topon.listener.AutoInterstitialListener
import com.sw.advertisement.topon.listener.AutoInterstitialLoadListener
import com.sw.advertisement.topon.listener.AutoRewardListener
import com.sw.advertisement.topon.listener.AutoRewardLoadListener
import com.sw.advertisement.topon.listener.BannerListener
import com.sw.advertisement.topon.listener.InterstitialListener
import com.sw.advertisement.topon.listener.NativeEventListener
import com.sw.advertisement.topon.listener.RewardListener
import com.sw.advertisement.topon.listener.SplashListener
import com.sw.advertisement.topon.utils.UserDataUtil
import com.sw.basiclib.advertisement.base.IAdPlug
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.anim.AnimStatusEvent
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.DpAndPx
import com.sw.basiclib.utils.StringUtil
import com.sw.basiclib.widgets.loading.LoadingDialog
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class TopOnPlug private constructor() : IAdPlug {
    private val TAG = TopOnPlug::class.java.simpleName
    /**
     * Loading dialog for the reward flow, kept across calls and passed to the reward and
     * interstitial listeners; it can be null when an interstitial is shown before any reward call
     * or after a failed reward load.
     */
    private var mLoadingDialog: LoadingDialog? = null

    companion object {
        @Volatile
        private var _instance: TopOnPlug? = null

        @JvmStatic
        fun getInstance(): TopOnPlug? {
            // This is double-checked locking: @Volatile makes an instance written inside the lock
            // visible to threads that read it outside the lock, and the second null check keeps
            // two first callers racing each other from building two instances.
            if (_instance == null) {
                synchronized(TopOnPlug::class.java) {
                    if (_instance == null) {
                        _instance = TopOnPlug()
                    }
                }
            }
            return _instance
        }
    }

    override fun init(context: Context, adAppId: String, adAppKey: String) {
        // Store-channel builds turn off direct download in the Toutiao adapter before ATSDK.init;
        // debug builds also get SDK network logging and the integration check.
        if (AppStoreHelper.isAppStore(context)) {
            TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        }
        ATSDK.setNetworkLogDebug(AdConfig.IS_DEBUG)
        if (AdConfig.IS_DEBUG) {
            ATSDK.integrationChecking(context)
        }
        TopOnWaterfallFlowGroupHelper.init(context)
        ATSDK.init(context, adAppId, adAppKey)
        // The device info the SDK hands back is only logged.
        ATSDK.testModeDeviceInfo(context) { deviceInfo ->
            Log.i(TAG, "deviceInfo: " + deviceInfo)
        }
    }

    /**
     * 初始化开屏广告
     *
     * @param context              上下文
     * @param adPosId              开屏广告placeId
     * @param defaultSplashConfig  默认开屏配置
     * @param adContainer           开屏广告容器
     * @param callBack              广告回调
     */
    override fun showSplashAd(
        context: Activity,
        adPosId: String,
        adAppId: String,
        defaultSplashConfig: String,
        adContainer: ViewGroup,
        callBack: SplashAdCallBack
    ) {
        // A new splash object is built on every call, and SplashListener is attached before the
        // load or show so that the container and callBack get the events.
        val splashAd = ATSplashAd(
            context,
            adPosId,
            null,
            3000,
            defaultSplashConfig
        )
        splashAd.setAdListener(SplashListener(splashAd, context, adContainer, callBack))
        // Shows at once when an ad for this placement is already cached; otherwise it only starts
        // a load, and the loaded case is left to SplashListener, which holds the ad, activity and
        // container.
        if (splashAd.isAdReady()) {
            splashAd.show(context, adContainer)
        } else {
            splashAd.loadAd()
        }
    }

    /**
     * 初始化banner广告
     *
     * @param context       上下文
     * @param adPosId       广告id
     * @param container     广告容器
     * @param height        广告位高度
     * @param callBack       广告回调
     */
    override fun showBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack?
    ) {
        // The banner takes the full screen width and the given pixel height, in both the SDK
        // extras and its layout params; for example, 1080 by 150 on a 1080-pixel-wide screen.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val localMap: MutableMap<String, Any> = HashMap()
        localMap["key_width"] = screenWidth // pixel
        localMap["key_height"] = height // pixel
        val banner = ATBannerView(context)
        banner.setPlacementId(adPosId)
        banner.setLocalExtra(localMap)
        val bannerParams = FrameLayout.LayoutParams(screenWidth, height)
        banner.layoutParams = bannerParams
        banner.visibility = View.VISIBLE
        // The container is shown and emptied before the new banner is added, so repeated calls
        // leave a single banner in it.
        container.visibility = View.VISIBLE
        container.removeAllViews()
        container.addView(banner)
        banner.setBannerAdListener(BannerListener(container, callBack))
        banner.loadAd()
    }

    /**
     * 展示激励视频广告
     *
     * @param context               上下文
     * @param rewardVideoAdPosId     激励广告ID
     * @param interstitialAdPosId   插屏广告id
     * @param scenarioId            广告场景id
     * @param functionId            功能id
     * @param callBack              广告回调
     */
    override fun showRewardVideoAd(
        context: Activity,
        rewardVideoAdPosId: String,
        interstitialAdPosId: String,
        scenarioId: String,
        functionId: Int,
        callBack: RewardVideoAdCallBack
    ) {
        // The dialog is reused by later calls from the same activity and rebuilt for a different
        // activity.
        if (mLoadingDialog == null || mLoadingDialog!!.context !== context) {
            mLoadingDialog = LoadingDialog(context)
        }
        mLoadingDialog!!.show()
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
        // Posts AnimStatusEvent(false) on the app event bus as the reward flow starts.
        EventBusHelper.post(AnimStatusEvent(false))
        ATRewardVideoAutoAd.entryAdScenario(rewardVideoAdPosId, scenarioId)

        // The user id and custom data become the placement's local extras, and the same map goes
        // to both the auto-loaded ad and the fallback ad.
        val localMap: MutableMap<String, Any> = java.util.HashMap()
        //激励视频回调奖励时，用户的userID
        localMap["user_id"] = SpUser.getUserInfo().uid
        //激励视频回调奖励时，用户的customData
        localMap["user_custom_data"] = UserDataUtil.getCustomData(context)
        ATRewardVideoAutoAd.setLocalExtra(rewardVideoAdPosId, localMap)
        // If an auto-loaded ad is ready, it is shown with AutoRewardListener, which also receives
        // the loading dialog.
        if (ATRewardVideoAutoAd.isAdReady(rewardVideoAdPosId)) {
            ATRewardVideoAutoAd.show(context, rewardVideoAdPosId, scenarioId, AutoRewardListener(context, rewardVideoAdPosId, interstitialAdPosId, scenarioId, functionId, callBack, mLoadingDialog))
        } else {
            ATRewardVideoAd.entryAdScenario(rewardVideoAdPosId, scenarioId)

            // In the fallback path, a new ad object is made on every call, and its listener and
            // extras are set before load() is requested.
            val mRewardVideoAd = ATRewardVideoAd(context, rewardVideoAdPosId)
            mRewardVideoAd.setAdListener(RewardListener(context, rewardVideoAdPosId, interstitialAdPosId, scenarioId, functionId, mRewardVideoAd, callBack, mLoadingDialog))
            mRewardVideoAd.setLocalExtra(localMap)
            mRewardVideoAd.load()
            // Readiness is read right after load() is requested. When the ad is not ready, the
            // dialog is cancelled and cleared so that the next call builds a new one, a toast is
            // shown and callBack.onError gets "ad no ready".
            if (mRewardVideoAd.isAdReady) {
                mRewardVideoAd.show(context, scenarioId)
            } else {
                if (mLoadingDialog != null) {
                    mLoadingDialog!!.cancel()
                    mLoadingDialog = null
                }
                ToastUtil.show("亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~")
                callBack.onError("ad no ready")
            }
        }
    }

    /**
     * 加载信息流
     */
    override fun loadInfoFlowAd(
        context: Context,
        adPosId: String,
        functionId: Int,
        container: ViewGroup?,
        callBack: InfoFlowAdCallBack?,
        width: Int,
        height: Int
    ) {
        // The scenario is entered with an empty id, the same empty id later passed to getNativeAd.
        ATNative.entryAdScenario(adPosId, "")
        // ATNative objects are cached under a key built from width and height, so initNative
        // creates each size only once and later calls reuse it.
        var atNative = mNativeMap[StringUtil.append(width, "_", height)]
        if (atNative == null) {
            atNative = initNative(context, adPosId, width, height)
        }
        // A request is made before the status check. Only an ad that is already ready is rendered
        // in this call; otherwise the container is hidden.
        atNative.makeAdRequest()
        if (atNative.checkAdStatus().isReady) {
            val nativeAd = atNative.getNativeAd("")
            if (nativeAd != null) {
                // Only one NativeAd is current at a time, and the previous one is destroyed before
                // the new one replaces it.
                if (mNativeAd != null) {
                    mNativeAd!!.destory()
                }
                mNativeAd = nativeAd
                container?.visibility = View.VISIBLE
                mNativeAd?.setNativeEventListener(NativeEventListener(functionId, callBack))
                // The SDK's close button and the optional own close icon both empty and hide the
                // container, then destroy the current ad.
                mNativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener {
                    override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
                        Log.i(TAG, "native ad onAdCloseButtonClick")
                        container?.removeAllViews()
                        container?.visibility = View.GONE
                        releaseInfoFlowAd()
                    }
                })
                // The container must be an ATNativeAdView because it is cast to one here. The ad
                // is rendered into it, and prepare() is called on it after the next request.
                mNativeAd!!.renderAdContainer(container as ATNativeAdView, null)
                // Requests the next ad right away so that a later call may find one ready.
                atNative.makeAdRequest()
                mNativeAd?.prepare(container, null)
                // When AdConfig.FEEDS_CLOSE is set, an extra close icon is added at the top end
                // with 10 dp margins, after prepare().
                if (AdConfig.FEEDS_CLOSE) {
                    val ivClose = ImageView(context)
                    ivClose.setImageResource(R.mipmap.ic_reward_close)
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.END
                    params.marginEnd = DpAndPx.dp2px(10f)
                    params.topMargin = DpAndPx.dp2px(10f)
                    container.addView(ivClose, params)
                    ivClose.setOnClickListener {
                        Log.e(TAG, "native ad self close")
                        container.removeAllViews()
                        container.visibility = View.GONE
                        releaseInfoFlowAd()
                    }
                }
            } else {
                container?.visibility = View.GONE
                Log.e(TAG, "native ad is empty")
            }
        } else {
            container?.visibility = View.GONE
            Log.e(TAG, "native ad is not ready")
        }
    }

    /**
     * The per-size ATNative cache is filled only by initNative and is never cleared here.
     */
    private val mNativeMap = ConcurrentHashMap<String, ATNative>()
    /**
     * The native ad currently shown; loadInfoFlowAd replaces it and releaseInfoFlowAd destroys it.
     */
    private var mNativeAd: NativeAd? = null

    private fun initNative(
        context: Context,
        adPosId: String,
        width: Int,
        height: Int
    ): ATNative {
        // Load results are only logged; whether anything is displayed is decided in loadInfoFlowAd
        // by checkAdStatus.
        val atNative = ATNative(context, adPosId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {}
            override fun onNativeAdLoadFail(adError: AdError) {
                Log.e(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo())
            }
        })
        // Size and adapter height extras are set once, when the ATNative for that size is created,
        // and later calls with the same size do not change them.
        val localMap: MutableMap<String, Any> = HashMap()
        localMap["key_width"] = width //pixel
        localMap["key_height"] = height //pixel
        localMap["tt_image_height"] = 0
        localMap["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
        atNative.setLocalExtra(localMap)
        // Stored under the same width-and-height key that loadInfoFlowAd looks up.
        mNativeMap[StringUtil.append(width, "_", height)] = atNative
        return atNative
    }

    /**
     * 显示插页广告
     *
     * @param fromRewardVideo 是否来自激励视频
     * @param halfInsert 是否是半屏插屏
     */
    override fun showInsertFullAd(
        context: Activity,
        adPosId: String,
        scenarioId: String,
        functionId: Int,
        callBack: RewardVideoAdCallBack?,
        fromRewardVideo: Boolean,
        reportEcpm: Boolean,
        halfInsert: Boolean
    ) {
        // Follows the reward flow's shape: the auto-loaded interstitial comes first, otherwise a
        // new ATInterstitial is used. Either listener gets the current loading dialog plus the
        // fromRewardVideo, reportEcpm and halfInsert flags.
        ATInterstitialAutoAd.entryAdScenario(adPosId, scenarioId)
        if (ATInterstitialAutoAd.isAdReady(adPosId)) {
            ATInterstitialAutoAd.show(
                context,
                adPosId,
                scenarioId,
                AutoInterstitialListener(
                    context,
                    adPosId,
                    scenarioId,
                    functionId,
                    callBack,
                    mLoadingDialog,
                    fromRewardVideo,
                    reportEcpm,
                    halfInsert
                )
            )
        } else {
            ATInterstitial.entryAdScenario(adPosId, scenarioId)
            val mInterstitialAd = ATInterstitial(context, adPosId)
            mInterstitialAd.setAdListener(
                InterstitialListener(
                    context, adPosId, scenarioId,
                    functionId, mInterstitialAd, callBack, mLoadingDialog, fromRewardVideo, reportEcpm, halfInsert
                )
            )
            // When the ad is not ready, callBack.onError fires first and load() starts afterwards,
            // so this call shows nothing while the listener stays attached to that load.
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show(context, scenarioId)
            } else {
                if (callBack != null) {
                    callBack.onError("ad no ready")
                }
                mInterstitialAd.load()
            }
        }
    }


    /**
     * 初始化自定义加载广告
     * @param adPosId 广告id
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        // Starts a load for the placement without keeping the ad object, and nothing is shown
        // here.
        val mRewardVideoAd = ATRewardVideoAd(context, adPosId)
        mRewardVideoAd.load()
    }

    /**
     * 初始化自动加载广告
     * @param placementIds 广告位id列表
     */
    fun initAutoAd(context: Context, placementIds: Array<String>, insertPosIds: Array<String>) {
        // Runs on a new thread, so the call returns before the auto ads are initialized.
        Thread {
            // Reward extras are set per placement only when a user id exists; without one, the
            // auto ads are initialized without extras.
            if (!TextUtils.isEmpty(SpUser.getUserInfo().uid)) {
                val localMap: MutableMap<String, Any> = HashMap()
                //激励视频回调奖励时，用户的userID
                localMap["user_id"] = SpUser.getUserInfo().uid
                //激励视频回调奖励时，用户的customData
                localMap["user_custom_data"] = UserDataUtil.getCustomData(context)
                for (placementId in placementIds) {
                    ATRewardVideoAutoAd.setLocalExtra(placementId, localMap)
                }
            }
            ATRewardVideoAutoAd.init(context, placementIds, AutoRewardLoadListener())
            ATInterstitialAutoAd.init(context, insertPosIds, AutoInterstitialLoadListener())
        }.start()
    }

    /**
     * Banner, reward and interstitial ads are not held by this class, so their release methods do
     * nothing.
     */
    override fun releaseBannerAd() {
    }

    override fun releaseRewardVideoAd() {
    }

    override fun releaseInsertAd() {
    }

    override fun releaseInfoFlowAd() {
        mNativeAd?.destory()
    }

    override fun release() {

    }
}
