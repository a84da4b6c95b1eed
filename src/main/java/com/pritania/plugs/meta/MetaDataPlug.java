/*
 * Reads the application label from the package manager for the package that is running.
 */
package com.pritania.plugs.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataPlug {

    /**
     * The app's label as the package manager shows it; empty if the package is not found.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra data; the plain ApplicationInfo is enough to resolve the
            // label.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of our own package is logged and swallowed, so callers always
            // receive a string.
            e.printStackTrace();
        }
        return "";
    }
}
