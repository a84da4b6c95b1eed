package com.sw.basiclib.analysis.appstore.qq;

import com.sw.basiclib.utils.SPUtils;

public class SpTencentTf {
    private static final String BIND_QQ_INFO = "BIND_QQ_INFO";
    private static final String REPORT_QQ_RETAIN_NEXT_DAY = "REPORT_QQ_RETAIN_NEXT_DAY";

    public static void saveBind() {
        SPUtils.put(BIND_QQ_INFO, true);
    }

    public static boolean isBind() {
        return (boolean) SPUtils.get(BIND_QQ_INFO, false);
    }

    public static void saveReportRetainNextDay() {
        SPUtils.put(REPORT_QQ_RETAIN_NEXT_DAY, true);
    }

    public static boolean isReportRetainNextDay() {
        return (boolean) SPUtils.get(REPORT_QQ_RETAIN_NEXT_DAY, false);
    }
}
