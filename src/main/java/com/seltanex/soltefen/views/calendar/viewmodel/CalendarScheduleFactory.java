/*
 * Keeps a local database copy of calendar schedules in step with the server and with the ids of
 * matching device system-calendar events. syncFromServer pages through server changes starting
 * from a "since" cursor kept in preferences. It merges each incoming record with the stored one so
 * local-only fields survive, flags entries whose system-calendar reminder was switched off, writes
 * them and then posts one bus event. Queries and single deletes go straight to the DAO.
 * deleteAllData clears the table, resets the cursor and asks the system calendar helper to remove
 * every linked event id it collected.
 */
package com.seltanex.soltefen.views.calendar.viewmodel;

import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.CalendarScheduleReminder;
import com.seltanex.soltefen.models.event.CalendarScheduleDBEvent;
import com.seltanex.soltefen.repository.server.model.CalendarEventsUpdatePage;

import app.babies.UserSession;
import app.calendar.SysCalendarHelper;
import app.db2.CalendarScheduleDao;
import eventbus.EventBus;
import app.offlinecache.OfflineDataCacheHelper;
import prefs.PreferenceStore;
import view.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarScheduleFactory {

    /**
     * Every read and write goes through this DAO singleton; methods pass either a helper opened in
     * try-with-resources or null.
     */
    public final CalendarScheduleDao dao;

    /**
     * Preference key for the sync cursor; getSinceTime falls back to 0 when it was never set, and
     * deleteAllData writes 0 back.
     */
    private static final String KEY_SINCE = "calendar_schedule_since";

    private static final String TAG = "CalendarScheduleFactory";

    public CalendarScheduleFactory() {
        dao = CalendarScheduleDao.getInstance();
    }

    /**
     * The instance is built when this holder class is first initialised, which Java runs once per
     * class loader.
     */
    public abstract static class InstanceHolder {
        public static final CalendarScheduleFactory instance = new CalendarScheduleFactory();

        public static CalendarScheduleFactory getInstance() {
            return instance;
        }
    }
    public static CalendarScheduleFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    // ===== 同步 =====

    /**
     * 从服务器同步变更，返回是否有数据写入
     */
    public boolean syncFromServer() {
        // Read once for the viewed default and reminder checks; the loop condition re-reads the
        // session so a logout stops paging between pages.
        long userId = UserSession.getUserId();
        if (userId <= 0) return false;

        boolean hasMore = true;
        boolean hasWritten = false;
        while (hasMore && UserSession.getUserId() > 0) {
            // Calls the server-side factory of the same simple name with the stored cursor; each
            // page moves the cursor forward through next_since.
            CalendarEventsUpdatePage resp = com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory.getEventsUpdatePage(getSinceTime());
            // Breaking here still posts the bus event below, carrying whatever hasWritten earlier
            // pages set.
            if (resp == null) {
                Logger2.logError(TAG, "syncUpdates: server returned null");
                break;
            }

            hasMore = resp.next;
            if (resp.list != null && !resp.list.isEmpty()) {
                try (OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance()) {
                    for (CalendarSchedule schedule : resp.list) {
                        CalendarSchedule old = dao.getScheduleDetail(helper, schedule.id);
                        // 本地字段从旧记录保留
                        schedule.viewed = old != null ? old.viewed : (userId == schedule.user_id);
                        // A zero from the server means the value is unknown, so the stored value
                        // is kept; a non-zero server value wins.
                        if (schedule.local_event_id == 0) {
                            schedule.local_event_id = old != null ? old.local_event_id : 0;
                        }
                        if (schedule.local_updated_at == 0) {
                            schedule.local_updated_at = old != null ? old.local_updated_at : 0;
                        }
                        // Both helpers change the incoming schedule in place, so the write below
                        // stores the flags and the restored override ids together.
                        updateSysCalendarDeleteFlags(old, schedule, userId);
                        copyOverrideLocalEventIds(old, schedule);
                        dao.addOrUpdate(helper, schedule);
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, "syncUpdates write error: " + e.getMessage());
                    break;
                }
                hasWritten = true;
            }

            // The cursor is saved only after the page was written, so an interrupted sync resumes
            // from the last finished page.
            if (resp.next_since > 0) {
                setSinceTime(resp.next_since);
            }
        }
        // 统一发布一次事件
        EventBus.getDefault().post(new CalendarScheduleDBEvent(hasWritten));
        return hasWritten;
    }

    // ===== 查询 =====

    /** The stored schedules created by this user. */
    public List<CalendarSchedule> getSchedulesByUserId(long userId) {
        // Loads every stored schedule and filters by creator in memory.
        List<CalendarSchedule> result = new ArrayList<>();
        for (CalendarSchedule schedule : dao.getAll(null)) {
            if (schedule.user_id == userId) {
                result.add(schedule);
            }
        }
        return result;
    }

    /** The active schedules of one calendar; each baby has its own, keyed by the baby id. */
    public List<CalendarSchedule> getSchedulesByCalendarId(long calendarId) {
        return dao.getAllByBabyId(null, calendarId);
    }

    public List<CalendarSchedule> getSchedulesByUuid(String uuid) {
        return dao.getAllByUniqId(null, uuid);
    }

    public CalendarSchedule getScheduleById(long id) {
        return dao.getScheduleDetail(null, id);
    }

    public final long getSinceTime() {
        return PreferenceStore.getInstance().getPrefs().getLong(KEY_SINCE, 0L);
    }

    public long getLocalEventId(long scheduleId) {
        CalendarSchedule schedule = getScheduleById(scheduleId);
        return schedule != null ? schedule.local_event_id : 0;
    }

    /**
     * Returns the first positive id in DAO order among schedules sharing the uuid, or 0 when none
     * has one.
     */
    public long findLocalEventId(String uuid) {
        for (CalendarSchedule schedule : getSchedulesByUuid(uuid)) {
            if (schedule.local_event_id > 0) {
                return schedule.local_event_id;
            }
        }
        return 0;
    }

    public List<Long> getOverrideLocalEventIds(long scheduleId) {
        CalendarSchedule schedule = getScheduleById(scheduleId);
        if (schedule == null) return Collections.emptyList();
        return collectLocalEventIds(schedule.getOccurrenceOverrides());
    }

    public List<Long> getOverrideLocalEventIdsByUuid(String uuid) {
        // Merges ids across all schedules with this uuid without duplicates in first-seen order,
        // e.g. overrides holding [5,7] and [7,9] give [5,7,9].
        Set<Long> ids = new LinkedHashSet<>();
        for (CalendarSchedule schedule : getSchedulesByUuid(uuid)) {
            ids.addAll(collectLocalEventIds(schedule.getOccurrenceOverrides()));
        }
        return new ArrayList<>(ids);
    }

    public static List<Long> collectLocalEventIds(Map<String, CalendarSchedule.OccurrenceOverride> overrides) {
        // Null or empty input gives an immutable empty list; null overrides and ids of 0 or below
        // are skipped.
        if (overrides == null || overrides.isEmpty()) return Collections.emptyList();
        Set<Long> ids = new LinkedHashSet<>();
        for (CalendarSchedule.OccurrenceOverride override : overrides.values()) {
            if (override != null && override.local_event_id > 0) {
                ids.add(override.local_event_id);
            }
        }
        return new ArrayList<>(ids);
    }

    /**
     * Only reminders owned by the given user with sys_calendar_notify set count; a userId of 0 or
     * less always yields false.
     */
    public static boolean hasSysCalendarReminder(List<CalendarScheduleReminder> reminders, long userId) {
        if (reminders == null || reminders.isEmpty() || userId <= 0) {
            return false;
        }
        for (CalendarScheduleReminder reminder : reminders) {
            if (reminder != null && reminder.user_id == userId && reminder.sys_calendar_notify) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets delete_from_syscalendar on the schedule and on each override only for a change from
     * enabled to disabled for this user; a record with no stored predecessor is never flagged.
     */
    public static void updateSysCalendarDeleteFlags(CalendarSchedule old, CalendarSchedule latest, long userId) {
        if (latest == null) {
            return;
        }
        // Cleared first so a value carried in from the server or from an earlier merge is never
        // kept.
        latest.delete_from_syscalendar = false;
        if (old == null) {
            return;
        }

        List<CalendarScheduleReminder> oldReminders = old.getReminders();
        List<CalendarScheduleReminder> latestReminders = latest.getReminders();
        boolean oldEnabled = hasSysCalendarReminder(oldReminders, userId);
        boolean latestEnabled = hasSysCalendarReminder(latestReminders, userId);
        if (oldEnabled && !latestEnabled) {
            latest.delete_from_syscalendar = true;
        }

        Map<String, CalendarSchedule.OccurrenceOverride> overrides = latest.getOccurrenceOverrides();
        if (overrides.isEmpty()) {
            return;
        }

        Map<String, CalendarSchedule.OccurrenceOverride> oldOverrides = old.getOccurrenceOverrides();
        for (Map.Entry<String, CalendarSchedule.OccurrenceOverride> entry : overrides.entrySet()) {
            CalendarSchedule.OccurrenceOverride latestOverride = entry.getValue();
            if (latestOverride == null) {
                continue;
            }
            // Cleared before the old lookup, so an override that has no old counterpart ends up
            // unflagged.
            latestOverride.delete_from_syscalendar = false;

            CalendarSchedule.OccurrenceOverride oldOverride = oldOverrides.get(entry.getKey());
            if (oldOverride == null) {
                continue;
            }

            // An override with no reminder list of its own falls back to its schedule's list; e.g.
            // old override null over an enabled schedule list, and a latest override with its own
            // list lacking the user's sys reminder, gives true then false, so it is flagged.
            List<CalendarScheduleReminder> oldOverrideReminders = oldOverride.reminders != null
                    ? oldOverride.reminders
                    : oldReminders;
            List<CalendarScheduleReminder> latestOverrideReminders = latestOverride.reminders != null
                    ? latestOverride.reminders
                    : latestReminders;
            oldEnabled = hasSysCalendarReminder(oldOverrideReminders, userId);
            latestEnabled = hasSysCalendarReminder(latestOverrideReminders, userId);
            if (oldEnabled && !latestEnabled) {
                latestOverride.delete_from_syscalendar = true;
            }
        }
    }

    /**
     * Restores system-calendar ids onto overrides of the incoming record by matching map keys with
     * the stored record's overrides.
     */
    public static void copyOverrideLocalEventIds(CalendarSchedule old, CalendarSchedule latest) {
        if (latest == null) {
            return;
        }
        Map<String, CalendarSchedule.OccurrenceOverride> latestOverrides = latest.getOccurrenceOverrides();
        if (latestOverrides.isEmpty()) {
            return;
        }
        Map<String, CalendarSchedule.OccurrenceOverride> oldOverrides = old != null
                ? old.getOccurrenceOverrides()
                : Collections.emptyMap();
        if (oldOverrides.isEmpty()) {
            return;
        }

        boolean changed = false;
        for (Map.Entry<String, CalendarSchedule.OccurrenceOverride> entry : latestOverrides.entrySet()) {
            CalendarSchedule.OccurrenceOverride latestOverride = entry.getValue();
            // An override that already has a positive id keeps it; only ids of 0 or below are
            // filled in.
            if (latestOverride == null || latestOverride.local_event_id > 0) {
                continue;
            }
            CalendarSchedule.OccurrenceOverride oldOverride = oldOverrides.get(entry.getKey());
            if (oldOverride != null && oldOverride.local_event_id > 0) {
                latestOverride.local_event_id = oldOverride.local_event_id;
                changed = true;
            }
        }
        // Only when an id was copied does it reassign the map with a copy and null the JSON field,
        // the same steps updateOccurrenceOverrideLocalEventId takes after its change.
        if (changed) {
            latest.occurrence_overrides = new LinkedHashMap<>(latestOverrides);
            latest.occurrence_overrides_json = null;
        }
    }

    /**
     * Among schedules with this uuid that have a positive local event id, returns the one with the
     * highest local_updated_at; on a tie the first one found stays; null when none qualify.
     */
    public CalendarSchedule getLatestSchedule(String uuid) {
        CalendarSchedule latest = null;
        for (CalendarSchedule schedule : getSchedulesByUuid(uuid)) {
            if (schedule.local_event_id <= 0) {
                continue;
            }
            if (latest == null || schedule.local_updated_at > latest.local_updated_at) {
                latest = schedule;
            }
        }
        return latest;
    }

    public final void setSinceTime(long since) {
        PreferenceStore.getInstance().getPrefs().setLong(KEY_SINCE, since);
    }

    // ===== 修改 =====

    public void saveSchedules(List<CalendarSchedule> schedules) {
        // Same merge as syncFromServer, except that every saved schedule is marked viewed, no
        // delete flags are computed, and no cursor or bus event is touched; an exception logs and
        // skips the rest of the list.
        try (OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance()) {
            for (CalendarSchedule schedule : schedules) {
                CalendarSchedule old = dao.getScheduleDetail(helper, schedule.id);
                if (schedule.local_event_id == 0 && old != null) {
                    schedule.local_event_id = old.local_event_id;
                }
                if (schedule.local_updated_at == 0 && old != null) {
                    schedule.local_updated_at = old.local_updated_at;
                }
                copyOverrideLocalEventIds(old, schedule);
                schedule.viewed = true;
                dao.addOrUpdate(helper, schedule);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "update write error: " + e.getMessage());
        }
    }

    /**
     * Passes the DAO's int result back unchanged.
     */
    public int updateLocalEventId(long scheduleId, String uuid, long localEventId, long localUpdatedAt) {
        return dao.updateLocalSyncInfo(null, scheduleId, uuid, localEventId, localUpdatedAt);
    }

    public void updateOccurrenceOverrideLocalEventId(long scheduleId, String uuid, String overrideKey, long localEventId) {
        // A blank key or an id of 0 or below returns without touching the database.
        if (overrideKey == null || overrideKey.trim().isEmpty() || localEventId <= 0) {
            return;
        }
        try (OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance()) {
            List<CalendarSchedule> schedules;
            // With a uuid every stored copy sharing it is updated; otherwise only the schedule
            // with this id is.
            if (uuid != null && !uuid.trim().isEmpty()) {
                schedules = dao.getAllByUniqId(helper, uuid);
            } else {
                CalendarSchedule schedule = dao.getScheduleDetail(helper, scheduleId);
                schedules = schedule == null ? Collections.<CalendarSchedule>emptyList() : Collections.singletonList(schedule);
            }

            // One timestamp for every schedule changed in this call.
            long now = System.currentTimeMillis();
            for (CalendarSchedule schedule : schedules) {
                Map<String, CalendarSchedule.OccurrenceOverride> overrides = schedule.getOccurrenceOverrides();
                if (overrides.isEmpty()) {
                    continue;
                }
                CalendarSchedule.OccurrenceOverride override = overrides.get(overrideKey);
                // Skipping an override that already has the id keeps repeated calls from bumping
                // local_updated_at.
                if (override == null || override.local_event_id == localEventId) {
                    continue;
                }
                override.local_event_id = localEventId;
                schedule.occurrence_overrides = new LinkedHashMap<>(overrides);
                schedule.occurrence_overrides_json = null;
                // The new local_updated_at makes getLatestSchedule prefer this copy among those
                // with a positive local event id.
                schedule.local_updated_at = now;
                dao.addOrUpdate(helper, schedule);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "updateOccurrenceOverrideLocalEventId error: " + e.getMessage());
        }
    }

    public void deleteById(long id) {
        dao.deleteByEventId(null, id);
    }

    public void deleteByUuid(String uuid) {
        dao.deleteByUniqId(null, uuid);
    }

    public void deleteAllData() {
        try (OfflineDataCacheHelper helper = OfflineDataCacheHelper.getInstance()) {
            List<CalendarSchedule> schedules = dao.getAll(helper);
            // Ids are gathered before the rows are deleted, because they can no longer be read
            // afterwards.
            Set<Long> localEventIds = new LinkedHashSet<>();
            for (CalendarSchedule schedule : schedules) {
                if (schedule.local_event_id > 0) {
                    localEventIds.add(schedule.local_event_id);
                }
                localEventIds.addAll(collectLocalEventIds(schedule.getOccurrenceOverrides()));
            }
            dao.deleteAll(helper);
            // Resetting the cursor to 0 makes the next sync fetch from the start; an exception
            // from deleteAll skips this and the calendar deletions.
            setSinceTime(0L);
            for (Long localEventId : localEventIds) {
                if (localEventId != null && localEventId > 0) {
                    // Removal from the system calendar is asynchronous and is started only after
                    // the database rows are gone.
                    SysCalendarHelper.INSTANCE.deleteEventAsync(localEventId);
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "deleteAllData error: " + e.getMessage());
        }
    }
}
