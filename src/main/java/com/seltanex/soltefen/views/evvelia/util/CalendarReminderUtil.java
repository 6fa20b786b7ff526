/*
 * Manages reminders in the device calendar through the calendar content provider, under a calendar
 * tied to the app's own local account. addCalendarEvent first finds or creates that calendar, then
 * inserts the event, then inserts a one-minute alert reminder for it. getCalendarReminder lists
 * the events of that account, and deleteCalendarEvent removes given events by id. The provider
 * calls need the calendar permissions, and each public method returns without touching the
 * provider when the context is null.
 */
package com.seltanex.soltefen.views.evvelia.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.evvelia.bean.CalendarEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarReminderUtil {
    // 日历提醒事件 URL
    private static final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    // 日历菜单 URL
    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    // 日历提醒 URL
    private static final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * These four values identify the app's calendar. checkCalendarAccount matches all four and
     * addCalendarAccount writes the same four, so changing one makes the existing calendar
     * unfindable and a second calendar gets created.
     */
    private static final String CALENDARS_NAME = "soltefen";
    private static final String CALENDARS_ACCOUNT_NAME = "soltefenAndroid";
    private static final String CALENDARS_ACCOUNT_TYPE = "com.seltanex.soltefen";
    private static final String CALENDARS_DISPLAY_NAME = "soltefen";
    /**
     * Prefixed to every event title; resolved once, when the class is loaded.
     */
    private static final String SoltefenPrefix = "[" + Global.getString(R.string.app_name) + "]";

    /**
     * RRULE values for the repeat argument of addCalendarEvent: daily every one or two days,
     * weekly every one or two weeks, or monthly. Each starts its weeks on Sunday.
     */
    public static String REPEAT_NONE = "";
    public static String REPEAT_EVERY_DAY = "FREQ=DAILY;INTERVAL=1;WKST=SU";
    public static String REPEAT_EVERT_TWO_DAYS = "FREQ=DAILY;INTERVAL=2;WKST=SU";
    public static String REPEAT_EVERY_WEEK = "FREQ=WEEKLY;INTERVAL=1;WKST=SU";
    public static String REPEAT_EVERY_TWO_WEEKS = "FREQ=WEEKLY;INTERVAL=2;WKST=SU";
    public static String REPEAT_EVERY_MONTH = "FREQ=MONTHLY;INTERVAL=1;WKST=SU";

    /**
     * 检查是否存在timehut日历账户，不存在则添加
     *
     * @return 日历账户 id，失败返回 -1
     */
    private static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            // Not found, so the calendar is inserted and then looked up again by the same query,
            // which makes both paths return an id from one lookup. The result is -1 if the insert
            // fails or the new row still does not match.
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在timehut日历账户
     *
     * @return 日历账户 id，不存在返回 -1
     */
    private static int checkCalendarAccount(Context context) {
        // Matches name, account name, account type and display name together.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), new String[]{CalendarContract.Calendars._ID},
                "name = ? and account_name = ? and account_type = ? and calendar_displayName = ?",
                new String[]{CALENDARS_NAME, CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE, CALENDARS_DISPLAY_NAME}, null);
        // A null cursor from the resolver is treated as no calendar found.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        } else {
            try {
                int count = cursor.getCount();
                // If several calendars match, only the first row's _ID is returned; the finally
                // block closes the cursor on every return.
                if (count > 0) {
                    cursor.moveToFirst();
                    return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                } else {
                    return -1;
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // Inserting a calendar row needs the caller-is-sync-adapter flag plus the matching account
        // name and type as query parameters; the provider checks these.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null insert result maps to -1; otherwise the new row id is parsed from the last
        // segment of the returned URI.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 添加日历事件
     */
    public static boolean addCalendarEvent(Context context, String title, String description, Date startDate, String repeat) {
        // Returns true only when both the event row and its reminder row were inserted.
        if (context == null) {
            return false;
        }
        //校验账户
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return false;
        }
        long start = startDate.getTime();
        // Events last ten minutes: 10 * 60 * 1000 = 600000 ms, so a start of 9:00 gives an end of
        // 9:10.
        long end = start + 10 * 60 * 1000;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, SoltefenPrefix + title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, start);
        // A null repeat gives a single event with an explicit end time.
        if (repeat == null) {
            event.put(CalendarContract.Events.DTEND, end);
        } else {
            // A repeating event takes a duration instead of an end time.
            event.put(CalendarContract.Events.DURATION, "PT10M");
        }
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // RRULE is written as given, which is null for a one-off event.
        event.put(CalendarContract.Events.RRULE, repeat);
        event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
        event.put(CalendarContract.Events.CUSTOM_APP_URI, "https://www.app.example");
        //插入事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        // If the event insert fails, no reminder is attempted.
        if (newEvent == null) {
            return false; //添加日历事件失败直接返回
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前1分钟有提醒
        values.put(CalendarContract.Reminders.MINUTES, 1);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
        // If only this insert fails, the method returns false but the event inserted above stays
        // in the calendar.
        return uri != null;
    }

    /**
     * Lists every event whose account name and type match the app's account, as CalendarEvent
     * objects built from id, title, RRULE and start time.
     */
    public static List<CalendarEvent> getCalendarReminder(Context context) {
        List<CalendarEvent> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.RRULE, CalendarContract.Events.DTSTART}, CalendarContract.Events.ACCOUNT_NAME + " = ? and " + CalendarContract.Events.ACCOUNT_TYPE + " = ?", new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
            if (eventCursor == null) {
                return result;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    // Columns are read by position, so the argument order must follow the
                    // projection: _ID, TITLE, RRULE, DTSTART.
                    CalendarEvent event = new CalendarEvent(
                            eventCursor.getLong(0),
                            eventCursor.getString(1),
                            eventCursor.getString(2),
                            eventCursor.getLong(3));
                    result.add(event);
                    eventCursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            // Any failure during the query or the reading gives an empty list rather than a
            // partial one; finally still closes the cursor.
            ex.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return result;
    }

    public static void deleteCalendarEvent(Context context, List<CalendarEvent> eventList) {
        if (context == null) {
            return;
        }

        // Each event is deleted by its id appended to the events URI. The deleted-row count is not
        // checked, so an id that no longer exists is passed over silently.
        for (CalendarEvent event : eventList) {
            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), event.getId());
            context.getContentResolver().delete(deleteUri, null, null);
        }
    }

}
