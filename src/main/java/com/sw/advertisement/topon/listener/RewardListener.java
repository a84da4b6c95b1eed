/*
 * Handles one reward-video request. It shows the ad once it has loaded, and at play start it loads
 * the next ad into the same ATRewardVideoAd. The isPreloading flag keeps that background load from
 * being treated as this request. onReward marks the reward earned and records statistics and eCPM.
 * On close, the callback gets onReward or onError depending on that flag. A failure either retries
 * with the next waterfall group after 300 ms, or falls back to a half-screen interstitial through
 * TopOnPlug.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.cache.SpUserValue;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.event.anim.AnimStatusEvent;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;

public class RewardListener implements ATRewardVideoExListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set only in onReward. onRewardedVideoAdClosed reads it to choose between onReward and
     * onError.
     */
    private boolean isReward = false;
    /**
     * Set once play starts and the next ad is loading into the same object, so its load result is
     * not treated as part of this request.
     */
    private boolean isPreloading = false;
    /**
     * The same ad object is used for showing and for preloading, so its later load callbacks reach
     * this listener.
     */
    private final Activity activity;
    private final ATRewardVideoAd mRewardVideoAd;
    private RewardVideoAdCallBack callback;
    private LoadingDialog loadingDialog;
    private String rewardVideoAdPosId, interstitialAdPosId, scenarioId;
    private int functionId;

    public RewardListener(Activity activity, String rewardVideoAdPosId, String interstitialAdPosId, String scenarioId, int functionId, ATRewardVideoAd rewardVideoAd, RewardVideoAdCallBack adCallBack, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.mRewardVideoAd = rewardVideoAd;
        this.callback = adCallBack;
        this.loadingDialog = loadingDialog;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        isReward = false;
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
    }

    @Override
    public void onAgainReward(ATAdInfo atAdInfo) {
        Log.d(TAG, atAdInfo.toString());
        if (callback != null) {
            callback.onReward();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Once play has started, every later load result is ignored, including the one from the
        // preload this listener started.
        if (isPreloading) {
            return;
        }
        // If the activity or the ad object is missing, or the ad is not ready, nothing is shown
        // and the request goes quiet.
        if (mRewardVideoAd != null && activity != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        if (isPreloading) {
            return;
        }
        // The callback gets onError here with the short description; rewardVideoError then sends a
        // second onError with the full info.
        if (callback != null) {
            callback.onError(adError.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId));
        }
        // The flag is set before load() so that a load callback delivered during that call is
        // already ignored.
        isPreloading = true;
        mRewardVideoAd.load();
        KLog.e("fuck==UserValue1:+" + SpUserValue.getUserValue());
        // Passes this ad's eCPM to the waterfall group helper. The log lines around it record the
        // user value before and after the call.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(atAdInfo));
        KLog.e("fuck==UserValue2:" + SpUserValue.getUserValue());
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        // A failure during play is not filtered by isPreloading, so it still leads to a retry or
        // an interstitial fallback.
        if (callback != null) {
            callback.onError(adError.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId));
        }
        // Again-play only shows a toast and reports the show; it neither preloads nor checks the
        // waterfall group.
        ToastUtil.showWatchAd("看完视频领奖励");
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onError(adError.getDesc());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // The loading dialog is cancelled here too, in case no play-start event came first.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // The event is posted on every close, with or without a reward.
        EventBusHelper.post(new AnimStatusEvent(true));
        // Repeated again-play rewards go through onAgainReward; only the flag set in onReward
        // decides the outcome here.
        if (callback != null && isReward) {
            callback.onReward();
        } else if (!isReward && callback != null) {
            //未拿到奖励就关闭时提示；自行发放奖励的情况只重置标记
            if (!AdConfig.TOP_CLOSE && !AdConfig.CONTENT_MASK || !AdConfig.SELF_REWARD) {
                // The toast shows when SELF_REWARD is false, or when TOP_CLOSE and CONTENT_MASK
                // are both false. For example, SELF_REWARD true with TOP_CLOSE true skips the
                // toast and clears SELF_REWARD instead.
                ToastUtil.show("观看完整视频才能获取奖励哦");
            } else {
                AdConfig.SELF_REWARD = false;
            }
            // An unrewarded close always ends in onError with "close ad", whichever branch ran
            // above.
            callback.onError("close ad");
        }
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        Log.e(TAG, atAdInfo.toString());
        // This only records that the reward was earned; the callback is told on close.
        isReward = true;
        // The statistics event name depends on whether the user is in their first day after
        // registering.
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }
        // Stores this ad's eCPM and increments the reward-video show count before reporting.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(atAdInfo));
        SpAdShowTimes.addRewardVideoShowTime();
        // The bean is built before FIRST_OPEN_APP is cleared below, so this reward still carries
        // the earlier value and later ones carry false.
        RewardInfoBean rewardInfoBean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId);
        RewardCpmReportHelper.addRewardCpmInfo(rewardInfoBean);
        AppStoreTfHelper.addRewardCpmInfo(rewardInfoBean);
        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);
        AdConfig.FIRST_OPEN_APP = false;
    }

    private void rewardVideoError(Activity context, String rewardVideoAdPosId, String interstitialAdPosId, RewardVideoAdCallBack callBack, String string) {
        // If a next waterfall group is available, the same reward request is repeated after 300 ms
        // on the calling thread's Looper.
        if (TopOnWaterfallFlowGroupHelper.checkNextWaterfallFlowGroup()) {
            new Handler().postDelayed(() -> TopOnPlug.getInstance().showRewardVideoAd(context, rewardVideoAdPosId, interstitialAdPosId, scenarioId, functionId, callBack), 300);
        } else {
            // With no group left, the request falls back to an interstitial: fromRewardVideo true,
            // reportEcpm false, halfInsert true. A failure of that interstitial then only shows a
            // toast.
            EventBusHelper.post(new AnimStatusEvent(true));
            StatisticsHelper.onEvent(context, "reward_error_show_insert");
            TopOnPlug.getInstance().showInsertFullAd(context, interstitialAdPosId, scenarioId, functionId, callBack, true, false, true);
        }
        // This onError runs after the retry or fallback has started, so the callback can see an
        // error and then a successful show.
        if (callBack != null) {
            callBack.onError("load RewardVideo  AdError.message: " + string);
        }
        KLog.e("fuck==load RewardVideo  AdError.message: " + string);
    }
}
