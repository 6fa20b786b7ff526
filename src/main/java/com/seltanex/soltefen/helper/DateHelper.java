/*
 * Turns timestamps and Date values into display text, works out year/month/day ages from a
 * birthday, and answers calendar questions such as same day, today, yesterday or this week. Age
 * text follows one chain: a baby or member id is resolved through BabyProvider or MemberProvider
 * to a birthday, getYMD splits the gap into years, months and days, and ymddayFromYMD or ymFromYM
 * wraps those parts in "after" or "before" string resources. All calendar arithmetic uses the
 * device's default time zone, through Calendar, the org.threeten.bp backport, or java.time when
 * DeviceUtils.isUpAsO() is true. Every method is static. The only shared mutable object is the
 * yyyyMMDDFormat formatter, which getYYYYMMDDFormat reuses on each call.
 */
package com.seltanex.soltefen.helper;

import android.text.format.DateFormat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;

public class DateHelper {
    /**
     * One SimpleDateFormat instance shared by every caller of getYYYYMMDDFormat when
     * Global.isMainland() is true; it is read nowhere else.
     */
    private final static SimpleDateFormat yyyyMMDDFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * String resources for full weekday names, Monday first at index 0 through Sunday at index 6;
     * getWeekFullStr and getWeekStr both map their day numbers onto this order.
     */
    private static final int[] weekStringResIdArr = new int[]{
            R.string.week_monday,
            R.string.week_tuesday,
            R.string.week_wednesday,
            R.string.week_thursday,
            R.string.week_friday,
            R.string.week_saturday,
            R.string.week_sunday,
    };
    /**
     * Short weekday names in the same Monday-first order; only getWeekMiniStr reads this array.
     */
    private static final int[] miniWeekStringResIdArr = new int[]{
            R.string.week_mini_monday,
            R.string.week_mini_tuesday,
            R.string.week_mini_wednesday,
            R.string.week_mini_thursday,
            R.string.week_mini_friday,
            R.string.week_mini_saturday,
            R.string.week_mini_sunday,
    };
    public static final String DividerForYM = "\n";
    /**
     * Fixed 86,400,000 ms, so it does not follow daylight-saving days of 23 or 25 hours.
     */
    public static final long DAY_TIME = 24 * 60 * 60 * 1000L;

    /**
     * Null in gives null out; otherwise the date is year-first with dashes when Global.isChinese()
     * is true and month/day/year with slashes when it is not, e.g. 2015-01-03 versus 01/03/2015,
     * in the default time zone.
     */
    public static String formatYMDDate(Date date){
        if(date == null)
            return null;

        if(Global.isChinese()) {
            return DateFormat.format("yyyy-MM-dd", date).toString();
        }else{
            return DateFormat.format("MM/dd/yyyy", date).toString();
        }
    }

    /**
     * Same as formatYMDDate except that the non-Chinese form separates its parts with commas, e.g.
     * 01,03,2015.
     */
    public static String formatDownloadYMDDate(Date date){
        if(date == null)
            return null;

        if(Global.isChinese()) {
            return DateFormat.format("yyyy-MM-dd", date).toString();
        }else{
            return DateFormat.format("MM,dd,yyyy", date).toString();
        }
    }

    /**
     * Always year-month-day with dashes, whatever the app language.
     */
    public static String simpleFormat(long time) {
        return DateFormat.format("yyyy-MM-dd", new Date(time)).toString();
    }
    /**
     * Only a default locale exactly equal to Locale.CHINA gets prettifyDate's resource-based text;
     * any other locale, including other Chinese variants, gets formatYMDDate.
     */
    public static String prettifyDateForAlbum(Date d){
        Locale myloc = Locale.getDefault();
        if(Locale.CHINA.equals(myloc))
            return prettifyDate(d);
        else
            return formatYMDDate(d);
    }

