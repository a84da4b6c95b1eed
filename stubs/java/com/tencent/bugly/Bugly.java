// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade), written from the app's callers: a crash
// reporter that reports to no server.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    /** Takes the app id and settings; the stand-in reports nowhere, so nothing else happens. */
    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
    }
}
