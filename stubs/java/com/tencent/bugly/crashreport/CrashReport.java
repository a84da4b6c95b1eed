// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade), written from the app's callers: a crash
// reporter that reports to no server.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.BuglyStrategy;

public class CrashReport {

    /** Writes the caught exception to the log instead of sending it. */
    public static void postCatchedException(Throwable throwable) {
        Log.e("CrashReport", "caught exception", throwable);
    }

    /** The app's own settings for the crash reporter. */
    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }
}