    /**
     * Returns the CharSequence from DateFormat.format unconverted, on a 24-hour clock; null gives
     * null.
     */
    public static CharSequence formatYMDHMSDate(Date date) {
        if(date == null)
            return null;
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * month is a total month count that ymddayFromMD splits into years and months; that path
     * counts days from one, so day 0 in month 0 reads as day 1. A bullet character (U+2022) joins
     * the age to the prettified date.
     */
    public static String babyOldAndDotDateTime(int month, int day, long time) {
        return ymddayFromMD(month, day) + " \u2022 " + prettifyDate(new Date(time));
    }

    /**
     * Turns a month count into localized text, years first. For 14: 14 is not exactly 12, so
     * year_x gets 14/12 = 1, then the remainder 2 appends splitor and month_x with 2. For 13 it is
     * year_x(1), splitor, month_1. For 24 it is year_x(2) with no month part. Zero or negative
     * gives "".
     */
    public static String getYearMonthForDuration(int duration, String splitor){
        StringBuilder sb = new StringBuilder();
        if(duration > 0){
            if(duration < 12){
                if(duration == 1){
                    sb.append(Global.getString(R.string.video_space_purchase_price_unit_month_1));
                }else{
                    sb.append(Global.getString(R.string.video_space_purchase_price_unit_month_x, duration));
                }
            }else if(duration >= 12){
                if(duration == 12){
                    sb.append(Global.getString(R.string.video_space_purchase_price_unit_year_1));
                }else{
                    sb.append(Global.getString(R.string.video_space_purchase_price_unit_year_x, duration / 12));
                }
                // The leftover months after whole years; when it is 0, neither splitor nor a month
                // part is appended.
                int mod = duration % 12;
                if(mod != 0){
                    sb.append(splitor);
                    if(mod == 1){
                        sb.append(Global.getString(R.string.video_space_purchase_price_unit_month_1));
                    }else{
                        sb.append(Global.getString(R.string.video_space_purchase_price_unit_month_x, mod));
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * The plural is chosen by nYears + 1, and both nYears and nYears + 1 are passed as format
     * arguments so the resource can show either; nYears 0 selects the plural form for 1.
     */
    public static String getYearOrYearsForNumber(int nYears) {
        return Global.getQuantityString(R.plurals.year_old_4Nav, nYears + 1, nYears, nYears + 1);
    }

    /**
     * diffTime is an absolute moment in ms, not a difference. It is checked in order: today, then
     * yesterday, then future (gives ""). Otherwise whole elapsed days are counted: more than 365
     * is shown in years, more than 30 in months, and the rest in days. A moment 45 days ago gives
     * days 45 and so the months wording.
     */
    public static String getSimpleDaysAgo(long diffTime) {
        if (isToday(diffTime)) {
            return Global.getString(R.string.label_choose_date_view_today);
        } else if (isToday(diffTime + (24 * 60 * 60 * 1000))) {
            return Global.getString(R.string.label_choose_date_view_yesterday);
        } else if (diffTime> System.currentTimeMillis()){
            return "";
        }
        else {
            // getDatesBetween truncates toward zero, so 47 elapsed hours count as 1 day.
            int days = getDatesBetween(diffTime, System.currentTimeMillis());
            if(days > 365){
                Date nowDate = new Date();
                Date diffDate = new Date(diffTime);
                // getYears takes now first, so this is the number of completed years, counting a
                // year only once its anniversary month and day are reached.
                return Global.getString(R.string.years_ago, (getYears(nowDate,diffDate)));
            }else if (days > 30) {
                Date nowDate = new Date();
                Date diffDate = new Date(diffTime);
                // getMonths uses Period between local dates, so 40 days from Jan 31 to Mar 12
                // gives 1 month.
                int months = getMonths(diffDate, nowDate);
                return Global.getString(R.string.months_ago, months);
            } else {
                return Global.getString(R.string.days_ago, days);
            }
        }
    }

    /**
     * The member's birthday is stored in ms. With a birthday, the age comes from
     * ymddayFromBirthday counting days from one. Without one, a non-zero date falls back to
     * formatYMDDate and a date at epoch 0 gives "". date must be non-null on that path, because
     * getTime() is called on it.
     */
    public static String getAge(String memberId, Date date){
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        Date birth = null;
        if(member!=null && member.getMBirthday()!=null) {
            birth = new Date(member.getMBirthday());
        }

        if(birth != null) {
            return ymddayFromBirthday(birth, date);
        } else if(date.getTime() != 0) {
            return formatYMDDate(date);
        }
        return "";
    }
    /**
     * Maps the baby id to its member id through MemberProvider, then defers to getAge(String,
     * Date).
     */
    public static String getAge(long baby_id, Date date){
        String mId = MemberProvider.getInstance().getMemberIdByBabyId(baby_id);
        return getAge(mId, date);
    }

    /**
     * Age text of a baby at {@code date}, counted from the baby's birthday; a baby that is not
     * cached or has no birthday gets the plain prettified date.
     */
    /**
     * The label (a string resource) followed by the date and, in brackets, the baby's age on that
     * date, e.g. "Taken at Jan 3, 2015 (1 year 2 months)".
     */
    public static String getDateAndYearString(int labelRes, long babyId, Date date) {
        // When the baby or its birthday is missing, ymddayFromBirthday returns prettifyDate(date),
        // so the brackets then hold the date a second time.
        return Global.getString(labelRes) + " " + prettifyDate(date) + " (" + ymddayFromBirthday(babyId, date) + ")";
    }

    /**
     * A missing baby or a null birthday passes null on, which makes the three-argument overload
     * fall back to prettifyDate(date).
     */
    public static String ymddayFromBirthday(long babyId, Date date){
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        return ymddayFromBirthday(baby != null ? baby.getBirthday() : null, date);
    }

    /**
     * stepForOne true always goes through getYMD and counts the first month's days from one.
     */
    public static String ymddayFromBirthday(Date birthday, Date date){
        return ymddayFromBirthday(birthday, date, true);
    }

    /**
     * With stepForOne false, differentDays gives the calendar-day gap: 0 is the birthday itself,
     * and 1 to 99 are shown as a plain day count. Anything else, negative or 100 and up, uses the
     * year/month/day split with days counted from zero. With stepForOne true, ymddayFromYMD adds
     * one to the day when year and month are zero, so the birthday reads as day 1.
     */
    public static String ymddayFromBirthday(Date birthday, Date date, boolean stepForOne){
        if(birthday == null || date == null)
            return prettifyDate(date);

        if(!stepForOne) {
            int diff = differentDays(birthday, date);
            if (diff == 0)
                return Global.getString(R.string.label_milestone_birthday_birthday_date);
            else if (diff > 0 && diff < 100)
                return Global.getString(R.string.date_d_in_month, diff);
            else {
                int[] ymd = getYMD(birthday, date);
                return ymddayFromYMD(ymd[0], ymd[1], ymd[2], false);
            }
        }else{
            int[] ymd = getYMD(birthday, date);
            return ymddayFromYMD(ymd[0], ymd[1], ymd[2], true);
        }
    }

    /**
     * Returns the local midnight that starts the day containing time, or today's midnight when
     * time is null; 14:35 on some day gives that day's 00:00:00.000 in ms.
     */
    public static long getOneDayZeroTime(Long time) {
        Calendar cal = Calendar.getInstance();
        if (time != null)
            cal.setTime(new Date(time));
        else
            cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    /**
     * Uses the same wording as ymddayFromBirthday with stepForOne false, but from a bare day count
     * with fixed 365-day years and 30-day months. 400 gives 1 year, remainder 35, so 1 month and 5
     * days. -10 falls past the first two checks and comes out as "before" 10 days.
     */
    public static String ymddayFromDays(int days) {
        if(days == 0)
            return Global.getString(R.string.label_milestone_birthday_birthday_date);
        else if(days > 0 && days < 100)
            return Global.getString(R.string.date_d_in_month, days);

        int year = days / 365;
        days %= 365;
        int month = days / 30;
        int day = days % 30;

        return ymddayFromYMD(year, month, day, false);
    }

    /**
     * Any count up to 100 is returned as it is. Above that, leftover days are dropped after whole
     * 30-day months within 365-day years, e.g. 400 becomes 365 + 30 = 395.
     */
    public static int formatMilestoneDays(int days) {
        if (days == 0) {
            return 0;
        } else if (days <= 100) {
            return days;
        } else {
            return days / 365 * 365 + days % 365 / 30 * 30;
        }
    }

    /**
     * Like formatMilestoneDays(int), but the year and month parts are added to the member's real
     * birthday on a Calendar, so month lengths and leap years count. For 400 days (1 year, 1
     * month) from Jan 31 2020: one year later is Jan 31 2021, one month more clamps to Feb 28
     * 2021, giving 394 days. Without a birthday the count is returned unchanged.
     */
    public static int formatMilestoneDays(String memberId, int days) {
        if (days <= 100) {
            return days;
        }

        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if(member!=null && member.getMBirthday()!=null) {
            int year = days / 365;
            int month = (days % 365) / 30;

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(member.getMBirthday());
            cal.add(Calendar.YEAR, year);
            cal.add(Calendar.MONTH, month);
            // Dividing by a fixed 24-hour day truncates toward zero.
            return (int)((cal.getTimeInMillis() - member.getMBirthday()) / (24 * 3600000L));
        }else{
            return days;
        }
    }

    /**
     * Keeps only the years and months from getYMD, worded by ymFromYM; null input falls back to
     * prettifyDate(date), which is null when date is null.
     */
    public static String ymFromBirthday(Date birthday, Date date){
        if(birthday == null || date == null)
            return prettifyDate(date);

        int[] ym = getYMD(birthday, date);
        return ymFromYM(ym[0], ym[1]);
    }

    /**
     * Gives compact age text from getYMD. When all three parts are zero or below, the birthday is
     * on or after date, so a prompt prefix is added and the "before" resources are used. getYMD
     * negates parts for that case, so absolute values are passed. A birthday 3 months and 5 days
     * before date gives age_guide_4(3, 5). A null date makes getYMD return zeros, which takes the
     * prefixed form.
     */
    public static String showYMOrMDLite(Date birthday, Date date){
        if(birthday == null)
            return "";

        int[] ym = DateHelper.getYMD(birthday, date);
        StringBuffer sb = new StringBuffer();
        boolean before = false;
        if(ym[0] <= 0 && ym[1] <= 0 && ym[2] <= 0){
            before = true;
            sb.append(Global.getString(R.string.prompt_before_birthday_behind));
        }
        // From one year up only years and months are shown; month 0 picks the years-only resource.
        if(Math.abs(ym[0]) >= 1){
            if(Math.abs(ym[1]) == 0){
                sb.append(Global.getString(before ? R.string.age_guide_5 : R.string.age_guide_1, Math.abs(ym[0])));
            }else{
                sb.append(Global.getString(before ? R.string.age_guide_6 : R.string.age_guide_2, Math.abs(ym[0]), Math.abs(ym[1])));
            }
        }else{
            // Before the birthday, the day part is left out even when it is not zero.
            if(Math.abs(ym[2]) == 0 || ym[0] <= 0 && ym[1] <= 0 && ym[2] <= 0){
                sb.append(Global.getString(R.string.age_guide_3, Math.abs(ym[1])));
            }else{
                sb.append(Global.getString(R.string.age_guide_4, Math.abs(ym[1]), Math.abs(ym[2])));
            }
        }
        return sb.toString();
    }

    /**
     * Chinese builds defer to getAge. Others count whole local days with getGapCount. On or after
     * the birthday, they reuse ymddayFromBirthday. Before it, they show date_before with the
     * absolute day count.
     */
    public static String ymddayFromBirthdayForAlbum(long baby_id, Date date){
        if(Global.isChinese()) {
            return DateHelper.getAge(baby_id, date);
        }else {
            Baby baby = BabyProvider.getInstance().getBabyById(baby_id);
            if (baby == null || baby.getBirthday() == null)
                return prettifyDate(date);

            Date birthday = baby.getBirthday();
            int dayDiff = DateHelper.getGapCount(birthday, date);
            if (dayDiff >= 0) {
                // date_after formatted with an empty argument gives its fixed surrounding text,
                // which is then removed so only the age parts remain; the hyphens added for
                // English become spaces.
                return DateHelper.ymddayFromBirthday(birthday, date).replace("-", " ").replace(Global.getString(R.string.date_after, ""), "");
            } else {
                return Global.getString(R.string.date_before, Global.getQuantityString(R.plurals.days, dayDiff, -dayDiff));
            }
        }
    }

    /**
     * Exactly 12 months is shown as a whole-year age of years + 1, e.g. (1, 12) uses year_old with
     * 2. With years above zero, year and month plurals are joined, and month 0 is still appended.
     * Year 0 shows months only. Negative years use month_before with months.
     */
    public static String getNavSubTitle(int years, int months){
        if(months == 12)//12个月单显示年
            return Global.getQuantityString(R.plurals.year_old, years + 1, years + 1);
        else if(years > 0){
            return Global.getQuantityString(R.plurals.plurals_nav_year, years, years) + Global.getQuantityString(R.plurals.plurals_nav_month, months, months);
        }else if(years == 0)
            return Global.getQuantityString(R.plurals.plurals_nav_month, months, months);
        else
            return Global.getQuantityString(R.plurals.month_before, months, months);
    }
    /**
     * Both dates are cut to local midnight before the difference is divided by a day and rounded,
     * so a 23- or 25-hour day around a DST change still counts as one. Mar 1 23:00 to Mar 2 01:00
     * gives 1. The result is negative when endDate is earlier, and 0 for nulls.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000d * 60 * 60 * 24));
    }

    /**
     * Counts completed years from targetTime to nowTime: the year difference, minus one if now's
     * month and day come before target's. Now 2020-03-01 with target 2019-03-02 gives 1 - 1 = 0.
     * Nulls give -1, which is also a real result when target is less than a year ahead of now.
     */
    public static int getYears(Date nowTime, Date targetTime) {
        if (nowTime == null || targetTime == null) {
            return -1;
        }
        LocalDateTime now = toLocalDateTime(nowTime.getTime());
        LocalDateTime target = toLocalDateTime(targetTime.getTime());

        int fromYear = now.getYear();
        int fromMonth = now.getMonthValue();
        int fromDay = now.getDayOfMonth();
        int toYear = target.getYear();
        int toMonth = target.getMonthValue();
        int toDay = target.getDayOfMonth();
        int age = fromYear - toYear;
        if (fromMonth < toMonth) {
            age--;
        } else if (fromMonth == toMonth && fromDay < toDay) {
            age--;
        }

        return age;
    }

    /**
     * Each date becomes year*12 + month, and the result is the absolute difference minus one.
     * January and April of one year give 3 - 1 = 2, and the same month gives -1; nulls also give
     * -1.
     */
    public static int monthsBetween(Date startDate, Date endDate) {
        if (endDate == null || startDate == null) {
            return -1;
        }

        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        int fromMonth = fromCalendar.get(Calendar.YEAR) * 12 + fromCalendar.get(Calendar.MONTH);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        int toMonth = toCalendar.get(Calendar.YEAR) * 12 + toCalendar.get(Calendar.MONTH);

        return Math.abs(toMonth - fromMonth) - 1;
    }

    /**
     * plusYears moves Feb 29 to Feb 28 when the target year is not a leap year; null gives null.
     */
    public static Date addYears(Date date, int years) {
        if (date == null)
            return null;

        LocalDateTime ldt = toLocalDateTime(date.getTime());
        return new Date(localDateTimeToTimestamp(ldt.plusYears(years)));
    }

    /**
     * Uses the default locale and time zone, and any ParseException yields defValue. parse(String)
     * reads from the start and ignores trailing text.
     */
    public static Date parseDate(String dateToParse, String pattern, Date defValue) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date r;
        try {
            r = sdf.parse(dateToParse);
        } catch (ParseException e) {
            r = defValue;
        }
        return r;
    }

    /**
     * From one minute up, the seconds shown are total seconds modulo minute*60, which is the
     * leftover after whole minutes: 125000 ms gives minute 2 and 125 % 120 = 5.
     */
    public static String getDurationFromMill(long duration) {
        int minute = (int) (duration / (60 * 1000));
        if (minute > 0)//分钟 秒
            return Global.getString(R.string.time_duration_minute_second, minute, (int) (duration / 1000) % (minute * 60));
        else//秒
            return Global.getString(R.string.time_duration_second, (int) (duration / 1000));
    }

    /** A duration in ms as a clock text: "mm:ss", or "h:mm:ss" from one hour on (e.g. 65000 -> "01:05"). */
    public static String convertMillis2Time(long millis) {
        // Negative input is clamped to zero; 3,725,000 ms is 3725 s, which gives "1:02:05".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A duration in ms as whole seconds, rounded to the nearest second. */
    public static long convertMillis2Second(long millis) {
        // Math.round sends halves up, so 1500 gives 2 and -1500 gives -1.
        return Math.round(millis / 1000d);
    }

    /** Short weekday name for a day number 1 (Monday) to 7 (Sunday). */
    public static String getWeekMiniStr(int dayOfWeek) {
        // The modulo, shifted for negative values, wraps any integer into 0..6, so 8 gives Monday
        // and 0 gives Sunday.
        int i = (dayOfWeek - 1) % miniWeekStringResIdArr.length;
        if (i < 0) {
            i += miniWeekStringResIdArr.length;
        }
        return Global.getString(miniWeekStringResIdArr[i]);
    }

    /** Full weekday name for a day number 1 (Monday) to 7 (Sunday). */
    public static String getWeekFullStr(int dayOfWeek) {
        // Same wrapping as getWeekMiniStr, over the full-name array.
        int i = (dayOfWeek - 1) % weekStringResIdArr.length;
        if (i < 0) {
            i += weekStringResIdArr.length;
        }
        return Global.getString(weekStringResIdArr[i]);
    }

    /** Month, day and time of a moment in ms, e.g. "03-15 14:20"; "" for 0 or less. */
    public static String formatMDHMDate(long mill) {
        return getTimeStr(mill, "MM-dd HH:mm");
    }

    /**
     * Any value of 0 or less, the epoch itself included, gives "". A new formatter in the default
     * locale is built per call, and format accepts the long as a Number.
     */
    public static String getTimeStr(long mill, String format) {
        if (mill <= 0)
            return "";

        SimpleDateFormat format1 = new SimpleDateFormat(format, Locale.getDefault());
        return format1.format(mill);
    }

    /**
     * True when both moments fall on the same local calendar date, by year and day of year.
     * java.time is used when DeviceUtils.isUpAsO() is true and the backport otherwise, with the
     * same test in both. Nulls give false.
     */
    public static boolean compareByYMD(Date date1, Date date2){
        if(date1 == null || date2 == null)
            return false;

        if (DeviceUtils.isUpAsO()) {
            java.time.LocalDateTime ldt1 = toJava8LDT(date1.getTime());
            java.time.LocalDateTime ldt2 = toJava8LDT(date2.getTime());
            if (ldt1.getYear() == ldt2.getYear()
                    && ldt1.getDayOfYear() == ldt2.getDayOfYear()) {
                return true;
            }
        } else {
            LocalDateTime ldt1 = toLocalDateTime(date1.getTime());
            LocalDateTime ldt2 = toLocalDateTime(date2.getTime());
            if (ldt1.getYear() == ldt2.getYear()
                    && ldt1.getDayOfYear() == ldt2.getDayOfYear()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Years are folded into months, so getYMD's {1, 2, 5} becomes {14, 5}.
     */
    public static int[] getMD(Date birthday, Date date){
        int[] ym = getYMD(birthday, date);
        int[] md = new int[2];
        md[0] = ym[0] * 12 + ym[1];
        md[1] = ym[2];
        return md;
    }
    /**
     * Works out whole years, months and days from birthday to end on local calendar dates. If the
     * birthday is later, the two are swapped and every part is negated at the end. Null gives all
     * zeros.
     */
    public static int[] getYMD(Date birthday, Date end){
        if(birthday == null || end == null) {
            return new int[]{0,0,0};
        }
        // a birthday after the end date yields negative values
        boolean before = false;
        if(birthday.after(end)){
            Date t = birthday;
            birthday = end;
            end = t;
            before = true;
        }

            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            //使用给定的 Date 设置此 Calendar 的时间
            startDate.setTime(birthday);
            endDate.setTime(end);
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH);
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH);
            int endDay = endDate.get(Calendar.DAY_OF_MONTH);
            int[] r = new int[3];
            int year = endYear - startYear;
            // A year only counts once end reaches the birthday's month and day in its own year.
            if (endMonth < startMonth || (endMonth == startMonth && endDay < startDay)) {
                year--;
            }

            // When end's day of month comes before the start day, the last complete month ends in
            // the month before end. That month is borrowed, with December of the prior year after
            // January, and startDay is clamped to its length: a 31st birthday with end in March
            // borrows February, so startDay becomes 28 or 29.
            if (startDay > endDay) {
                if (endMonth == 0) {
                    endYear--;
                    endMonth = 11;
                } else {
                    endMonth--;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(endYear, endMonth, 1);
                int dday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                startDay = Math.min(startDay, dday);
            }
            // Months between start month and the possibly borrowed end month, wrapped into 0..11.
            int month = (endMonth + 12 - startMonth) % 12;

            // The anchor is startDay in the borrowed or actual end month, and days counts local
            // dates from it to end. Birthday Jan 15 to end Mar 10 in a non-leap year: the anchor
            // is Feb 15, days = 23, month = (1 + 12 - 0) % 12 = 1, which gives {0, 1, 23}.
            Calendar calenderEd = Calendar.getInstance();
            calenderEd.set(endYear, endMonth, startDay);
            Date dt = calenderEd.getTime();
            int days = getDaysInJava8(end.getTime(), dt.getTime());
			/**
			 * 3.31 2.28 这种情况
			 */
            if (endDay == endDate.getActualMaximum(Calendar.DAY_OF_MONTH) && days >= endDay) {
                if (month == 11) {
                    month = 0;
                    ++year;
                } else {
                    ++month;
                }
                days = 0;
            }
            // Undoes the earlier swap by reporting every part as negative when the birthday was
            // after end.
            if (before) {
                r[0] = -year;
                r[1] = -month;
                r[2] = -days;
            } else {
                r[0] = year;
                r[1] = month;
                r[2] = days;
            }

            return r;
    }

    //从start开始天数结束为end天数之差
    public static int getD(long start, long end){
        // crealyday is the number of whole 24-hour periods from start to end. end is then moved
        // back that many days plus one more, and if that lands on start's day of month, one is
        // added. Jan 1 10:00 to Jan 3 09:00 is 47 hours, so 1 period; Jan 3 moved back 2 days is
        // Jan 1, which matches, so the result is 2.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(start);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(end);
        int day1= c1.getTime().getDate();
        long time1 = c1.getTime().getTime();
        long time2 = c2.getTime().getTime();
        int day = (int)((time2 - time1) / (1000 * 60 * 60 * 24));

		int crealyday = day;

        day = -day;
        c2.add(Calendar.DATE, day);
        day = -1;
        c2.add(Calendar.DATE, day);
        day= c2.getTime().getDate();
        if (day1 == day) {
            return crealyday + 1;
        }
        return crealyday;
    }

    /**
     * Counts local calendar days from time2's date to time1's date, positive when time1 is later:
     * time1 Mar 10 and time2 Feb 15 give 23 in a non-leap year.
     */
    public static int getDaysInJava8(long time1, long time2) {
        if (DeviceUtils.isUpAsO()) {
            LocalDate ld1 = toJava8LD(time1);
            LocalDate ld2 = toJava8LD(time2);
            return (int)ChronoUnit.DAYS.between(ld2, ld1);
        } else {
            org.threeten.bp.LocalDate ld1 = toLocalDate(time1);
            org.threeten.bp.LocalDate ld2 = toLocalDate(time2);
            return (int)org.threeten.bp.temporal.ChronoUnit.DAYS.between(ld2, ld1);
        }
    }

    public static int differentDays(Date date1,Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return differentDays(cal1,cal2);
    }

    public static int differentDays(long time1,long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        return differentDays(cal1,cal2);
    }

    /**
     * Day-of-year difference plus the length of each year from year1 up to but not including
     * year2, by the Gregorian leap rule. 2019-12-31 (day 365) to 2020-01-01 (day 1) adds 365 for
     * 2019, so the result is 365 + (1 - 365) = 1.
     */
    public static int differentDays(Calendar cal1,Calendar cal2){
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2-day1) ;
        }
        else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2-day1));
            return day2-day1;
        }
    }


    /**
     * No time, and the year is always shown.
     */
    public static String prettifyDate(Date date) {
        return prettifyDate(date, false);
    }

    /**
     * Shows the day and always the year; withTime turns on the relative today and yesterday
     * wording.
     */
    public static String prettifyDate(Date date, boolean withTime) {
        return prettifyDate(date, true, withTime, false);
    }

    public static String prettifyDate(Date date, boolean withTime, boolean withoutYearIfNotThisYear) {
        return prettifyDate(date, true, withTime, withoutYearIfNotThisYear);
    }

    /**
     * Null gives null. With withTime, a moment today is shown as minutes or hours ago and one
     * yesterday as the yesterday resource with hour and minute; other days fall through. The month
     * name comes from arraymonthsl by zero-based Calendar month. The year is left out only when
     * withoutYearIfNotThisYear is set and the date is in the current year.
     */
    public static String prettifyDate(Date date, boolean needShowDay, boolean withTime, boolean withoutYearIfNotThisYear) {

        if (date == null) {
            return null;
        }

        Calendar originalCalendar = Calendar.getInstance();
        originalCalendar.setTime(date);
        Calendar now = Calendar.getInstance();
        int yearOfThis = originalCalendar.get(Calendar.YEAR);
        int monthOfThis = originalCalendar.get(Calendar.MONTH);
        int dayOfThis = originalCalendar.get(Calendar.DAY_OF_MONTH);
        int hourOfThis = originalCalendar.get(Calendar.HOUR_OF_DAY);
        int minOfThis = originalCalendar.get(Calendar.MINUTE);

        if (withTime) {

            if (compareByYMD(date, new Date()))// 今天
            {
                // In the current hour the minute fields are compared: the same minute reads as 1
                // minute, and a later minute clamps to 0.
                if (hourOfThis == now.get(Calendar.HOUR_OF_DAY)) {
                    if (minOfThis == now.get(Calendar.MINUTE)) {
                        return Global.getQuantityString(R.plurals.date_format_minute, 1, 1);// 一分钟内
                    } else {
                        int t = now.get(Calendar.MINUTE) - minOfThis;
                        if (t < 0) t = 0;
                        return Global.getQuantityString(R.plurals.date_format_minute, t, t);
                    }
                }
                else if (hourOfThis == now.get(Calendar.HOUR_OF_DAY) - 1) {
                    if (minOfThis >= now.get(Calendar.MINUTE)) {
                        int t = 60 + now.get(Calendar.MINUTE) - minOfThis;
                        return Global.getQuantityString(R.plurals.date_format_minute, t, t);
                    }
                }

                // Otherwise the difference of hour fields alone, so 11:05 seen at 14:00 gives 3
                // hours.
                return Global.getQuantityString(R.plurals.date_format_hour, now.get(Calendar.HOUR_OF_DAY) - hourOfThis, now.get(Calendar.HOUR_OF_DAY) - hourOfThis);
            }
            else {
                // Day-of-month minus one relies on the lenient Calendar, so on the 1st the date
                // rolls back into the last day of the previous month.
                now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
                if (compareByYMD(date , now.getTime())){// 昨天
                    return Global.getString(R.string.date_format_yesterday, hourOfThis, minOfThis);
                }
            }
        }

        // The current year comes from the backport's LocalDate.now(), with Calendar used if that
        // throws.
        int yearOfNow;
        try {
            org.threeten.bp.LocalDate nowDate = org.threeten.bp.LocalDate.now();
            yearOfNow = nowDate.getYear();
        } catch (Exception e) {
            yearOfNow = Calendar.getInstance().get(Calendar.YEAR);
        }

        // In the yearless branch, hms2 gives month, day and time, hms3 gives time only, and
        // format0 gives month and day; withTime without needShowDay gives time only in both
        // branches.
        if(yearOfNow == yearOfThis && withoutYearIfNotThisYear){
            if(needShowDay && withTime){
                return Global.getString(R.string.date_format_hms2, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis), hourOfThis, minOfThis);
            }else if(withTime){
                return Global.getString(R.string.date_format_hms3, hourOfThis, minOfThis);
            }else {
                return Global.getString(R.string.date_format0, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis));
            }
        }else{
            if(needShowDay && withTime){
                return Global.getString(R.string.date_format_hms, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis), String.valueOf(yearOfThis), hourOfThis, minOfThis);
            }else if(withTime){
                return Global.getString(R.string.date_format_hms3, hourOfThis, minOfThis);
            }else{
                return Global.getString(R.string.date_format, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis), String.valueOf(yearOfThis));
            }
        }
    }

