package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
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

/**
 * Drives one TopOn interstitial request. It shows the ad as soon as it loads, reports its eCPM
 * when it is shown, and retries or gives up after load and video errors.
 */
public class InterstitialListener implements ATInterstitialExListener {
    /**
     * Per-instance error count. It is compared before it is incremented, so the first two errors
     * handled here schedule a retry and every later one passes onError to callBack.
     */
    private int mNewInsertErrorTimes = 0;
    private Activity activity;
    private ATInterstitial mInterstitialAd;
    private RewardVideoAdCallBack callBack;
    private LoadingDialog loadingDialog;
    private final String adPosId, scenarioId;
    private final int functionId;
    private final boolean fromRewardVideo;//是否来自激励视频的插屏
    private final boolean reportEcpm;//是否上报ecpm
    private final boolean halfInsert;//半/全

    public InterstitialListener(Activity activity, String adPosId, String scenarioId, int functionId, ATInterstitial mInterstitialAd, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        this.activity = activity;
        this.mInterstitialAd = mInterstitialAd;
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.adPosId = adPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
        mNewInsertErrorTimes = 0;
    }
    @Override
    public void onInterstitialAdLoaded() {
        // If the activity is null or the ad is not ready, nothing is shown and callBack is not
        // told.
        if (activity != null && mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }
    }
    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // callBack gets onError on every failure, before the retry decision. Once retries run out
        // it gets onError a second time.
        if (callBack != null) {
            callBack.onError(adError.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }
    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
    }
    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        // Set to null after cancelling so the video-start and error paths skip it.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // For video interstitials, onInterstitialAdVideoStart also sends onAdShow, so callBack can
        // receive it twice.
        if (callBack != null) {
            callBack.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(adInfo)),
                    TopOnHelper.getAdn(adInfo), TopOnHelper.getRewardSegmentName(adInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId));
        }
        // With reportEcpm, the show counts as reward eCPM. A half-screen ad is tagged "CP" with
        // type INSERT and a full-screen ad "QP" with FULL_INSERT. Otherwise the show is reported
        // as an ordinary INSERT and saved as NORMAL_INSERT.
        if (reportEcpm) {
            RewardInfoBean rewardInfoBean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(adInfo)),
                    TopOnHelper.getAdn(adInfo) + "CP", halfInsert ? "CP" : "QP", String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), halfInsert ? AdType.INSERT : AdType.FULL_INSERT, functionId);
            RewardCpmReportHelper.addRewardCpmInfo(rewardInfoBean);
            AppStoreTfHelper.addRewardCpmInfo(rewardInfoBean);
            if (!halfInsert) {
                ToastUtil.showWatchAd("看完视频领奖励");
            }
        } else {
            OtherCpmReportHelper.addCpmInfo(String.valueOf(TopOnHelper.getEcpm(adInfo)), AdType.INSERT);
            AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(adInfo)), AdType.INSERT);
            AdCpmOnlySaveHelper.addRewardCpmInfo(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(adInfo)),
                    TopOnHelper.getAdn(adInfo) + "CP", "CP", String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.NORMAL_INSERT, functionId));
        }
        KLog.e("fuck==onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        // Closing the interstitial is treated as earning the reward.
        if (callBack != null) {
            callBack.onReward();
        }
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callBack != null) {
            callBack.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(adInfo)),
                    TopOnHelper.getAdn(adInfo), TopOnHelper.getRewardSegmentName(adInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId));
        }
        KLog.e("fuck==onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
        if (callBack != null) {
            callBack.onAdComplete();
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        if (callBack != null) {
            callBack.onError(adError.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }

    /**
     * When fromRewardVideo is true, this ad is already the fallback for a failed reward video, so
     * only a toast is shown and no retry follows.
     */
    private void onInterstitialFullAdError(Activity mContext, String adPosId, RewardVideoAdCallBack callBack, String errorInfo, Boolean fromRewardVideo) {
        KLog.e("fuck==onInterstitialFullAdError=" + errorInfo);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (fromRewardVideo) {
            com.sw.basiclib.utils.ToastUtil.showToast(mContext, "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~", 1);
            return;
        }
        if (mNewInsertErrorTimes >= 2) {
            if (callBack != null) {
                callBack.onError(errorInfo);
            }
        } else {
            // Handler() uses the calling thread's Looper. The retry runs 300 ms later with the
            // same arguments.
            new Handler().postDelayed(() -> TopOnPlug.getInstance().showInsertFullAd(mContext, adPosId, scenarioId, functionId, callBack, fromRewardVideo, reportEcpm, halfInsert), 300);
        }
        mNewInsertErrorTimes += 1;
    }
}
