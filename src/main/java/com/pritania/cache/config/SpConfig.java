/*
 * Persists three separate settings in SPUtils under fixed keys with no date, so the values last
 * across days. The getters fall back to 100, -1 and false when nothing has been saved.
 */
package com.pritania.cache.config;

import com.sw.basiclib.utils.SPUtils;

public class SpConfig {

    private static final String NEED_ACTIVE = "NEED_ACTIVE";

    public static void saveNeedActive(int needActive) {
        SPUtils.put(NEED_ACTIVE, needActive);
    }

    /**
     * The value is cast to int, so it must have been written as an int by saveNeedActive.
     */
    public static int getNeedActive() {
        return (int)SPUtils.get(NEED_ACTIVE, 100);
    }

    private static final String SKIN_PID = "local_skin_pid";

    public static void saveSkinPid(int skinPid) {
        SPUtils.put(SKIN_PID, skinPid);
    }

    public static int getSkinPid() {
        return (int)SPUtils.get(SKIN_PID, -1);
    }

    private static final String MAIN_DIALOG_SHOW = "main_dialog_show";

    public static boolean getMainDialogShow() {
        return (boolean)SPUtils.get(MAIN_DIALOG_SHOW, false);
    }

    public static void saveMainDialogShow(boolean show) {
        SPUtils.put(MAIN_DIALOG_SHOW, show);
    }
}