    /**
     * Passes true, which is the format with the year, unless withoutYearIfNotThisYear is set and
     * date is in the current year; date must be non-null.
     */
    public static String getHMSFromDate(Date date, boolean withoutYearIfNotThisYear) {
        return getHMSFromDate(date, !(withoutYearIfNotThisYear && isThisYear(date.getTime())), withoutYearIfNotThisYear);
    }

    /**
     * needShowHour picks date_format_hms, with the year, or date_format_hms2, without it; hour and
     * minute appear in both.
     */
    public static String getHMSFromDate(Date date, boolean needShowHour, boolean withoutYearIfNotThisYear) {
        Calendar originalCalendar = Calendar.getInstance();
        originalCalendar.setTime(date);
        int yearOfThis = originalCalendar.get(Calendar.YEAR);
        int monthOfThis = originalCalendar.get(Calendar.MONTH);
        int dayOfThis = originalCalendar.get(Calendar.DAY_OF_MONTH);
        int hourOfThis = originalCalendar.get(Calendar.HOUR_OF_DAY);
        int minOfThis = originalCalendar.get(Calendar.MINUTE);

        if(needShowHour){
            return Global.getString(R.string.date_format_hms, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis), String.valueOf(yearOfThis), hourOfThis, minOfThis);
        }else{
            return Global.getString(R.string.date_format_hms2, Global.getStringArray(R.array.arraymonthsl)[monthOfThis], String.valueOf(dayOfThis), hourOfThis, minOfThis);
        }
    }

    public static boolean isAfterToday(Date date) {
        if (date == null) {
            return false;
        }

        // The threshold is tomorrow at 00:00:00 local time, with day + 1 rolled over by the
        // lenient Calendar at month end; set with six fields leaves the millisecond field at its
        // current value.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH),
                todayCalendar.get(Calendar.DATE) + 1, 0, 0, 0);

        return date.after(todayCalendar.getTime());
    }

    public static boolean isBeforeADay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        // Compares exact instants, not calendar days, so equal moments give false.
        return date1.before(date2);
    }
    /**
     * Compares the local date of time with today by year and day of year; any Throwable from the
     * backport leaves the result false.
     */
    public static boolean isToday(long time) {
        boolean isToday = false;
        try {
            org.threeten.bp.LocalDate nowDate = org.threeten.bp.LocalDate.now();
            org.threeten.bp.LocalDate localDate = toLocalDate(time);
            if(nowDate.getYear() == localDate.getYear() &&
                    nowDate.getDayOfYear() == localDate.getDayOfYear()) {
                isToday = true;
            }
        } catch (Throwable e) {
        }

        return isToday;
    }

    /**
     * Yesterday is the calendar day before today, also across a year boundary.
     */
    public static boolean isYesterday(long time) {
        org.threeten.bp.LocalDate nowDate = org.threeten.bp.LocalDate.now();
        org.threeten.bp.LocalDate localDate = toLocalDate(time);
        // plusDays(1) works on the local date, so the test follows calendar dates rather than
        // 24-hour spans.
        if(localDate.plusDays(1).equals(nowDate)) {
            return true;
        }
        return false;
    }

    /**
     * Matches WEEK_OF_YEAR and YEAR from a default-locale Calendar, so the day a week starts on
     * follows the device locale.
     */
    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        Date date = new Date(time);
        calendar.setTime(date);
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int paramYear = calendar.get(Calendar.YEAR);
        if (currentWeek == paramWeek && currentYear == paramYear) {
            return true;
        }
        return false;
    }

    /**
     * True when time falls in the current local calendar year.
     */
    public static boolean isThisYear(long time) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        Date date = new Date(time);
        calendar.setTime(date);
        int paramYear = calendar.get(Calendar.YEAR);
        if (currentYear == paramYear) {
            return true;
        }
        return false;
    }

    public static String getWeekStr(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getWeekStr(calendar);
    }

    public static String getWeekStr(Calendar calendar) {
        // Calendar numbers Sunday 1 through Saturday 7. Minus one gives 0..6, Sunday's 0 becomes
        // 7, and a further minus one gives the Monday-first index: Wednesday is 4 - 1 = 3, then 2,
        // which is week_wednesday.
        int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (i == 0)
            i = 7;
        // the array starts with Monday
        i--;
        return Global.getString(DateHelper.weekStringResIdArr[i % DateHelper.weekStringResIdArr.length]);
    }

    /**
     * Packs the local date as a yyyymmdd integer, e.g. 2015-01-03 becomes 20150103.
     */
    public static int notThreadSafetyGetYYYYMMDD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0 gives "". Mainland builds use the shared pattern formatter. Others fill date_format with
     * the month name, day and year, where getMonthValue() is 1-based and so is shifted down by one
     * to index arraymonthsl.
     */
    public static String getYYYYMMDDFormat(long time) {
        if(time == 0L) {
            return "";
        }
        if(Global.isMainland()) {
            return yyyyMMDDFormat.format(new Date(time));
        }else {
            LocalDateTime ldt = toLocalDateTime(time);
            return Global.getString(R.string.date_format,
                    Global.getStringArray(R.array.arraymonthsl)[ldt.getMonthValue() - 1],
                    ldt.getDayOfMonth(), ldt.getYear());
        }
    }

    /**
     * 根据开始时间和运算后得到结束时间
     *
     * @param begin  开始时间
     * @param number 时间
     * @param type   时间单位
     */
    public static long calculationDate(long begin, int number, String type) {
        long end = begin;
        org.threeten.bp.LocalDateTime localDateTime = toLocalDateTime(begin);
        // Unknown or differently cased type strings leave the time unchanged, though it still goes
        // through local time and back. plusMonths clamps to the end of shorter months, so Jan 31
        // plus one month is Feb 28 or 29.
        if ("year".equals(type)) {
            localDateTime = localDateTime.plusYears(number);
        } else if ("month".equals(type)) {
            localDateTime = localDateTime.plusMonths(number);
        } else if ("day".equals(type)) {
            localDateTime = localDateTime.plusDays(number);
        } else if ("hour".equals(type)) {
            localDateTime = localDateTime.plusHours(number);
        } else if ("minute".equals(type)) {
            localDateTime = localDateTime.plusMinutes(number);
        } else if ("second".equals(type)) {
            localDateTime = localDateTime.plusSeconds(number);
        }

        end = localDateTimeToTimestamp(localDateTime);
        return end;
    }

    /**
     * Splits a total month count, so 14 gives 1 year 2 months; Java's truncating division gives
     * -14 as -1 year -2 months.
     */
    public static String ymddayFromMD(int totalMonth, int day) {
        int year = totalMonth / 12;
        int month = totalMonth % 12;
        return ymddayFromYMD(year, month, day);
    }

    public static String ymddayFromYMD(int year, int month, int day){
        return ymddayFromYMD(year, month, day, true);
    }

    /**
     * Within the first month (year and month 0, day 0 or more), only the day count is shown, plus
     * one when startDayFromOne is true. Otherwise any negative part switches to the "before"
     * wording with absolute values. Year, month and day plurals are then joined with
     * language-specific glue and wrapped in date_after or date_before. (1, 2, 5) in English gives
     * year text, month text, "-" and day text.
     */
    public static String ymddayFromYMD(int year, int month, int day, boolean startDayFromOne){
        if(year == 0 && month == 0 && day >= 0){
            return Global.getString(R.string.date_d_in_month, startDayFromOne ? day + 1 : day);
        }else{
            int stringId = R.string.date_after;
            int pluralsId = R.plurals.plurals_nav_year;
            if(year < 0 || month < 0 || day < 0){
                stringId = R.string.date_before;
                pluralsId = R.plurals.year_before;
                year = Math.abs(year);
                month = Math.abs(month);
                day = Math.abs(day);
            }

            StringBuilder sb = new StringBuilder();
            if(year != 0){
                sb.append(Global.getQuantityString(pluralsId, year, year));
                if(Global.isFrance()){
                    if(month != 0){
                        // For French, the year text's final character is dropped before ", " is
                        // added ahead of a month part.
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append(", ");
                    }
                }
            }

            if(month != 0){
                sb.append(Global.getQuantityString(R.plurals.plurals_nav_month, month, month));
                if(Global.isFrance()) {
                    if (day != 0)
                        sb.append(" et ");
                }
            }

            // In English a hyphen is added between the month and day parts; French has already
            // added " et " there.
            if(day != 0) {
                if(month != 0 && Global.isEnglish()){
                    sb.append("-");
                }
                sb.append(Global.getQuantityString(R.plurals.days, day, day));
            }else{
                // When no day part follows, a trailing hyphen at the end of the text is stripped.
                if(sb.length() > 0 && sb.charAt(sb.length() - 1) == '-'){
                    sb.deleteCharAt(sb.length() - 1);
                }
            }

            return Global.getString(stringId, sb.toString());
        }
    }

    /**
     * Age of a whole month count in the navigation-bar wording (plurals_nav_year/month), e.g. 14
     * gives the "after 1 year 2 months" text and -3 the "before" one; 0 reads as born.
     */
    public static String YMFromMonthsForNav(int months) {
        if (months == 0) {
            return Global.getString(R.string.born);
        }
        // Truncating division keeps the sign on both parts, so -15 becomes (-1, -3) and takes the
        // "before" wording with day 0.
        return ymddayFromYMD(months / 12, months % 12, 0);
    }

    /**
     * ym needs at least two elements: years, then months.
     */
    public static String ymFromYM(int[] ym){
        return ymFromYM(ym[0], ym[1]);
    }

    /**
     * Years and months only, using the year_old and month_old plurals. Both zero reads as born,
     * any negative part uses date_before with absolute values, and English puts a hyphen between
     * year and month.
     */
    public static String ymFromYM(int year, int month){
        if(year == 0 && month == 0){
            return Global.getString(R.string.born);
        }else{
            int stringId = R.string.date_after;
            if(year < 0 || month < 0){
                stringId = R.string.date_before;
                year = Math.abs(year);
                month = Math.abs(month);
            }

            StringBuilder sb = new StringBuilder();
            if(year != 0){
                sb.append(Global.getQuantityString(R.plurals.year_old, year, year));
            }

            if(month != 0) {
                if(Global.isEnglish() && year != 0){
                    sb.append("-");
                }
                sb.append(Global.getQuantityString(R.plurals.month_old, month, month));
            }

            return Global.getString(stringId, sb.toString());
        }
    }

    /**
     * How far the month age {@code month} lies from {@code currentMonth}, worded by
     * {@link #ymFromYM(int, int)}: "after" when it is later, "before" when earlier.
     */
    public static String getMonthCompare(int month, int currentMonth) {
        int diff = month - currentMonth;
        // Month 20 with current 5 gives diff 15, so (1, 3) "after"; month 2 with current 5 gives
        // -3, so (0, -3) "before".
        return ymFromYM(diff / 12, diff % 12);
    }

    /**
     * Total months of the Period between local dates, truncated and negative when toDate is
     * earlier; nulls give null. Jan 31 to Mar 1 in a non-leap year is 1 month 1 day, so 1.
     */
    public static Integer getMonths(Date fromDate, Date toDate){
        if(fromDate == null || toDate == null)
            return null;

        org.threeten.bp.LocalDate from = toLocalDateTime(fromDate.getTime()).toLocalDate();
        org.threeten.bp.LocalDate to = toLocalDateTime(toDate.getTime()).toLocalDate();
        Period period = Period.between(from, to);
        return period.getYears() * 12 + period.getMonths();
    }

    /**
     * 获取 Date1 到 Date2 之间的天 时 分 秒数
     */
    public static int[] getDayHourMinSecond(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return new int[]{0, 0, 0, 0};
        }
        long dayH = 60 * 60;
        // Whole seconds, truncated. A negative gap gives all zeros, and 90061 s splits into 1 day,
        // 1 hour, 1 minute and 1 second.
        long d = (date2.getTime() - date1.getTime()) / 1000;
        if (d < 0) {
            return new int[]{0, 0, 0, 0};
        }
        return new int[]{(int) (d / (24 * dayH)), (int) (d % (24 * dayH) / dayH), (int) (d % (24 * dayH) % dayH / 60), (int) (d % (24 * dayH) % dayH % 60)};
    }

    public static String getDistanceNowTime(long time) {
        // Keeps the year, passes needShowDay false and withTime true to prettifyDate, and drops
        // the year when it is the current one.
        return getDistanceNowTime(time, false, false, true);
    }

    /**
     * 返回时间差，全部年月日
     *
     * @param time
     */
    public static String getDistanceNowTime(long time, boolean hideCurrentYear, boolean forceShowDate, boolean forceShowTime) {

        // On today's local date the wording depends on elapsed seconds, and a calendar yesterday
        // gives the yesterday text. Other days go to getBirthdayMilestoneDate, which always has a
        // year, when hideCurrentYear is set. Otherwise they go to prettifyDate, with forceShowDate
        // as needShowDay and forceShowTime as withTime.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        int day1 = c1.get(Calendar.DAY_OF_YEAR);
        int day2 = c2.get(Calendar.DAY_OF_YEAR);
        if (day1 == day2 && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            // Seconds from time to now; a moment later today gives a negative value and so falls
            // into the first band.
            long l = (c1.getTimeInMillis() - time) / 1000;
            if (l < 60) {
                //有的时间差值会出现负数
                return Global.getString(R.string.time_current);
            } else if (l < 60 * 60) {
                return Global.getQuantityString(R.plurals.date_format_minute, (int) (l / 60), (int) (l / 60));
            } else {
                return Global.getQuantityString(R.plurals.date_format_hour, (int) (l / 3600), (int) (l / 3600));
            }
        } else if (isYesterday(time)) {
            return Global.getString(R.string.yesterday);
        } else {
            if(hideCurrentYear) {
                return getBirthdayMilestoneDate(new Date(time));
            }else{
                return prettifyDate(new Date(time), forceShowDate, forceShowTime, true);
            }
        }
    }

    /**
     * 简单的时间显示，时分秒
     * @param time
     */
    public static String getNotificationTime(long time) {
        // Works in bands of elapsed seconds: under a minute, under an hour, under a day, one to
        // two days, then older. A negative gap for a future time lands in the first band.
        Calendar currentTime = Calendar.getInstance();
        long diff = (currentTime.getTimeInMillis() - time) / 1000;
        if (diff < 60) {
            return Global.getString(R.string.time_current);
        } else if (diff < 60 * 60) {
            return Global.getQuantityString(R.plurals.date_format_minute, (int) (diff / 60), (int) (diff / 60));
        } else if (diff < 60 * 60 * 24) {
            // Under 24 hours but on the previous calendar date, it shows yesterday with a clock
            // time instead of hours.
            long h = diff / 3600;
            if (isToday(time)) {
                return Global.getQuantityString(R.plurals.date_format_hour, (int) (h), (int) (h));
            } else {
                return Global.getString(R.string.yesterday) + " " + getTimeStr(time, Global.getString(R.string.label_notification_yesterday_date_format));
            }
        } else if (diff < 60 * 60 * 24 * 2 && diff >= 60 * 60 * 24) {
            // Between one and two days, a calendar yesterday comes first, then the same-week
            // format; otherwise it falls back to month, day and time without a year.
            if (isYesterday(time)) {
                return Global.getString(R.string.yesterday) + " " + getTimeStr(time, Global.getString(R.string.label_notification_yesterday_date_format));
            } else if (isThisWeek(time)) {
                return getTimeStr(time, Global.getString(R.string.label_notification_date_format));
            } else {
                return getHMSFromDate(new Date(time), false, false);
            }
        } else {
            boolean isWeek = isThisWeek(time);
            if (isWeek) {
                return getTimeStr(time, Global.getString(R.string.label_notification_date_format));
            } else {
                return getHMSFromDate(new Date(time), false, false);
            }
        }
    }

    /**
     * time 转日期月 日
     *
     * @param timeMillions
     */
    public static String getFormatDateByMD(long timeMillions) {
        // The month is 1-based from getDateByYMDHMS, so ints[1] and ints[2] are shown as numbers.
        int[] ints = getDateByYMDHMS(timeMillions);
        return Global.getString(R.string.timeFormat_MD, "" + ints[1], "" + ints[2]);
    }

    /**
     * time 转日期 年 月 日 时 分 秒
     *
     * @param timeMillions
     */
    public static int[] getDateByYMDHMS(long timeMillions) {
        // Month runs 1 to 12 and the last field is whole seconds, without milliseconds.
        LocalDateTime localDateTime = toLocalDateTime(timeMillions);
        int day = localDateTime.getDayOfMonth();
        int month = localDateTime.getMonthValue();
        return new int[]{localDateTime.getYear(), month, day,
                localDateTime.getHour(), localDateTime.getMinute(), localDateTime.getSecond()};
    }

    /**
     * time 转日期 年月日
     *
     * @param timeMillions
     */
    public static long getYYYYMMDD(long timeMillions) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillions);
        // The same yyyymmdd packing as notThreadSafetyGetYYYYMMDD, but from ms and returned as a
        // long.
        return Long.valueOf((calendar.get(Calendar.YEAR) * 10000)) + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);

    }

    public static int[] getDateByDHMS(long timeMillions) {
        LocalDateTime localDateTime = toLocalDateTime(timeMillions);
        // Day of year, 1 to 366, not day of month.
        int day = localDateTime.getDayOfYear();
        return new int[]{day, localDateTime.getHour(), localDateTime.getMinute(), localDateTime.getSecond()};
    }

    public static int getDatesBetween(long d1, long d2) {
        // Truncates toward zero and goes negative when d2 is before d1; 47 hours gives 1.
        return (int)Duration.ofMillis(d2 - d1).toDays();
    }

    public static int getYearDayKey(long time) {
        LocalDateTime ldt = toLocalDateTime(time);
        // Day of year is at most 366, so year*1000 + dayOfYear is different for each local date,
        // e.g. 2015 day 3 gives 2015003.
        return ldt.getYear() * 1000 + ldt.getDayOfYear();
    }

    public static LocalDateTime toLocalDateTime(long millis) {
        // Each conversion helper goes through the default zone, so results change when the device
        // zone changes.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static org.threeten.bp.LocalDate toLocalDate(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static java.time.LocalDateTime toJava8LDT(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime();
    }

    public static java.time.LocalDate toJava8LD(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    public static long localDateTimeToTimestamp(LocalDateTime ldt) {
        // In a DST overlap atZone takes the earlier offset, and a time inside a gap is moved
        // forward by the gap's length.
        return ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static String getBirthdayMilestoneDate(Date date){
        if(date == null)
            return null;

        // Chinese locales, matched exactly as zh_TW or zh_CN, get the numeric month; every other
        // locale gets the month name. The year is always included.
        int[] ints = getDateByYMDHMS(date.getTime());
        Locale myloc = Locale.getDefault();
        if(Locale.TRADITIONAL_CHINESE.equals(myloc) || Locale.SIMPLIFIED_CHINESE.equals(myloc))
            return Global.getString(R.string.date_format, "" + ints[1], "" + ints[2], "" + ints[0]);
        return Global.getString(R.string.date_format, Global.getStringArray(R.array.arraymonthsl)[ints[1] - 1], "" + ints[2], "" + ints[0]);
    }

    /**
     * 拍摄时间  exif中的时间
     * @param time
     */
    public static String formatExifTime(long time) {
        // The pattern uses colons between the date parts too, in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy:MM:dd HH:mm:ss");
        return dateFormat.format(new Date(time));
    }

    public static String[] getYYYYMMDD(Date date) {
        // Splits into zero-padded year, month and day strings, e.g. {"2015", "01", "03"}.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s = format.format(date);
        return s.split("-");
    }

    public static int[] getMonthAndDayByBabyId(long babyId, long date){
        // An unknown baby keeps {0, 0}, and a null birthday also gives {0, 0} because getYMD
        // returns zeros.
        int[] md = new int[2];
        Baby b = BabyProvider.getInstance().getBabyById(babyId);
        if(b != null)
            md = getMD(b.getBirthday(), new Date(date));
        return md;
    }
}
