/*
 * Handles one TopOn auto-load rewarded video request. It closes the loading dialog when play
 * starts, records reward eCPM and statistics when the SDK grants the reward, and on close tells
 * the callback onReward or onError. isReward links onReward to onRewardedVideoAdClosed, so the
 * reward must arrive before the close for the user to be paid. A play failure moves to the next
 * waterfall group and retries the rewarded video. When no group remains, it falls back to a
 * half-screen interstitial.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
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

// 正常激励视频监听
public class AutoRewardListener extends ATRewardVideoAutoEventListener {

    private final String TAG = getClass().getSimpleName();
    private final Activity activity;
    private RewardVideoAdCallBack callback;
    private LoadingDialog loadingDialog;
    private String rewardVideoAdPosId;
    private String interstitialAdPosId;
    private String scenarioId;
    private int functionId;
    /**
     * Set only by onReward and read in onRewardedVideoAdClosed. A fresh listener starts
     * unrewarded.
     */
    private boolean isReward = false;

    public AutoRewardListener(Activity activity,
                              String rewardVideoAdPosId,
                              String interstitialAdPosId,
                              String scenarioId,
                              int functionId,
                              RewardVideoAdCallBack callback,
                              LoadingDialog loadingDialog) {
        this.activity = activity;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        isReward = false;
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo),
                    TopOnHelper.getRewardSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    functionId)
            );
        }
        ToastUtil.showWatchAd("看完视频领奖励");
        KLog.e("fuck==UserValue1:" + SpUserValue.getUserValue());
        // Passes the scaled eCPM to the waterfall group check. The log lines before and after show
        // the stored user value on each side of that call.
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
        if (callback != null) {
            callback.onError(adError.getFullErrorInfo());
        }
        rewardVideoError(activity, rewardVideoAdPosId, interstitialAdPosId, callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Posted on every close, rewarded or not. rewardVideoError posts the same event when it
        // falls back to an interstitial.
        EventBusHelper.post(new AnimStatusEvent(true));

        if (isReward && callback != null) {
            callback.onReward();
        } else if (!isReward && callback != null) {
            // When top-close or content-mask is on and SELF_REWARD is set, the flag is used up
            // once and the "watch fully" toast is skipped. Either way the callback gets
            // onError("close ad").
            if ((AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) && AdConfig.SELF_REWARD) {
                AdConfig.SELF_REWARD = false;
            } else {
                ToastUtil.show("观看完整视频才能获取奖励哦");
            }
            callback.onError("close ad");
        }
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        Log.e(TAG, atAdInfo.toString());

        isReward = true;
        // The statistics event name depends on whether the user registered today.
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }
        // Stores the scaled eCPM and bumps the show count before building the report bean.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(atAdInfo));
        SpAdShowTimes.addRewardVideoShowTime();
        RewardInfoBean rewardCpmInfo = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                TopOnHelper.getAdn(atAdInfo),
                TopOnHelper.getRewardSegmentName(atAdInfo),
                String.valueOf(AdConfig.FIRST_OPEN_APP),
                UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO,
                functionId);
        RewardCpmReportHelper.addRewardCpmInfo(rewardCpmInfo);
        AppStoreTfHelper.addRewardCpmInfo(rewardCpmInfo);
        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);
        // Cleared after the first reward, so later beans report FIRST_OPEN_APP as "false".
        AdConfig.FIRST_OPEN_APP = false;
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        callback.onAdClicked();
    }

    /**
     * 激励视频加载失败
     */
    private void rewardVideoError(Activity activity,
                                  String rewardVideoAdPosId,
                                  String interstitialAdPosId,
                                  RewardVideoAdCallBack callBack,
                                  String errorMsg) {
        // While another waterfall group is available, the same rewarded request is retried after
        // 300 ms.
        if (TopOnWaterfallFlowGroupHelper.checkNextWaterfallFlowGroup()) {
            // 激励替换为激励
            new Handler().postDelayed(() -> TopOnPlug.getInstance()
                    .showRewardVideoAd(activity, rewardVideoAdPosId, interstitialAdPosId, scenarioId, functionId, callBack), 300);
        } else {
            EventBusHelper.post(new AnimStatusEvent(true));
            StatisticsHelper.onEvent(activity, "reward_error_show_insert");
            // 激励替换为插屏
            TopOnPlug.getInstance().showInsertFullAd(activity,
                    interstitialAdPosId,
                    scenarioId,
                    functionId,
                    callBack,
                    true,
                    false,
                    true);
        }
        // Runs in both branches right after the retry or fallback is started, so the caller gets
        // onError even while that attempt is pending.
        callBack.onError("load RewardVideo  AdError.message: " + errorMsg);
        KLog.e("fuck==load RewardVideo  AdError.message: " + errorMsg);
    }
}
