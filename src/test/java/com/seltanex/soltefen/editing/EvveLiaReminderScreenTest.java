package com.seltanex.soltefen.editing;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaAddReminderActivity;
import com.seltanex.soltefen.views.evvelia.widget.ChooseDateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily-shoot reminder form, opened as the reminder dialog opens it, with no reminder saved yet:
 * it offers today at 9 o'clock, shown as a full date and time.
 */
@RunWith(RobolectricTestRunner.class)
public class EvveLiaReminderScreenTest {
    @Test
    public void newReminderOffersTodayAtNine() {
        ActivityController<EvveLiaAddReminderActivity> c = Robolectric.buildActivity(EvveLiaAddReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvveLiaAddReminderActivity.class)).setup().visible();
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + " 09:00",
                ((TextView) c.get().findViewById(R.id.tv_reminder_date)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void aSavedReminderOpensOnItsDayAndSavedAgainKeepsItsTimeInThePhonesZone() {
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 8); // tomorrow at 08:30, under a day after today's 09:00
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        long start = tomorrow.getTimeInMillis();
        calendar.event("Shoot Lily", start);

        ActivityController<EvveLiaAddReminderActivity> c = Robolectric.buildActivity(EvveLiaAddReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvveLiaAddReminderActivity.class)).setup().visible();
        ChooseDateView wheels = c.get().findViewById(R.id.choose_date_view);
        assertEquals("the day wheel is not on tomorrow", 31, wheels.dayWheel.getCurrentItemPosition());
        c.get().saveReminder();
        try (Cursor saved = calendar.db.query("events", new String[]{"dtstart", "eventTimezone"}, null, null, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals("the reminder moved", start, saved.getLong(0));
            assertEquals(TimeZone.getDefault().getID(), saved.getString(1));
        }
        c.pause().stop().destroy();
    }

    /** The phone's calendar provider: the app's own calendar, its events and their reminders. */
    public static class PhoneCalendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT, calendar_displayName TEXT,"
                    + " visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT,"
                    + " ownerAccount TEXT, canOrganizerRespond INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, calendar_id INTEGER, dtstart INTEGER,"
                    + " dtend INTEGER, duration TEXT, hasAlarm INTEGER, eventTimezone TEXT, rrule TEXT, customAppPackage TEXT, customAppUri TEXT,"
                    + " account_name TEXT DEFAULT 'soltefenAndroid', account_type TEXT DEFAULT 'com.seltanex.soltefen')");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        /** An event the app added on an earlier visit, repeating daily. */
        void event(String title, long start) {
            ContentValues v = new ContentValues();
            v.put("title", "[app]" + title);
            v.put("dtstart", start);
            v.put("rrule", "FREQ=DAILY;INTERVAL=1;WKST=SU");
            db.insert("events", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(uri.getPathSegments().get(0), null, v));
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return db.delete(uri.getPathSegments().get(0), "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
