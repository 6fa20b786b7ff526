/*
 * Holds an instant in epoch milliseconds, a UTC offset in minutes and a date-only flag, converts
 * it to and from RFC 3339 text, and passes it through Android Parcels. parse reads fixed character
 * positions, turns the wall-clock fields into UTC milliseconds and hands the offset to the
 * constructor. format adds the offset back to recover the wall clock. Equality, hashing and the
 * parcel layout all use the same three fields.
 */
package com.soltefen.th_base.date;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Represents a date-time, consisting of a {year, month, day} tuple plus a {hour, minute, second}
 * time since midnight in a time zone.
 */

public final class DateTime implements Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * The time zone for GMT.
     */
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * True if this instance holds only a date, without a time of day.
     */
    public final boolean dateOnly;

    /**
     * The date and (possibly) time, in millis.
     */
    public final long millis;

    /**
     * The time zone offset from UTC, in minutes.
     */
    public final int offsetMinutes;

    /**
     * Appends a number to the builder, left-padded with zeros to the given width.
     */
    public static void appendPadded(StringBuilder sb, int n, int pad) {
        if (n < 0) {
            sb.append('-');
            n = -n;
        }
        // Each digit of n lowers pad by one, which leaves the count of zeros still needed. For
        // example, n=7 with pad=2 gives "07", and n=-5 with pad=2 gives "-05".
        int q = n;
        while (q > 0) {
            q /= 10;
            pad--;
        }
        for (; pad > 0; pad--) {
            sb.append('0');
        }
        // Zero has no digits counted above, so the padding zeros alone stand for it: 0 with pad 2
        // prints "00".
        if (n != 0) {
            sb.append(n);
        }
    }

    /**
     * Parses a string in RFC3339 format.
     */
    public static DateTime parse(String dateTime) {
        try {
            int year = Integer.parseInt(dateTime.substring(0, 4));
            // Calendar months count from zero.
            int month = Integer.parseInt(dateTime.substring(5, 7)) - 1;
            int day = Integer.parseInt(dateTime.substring(8, 10));
            int length = dateTime.length();

            // A string of ten characters or fewer, or one with no 'T' (either case) at index 10,
            // is a date only. Its time fields are zero, and tzindex is set out of reach so no zone
            // is read.
            boolean dateOnly = length <= 10 || Character.toUpperCase(dateTime.charAt(10)) != 'T';
            int hour, minute, second, millis, tzindex;
            if (dateOnly) {
                hour = minute = second = millis = 0;
                tzindex = Integer.MAX_VALUE;
            } else {
                hour = Integer.parseInt(dateTime.substring(11, 13));
                minute = Integer.parseInt(dateTime.substring(14, 16));
                second = Integer.parseInt(dateTime.substring(17, 19));
                // Only exactly three fractional digits are read. The zone then starts at index 23
                // instead of 19.
                if (dateTime.charAt(19) == '.') {
                    millis = Integer.parseInt(dateTime.substring(20, 23));
                    tzindex = 23;
                } else {
                    millis = 0;
                    tzindex = 19;
                }
            }
            // The wall-clock fields are first read as if they were UTC.
            Calendar c = new GregorianCalendar(GMT);
            c.set(year, month, day, hour, minute, second);
            c.set(Calendar.MILLISECOND, millis);
            long millis0 = c.getTimeInMillis();
            Integer tzOffset = null;
            if (length > tzindex) {
                if (Character.toUpperCase(dateTime.charAt(tzindex)) != 'Z') {
                    // "+05:30" gives 5*60+30 = 330 minutes, and 330*60000 ms is subtracted below
                    // so that millis0 becomes the UTC instant.
                    tzOffset = Integer.parseInt(dateTime.substring(tzindex + 1, tzindex + 3)) * 60 +
                            Integer.parseInt(dateTime.substring(tzindex + 4, tzindex + 6));
                    if (dateTime.charAt(tzindex) == '-') {
                        tzOffset = -tzOffset;
                    }
                    millis0 -= tzOffset * 60000L;
                } else {
                    // When no zone text follows, tzOffset stays null, and the constructor falls
                    // back to the default zone's offset at that instant.
                    tzOffset = 0;
                }
            }
            return new DateTime(dateOnly, millis0, tzOffset);
        } catch (StringIndexOutOfBoundsException x) {
            // Strings too short for a fixed position end up here. Non-digit fields already throw
            // NumberFormatException from parseInt.
            throw new NumberFormatException("Invalid date/time format: " + dateTime);
        }
    }

    /**
     * Date-only values always get offset zero. Otherwise a null offset is replaced by the default
     * time zone's offset at millis, converted from milliseconds to minutes.
     */
    public DateTime(boolean dateOnly, long millis, Integer tzOffset) {
        this.dateOnly = dateOnly;
        this.millis = millis;
        this.offsetMinutes = dateOnly ? 0
                : ((tzOffset == null)
                ? (TimeZone.getDefault().getOffset(millis) / 60000)
                : tzOffset);
    }

    public long getMillis() {
        return millis;
    }

    /**
     * Formats this {@code DateTime} in RFC 3339 format.
     */
    public String format() {
        StringBuilder sb = new StringBuilder();
        Calendar c = new GregorianCalendar(GMT);
        // Shifting by the offset and then reading the fields in GMT gives the local wall-clock
        // values for that offset.
        c.setTimeInMillis(millis + (offsetMinutes * 60000L));
        appendPadded(sb, c.get(Calendar.YEAR), 4);
        sb.append('-');
        appendPadded(sb, c.get(Calendar.MONTH) + 1, 2);
        sb.append('-');
        appendPadded(sb, c.get(Calendar.DAY_OF_MONTH), 2);
        if (!dateOnly) {
            sb.append('T');
            appendPadded(sb, c.get(Calendar.HOUR_OF_DAY), 2);
            sb.append(':');
            appendPadded(sb, c.get(Calendar.MINUTE), 2);
            sb.append(':');
            appendPadded(sb, c.get(Calendar.SECOND), 2);
            if (c.isSet(Calendar.MILLISECOND)) {
                sb.append('.');
                appendPadded(sb, c.get(Calendar.MILLISECOND), 3);
            }
            if (offsetMinutes == 0) {
                sb.append('Z');
            } else {
                // For offsetMinutes of -330 this appends '-' and then "05:30".
                int ofs;
                if (offsetMinutes > 0) {
                    sb.append('+');
                    ofs = offsetMinutes;
                } else {
                    sb.append('-');
                    ofs = -offsetMinutes;
                }
                int tzHour = ofs / 60;
                int tzMins = ofs % 60;
                appendPadded(sb, tzHour, 2);
                sb.append(':');
                appendPadded(sb, tzMins, 2);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DateTime)) return false;

        DateTime i = (DateTime) o;
        return dateOnly == i.dateOnly
                && millis == i.millis
                && offsetMinutes == i.offsetMinutes;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances get equal hashes.
        return Arrays.hashCode(new long[]{millis, dateOnly ? 1 : 0, offsetMinutes});
    }

    @Override
    public String toString() {
        return format();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in the same order: long, byte, int.
        dest.writeLong(millis);
        dest.writeByte((byte) (dateOnly ? 1 : 0));
        dest.writeInt(offsetMinutes);
    }

    public DateTime(Parcel in) {
        this.millis = in.readLong();
        this.dateOnly = in.readByte() != 0;
        this.offsetMinutes = in.readInt();
    }

    public static final Parcelable.Creator<DateTime> CREATOR = new Parcelable.Creator() {
        @Override
        public DateTime createFromParcel(Parcel source) {
            return new DateTime(source);
        }

        @Override
        public DateTime[] newArray(int size) {
            return new DateTime[size];
        }
    };
}
