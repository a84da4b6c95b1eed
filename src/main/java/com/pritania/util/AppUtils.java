/*
 * Static helpers for this app's package name, version and label. Both version getters share one
 * package-manager lookup and fall back to 0 or the empty string instead of throwing.
 */
package com.pritania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pritania.plugs.meta.MetaDataPlug;

/**
 * 本应用的包信息
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // versionCode is the int field; newer API levels deprecate it in favour of a long version
        // code.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    public static String getAppName(Context context) {
        return MetaDataPlug.getAppName(context);
    }

    /**
     * Returns null when our own package cannot be found, and both version getters check for that.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
