package com.seltanex.soltefen.helper;

import com.soltefen.th_base.date.DateTypeAdapterForSolteFen;

import java.util.Date;

/**
 * A point in time read from an RFC 3339 text ("2019-05-01T08:30:00.000Z",
 * "2019-05-01T16:30:00+08:00"); getValue() gives it in milliseconds since 1970.
 */
public class DateTime {

    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /** Throws a RuntimeException (IllegalArgumentException or JsonParseException) for a text that is not a time. */
    public static DateTime parseRfc3339(String text) {
        Date date = DateTypeAdapterForSolteFen.parse(text);
        if (date == null) {
            throw new IllegalArgumentException("empty date");
        }
        return new DateTime(date.getTime());
    }
}
