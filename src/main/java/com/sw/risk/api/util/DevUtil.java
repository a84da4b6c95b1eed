/*
 * Reads the model, brand and OS release straight from the android.os.Build constants on each call.
 */
package com.sw.risk.api.util;

import android.os.Build;

public class DevUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
