package com.sw.basiclib.analysis.appstore.baidu;

import com.sw.basiclib.utils.SPUtils;

/**
 * Persisted one-time flags for the Baidu bind and next-day retention. Both read false until saved,
 * and nothing here clears them.
 */
public class SpBaiDuTf {

    private static final String BIND_BAIDU_INFO = "BIND_BAIDU_INFO";
    private static final String REPORT_RETAIN_NEXT_DAY_BAI_DU = "REPORT_RETAIN_NEXT_DAY_BAI_DU";


    public static void saveBind() {
        SPUtils.put(BIND_BAIDU_INFO, true);
    }

    public static boolean isBind() {
        return (boolean) SPUtils.get(BIND_BAIDU_INFO, false);
    }

    public static void saveReportRetainNextDay() {
        SPUtils.put(REPORT_RETAIN_NEXT_DAY_BAI_DU, true);
    }

    public static boolean getReportRetainNextDayBaiDu() {
        return (boolean) SPUtils.get(REPORT_RETAIN_NEXT_DAY_BAI_DU, false);
    }

}
