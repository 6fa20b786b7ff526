/*
 * Keeps reminder events in a dedicated local calendar through the system Calendar content
 * provider. addEvent first finds or creates that calendar by a fixed name, account name, account
 * type and display name, then inserts the event and a one-minute alert reminder for it.
 * queryEvents lists events under the same account, and deleteEvents removes events by id. The four
 * values matched in queryCalendarId must stay equal to those written in createCalendar, or every
 * call would create another calendar and still return -1.
 */
package app.talravo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.github.penfeizhou.animation.gif.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.evvelia.bean.CalendarEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历工具
 */
public abstract class CalendarHelper {
    /**
     * 每天的重复规则：FREQ代表重复的周期，DAILY代表天，INTERVAL=1代表每天都闹钟
     */
    public static String dailyRule = "FREQ=DAILY;INTERVAL=1;WKST=SU";
    /**
     * 每隔一天
     */
    public static String everyTwoDaysRule = "FREQ=DAILY;INTERVAL=2;WKST=SU";
    /**
     * 每周的重复规则
     */
    public static String weeklyRule = "FREQ=WEEKLY;INTERVAL=1;WKST=SU";
    /**
     * 每隔一周
     */
    public static String everyTwoWeeksRule = "FREQ=WEEKLY;INTERVAL=2;WKST=SU";
    /**
     * 每月的重复规则
     */
    public static String monthlyRule = "FREQ=MONTHLY;INTERVAL=1;WKST=SU";

    /**
     * 闹钟标题的前缀
     */
    public static final String titlePrefix = "[" + Global.getStringResource(R.string.app_name) + "]";

    /**
     * Looks the calendar up first and creates it only when it is missing, then queries again so
     * the id comes from the provider; returns -1 when creation or the second lookup fails.
     */
    public static int getOrCreateCalendarId(Context ctx) {
        int id = queryCalendarId(ctx);
        if (id >= 0)
            return id;

        long result = createCalendar(ctx);
        if (result < 0)
            return -1;

        return queryCalendarId(ctx);
    }

    public static int queryCalendarId(Context ctx) {
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(calendars,
                new String[]{
                        CalendarContract.Calendars._ID
                },
                CalendarContract.Calendars.NAME + " = ? and "
                        + CalendarContract.Calendars.ACCOUNT_NAME + " = ? and "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? and "
                        + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " = ?",
                new String[]{
                        "soltefen",
                        "soltefenAndroid",
                        "com.seltanex.soltefen",
                        "soltefen"
                }, null);

        // A null cursor means the query could not run, so it counts as not found.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            // When several calendars match, only the first row is used, and its _ID is narrowed to
            // int.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * 创建一个日历项
     */
    public static long createCalendar(Context ctx) {
        // 时区
        TimeZone timeZone = TimeZone.getDefault();
        // These values match the selection in queryCalendarId, so the next lookup finds the new
        // calendar.
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "soltefen");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "soltefenAndroid");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.seltanex.soltefen");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "soltefen");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "soltefenAndroid");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        // The provider accepts new calendars only from a sync adapter, so the URI is marked as one
        // and carries the account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "soltefenAndroid")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.seltanex.soltefen")
                .build();

        Uri result = ctx.getContentResolver().insert(calendarUri, value);
        // The new row id, or -1 when the insert returned no URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 删除给定的日历事件
     */
    public static void deleteEvents(Context ctx, List<CalendarEvent> evveLiaEvents) {
        // Returns quietly without a context; the list must be non-null. Each event is deleted by
        // its id with one provider call, and an id with no row deletes nothing.
        if (ctx == null) return;
        Uri event_uri = Uri.parse("content://com.android.calendar/events");
        for (CalendarEvent e : evveLiaEvents) {
            Uri uri = ContentUris.withAppendedId(event_uri, e.getId());
            ctx.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Returns true only when both the event insert and the reminder insert succeed; date must be
     * non-null.
     */
    public static boolean addEvent(Context ctx, String title, String description, Date date, String rrule) {
        if (ctx == null) return false;
        int calId = getOrCreateCalendarId(ctx);
        if (calId < 0) return false;

        long time = date.getTime();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Events.TITLE, titlePrefix + title);
        value.put(CalendarContract.Events.DESCRIPTION, description);
        value.put(CalendarContract.Events.CALENDAR_ID, calId);
        value.put(CalendarContract.Events.DTSTART, time);// 以给定的时间为开始时间
        // The provider needs DURATION instead of DTEND for recurring events. Example: a one-off
        // event at 9:00 ends at 9:10, since 10 * 60 * 1000 is 600000 ms.
        if (rrule == null) {
            value.put(CalendarContract.Events.DTEND, time + 10 * 60 * 1000);// 结束时间为开始时间后10分钟
        } else {
            value.put(CalendarContract.Events.DURATION, "PT10M");// 重复事件：持续10分钟
        }
        value.put(CalendarContract.Events.HAS_ALARM, 1);
        // The device zone, as written into the calendar; DTSTART itself is an absolute epoch time.
        value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // A null rule stores a one-off event.
        value.put(Events.RRULE, rrule);
        value.put(Events.CUSTOM_APP_PACKAGE, ctx.getPackageName());
        value.put(Events.CUSTOM_APP_URI, "https://www.family-album.example");

        // 插入数据
        Uri uri = Uri.parse("content://com.android.calendar/events");
        uri = ctx.getContentResolver().insert(uri, value);
        if (uri == null) return false;
        // 设置提醒时间
        ContentValues reminder = new ContentValues();
        // Links the reminder to the event through the id parsed from the returned event URI.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(uri));
        reminder.put(Reminders.MINUTES, 1);// 开始时间前多久开始提醒
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);

        uri = Uri.parse("content://com.android.calendar/reminders");
        // If this insert fails, the event row stays in the calendar even though false is returned.
        uri = ctx.getContentResolver().insert(uri, reminder);

        if (uri == null) return false;
        return true;
    }

    /**
     * Filters by account name and type, not by calendar id, and reads the columns by their
     * position in the projection. Any exception is logged and gives an empty list, and the cursor
     * is always closed in finally.
     */
    public static List<CalendarEvent> queryEvents(Context ctx) {
        List<CalendarEvent> list = new ArrayList<>();
        if (ctx == null) return list;

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.android.calendar/events");
            cursor = ctx.getContentResolver().query(uri, new String[]{Events._ID, Events.TITLE, Events.RRULE, Events.DTSTART},
                    Events.ACCOUNT_NAME + " = ? and "
                            + Events.ACCOUNT_TYPE + " = ?",
                    new String[]{
                            "soltefenAndroid",
                            "com.seltanex.soltefen"
                    }, null);

            if (cursor == null) return list;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any rows collected before the failure.
            return new ArrayList<>();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
