// Stand-in for the Tencent TBS / X5 WebView SDK (com.tencent.tbs:tbssdk), written from the app's callers: no X5
// core is loaded; web pages use the system WebView.
package com.tencent.smtt.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.Map;

/**
 * initX5Environment never calls its callback here, whereas TBS reports to PreInitCallback
 * (onCoreInitFinished, onViewInitFinished) once the core has loaded.
 */
public class QbSdk {

    /** The name of the process this code runs in (the package name when it can't be found). */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            return name != null ? name : context.getPackageName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Settings for loading the X5 core; with no core to load they change nothing. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** Would load the X5 core; there is none, so the system WebView stays in use. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    /** Told when the X5 core has loaded (the app passes none). */
    public interface PreInitCallback {
    }
}
