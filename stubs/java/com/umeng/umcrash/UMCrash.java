// Stand-in for Umeng UMCrash (com.umeng.umsdk:apm), written from the app's callers: a crash reporter that reports
// to no server.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    /** Writes the exception to the log, under its type, instead of sending it. */
    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e("UMCrash", type, throwable);
    }
}
