package com.sw.basiclib.analysis.appstore.sigmob;

import com.sw.basiclib.utils.SPUtils;

public class SpSigmobTf {
    private static final String BIND_SIGMOB_INFO = "BIND_SIGMOB_INFO";
    private static final String REPORT_RETAIN_NEXT_DAY = "REPORT_RETAIN_NEXT_DAY";

    public static void saveBind() {
        SPUtils.put(BIND_SIGMOB_INFO, true);
    }

    public static boolean isBind() {
        return (boolean) SPUtils.get(BIND_SIGMOB_INFO, false);
    }

    public static void saveReportRetainNextDay() {
        SPUtils.put(REPORT_RETAIN_NEXT_DAY, true);
    }

    public static boolean isReportRetainNextDay() {
        return (boolean) SPUtils.get(REPORT_RETAIN_NEXT_DAY, false);
    }
}
