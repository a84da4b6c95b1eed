/*
 * Reports for the "xiaomi" channel through the shared bind and eCPM posts. It is gated by the flag
 * init sets from ChannelHelper and sends the token from updateToken. Unlike the Oppo and Vivo
 * helpers, it keeps no campaign channel and has no retention report.
 */
package com.sw.basiclib.analysis.appstore.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.analysis.appstore.AppStoreTfReport;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;

/**
 * 功能：XIAOMI 应用商店投放. Reports only for the "xiaomi" channel, and only once init has seen it.
 */
public class XiaomiTfHelper {
    private static final String URL_BIND_XIAOMI = BaseHttpConfig.MINI_APP_URL + "app/bindXiaomiSkin";
    private static final String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmXiaomi";
    private static final String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmXiaomi";

    private static final String BIND_XIAOMI_INFO = "BIND_XIAOMI_INFO";

    private static String mToken = "";
    private static boolean mIsXiaomi = false;

    public static void init() {
        mIsXiaomi = TextUtils.equals("xiaomi", ChannelHelper.getChannel());
    }

    /**
     * Sends the device ids once (until the server takes them).
     */
    public static void bindXiaomi(Context context) {
        // The bind flag persists across launches, so after one accepted bind this returns at once
        // from then on.
        if ((boolean) SPUtils.get(BIND_XIAOMI_INFO, false) || !mIsXiaomi) {
            return;
        }
        // keepChannel false: a successful reply only sets BIND_XIAOMI_INFO.
        AppStoreTfReport.bind("xiaomi", URL_BIND_XIAOMI, mToken, BIND_XIAOMI_INFO, false, AnalysisReport.deviceIds(context), 1);
    }

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsXiaomi) {
            return;
        }
        // Each show gets one re-send on a network error or resultCode -1.
        AnalysisReport.post(URL_SAVE_REWARD_CPM, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsXiaomi) {
            return;
        }
        AnalysisReport.post(URL_SAVE_OTHER_CPM, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
