/*
 * Static front end over android.util.Log: the one-argument d and e use the tag set by init, the
 * two-argument ones take their own, and every call checks the shared switch first; String.valueOf
 * lets a null message log as the text null.
 */
package com.lanrotro.log;

import android.util.Log;

/**
 * Log wrapper: one tag for the whole app, and a switch that silences every level. Until init runs it logs under
 * "KLog".
 */
public class KLog {

    private static boolean sShowLog = true;
    private static String sTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        sShowLog = isShowLog;
        sTag = tag;
    }

    public static void d(Object msg) {
        d(sTag, msg);
    }

    public static void d(String tag, Object msg) {
        if (sShowLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(sTag, msg);
    }

    public static void e(String tag, Object msg) {
        if (sShowLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
