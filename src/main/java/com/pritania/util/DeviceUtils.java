/*
 * Supplies the per-install device id by delegating to UuidHelper, with no logic of its own.
 */
package com.pritania.util;

import android.content.Context;

import com.sw.basiclib.utils.UuidHelper;

/**
 * 设备标识
 */
public class DeviceUtils {

    /**
     * 本机的固定 id（游客登录、统计用）：UuidHelper 生成一次后缓存，之后每次相同
     */
    public static String getDeviceId(Context context) {
        return UuidHelper.obtainUUID(context);
    }
}
