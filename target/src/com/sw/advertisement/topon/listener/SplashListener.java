package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.utils.ObjectUtil;
import com.sw.basiclib.utils.UserTypeHelper;

/**
 * Bridges TopOn splash ad events to a SplashAdCallBack. The ad is shown into the given container
 * as soon as it loads.
 */
public class SplashListener implements ATSplashAdListener {

    private final String TAG = getClass().getSimpleName();
    private ATSplashAd splashAd;
    private Activity activity;
    private ViewGroup container;
    private SplashAdCallBack callback;

    public SplashListener(ATSplashAd splashAd, Activity activity, ViewGroup container, SplashAdCallBack callback) {
        this.splashAd = splashAd;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    /**
     * 当开屏广告加载完成回调此方法
     */
    @Override
    public void onAdLoaded(boolean isTimeout) {
        // 如果超时，则isTimeout传true
        if (!isTimeout) {
            // If ObjectUtil reports any of ad, activity or container as blank, nothing is shown
            // and no callback fires. A load with isTimeout true is not shown here either.
            if (ObjectUtil.isAnyBlank(splashAd, activity, container)) {
                return;
            }
            splashAd.show(activity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if (callback != null) {
            // A load timeout reaches the caller as an error with the fixed message "timeout".
            callback.onError("timeout");
        }
    }

    /**
     * 当开屏广告加载失败回调的此方法
     *
     * @param adError 失败详细信息
     */
    @Override
    public void onNoAdError(AdError adError) {
        Log.d(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        if (callback != null) {
            callback.onError(adError.getFullErrorInfo());
        }
    }

    /**
     * 当有开屏广告展示时回调该方法
     */
    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        if (callback != null) {
            // Each show passes its eCPM, network and segment name to the caller. The eCPM is sent
            // as a string.
            callback.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo),
                    TopOnHelper.getRewardSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, 0));
        }
        // The same eCPM then goes to the other-cpm log and to every app-store channel helper, even
        // when no callback is set.
        OtherCpmReportHelper.addCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.SPLASH);
        AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.SPLASH);
    }

    /**
     * 当开屏广告点击时回调该方法
     */
    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /**
     * 当有开屏广告关闭时回调该方法
     */
    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
