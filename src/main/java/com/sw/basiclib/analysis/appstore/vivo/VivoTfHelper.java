/*
 * Store helper for the "vivo" channel. init reads the channel from ChannelHelper, and updateToken
 * supplies the token header. Every report returns at once unless init matched. Besides bind and
 * the two eCPM posts, it sends next-day retention, tracked by its own saved flag.
 */
package com.sw.basiclib.analysis.appstore.vivo;

import android.content.Context;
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
 * 功能：VIVO 应用商店投放. Reports only for the "vivo" channel, and only once init has seen it.
 */
public class VivoTfHelper {
    private static final String URL_BIND_VIVO = BaseHttpConfig.MINI_APP_URL + "app/bindVivoSkin";
    private static final String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmVivo";
    private static final String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmVivo";
    private static final String URL_VIVO_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/vivoRetention";

    private static final String BIND_VIVO_INFO = "BIND_VIVO_INFO";
    private static final String REPORT_VIVO_RETAIN_NEXT_DAY = "REPORT_VIVO_RETAIN_NEXT_DAY";

    private static String mToken = "";
    private static boolean mIsVivo = false;

    public static void init() {
        // Exact, case-sensitive match; if init is never called, mIsVivo stays false and nothing is
        // sent.
        mIsVivo = TextUtils.equals("vivo", ChannelHelper.getChannel());
    }

    /**
     * Sends the device ids once (until the server takes them). When the reply says the campaign is open, its channel
     * is kept in SpAppStoreTf.
     */
    public static void bindVivo(Context context) {
        if ((boolean) SPUtils.get(BIND_VIVO_INFO, false) || !mIsVivo) {
            return;
        }
        // Device ids are gathered at call time; keepChannel true saves an open campaign's channel
        // into SpAppStoreTf.
        AppStoreTfReport.bind("vivo", URL_BIND_VIVO, mToken, BIND_VIVO_INFO, true, AnalysisReport.deviceIds(context), 1);
    }

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsVivo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_REWARD_CPM, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsVivo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_OTHER_CPM, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    //次日留存
    public static void reportRetainedNextDay() {
        // Either check ends the call before any ids are read or any request is built.
        if ((boolean) SPUtils.get(REPORT_VIVO_RETAIN_NEXT_DAY, false) || !mIsVivo) {
            return;
        }
        // Unlike Oppo's, the body is empty and the method takes no Context, so the token header
        // alone identifies the user. It is resent only by calling again, since the flag is saved
        // only on resultCode 1.
        AppStoreTfReport.retention("vivo", URL_VIVO_RETENTION, mToken, REPORT_VIVO_RETAIN_NEXT_DAY, new HashMap<>());
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
