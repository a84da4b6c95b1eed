/*
 * Reads details from the app's own package info.
 */
package com.sw.risk.api.util;

import android.app.Application;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getVersionName(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
