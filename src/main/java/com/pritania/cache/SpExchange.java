package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpExchange {

    private static final String OPEN_CALENDAR = "OpenCalendar";

    /**
     * Built once when the class loads, from the uid and date at that moment. A later user switch
     * or day change in the same process keeps the old key. Loading the class calls
     * SpUser.getUserInfo().getUid().
     */
    private static final String NO_SHOW_NOTIFICATION = "no_show_notification"+ SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    private static final String SHOW_NOTIFICATION_DIALOG =  "show_notification_dialog" + SpUser.getUserInfo().getUid()+ DateUtil.format("yyyyMMdd", new Date());

    /**
     * Defaults to true, unlike the other flags here.
     */
    public static boolean getShowNotificationDialog() {
        return (boolean) SPUtils.get(SHOW_NOTIFICATION_DIALOG, true);
    }

    public static void setShowNotificationDialog(boolean flag) {
        SPUtils.put(SHOW_NOTIFICATION_DIALOG, flag);
    }


    public static boolean getNoShowNotification() {
        return (boolean) SPUtils.get(NO_SHOW_NOTIFICATION, false);
    }

    public static void setNoShowNotification(boolean flag) {
        SPUtils.put(NO_SHOW_NOTIFICATION, flag);
    }

    /**
     * Stored without uid or date, so it is shared by all users and days.
     */
    public static boolean getOpenCalendar() {
        return (boolean) SPUtils.get(OPEN_CALENDAR, false);
    }

    public static void setOpenCalendar(boolean b) {
        SPUtils.put(OPEN_CALENDAR, b);
    }

}
