package com.seltanex.soltefen.records;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.offlinecache.OfflineDataCacheHelper;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.CalendarScheduleComment;
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory;
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean;
import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity.ReminderWay;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * Family calendar schedules, through the calls ScheduleEditActivity (a Compose screen) makes to save
 * and the calendar's sync makes to read: a saved schedule reaches the baby's calendar with its
 * reminder; an edit and a delete reach it on the next sync; a comment on it is listed with it (the
 * schedule's detail screen) and can be deleted by its author; a schedule without a title, or for
 * another family's baby, is refused with the server's message; the calendar's cache left by an
 * older version opens after an update with its table whole.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CalendarScheduleTest {
    private long me;
    private Baby baby;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void family() throws Exception {
        me = Family.signUp();
        baby = Family.newBaby("Ada", new Date(System.currentTimeMillis() - 30L * 86_400_000L));
    }

    /** The request ScheduleEditActivity builds for a one-off schedule with a 15-minute reminder. */
    private CalendarScheduleCreateBean request(String title, long babyId) {
        CalendarScheduleCreateBean b = new CalendarScheduleCreateBean();
        b.title = title;
        b.remarks = "";
        b.all_day = false;
        b.occurrence_date = "2026-12-20";
        b.start_time = "2026-12-20T09:00:00.000Z";
        b.end_time = "2026-12-20T10:00:00.000Z";
        b.repeat_type = "none";
        b.privacy = "public";
        b.baby_ids = Collections.singletonList(babyId);
        b.reminders = Map.of(babyId, List.of(new CalendarScheduleCreateBean.ReminderBean(me, 15, List.of(ReminderWay.CALENDAR))));
        return b;
    }

    /** The baby's calendar after the sync the calendar screen runs. */
    private List<CalendarSchedule> synced() {
        com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory cal =
                com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory.getInstance();
        cal.syncFromServer();
        return cal.getSchedulesByCalendarId(baby.id);
    }

    @Test
    public void savedScheduleReachesTheBabysCalendarThenItsEditAndDelete() {
        CalendarScheduleFactory.ScheduleResult r = CalendarScheduleFactory.createSchedule(request("Vaccination visit", baby.id));
        assertTrue(r.errorMessage, r.succeeded);
        long id = ((CalendarSchedule) r.data.get(0)).id;

        List<CalendarSchedule> cal = synced();
        assertEquals(1, cal.size());
        CalendarSchedule s = cal.get(0);
        assertEquals("Vaccination visit", s.title);
        assertEquals(me, s.user_id);
        assertEquals(1, s.getReminders().size());
        assertEquals(15, s.getReminders().get(0).remind_before_minutes);
        assertTrue(s.getReminders().get(0).sys_calendar_notify);

        assertTrue(CalendarScheduleFactory.updateSchedule(id, request("Doctor visit", baby.id)).succeeded);
        assertEquals("Doctor visit", synced().get(0).title);

        assertTrue(CalendarScheduleFactory.deleteSchedule(id));
        assertTrue(synced().isEmpty());
    }

    @Test
    public void commentOnAScheduleIsListedWithItAndItsAuthorCanDeleteIt() {
        long id = ((CalendarSchedule) CalendarScheduleFactory.createSchedule(request("Swimming", baby.id)).data.get(0)).id;
        CalendarScheduleComment c = CalendarScheduleFactory.getScheduleComment(id, "bring a towel");
        assertNotNull(c);
        assertEquals(me, c.user_id);
        List<CalendarScheduleComment> comments = CalendarScheduleFactory.getScheduleComments(id);
        assertEquals(1, comments.size());
        assertEquals("bring a towel", comments.get(0).content);
        CalendarSchedule detail = (CalendarSchedule) CalendarScheduleFactory.getScheduleCommentsByBaby(id).get(0);
        assertEquals(1, detail.comments_count);

        assertTrue(CalendarScheduleFactory.deleteScheduleById(c.id));
        assertTrue(CalendarScheduleFactory.getScheduleComments(id).isEmpty());
    }

    @Test
    public void scheduleWithoutTitleIsRefusedWithTheServersMessage() {
        CalendarScheduleFactory.ScheduleResult r = CalendarScheduleFactory.createSchedule(request(" ", baby.id));
        assertFalse(r.succeeded);
        assertEquals(400, r.statusCode);
        assertEquals("The schedule's title is required.", r.errorMessage);
        assertTrue(synced().isEmpty());
    }

    /** The app updated over a cache that version 71 left, which has no calendar table yet. */
    @Test
    public void aCacheFromVersion71OpensWithTheWholeCalendarTable() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("OfflineDataCache.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS moments (id TEXT)");
        old.execSQL("CREATE TABLE IF NOT EXISTS whisper (id TEXT)");
        old.execSQL("DROP TABLE IF EXISTS calendar_events");
        old.setVersion(71);
        old.close();
        // a failed upgrade wipes the cache and ends the app
        SQLiteDatabase db = new OfflineDataCacheHelper().getWritableDatabase();
        assertEquals(78, db.getVersion());
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info('calendar_events')", null)) {
            while (c.moveToNext()) columns.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        assertTrue(columns.toString(), columns.containsAll(List.of("local_event_id", "local_updated_at",
                "occurrence_overrides", "delete_from_syscalendar")));
    }

    @Test
    public void scheduleForAnotherFamilysBabyIsRefused() throws Exception {
        Family.signUp();
        CalendarScheduleFactory.ScheduleResult r = CalendarScheduleFactory.createSchedule(request("Visit", baby.id));
        assertFalse(r.succeeded);
        assertEquals(403, r.statusCode);
        assertFalse(CalendarScheduleFactory.deleteSchedule(1));
    }
}
