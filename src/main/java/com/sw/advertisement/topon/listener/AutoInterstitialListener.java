/*
 * Bridges TopOn auto-load interstitial events to a RewardVideoAdCallBack and to the eCPM reporting
 * helpers. The show and video-start events close the loading dialog and pass a RewardInfoBean to
 * the callback. The show event also files the eCPM under reward-cpm or other-cpm reporting, chosen
 * by reportEcpm and halfInsert. Closing the ad counts as earning the reward. Video errors go to
 * onInterstitialFullAdError, which shows a toast when this ad replaces a reward video, and
 * otherwise asks TopOnPlug for the ad again up to two times before reporting the error.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;

// 全屏插屏视频监听
public class AutoInterstitialListener extends ATInterstitialAutoEventListener {

    private RewardVideoAdCallBack callBack;
    /**
     * Set to null once cancelled, so whichever of show, video start or error comes first dismisses
     * the dialog and later events skip it.
     */
    private LoadingDialog loadingDialog;
    private Activity activity;
    private final String adPosId;
    private final String scenarioId;
    private final int functionId;
    /**
     * True when this interstitial stands in for a failed reward video. In that case errors show a
     * toast instead of retrying.
     */
    private final boolean fromRewardVideo;
    /**
     * Chooses the reporting path in onInterstitialAdShow. halfInsert then picks half screen ("CP",
     * INSERT) or full screen ("QP", FULL_INSERT), and whether the watch toast appears.
     */
    private final boolean reportEcpm;
    private final boolean halfInsert;

    public AutoInterstitialListener(Activity activity,
                                    String adPosId,
                                    String scenarioId,
                                    int functionId,
                                    RewardVideoAdCallBack callBack,
                                    LoadingDialog loadingDialog,
                                    boolean fromRewardVideo,
                                    boolean reportEcpm,
                                    boolean halfInsert) {
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.adPosId = adPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
        mNewInsertErrorTimes = 0;
    }

    /**
     * **@name** --onInterstitialAdClicked 当插屏广告被点击时触发。
     */
    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    /**
     * **@name** ---onInterstitialAdShow 当插屏广告展示一段时间后
     */
    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // The callback is always told REWARD_VIDEO with the segment label, whatever halfInsert
        // says.
        if (callBack != null) {
            callBack.onAdShow(new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo),
                    TopOnHelper.getRewardSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    functionId)
            );
        }
        if (reportEcpm) {
            AdType adType;
            String advertisingGroup;
            if (halfInsert) {
                adType = AdType.INSERT;
                advertisingGroup = "CP";
            } else {
                adType = AdType.FULL_INSERT;
                advertisingGroup = "QP";
            }
            // The ad network gets a "CP" suffix in both half and full-screen cases, for example
            // "gdtBDCP". The same bean goes to both report helpers.
            RewardInfoBean rewardCpmInfo = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo) + "CP",
                    advertisingGroup,
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    adType,
                    functionId);
            RewardCpmReportHelper.addRewardCpmInfo(rewardCpmInfo);
            AppStoreTfHelper.addRewardCpmInfo(rewardCpmInfo);
            if (!halfInsert) {
                ToastUtil.showWatchAd("看完视频领奖励");
            }
        } else {
            // The non-reporting path records the eCPM as INSERT in both other-cpm helpers, and as
            // NORMAL_INSERT in the save-only helper.
            OtherCpmReportHelper.addCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.INSERT);
            AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.INSERT);
            AdCpmOnlySaveHelper.addRewardCpmInfo(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo) + "CP",
                    "CP",
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.NORMAL_INSERT,
                    functionId));
        }

    }

    /**
     * **@name** ---onInterstitialAdClose 当插屏广告关闭时触发
     */
    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // The reward is granted on any close. Nothing checks that the video ended.
        if (callBack != null) {
            callBack.onReward();
        }
    }

    /**
     * **@name** ---onInterstitialAdVideoStart 当插屏待播放的视频在播放时触发。
     */
    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // This method and onInterstitialAdShow both call onAdShow, so a callback that receives
        // both events gets onAdShow twice.
        if (callBack != null) {
            callBack.onAdShow(new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo),
                    TopOnHelper.getRewardSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    functionId)
            );
        }
    }

    /**
     * **@name** ---onInterstitialAdVideoEnd 当插屏待播放的视频播放完毕时触
     */
    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdComplete();
        }
    }

    /**
     * **@name** ---onInterstitialAdVideoError 当插屏待播放的视频播放错误时触发。
     */
    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        if (callBack != null) {
            callBack.onError(adError.getFullErrorInfo());
        }
        // The callback has already received onError above. The handler below may still retry, or
        // report the error again.
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }

    /**
     * Counts the errors handled by this listener instance. Because of the >= 2 check, counts 0 and
     * 1 schedule a retry, and from count 2 on onError is called instead. So at most two retries
     * start from one instance.
     */
    private int mNewInsertErrorTimes = 0;

    private void onInterstitialFullAdError(Activity activity,
                                           String posId,
                                           RewardVideoAdCallBack callBack,
                                           String errorMsg,
                                           Boolean fromRewarded) {
        KLog.e("fuck==onInterstitialFullAdError==" + errorMsg);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Reward-fallback path: shows a toast and nothing else. The counter is left unchanged.
        if (fromRewarded) {
            com.sw.basiclib.utils.ToastUtil.showToast(activity, "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~", 1);
        } else {
            if (mNewInsertErrorTimes >= 2) {
                if (callBack != null) {
                    callBack.onError(errorMsg);
                }
            } else {
                // Handler() binds to the calling thread's Looper. After 300 ms it re-requests the
                // ad with the same parameters. fromRewarded is false on this branch, so the
                // retried ad keeps the retry behaviour.
                new Handler().postDelayed(() -> TopOnPlug.getInstance()
                        .showInsertFullAd(activity, posId, scenarioId, functionId, callBack, fromRewarded, reportEcpm, halfInsert), 300);
            }
            mNewInsertErrorTimes++;
        }
    }
}
