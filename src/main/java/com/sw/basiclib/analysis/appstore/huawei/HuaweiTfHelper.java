/*
 * Holds a channel flag set by init and a token set by updateToken. It forwards to the shared
 * AnalysisReport and AppStoreTfReport calls with its own endpoints. Calls made before init, or on
 * another channel, return at once. Calls made before updateToken send an empty token.
 */
package com.sw.basiclib.analysis.appstore.huawei;

import android.text.TextUtils;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.analysis.appstore.AppStoreTfReport;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.HashMap;

/**
 * 功能：HUAWEI 应用商店投放. Reports only for the "huawei" channel, and only once init has seen it.
 */
public class HuaweiTfHelper {
    private static final String URL_BIND_HUAWEI = BaseHttpConfig.MINI_APP_URL + "app/bindHuaweiSkin";
    private static final String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmHuawei";
    private static final String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmHuawei";

    private static final String BIND_HUAWEI_INFO = "BIND_HUAWEI_INFO";

    /**
     * Process-wide statics with no persistence, so init and updateToken must run again in each
     * process.
     */
    private static String mToken = "";
    private static boolean mIsHuawei = false;

    public static void init() {
        // Exact, case-sensitive match; a null channel leaves the flag false.
        mIsHuawei = TextUtils.equals("huawei", ChannelHelper.getChannel());
    }

    /**
     * Binds the signed-in user (the token) once, until the server takes it.
     */
    public static void bindHuawei() {
        // The saved flag is read first; once the server has accepted a bind, no further request is
        // made, even with a new token.
        if ((boolean) SPUtils.get(BIND_HUAWEI_INFO, false) || !mIsHuawei) {
            return;
        }
        // Sends an empty body, so only the token header identifies the user. The campaign channel
        // is not kept, and retry 1 allows one re-send.
        AppStoreTfReport.bind("huawei", URL_BIND_HUAWEI, mToken, BIND_HUAWEI_INFO, false, new HashMap<>(), 1);
    }

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsHuawei) {
            return;
        }
        // Each rewarded show is posted with one re-send allowed.
        AnalysisReport.post(URL_SAVE_REWARD_CPM, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsHuawei) {
            return;
        }
        AnalysisReport.post(URL_SAVE_OTHER_CPM, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
