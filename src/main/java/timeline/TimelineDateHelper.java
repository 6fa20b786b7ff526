package timeline;

import java.util.Calendar;

/**
 * Date fixes for the dates shown over media lists, whose times come from MediaStore in seconds or
 * milliseconds.
 */
public final class TimelineDateHelper {

    /** Times below this are taken as seconds (it is 5138 AD in seconds, 1973 in milliseconds). */
    private static final long SECONDS_LIMIT = 100_000_000_000L;

    private TimelineDateHelper() {
    }

    /**
     * The time in milliseconds: a seconds value is converted when secondsAllowed is set, and a
     * time later than the end of the year after currentYear (a broken clock or file date) is
     * replaced by now. Null or a time that is not positive comes back unchanged. calendar is
     * used for the year lookup and left set to the result.
     */
    public static Long normalizeDate(Calendar calendar, int currentYear, Long time, boolean secondsAllowed) {
        if (time == null || time <= 0) {
            return time;
        }
        long millis = secondsAllowed && time < SECONDS_LIMIT ? time * 1000L : time;
        Calendar c = calendar != null ? calendar : Calendar.getInstance();
        c.setTimeInMillis(millis);
        if (c.get(Calendar.YEAR) > currentYear + 1) {
            millis = System.currentTimeMillis();
            c.setTimeInMillis(millis);
        }
        return millis;
    }
}
