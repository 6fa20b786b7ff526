/*
 * Parses ISO-8601 text into LocalDateTime, LocalDate or Instant by trying three forms in turn: a
 * UTC instant, a date-time with an offset, then a plain local date-time. The first form that
 * parses wins. Null, empty or unparseable text gives null, and formatTime turns that null into an
 * empty string.
 */
package com.seltanex.soltefen.helper;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * 时间解析与格式化工具。
 * Instant 解析为 LocalDateTime(系统默认时区) 后再进行格式化。
 */
public abstract class DateTimeUtils {

    /**
     * Read once when the class loads, so a later change of the device time zone is not picked up.
     */
    public static final ZoneId DEFAULT_ZONE = ZoneId.systemDefault();

    public static LocalDateTime parseLocalDateTime(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        try {
            // An instant is converted into the default zone, while text with an offset below keeps
            // the wall-clock time written in it.
            return Instant.parse(iso).atZone(DEFAULT_ZONE).toLocalDateTime();
        } catch (Exception ignored) {
        }
        try {
            return OffsetDateTime.parse(iso).toLocalDateTime();
        } catch (Exception ignored) {
        }
        try {
            return LocalDateTime.parse(iso);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static LocalDate parseLocalDate(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        try {
            return Instant.parse(iso).atZone(DEFAULT_ZONE).toLocalDate();
        } catch (Exception ignored) {
        }
        try {
            return OffsetDateTime.parse(iso).toLocalDate();
        } catch (Exception ignored) {
        }
        try {
            return LocalDateTime.parse(iso).toLocalDate();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Instant parseInstant(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        try {
            return Instant.parse(iso);
        } catch (Exception ignored) {}
        try {
            return OffsetDateTime.parse(iso).toInstant();
        } catch (Exception ignored) {}
        try {
            // Text without an offset is taken as a time in DEFAULT_ZONE.
            return LocalDateTime.parse(iso).atZone(DEFAULT_ZONE).toInstant();
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatTime(String iso, DateTimeFormatter formatter) {
        LocalDateTime ldt = parseLocalDateTime(iso);
        // Only the time of day reaches the formatter, so a pattern with date fields throws.
        return ldt == null ? "" : ldt.toLocalTime().format(formatter);
    }
}
