/*
 * Persists notification flags per user and per day: their keys combine the uid with today's date,
 * so a user's flags reset each day. OpenCalendar uses a fixed key and keeps its value across days.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpExchange {

    private static final String OPEN_CALENDAR = "OpenCalendar";

    /**
     * The keys are built on each call from the current uid and date.
     */
    private static final String NO_SHOW_NOTIFICATION = "no_show_notification";

    private static String noShowNotificationKey() {
        return NO_SHOW_NOTIFICATION + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    private static final String SHOW_NOTIFICATION_DIALOG = "show_notification_dialog";

    private static String showNotificationDialogKey() {
        return SHOW_NOTIFICATION_DIALOG + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static boolean getShowNotificationDialog() {
        // Defaults to true, so the dialog counts as due each day until it is set to false for that
        // day.
        return (boolean) SPUtils.get(showNotificationDialogKey(), true);
    }

    public static void setShowNotificationDialog(boolean flag) {
        SPUtils.put(showNotificationDialogKey(), flag);
    }


    public static boolean getNoShowNotification() {
        return (boolean) SPUtils.get(noShowNotificationKey(), false);
    }

    public static void setNoShowNotification(boolean flag) {
        SPUtils.put(noShowNotificationKey(), flag);
    }

    public static boolean getOpenCalendar() {
        return (boolean) SPUtils.get(OPEN_CALENDAR, false);
    }

    public static void setOpenCalendar(boolean b) {
        SPUtils.put(OPEN_CALENDAR, b);
    }

}
