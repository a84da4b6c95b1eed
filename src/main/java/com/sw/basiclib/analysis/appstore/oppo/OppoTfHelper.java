/*
 * Same shape as the other store helpers, but init takes the channel from its caller instead of
 * reading ChannelHelper. It also reports next-day retention. Every call returns early unless init
 * saw "oppo". The token is whatever updateToken set last, and empty before that.
 */
package com.sw.basiclib.analysis.appstore.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.analysis.appstore.AppStoreTfReport;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.SPUtils;

/**
 * 功能：OPPO 应用商店投放. Reports only for the "oppo" channel, and only once init has seen it.
 */
public class OppoTfHelper {
    private static final String URL_BIND_OPPO = BaseHttpConfig.MINI_APP_URL + "app/bindOppoSkin";
    private static final String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmOppo";
    private static final String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmOppo";
    private static final String URL_OPPO_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/oppoRetention";

    private static final String BIND_OPPO_INFO = "BIND_OPPO_INFO";
    private static final String REPORT_OPPO_RETAIN_NEXT_DAY = "REPORT_OPPO_RETAIN_NEXT_DAY";

    private static String mToken = "";
    private static boolean mIsOppo = false;

    public static void init(String umChannel) {
        // Exact, case-sensitive match: "OPPO" or a null channel leaves the flag false.
        mIsOppo = TextUtils.equals("oppo", umChannel);
    }

    /**
     * Sends the device ids once (until the server takes them). When the reply says the campaign is open, its channel
     * is kept in SpAppStoreTf.
     */
    public static void bindOppo(Context context) {
        if ((boolean) SPUtils.get(BIND_OPPO_INFO, false) || !mIsOppo) {
            return;
        }
        // keepChannel true makes a successful reply save its campaign channel when the campaign is
        // open; retry 1 means at most two requests.
        AppStoreTfReport.bind("oppo", URL_BIND_OPPO, mToken, BIND_OPPO_INFO, true, AnalysisReport.deviceIds(context), 1);
    }

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsOppo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_REWARD_CPM, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsOppo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_OTHER_CPM, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    //次日留存
    public static void reportRetainedNextDay(Context context) {
        // The flag is set only on resultCode 1, so until then each call posts again;
        // AppStoreTfReport.retention itself never retries.
        if ((boolean) SPUtils.get(REPORT_OPPO_RETAIN_NEXT_DAY, false) || !mIsOppo) {
            return;
        }
        // Sends the device ids, read afresh on each call.
        AppStoreTfReport.retention("oppo", URL_OPPO_RETENTION, mToken, REPORT_OPPO_RETAIN_NEXT_DAY, AnalysisReport.deviceIds(context));
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
