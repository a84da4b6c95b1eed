/*
 * Uses the same token gate as the other-cpm helper, but builds the record with
 * AnalysisReport.rewardCpm from the bean.
 */
package com.sw.basiclib.analysis.reward_cpm_report;

import android.text.TextUtils;

import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;

/**
 * Posts each rewarded show (rewarded video, or an insert shown in its place) to saveAdCpm, with the token set
 * through updateToken. Until there is a token, shows are not reported.
 */
public class RewardCpmReportHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpm";

    private static String mToken = "";

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        // Shows are dropped, not queued, while mToken is null or empty; setting an empty token
        // again stops reporting.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        // At most two requests per show.
        AnalysisReport.post(URL, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
