package com.sw.advertisement.topon.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.utils.UserTypeHelper;

/**
 * Banner listener that acts only on failure, show, click and close; the other callbacks are
 * intentionally empty.
 */
public class BannerListener implements ATBannerExListener {

    private ViewGroup container;
    private BaseAdCallBack callBack;

    public BannerListener(ViewGroup container, BaseAdCallBack callBack) {
        this.container = container;
        this.callBack = callBack;
    }


    @Override
    public void onBannerFailed(AdError adError) {

        // On failure the container is set to GONE, so the empty slot takes no layout space.
        if (callBack != null) {
            callBack.onError(adError.getFullErrorInfo());
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public void onDeeplinkCallback(boolean success, ATAdInfo atAdInfo, boolean isDeepLinkOptimize) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        if (callBack != null) {
            // Reuses the reward bean shape with functionId fixed at 0 for banners.
            callBack.onAdShow(new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
                    TopOnHelper.getAdn(atAdInfo),
                    TopOnHelper.getRewardSegmentName(atAdInfo),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    0
            ));
        }
        // Banner impressions also go to the other-CPM reporters under the BANNER type.
        OtherCpmReportHelper.addCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.BANNER);
        AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.BANNER);
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        // Closing hides the container without notifying the callback.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
