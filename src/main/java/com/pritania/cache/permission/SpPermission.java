/*
 * Records in shared preferences the yyyyMMdd date on which the general permission prompt and the
 * location permission prompt were last shown, plus a one-time flag for the original location
 * explanation. The isShow checks compare the saved string with today's; any mismatch, including
 * the empty default, means the prompt should appear, so a caller shows it and then calls the
 * matching save method to suppress it for the rest of that day.
 */
package com.pritania.cache.permission;

import android.text.TextUtils;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 保存权限
 */
public class SpPermission {
    //保存获取位置信息权限
    private static final String PERMISSION_LOCATION_TIME = "PERMISSION_LOCATION_TIME";

    //保存位置信息权限申请显示原因
    private static final String IS_SHOW_ORIGIN_LOCATION_PERMISSION = "IS_SHOW_ORIGIN_LOCATION_PERMISSION";

    //保存权限提醒的日期
    private static final String PERMISSION_TIME = "PERMISSION_TIME";

    private static String format = "yyyyMMdd";

    /**
     * 保存当日提醒
     */
    public static void saveShowPermissionTime(){
        SPUtils.put(PERMISSION_TIME, DateUtil.format(format, new Date()));
    }

    /**
     * 获取当日提醒
     */
    public static String getShowPermissionTime(){
        return (String) SPUtils.get(PERMISSION_TIME, "");
    }

    /**
     * 是否要显示权限
     */
    public static boolean isShowPermission(){
        String time = getShowPermissionTime();
        String curTime = DateUtil.format(format, new Date());
        // Example: with nothing saved the empty default never equals today's formatted date, so
        // this returns true.
        return !TextUtils.equals(time, curTime);
    }

    /**
     * 保存当日定位提醒
     */
    public static void saveShowLocationPermissionTime(){
        SPUtils.put(PERMISSION_LOCATION_TIME, DateUtil.format(format, new Date()));
    }

    /**
     * 获取当日定位提醒
     */
    public static String getShowLocationPermissionTime(){
        return (String) SPUtils.get(PERMISSION_LOCATION_TIME, "");
    }

    /**
     * 定位是否要显示权限
     */
    public static boolean isShowLocationPermission(){
        String time = getShowLocationPermissionTime();
        String curTime = DateUtil.format(format, new Date());
        return !TextUtils.equals(time, curTime);
    }

    /**
     * 保存已经显示原始定位提示信息
     */
    public static void saveIsShowOriginLocationPermission(){
        SPUtils.put(IS_SHOW_ORIGIN_LOCATION_PERMISSION, true);
    }

    /**
     * 是否显示原始定位提示信息
     */
    public static boolean isShowOriginLocationPermission(){
        return (boolean) SPUtils.get(IS_SHOW_ORIGIN_LOCATION_PERMISSION, false);
    }

    public static void clear(){
        // Only the general prompt date is removed; the location date and the one-time flag remain.
        SPUtils.remove(PERMISSION_TIME);
    }
}
