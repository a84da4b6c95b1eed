/*
 * Reports two device traits for reporting. One is whether USB debugging is on, read from the
 * global ADB setting with 0 as the default. The other is whether the build properties carry known
 * emulator markers.
 */
package com.pritania.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备检测（上报用）
 */
public class EmulatorUtil {

    /**
     * 是否打开了 USB 调试
     */
    public static boolean enableAdb(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * 是否模拟器：看系统构建信息里模拟器特有的标记
     */
    public static boolean isEmulator(Context context) {
        // Any single marker is enough. The last case needs both brand and device to start with
        // "generic". The context parameter is not used here, since only static Build fields are
        // read.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
