/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): the time label of a message or chat row, in the SDK's formats
 * (the time today, "yesterday" with the time, else the date and time; Chinese or English).
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        boolean zh = Locale.getDefault().getLanguage().startsWith("zh");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long t = date.getTime();
        long start = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, -1);
        long yesterday = today.getTimeInMillis();
        Locale locale = zh ? Locale.CHINESE : Locale.ENGLISH;
        if (t >= start && t < start + 24L * 3600 * 1000) {
            return new SimpleDateFormat(zh ? "aa hh:mm" : "hh:mm aa", locale).format(date);
        }
        if (t >= yesterday && t < start) {
            return zh ? new SimpleDateFormat("昨天aa hh:mm", locale).format(date) : "Yesterday " + new SimpleDateFormat("hh:mm aa", locale).format(date);
        }
        return new SimpleDateFormat(zh ? "M月d日aa hh:mm" : "MMM dd hh:mm aa", locale).format(date);
    }

    /** Whether two times are under 30 seconds apart (a row then shows no time of its own). */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < 30000;
    }
}
