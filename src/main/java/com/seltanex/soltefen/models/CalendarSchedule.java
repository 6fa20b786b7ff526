/*
 * ORMLite row in the "calendar_events" table for a baby's scheduled event. The reminder, comment,
 * weekday, visibility and override collections are not columns themselves; each is mirrored in a
 * JSON text column. prepareForDB copies the in-memory collections into those columns before a
 * write. After a read, each getter parses its column once and caches the result in the matching
 * field.
 */
package com.seltanex.soltefen.models;

import app.babies.UserSession;

import com.j256.ormlite.field.DatabaseField;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateTimeUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "calendar_events")
public class CalendarSchedule {

    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String start_time;
    @DatabaseField
    public String end_time;
    @DatabaseField
    public boolean all_day;
    @DatabaseField
    public String remarks;
    @DatabaseField
    public String repeat_type;
    @DatabaseField
    public String repeat_end_date;
    @DatabaseField
    public String privacy;
    @DatabaseField
    public String created_at;
    @DatabaseField
    public String updated_at;
    @DatabaseField
    public long local_updated_at;
    @DatabaseField
    public long local_event_id;
    @DatabaseField
    public String uniq_id;
    /**
     * Integer rather than int, so "not set" stays null instead of becoming 0.
     */
    @DatabaseField
    public Integer repeat_interval;

    @DatabaseField
    public String repeat_days_of_week_json;
    @DatabaseField
    public String visible_for_ids_json;
    @DatabaseField(columnName = "occurrence_overrides")
    public String occurrence_overrides_json;
    @DatabaseField
    public int reminders_count;
    @DatabaseField
    public String reminders_json;
    @DatabaseField
    public int comments_count;
    @DatabaseField
    public String comments_json;
    @DatabaseField
    public boolean active;
    @DatabaseField
    public boolean delete_from_syscalendar;
    @DatabaseField
    public boolean viewed;

    /**
     * Gson instances are thread-safe, so one static instance is shared by every row.
     */
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    
    public List<CalendarScheduleReminder> reminders;
    public List<CalendarScheduleComment> comments;
    public List<Long> visible_for_ids;
    public List<Integer> repeat_days_of_week;
    public Map<String, OccurrenceOverride> occurrence_overrides;

    /**
     * Must run before each save. A collection left null keeps its previous JSON, so setting a
     * field to null does not clear the column. An empty list writes "[]".
     */
    public void prepareForDB() {
        if (reminders != null) {
            reminders_json = GSON.toJson(reminders);
        }
        if (comments != null) {
            comments_json = GSON.toJson(comments);
        }
        if (repeat_days_of_week != null) {
            repeat_days_of_week_json = GSON.toJson(repeat_days_of_week);
        }
        if (visible_for_ids != null) {
            visible_for_ids_json = GSON.toJson(visible_for_ids);
        }
        if (occurrence_overrides != null) {
            occurrence_overrides_json = GSON.toJson(occurrence_overrides);
        }
    }

    public List<CalendarScheduleReminder> getReminders() {
        if (reminders != null) {
            // The cached list is returned itself, so changes made to it are saved by the next
            // prepareForDB.
            return reminders;
        }
        if (reminders_json == null) {
            // Collections.emptyList is immutable, so callers must not add to the result in this
            // case.
            return Collections.emptyList();
        }
        // The parsed list is cached in reminders, so later edits to reminders_json are not seen
        // unless reminders is reset to null.
        reminders = GSON.fromJson(reminders_json, new TypeToken<List<CalendarScheduleReminder>>() {
        }.getType());
        return reminders != null ? reminders : Collections.emptyList();
    }

    public String getRemindersText() {
        List<CalendarScheduleReminder> reminders = getReminders();
        if (reminders.isEmpty()) {
            return "";
        }
        // Each reminder becomes its relation label, and the current user's own reminder also gets
        // the common_self string appended. Two reminders give the two labels joined by ", ", and
        // an empty list gives "".
        return reminders.stream().map(item -> item.user_id == UserSession.getUserId() ? StringFormatUtils.getRelationLabel(item.user_relation) + ResourceUtils.getString(R.string.common_self) : StringFormatUtils.getRelationLabel(item.user_relation)).collect(Collectors.joining(", "));
    }

    public List<CalendarScheduleComment> getComments() {
        if (comments != null) {
            return comments;
        }
        if (comments_json == null) {
            return Collections.emptyList();
        }
        // Like the other getters, a column holding the JSON null parses to null and falls back to
        // an empty result.
        comments = GSON.fromJson(comments_json, new TypeToken<List<CalendarScheduleComment>>() {
        }.getType());
        return comments != null ? comments : Collections.emptyList();
    }

    public List<Integer> getRepeatDaysOfWeek() {
        if (repeat_days_of_week != null) {
            return repeat_days_of_week;
        }
        if (repeat_days_of_week_json == null) {
            return Collections.emptyList();
        }
        repeat_days_of_week = GSON.fromJson(repeat_days_of_week_json, new TypeToken<List<Integer>>() {
        }.getType());
        return repeat_days_of_week != null ? repeat_days_of_week : Collections.emptyList();
    }

    public List<Long> getVisibleForIds() {
        if (visible_for_ids != null) {
            return visible_for_ids;
        }
        if (visible_for_ids_json == null) {
            return Collections.emptyList();
        }
        visible_for_ids = GSON.fromJson(visible_for_ids_json, new TypeToken<List<Long>>() {
        }.getType());
        return visible_for_ids != null ? visible_for_ids : Collections.emptyList();
    }

    public Map<String, OccurrenceOverride> getOccurrenceOverrides() {
        if (occurrence_overrides != null) {
            return occurrence_overrides;
        }
        if (occurrence_overrides_json == null) {
            return Collections.emptyMap();
        }
        // Map keys are kept exactly as stored. Each value holds the fields that one occurrence
        // overrides.
        occurrence_overrides = GSON.fromJson(occurrence_overrides_json, new TypeToken<Map<String, OccurrenceOverride>>() {
        }.getType());
        return occurrence_overrides != null ? occurrence_overrides : Collections.emptyMap();
    }

    public String getStartTimeHHmm() {
        return toHHmm(start_time);
    }

    public String getEndTimeHHmm() {
        return toHHmm(end_time);
    }

    private static String toHHmm(String time) {
        // Formats with the 24-hour "HH:mm" pattern, for example 14:05.
        return DateTimeUtils.formatTime(time, HH_MM);
    }

    public boolean isOnce() {
        // Null-safe, because the literal is the receiver, so a missing repeat_type is not "once".
        return "once".equals(repeat_type);
    }

    /**
     * Overrides for a single occurrence: a title, remarks, reminders, a sync flag, and a local
     * event id.
     */
    public static class OccurrenceOverride {
        public long local_event_id;
        public String title;
        public String remarks;
        public List<CalendarScheduleReminder> reminders;
        public boolean delete_from_syscalendar;
    }
}
