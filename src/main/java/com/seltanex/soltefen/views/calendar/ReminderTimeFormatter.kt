package com.seltanex.soltefen.views.calendar

import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DateTimeUtils
import com.seltanex.soltefen.helper.ResourceUtils
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Date/time conversion helpers and the minute-offset reminder display formatter.
 */
object ReminderTimeFormatter {

    /**
     * Read once when the object initialises. A later change to the default zone is not picked up
     * by any conversion below.
     */
    private val systemZone: ZoneId = ZoneId.systemDefault()

    /**
     * Non-positive values give the initial display string; otherwise the duration followed by
     * the reminder clock time "（HH:mm）", counted back from 09:00 on the base day.
     */
    fun formatReminderTime(pickerValue: Int, reminderBaseTime: LocalDateTime): String {
        // The base time is ignored here. The -100 and -1 codes would also land in this branch, so
        // formatReminderSummary has to intercept them first.
        if (pickerValue <= 0) {
            return ResourceUtils.getFormattedString(
                R.string.calendar_reminder_initial_display, padTwoDigits(9), padTwoDigits(0)
            )
        }
        // Counts back from 09:00 on the base day. 30 gives 08:30, and 1440 gives 09:00 on the
        // previous day.
        val t = reminderBaseTime.withHour(9).withMinute(0).minusMinutes(pickerValue.toLong())
        return formatDuration(pickerValue) + "（${padTwoDigits(t.hour)}:${padTwoDigits(t.minute)}）"
    }

    /** Splits minutes into weeks/days/hours/minutes and appends the reminder label; non-positive gives "none". */
    fun formatDuration(minutes: Int): String {
        if (minutes <= 0) return ResourceUtils.getString(R.string.calendar_duration_minute_none)

        // 11610 minutes gives 1 week (10080), 1 day (1440), 1 hour and 30 minutes, since each unit
        // takes only what remains after the larger ones.
        val weeks = minutes / (7 * 24 * 60)
        val days = minutes % (7 * 24 * 60) / (24 * 60)
        val hours = minutes % (24 * 60) / 60
        val m = minutes % 60

        val sb = StringBuilder()
        // Zero-valued units are left out entirely, so 60 yields only the hour string followed by
        // the reminder label.
        if (weeks > 0) sb.append(ResourceUtils.resources.getQuantityString(R.plurals.duration_weeks, weeks, weeks))
        if (days > 0) sb.append(ResourceUtils.resources.getQuantityString(R.plurals.duration_days, days, days))
        if (hours > 0) sb.append(ResourceUtils.resources.getQuantityString(R.plurals.duration_hours, hours, hours))
        if (m > 0) sb.append(ResourceUtils.resources.getQuantityString(R.plurals.duration_minutes, m, m))
        sb.append(ResourceUtils.getString(R.string.calendar_label_reminder))
        return sb.toString()
    }

    /**
     * `-100` = on the day, `-1` = custom time, anything else goes through [formatReminderTime].
     */
    fun formatReminderSummary(reminderOffset: Int, startDateTime: LocalDateTime): String = when (reminderOffset) {
        -100 -> ResourceUtils.getString(R.string.calendar_reminder_on_day)
        -1 -> ResourceUtils.getString(R.string.calendar_reminder_custom_time)
        else -> formatReminderTime(reminderOffset, startDateTime)
    }

    /**
     * Short label for an offset: `-100` = on the day, `-1` = custom time, `0` = none,
     * anything else goes through [formatDuration].
     */
    fun formatOffsetLabel(offset: Int): String = when (offset) {
        -100 -> ResourceUtils.getString(R.string.calendar_reminder_on_day)
        -1 -> ResourceUtils.getString(R.string.calendar_reminder_custom_time)
        // formatDuration also returns the "none" string for 0, so this branch and the fallback
        // agree.
        0 -> ResourceUtils.getString(R.string.calendar_duration_minute_none)
        else -> formatDuration(offset)
    }

    fun padTwoDigits(v: Int): String = if (v >= 10) v.toString() else "0$v"

    /** Parses a date string; null or empty input gives null. */
    fun parseDate(value: String?): LocalDate? =
        if (value.isNullOrEmpty()) null else DateTimeUtils.parseLocalDate(value)

    /** Parses a date-time string, falling back to the current time. */
    fun parseDateTimeOrNow(value: String?): LocalDateTime =
        parseDateTime(value) ?: LocalDateTime.now()

    /**
     * Unlike parseDateTimeOrNow, null or empty input stays null here.
     */
    fun parseDateTime(value: String?): LocalDateTime? =
        if (value.isNullOrEmpty()) null else DateTimeUtils.parseLocalDateTime(value)

    /**
     * Converts a [LocalDateTime] in the system zone to an ISO-8601 UTC instant string.
     */
    fun toInstantString(localDateTime: LocalDateTime): String =
        localDateTime.atZone(systemZone).toInstant().toString()

    /** epoch-millis → LocalDate in the system default time zone. */
    fun toLocalDate2(timeInMillis: Long): LocalDate =
        Instant.ofEpochMilli(timeInMillis).atZone(systemZone).toLocalDate()

    /** epoch-millis → LocalDateTime in the system default time zone. */
    fun toLocalDateTime2(timeInMillis: Long): LocalDateTime =
        Instant.ofEpochMilli(timeInMillis).atZone(systemZone).toLocalDateTime()
}
