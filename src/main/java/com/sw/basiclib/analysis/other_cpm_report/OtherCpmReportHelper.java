/*
 * Holds the token from updateToken in a static; while it is non-empty, each show is posted through
 * AnalysisReport.otherCpm and AnalysisReport.post.
 */
package com.sw.basiclib.analysis.other_cpm_report;

import android.text.TextUtils;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.http.BaseHttpConfig;

/**
 * Posts the eCPM of every non-rewarded ad show (splash, banner, info flow, insert) to saveAdOtherCpm, with the token
 * set through updateToken. Until there is a token, shows are not reported.
 */
public class OtherCpmReportHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpm";

    private static String mToken = "";

    public static void addCpmInfo(String cpm, AdType adType) {
        // Shows reported before the first token are dropped, not queued; a null token also counts
        // as empty.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        // One re-send on a network error or resultCode -1.
        AnalysisReport.post(URL, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
