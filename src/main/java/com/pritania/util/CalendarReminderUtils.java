/*
 * Writes a calendar event with an alert reminder through the CalendarContract provider.
 * addCalendarEvent first resolves a calendar id, reusing the first calendar the provider lists or
 * creating a local one, then inserts the event, and finally inserts a reminder keyed by the new
 * event's id. The reminder therefore depends on the event insert succeeding. Every failure path
 * returns false or -1 instead of throwing to the caller.
 */
package com.pritania.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 往系统日历写提醒事件（需要 WRITE_CALENDAR / READ_CALENDAR 权限）
 */
public class CalendarReminderUtils {

    /**
     * Name, account and display name for the local calendar created when none exists; the account
     * name also serves as the owner account and as a query parameter on the insert URI.
     */
    private static final String CALENDARS_NAME = "pritania";
    private static final String CALENDARS_ACCOUNT_NAME = "pritania@local";
    private static final String CALENDARS_DISPLAY_NAME = "pritania";

    /**
     * 添加一个日历事件：从 reminderTime 开始，持续 10 分钟，提前 previousDate 天提醒。
     * 没有日历账户时先建一个本地账户。成功返回 true，失败（含没有权限）返回 false。
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        try {
            // A negative value means neither the lookup nor the creation produced an id.
            long calId = checkAndAddCalendarAccount(context);
            if (calId < 0) {
                return false;
            }

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // The end time is the start plus 10 minutes in milliseconds: 10 * 60 * 1000 = 600000.
            event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a timezone for events that are not all-day; the device default
            // is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // A null Uri means the provider rejected the insert.
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) {
                return false;
            }

            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the Uri that insert returned.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            // Minutes before the start: previousDate 1 gives 1440, and 0 gives the alert at the
            // start time.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 已有日历账户时返回第一个账户的 id，否则新建本地账户并返回其 id，都失败返回 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        long oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        // Only _ID is projected, so column 0 is the id; try-with-resources closes the cursor, and
        // it skips the close when query returns null.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // The first row wins, so which calendar is used depends on the provider's row order.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());

        // Inserting into Calendars needs the sync-adapter flag plus the account name and type in
        // the URI; the provider refuses the insert without them.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // -1 matches the failure value of checkCalendarAccount, so both lookups share one test.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
