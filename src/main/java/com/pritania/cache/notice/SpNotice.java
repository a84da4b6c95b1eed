/*
 * Holds three boolean flags in shared preferences: whether notification permission was granted,
 * whether the day ranking reminder was shown for a uid, and whether the svga animation should
 * play. Every getter returns false when nothing was saved.
 */
package com.pritania.cache.notice;

import com.sw.basiclib.utils.SPUtils;

/**
 * 是否打开通知权限提示
 */
public class SpNotice {
    private static final String NOTICE = "NOTICE";

    private static final String IN_DAY_NOTICE = "IN_DAY_NOTICE";

    private static final String SHOW_SVGA = "show_svga";

    /**
     * 保存是否打开通知权限
     */
    public static void saveNotice(boolean isNotice){
        SPUtils.put(NOTICE, isNotice);
    }

    /**
     * 是否打开 通知权限
     */
    public static boolean isNotice(){
        return (boolean) SPUtils.get(NOTICE, false);
    }


    /**
     * 保存 是否提醒 本日待揭晓
     */
    public static void saveRanking24HourNoticed(boolean isNoticed,String uid) {
        // Appending the uid gives each user a separate flag.
        SPUtils.put(IN_DAY_NOTICE + uid, isNoticed);
    }

    /**
     * 获取 是否已提醒 本日待揭晓
     */
    public static boolean isRanking24HourNoticed(String uid) {
        return ((boolean) SPUtils.get(IN_DAY_NOTICE + uid, false));
    }

    /**
     * 设置 是否播放 svga动画
     */
    public static void saveShowSvga(boolean isNoticed) {
        SPUtils.put(SHOW_SVGA, isNoticed);
    }

    /**
     * 获取 是否播放 svga动画
     */
    public static boolean isShowSvga() {
        return ((boolean) SPUtils.get(SHOW_SVGA, false));
    }


    /**
     * 清除
     */
    public static void clear(){
        SPUtils.remove(NOTICE);
        // This removes the bare prefix key; flags stored with a uid suffix and the svga flag stay
        // in place.
        SPUtils.remove(IN_DAY_NOTICE);
    }

}
