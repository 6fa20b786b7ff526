/*
 * Turns epoch milliseconds and Dates into calendar facts and localized display text for ages,
 * relative times and plain dates. Age text starts with getYearMonthDayDiff, which splits a span
 * into years, months and days, and then goes through formatYmdText, formatYearMonthDiff or the
 * week-based English and Italian branch of formatBabyAge. Relative time text comes from
 * formatRelativeTime or formatRelativeDateTime, which fall back to formatDateDetailed for older
 * times. Field extraction uses java.util.Calendar, the ThreeTen backport or java.time, each in the
 * system default zone. Displayed words come from Global resource lookups, and member birthdays
 * come from BabyCache and FamilyMemberCache.
 */
package com.seltanex.soltefen.helper;

import android.text.format.DateFormat;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.raldevio.shop.R;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * Abstract and holding only static members, so callers use it without creating instances.
 */
public abstract class DateUtils2 {
    /**
     * One shared formatter for the mainland Chinese year-month-day layout, for example
     * 2023年03月05日, used by formatDate.
     */
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Monday-first weekday names; weekdayName converts Calendar's Sunday-first DAY_OF_WEEK into an
     * index into this array.
     */
    public static final int[] weekdayResIds = {R.string.Monday, R.string.Tuesday, R.string.Wednsday,
            R.string.Thursday, R.string.Friday, R.string.Saturday, R.string.Sunday};

    /**
     * The first argument is the key for the BabyCache lookup, not a timestamp that is used
     * directly. The result is {total months, days} from getMonthsAndDays, measured from the cached
     * birthday to currentTime. It stays {0, 0} when no baby is found.
     */
    public static int[] getBabyAge(long mBirthday, long currentTime) {
        int[] babyAge = new int[2];
        Baby baby = BabyCache.getInstance().getBaby(mBirthday);
        if (baby != null) {
            babyAge = getMonthsAndDays(baby.getBirthday(), new Date(currentTime));
        }
        return babyAge;
    }

    public static String formatMonthDay(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dateMillis));
        // Calendar.MONTH is zero-based, so one is added; March gives 3.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return Global.getFormattedString(2131952137, month, day);
    }

    public static String formatMonthAbbr(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dateMillis));
        Locale locale = Locale.getDefault();

        // "MMM" gives the default locale's short month name, for example "Mar" in English.
        SimpleDateFormat monthFormater = new SimpleDateFormat("MMM", locale);
        return monthFormater.format(new Date(dateMillis));
    }

    public static String formatAgeMonths(int years, int months) {
        // Twelve months rolls over into the next year, so years 1 with months 12 is shown as 2
        // years, with no months part.
        if (months == 12) {
            return Global.getQuantityStringFormatted(R.plurals.age_years, years + 1, (years + 1));
        } else if (years > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(Global.getQuantityStringFormatted(R.plurals.age_year, years, years));
            // Only English gets a space between the year part and the month part; other locales
            // join the two plural strings directly.
            if (DensityUtils.isEnglishLocale())
                sb.append(" ");
            sb.append(Global.getQuantityStringFormatted(R.plurals.age_months, months, months));
            return sb.toString();
        } else if (0 != years && !DensityUtils.isEnglishLocale()) {
            return Global.getQuantityStringFormatted(R.plurals.age_days, months, months);
        } else {
            return Global.getQuantityStringFormatted(R.plurals.age_months, months, months);
        }
    }

    public static String formatRelativeTime(long timeMillis) {
        // The age is in whole seconds, truncated. A future time gives a negative delta and lands
        // in the "just now" branch.
        long delta = (Calendar.getInstance().getTimeInMillis() - timeMillis) / 1000;
        if (delta < 60) {
            return Global.getStringResource(R.string.just_now);
        } else if (delta < 3600) {
            return Global.getQuantityStringFormatted(R.plurals.minutes_ago, (int) (delta / 60), (int) (delta / 60));
        } else if (delta < 24 * 3600) {
            // Under 24 hours but not today means the time was before local midnight. For example,
            // 23:30 seen at 01:00 is 5400 s old and is shown as "Yesterday" plus the time, not as
            // 1 hour ago.
            int hours = (int) (delta / 3600);
            if (isToday(timeMillis)) {
                return Global.getQuantityStringFormatted(R.plurals.hours_ago, hours, hours);
            } else {
                return Global.getStringResource(R.string.Yesterday) + " " + formatTime(timeMillis, Global.getStringResource(R.string.TIME_PATTERN));
            }
        } else if (delta < 24 * 2 * 3600) {
            // Between one and two days old: yesterday gets a clock time, a time earlier in the
            // current Calendar week gets a weekday pattern, and anything else gets month, day and
            // time without the year.
            if (isYesterday(timeMillis)) {
                return Global.getStringResource(R.string.Yesterday) + " " + formatTime(timeMillis, Global.getStringResource(R.string.TIME_PATTERN));
            } else if (isSameWeek(timeMillis)) {
                return formatTime(timeMillis, Global.getStringResource(R.string.WEEK_PATTERN));
            } else {
                return formatDateTimeChinese(new Date(timeMillis), false, false);
            }
        } else {
            if (isSameWeek(timeMillis)) {
                return formatTime(timeMillis, Global.getStringResource(R.string.WEEK_PATTERN));
            } else {
                return formatDateTimeChinese(new Date(timeMillis), false, false);
            }
        }
    }

    public static long startOfDay(Long dateMillis) {
        Calendar cal = Calendar.getInstance();
        // A null argument means the current moment, so startOfDay(null) is today's local midnight.
        cal.setTime(null != dateMillis ? new Date(dateMillis) : new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    public static String formatRelativeDay(long timeMillis) {
        // The second check asks whether the time moved one day later falls today.
        if (isToday(timeMillis))
            return Global.getStringResource(R.string.Today);
        else if (isToday(timeMillis + 24 * 3600 * 1000))
            return Global.getStringResource(R.string.Tomorrow);

        // Times still in the future that are neither today nor matched above give an empty string.
        if (timeMillis > System.currentTimeMillis())
            return "";

        long babyBirthday = timeMillis;
        // Whole elapsed days, truncated by Duration.toDays. More than 365 days is shown in
        // completed years, more than 30 days in months, and otherwise in days.
        int days = elapsedDaysMillis(babyBirthday, System.currentTimeMillis());
        if (days > 365) {
            return Global.getFormattedString(R.string.age_of_years, yearsBetween(new Date(), new Date(babyBirthday)));
        } else if (days > 30) {
            // The month count comes from fullMonthsBetween, which is one less than the gap in
            // calendar months. For example, 1 January to 10 March gives 2 − 1 = 1.
            return Global.getFormattedString(2131953543, fullMonthsBetween(new Date(babyBirthday), new Date()));
        } else
            return Global.getFormattedString(R.string.age_of_baby, days);
    }

    public static String formatTime(long timeMillis, String pattern) {
        // Zero and negative timestamps give an empty string instead of a 1970 date.
        if (0 >= timeMillis)
            return "";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long is formatted without wrapping it in a Date.
        return formatter.format(timeMillis);
    }

    /**
     * Counts calendar months between from and now, ignoring the day of month. For example,
     * November 2022 to February 2023 gives years 1 and months −9, which is normalised to 0 years
     * and 3 months, so 3.
     */
    public static int monthsSince(Calendar from) {
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (months < 0) {
            years--;
            months += 12;
        }
        return years * 12 + months;
    }

    /**
     * Maps 0 to 1 and any negative value to 0, and leaves positive values unchanged.
     * formatDuration uses this so a zero-length duration is shown as one second.
     */
    public static long ensurePositive(long time) {
        if (time == 0)
            return 1;
        else
            return Math.max(0, time);
    }

    public static String weekdayName(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting one, turning Sunday's 0
        // into 7 and subtracting one again gives Monday = 0 through Sunday = 6. For example,
        // Wednesday (4) becomes index 2.
        int wd = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (wd == 0)
            wd = 7;
        wd--;
        return Global.getStringResource(weekdayResIds[wd % weekdayResIds.length]);
    }

    // 输出date2 - date1的年月日之差
    public static int[] getYearMonthDayDiff(Date date1, Date date2) {
        if (null == date1 || null == date2) {
            return new int[]{0, 0, 0};
        } else {
            boolean negative = false;
            // The dates are swapped so the later one is always date2, and the sign is put back
            // when the result is returned.
            if (date1.after(date2)) {
                Date temp = date1;
                date1 = date2;
                date2 = temp;
                negative = true; //表示data1晚于data2，所需的结果为负数
            }
            Calendar d1 = Calendar.getInstance();
            Calendar d2 = Calendar.getInstance();
            d1.setTime(date1);
            d2.setTime(date2);
            int year1 = d1.get(Calendar.YEAR);
            int month1 = d1.get(Calendar.MONTH);
            int day1 = d1.get(Calendar.DAY_OF_MONTH);
            int year2 = d2.get(Calendar.YEAR);
            int month2 = d2.get(Calendar.MONTH);
            int day2 = d2.get(Calendar.DAY_OF_MONTH);
            int year = year2 - year1;
            // The year count drops by one when date2's month and day fall before date1's in the
            // calendar year. For example, 10 June 2020 to 5 March 2023 gives 3 − 1 = 2.
            if (month2 < month1 || (month2 == month1 && day2 < day1)) {
                year--;
            }
            int month = 0;
            int day = 0;
            // 以当月最多天数为基准
            if (day1 > day2) {
                month2 = month2 - 1;

                // 处理1月
                if (month2 == -1) {
                    month2 = 11;
                    year2 = year2 - 1;
                }

                Calendar temp = Calendar.getInstance();
                temp.set(year2, month2, 1);
                int maxDay = temp.getActualMaximum(Calendar.DAY_OF_MONTH);

                day1 = Math.min(day1, maxDay);
            }
            // Adding 12 before the modulo keeps the month difference in 0–11 when the base month
            // is earlier in the year than month1. For example, base February (1) and June (5) give
            // (1 + 12 − 5) % 12 = 8.
            month = (month2 + 12 - month1) % 12;

            Calendar cd1 = Calendar.getInstance();
            // The Calendar keeps the current time of day, but daysBetweenLocalDates compares only
            // local dates, so the clock fields do not affect the day count.
            cd1.set(year2, month2, day1);

            Date newDate1 = cd1.getTime();

            // This is the day count from the shifted anchor to date2. For 31 January to 15 March
            // 2023, the anchor is 28 February, so the result is {0, 1, 15}. For 10 June 2020 to 5
            // March 2023, it is {2, 8, 23}.
            day = daysBetweenLocalDates(date2.getTime(), newDate1.getTime()); //用date2-newDate1 计算天数
            // When date2 is the last day of its month and the leftover days reach that day number,
            // they are folded into one more month. For 31 January to 28 February 2023, {0, 0, 28}
            // becomes {0, 1, 0}.
            if (day2 == d2.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                if (day >= day2) {
                    if (month == 11) {
                        year++;
                        month = 0;
                    } else {
                        month++;
                    }
                    day = 0;
                }
            }

            int scale = 1;
            if (negative) { // 如果date1晚于date2返回负数
                scale = -1;
            }
            return new int[]{year * scale, month * scale, day * scale};
        }

    }

    // 从日历到年月日
    public static long toYyyymmdd(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Packs the local date into a sortable decimal. For 5 March 2023 this is 2023 × 10000 + 3
        // × 100 + 5 = 20230305. The 10000L literal makes the multiplication use long arithmetic.
        return year * 10000L + month * 100 + day;
    }

    public static String formatDate(long date) {
        // Zero is treated as "no date" and gives an empty string.
        if (0 == date)
            return "";

        String defaultDate;
        if (Global.isChineseMainlandLocale()) {
            defaultDate = chineseDateFormat.format(new Date(date));
        } else {
            LocalDateTime localDateTime = toThreetenLocalDateTime(date);
            // getMonthValue is 1-based, so one is subtracted to index the zero-based month name
            // array.
            defaultDate = Global.getFormattedString(R.string.date_month_day_year,
                    Global.getStringArrayResource(R.array.month)[localDateTime.getMonthValue() - 1],
                    localDateTime.getDayOfMonth(), localDateTime.getYear());
        }
        return defaultDate;
    }

    public static int getYearDayKey(long time) {
        LocalDateTime dateTime = toThreetenLocalDateTime(time);

        // Combines year and day of year into one int key that is unique per local day, because the
        // day of year never goes above 366. For example, 5 March 2023 is day 64, giving 2023064.
        return 1000 * dateTime.getYear() + dateTime.getDayOfYear();
    }

    /**
     * Builds text such as "1 year", then connection, then "2 months". Zero or negative input gives
     * an empty string.
     */
    public static String formatMonthsText(int months, String connection) {
        StringBuilder builder = new StringBuilder();
        if (months > 0) {
            if (months < 12) {
                if (months == 1) {
                    builder.append(Global.getStringResource(R.string.MONTH_1));
                } else {
                    builder.append(Global.getFormattedString(R.string.MONTHS_2, months));
                }
            } else if (months >= 12) {
                if (months == 12) {
                    builder.append(Global.getStringResource(R.string.YEAR_1));
                } else {
                    // Whole years come from integer division, and the remainder is added after the
                    // connection. For example, 14 gives YEARS_2 with 1, then connection, then
                    // MONTHS_2 with 2. Only exactly 12 uses YEAR_1.
                    builder.append(Global.getFormattedString(R.string.YEARS_2, months / 12));
                }
                if (months % 12 != 0) {
                    builder.append(connection);
                    if (months % 12 == 1) {
                        builder.append(Global.getStringResource(R.string.MONTH_1));
                    } else {
                        builder.append(Global.getFormattedString(R.string.MONTHS_2, months % 12));
                    }
                }
            }
        }
        return builder.toString();
    }

    public static String formatDayNumber(int cashed_days) {
        // The plural form is chosen by cashed_days + 1, and both the raw and the incremented
        // values are passed as format arguments.
        return Global.getQuantityStringFormatted(R.plurals.ordinal_days, cashed_days + 1, cashed_days, cashed_days + 1);
    }

    public static String formatYear(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    /**
     * Returns completed years from date2 to date1, or −1 if either date is null. The year
     * difference is reduced by one when date1's month and day come before date2's. Callers pass
     * (now, birthday) to get an age.
     */
    public static int yearsBetween(Date date1, Date date2) {
        if (null == date1 || null == date2) {
            return -1;
        } else {
            LocalDateTime localDateTime1 = toThreetenLocalDateTime(date1.getTime());
            LocalDateTime localDateTime2 = toThreetenLocalDateTime(date2.getTime());

            //记录相差多少年
            int year = localDateTime1.getYear() - localDateTime2.getYear();
            //假如localDateTime1的月份小于localDateTime2的月份，则年份多算了1年
            if (localDateTime1.getMonthValue() < localDateTime2.getMonthValue()) {
                year -= 1;
            } else if (localDateTime1.getMonthValue() == localDateTime2.getMonthValue()) {//假如月份相同，则判断日
                if (localDateTime1.getDayOfMonth() < localDateTime2.getDayOfMonth()) {
                    year -= 1;
                }
            }
            return year;
        }
    }

    public static String formatAgeLong(long babyBirthday) {
        // Ages under 365 days are shown in calendar months. Older ages are shown as completed
        // years plus the remaining months.
        int age = elapsedDaysMillis(babyBirthday, System.currentTimeMillis());
        Date now = new Date();
        Date bd = new Date(babyBirthday);
        if (age >= 365) {
            // absMonthsBetween compares year and month only, so the month remainder ignores the
            // day of month. For example, 10 June 2020 to 5 March 2023 gives 33 % 12 = 9 next to 2
            // completed years.
            int months = absMonthsBetween(bd, now) % 12;
            if (months > 0) {
                return Global.getFormattedString(R.string.age_of_years_month, yearsBetween(now, bd), months);
            } else
                return Global.getFormattedString(R.string.age_of_year, yearsBetween(now, bd));
        } else
            return Global.getFormattedString(R.string.age_of_months, absMonthsBetween(new Date(babyBirthday), new Date()));
    }

    public static boolean isFuture(Date aDate) {
        if (null == aDate)
            return false;

        Calendar cal = Calendar.getInstance();
        // Builds tomorrow's local 00:00:00, with the millisecond field left from now. Only dates
        // after that instant count as future, so any time later today returns false.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        return aDate.after(cal.getTime());
    }

    public static boolean isBefore(Date aDate, Date bDate) {
        // A null on either side gives false instead of an exception.
        if (null == aDate || null == bDate)
            return false;
        else
            return aDate.before(bDate);
    }

    public static boolean isSameWeek(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // The week is taken from the current Calendar's locale rules, so where weeks start on
        // Sunday or Monday follows the device locale.
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        cal.setTime(new Date(timeMillis));
        int year2 = cal.get(Calendar.YEAR);
        int week2 = cal.get(Calendar.WEEK_OF_YEAR);
        return year == year2 && week == week2;
    }

    public static boolean isToday(long time) {
        boolean result = false;
        // Any Throwable from the zone or date conversion is swallowed, so failure reads as "not
        // today".
        try {
            LocalDate now = LocalDate.now();
            LocalDate thathDay = toThreetenLocalDate(time);
            result = now.getYear() == thathDay.getYear()
                    && now.getDayOfYear() == thathDay.getDayOfYear();
        } catch (Throwable e) {

        }
        return result;
    }

    public static boolean isYesterday(long time) {
        LocalDate now = LocalDate.now();
        LocalDate thathDay = toThreetenLocalDate(time);
        // Yesterday is the local date one day before today's local date, so DST-length days do not
        // matter.
        return thathDay.plusDays(1).equals(now);
    }

    public static long toEpochMillis(LocalDateTime dateTime) {
        return dateTime.atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }

    public static Date addYears(Date time, int year) {
        if (null == time)
            return null;

        LocalDateTime dateTime = toThreetenLocalDateTime(time.getTime());
        // plusYears clamps an invalid day, so 29 February 2024 plus one year gives 28 February
        // 2025.
        return new Date(toEpochMillis(dateTime.plusYears(year)));
    }

    public static int fullMonthsBetween(Date aDate, Date bDate) {
        if (null == bDate || null == aDate)
            return -1;

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        int months1 = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        cal.setTime(bDate);
        int months2 = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        // Returns the gap in calendar months minus one, ignoring days. Two dates in the same month
        // therefore give −1, the same value as the null case.
        return Math.abs(months2 - months1) - 1;
    }

    public static boolean isSameDay(Date bDate, Date aDate) {
        if (null == bDate || null == aDate)
            return false;

        // Uses java.time when DensityUtils.isAndroid8OrLater() is true and the ThreeTen backport
        // otherwise. Both branches compare local year and day of year in the default zone.
        if (DensityUtils.isAndroid8OrLater()) {
            java.time.LocalDateTime aLocalDateTime = toLocalDateTimeJava(aDate.getTime());
            java.time.LocalDateTime bLocalDateTime = toLocalDateTimeJava(bDate.getTime());

            return aLocalDateTime.getYear() == bLocalDateTime.getYear()
                    && aLocalDateTime.getDayOfYear() == bLocalDateTime.getDayOfYear();
        } else {
            LocalDateTime aLocalDateTime = toThreetenLocalDateTime(aDate.getTime());
            LocalDateTime bLocalDateTime = toThreetenLocalDateTime(bDate.getTime());

            return aLocalDateTime.getYear() == bLocalDateTime.getYear()
                    && aLocalDateTime.getDayOfYear() == bLocalDateTime.getDayOfYear();
        }
    }

    public static int absMonthsBetween(Date aDate, Date bDate) {
        if (null == bDate || null == aDate)
            return -1;

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        int months1 = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        cal.setTime(bDate);
        int months2 = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        // Months are counted as year × 12 + month on each side, so 31 January to 1 February counts
        // as 1.
        return Math.abs(months2 - months1);
    }

    public static int daysBetweenMillis(long from, long to) {
        Calendar cal_f = Calendar.getInstance();
        cal_f.setTimeInMillis(from);
        Calendar cal_t = Calendar.getInstance();
        cal_t.setTimeInMillis(to);
        return DateUtils2.daysBetweenCalendars(cal_f, cal_t);
    }

    public static String formatDateDefault(Date date) {
        // Gives month, day and year with no time, because formatDateShort passes false as the time
        // flag and isCurrentYearNeed is false.
        return formatDateShort(date, false);
    }

    public static int daysBetweenCalendars(Calendar cal1, Calendar cal2) {
        // 先判断是否同年
        int y1 = cal1.get(Calendar.YEAR);
        int y2 = cal2.get(Calendar.YEAR);
        // Day-of-year values are combined with the lengths of the whole years in between.
        int d1 = cal1.get(Calendar.DAY_OF_YEAR);
        int d2 = cal2.get(Calendar.DAY_OF_YEAR);

        int maxDays = 0;
        int day = 0;
        if (y1 != y2) {
            // 不同年
            for (int i = y1; i < y2; i++) {
                // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    // 闰年
                    maxDays = 366;
                } else {
                    // 不是闰年
                    maxDays = 365;
                }
                day += maxDays;
            }
            // For example, 31 December 2023 (day 365) to 1 January 2024 (day 1) gives 365 + (1 −
            // 365) = 1.
            day += (d2 - d1);
        } else {// 同年
            day = d2 - d1;
            System.out.println("判断day2 - day1 : " + day);
        }
        return day;
    }

    public static String formatDateShort(Date date, boolean showDateString) {
        // The boolean parameter is passed on as showTimeString, not showDateString. The date part
        // is always on, and isCurrentYearNeed is false, so the year is always shown.
        return formatDateDetailed(date, true, showDateString, false);
    }

    public static int daysBetween(Date aDate, Date bDate) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(aDate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bDate);
        return daysBetweenCalendars(cal1, cal2);
    }

    public static String formatDateFull(Date date, boolean withTime, boolean isCurrentYearNeed) {
        // The date part is always shown, withTime controls the clock part, and isCurrentYearNeed
        // can drop the year for dates in the current year.
        return formatDateDetailed(date, true, withTime, isCurrentYearNeed);
    }

    public static String formatDateIso(Date date) {
        if (null == date)
            return null;

        String result;
        // In Chinese locales the output is year-first with dashes; elsewhere it is month, day,
        // year separated by commas.
        if (Global.isChineseLocale())
            result = DateFormat.format("yyyy-MM-dd", date).toString();
        else
            result = DateFormat.format("MM,dd,yyyy", date).toString();

        return result;
    }

    public static String formatDateDetailed(Date aDate, boolean showDateString, boolean showTimeString, boolean isCurrentYearNeed) {
        if (null == aDate)
            return null;

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(aDate);
        Calendar nowCal = Calendar.getInstance();
        int year = dateCal.get(Calendar.YEAR);
        int month = dateCal.get(Calendar.MONTH);
        int day = dateCal.get(Calendar.DAY_OF_MONTH);
        int hour = dateCal.get(Calendar.HOUR_OF_DAY);
        int minute = dateCal.get(Calendar.MINUTE);

        if (showTimeString) {
            // With time display on, times from today are shown as a relative age in minutes or
            // hours instead of a formatted date.
            if (isSameDay(aDate, new Date())) {
                if (hour == nowCal.get(Calendar.HOUR_OF_DAY)) {
                    // The same hour and minute as now is shown as "1 minute ago", not "just now".
                    if (minute == nowCal.get(Calendar.MINUTE)) {
                        return Global.getQuantityStringFormatted(R.plurals.minutes_ago, 1, 1);
                    } else {
                        int minuteDelta = nowCal.get(Calendar.MINUTE) - minute;
                        // Clamped at zero so a minute later than now within the same hour does not
                        // give a negative count.
                        minuteDelta = minuteDelta >= 0 ? minuteDelta : 0;
                        return Global.getQuantityStringFormatted(R.plurals.minutes_ago, minuteDelta, minuteDelta);
                    }
                } else if (hour == nowCal.get(Calendar.HOUR_OF_DAY) - 1 && minute >= nowCal.get(Calendar.MINUTE)) {
                    int minutes = nowCal.get(Calendar.MINUTE) + 60 - minute;
                    return Global.getQuantityStringFormatted(R.plurals.minutes_ago, minutes, minutes);
                } else {
                    // Otherwise whole clock-hour difference, for example 09:10 seen at 10:20 gives
                    // 1 hour.
                    int hours = nowCal.get(Calendar.HOUR_OF_DAY) - hour;
                    return Global.getQuantityStringFormatted(R.plurals.hours_ago, hours, hours);
                }
            }
            // Calendar is lenient by default, so setting day 0 on the 1st rolls back to the last
            // day of the previous month. nowCal is changed here and is not used for time-of-day
            // after this point.
            nowCal.set(Calendar.DAY_OF_MONTH, nowCal.get(Calendar.DAY_OF_MONTH) - 1);
            if (isSameDay(aDate, nowCal.getTime())) {
                return Global.getFormattedString(R.string.yesterday_hh_mm, hour, minute);
            }
        }
        int currentYear;
        try {
            // The current year comes from the ThreeTen backport, with Calendar as a fallback if
            // that call throws.
            currentYear = LocalDate.now().getYear();
        } catch (Exception e) {
            currentYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        // The year is dropped only when the caller asks for it and the date is in the current
        // year. Otherwise every branch includes the year.
        if (currentYear == year && isCurrentYearNeed) {
            if (showDateString && showTimeString) {
                return Global.getFormattedString(R.string.date_month_day_hh_mm,
                        Global.getStringArrayResource(R.array.month)[month],
                        String.valueOf(day), hour, minute);
            } else if (showTimeString) {
                return Global.getFormattedString(R.string.hh_mm, hour, minute);
            } else {
                return Global.getFormattedString(R.string.date_month_day,
                        Global.getStringArrayResource(R.array.month)[month], String.valueOf(day));
            }
        } else {
            if (showDateString && showTimeString) {
                return Global.getFormattedString(R.string.date_month_day_year_hh_mm,
                        Global.getStringArrayResource(R.array.month)[month],
                        String.valueOf(day), String.valueOf(year), hour, minute);
            } else if (showTimeString) {
                return Global.getFormattedString(R.string.hh_mm, hour, minute);
            } else {
                return Global.getFormattedString(R.string.date_month_day_year,
                        Global.getStringArrayResource(R.array.month)[month],
                        String.valueOf(day), String.valueOf(year));
            }
        }
    }

    public static String formatExifDate(long time) {
        // Colon-separated date and 24-hour time, for example 2023:03:05 14:07:09, in the default
        // locale and zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    public static String formatDateLocalized(Date date) {
        String defaultDate;
        Locale locale = Locale.getDefault();
        // Only an exact zh_CN default locale gets the default style; every other locale, including
        // other Chinese variants, gets formatDateUs.
        if (Locale.CHINA.equals(locale)) {
            defaultDate = formatDateDefault(date);
        } else {
            defaultDate = formatDateUs(date);
        }
        return defaultDate;
    }

    /**
     * Values from 1 to 100 pass through unchanged. Larger values are rounded down to 365-day years
     * plus 30-day months, so 400 becomes 365 + 30 = 395.
     */
    public static int roundAgeDays(int ageDays) {
        if (0 == ageDays) {
            return 0;
        } else if (ageDays <= 100) {
            return ageDays;
        } else {
            int a = ageDays / 365;
            int b = ageDays % 365;
            int c = b / 30;
            return a * 365 + c * 30;
        }
    }

    // 输出相差的年月之差
    public static String formatDateDiffText(Date date1, Date date2) {
        if (null == date1)
            return "";
        // diff is date2 minus date1 as signed {years, months, days}.
        int[] diff = getYearMonthDayDiff(date1, date2);
        StringBuffer sb = new StringBuffer();
        boolean negative = false;
        // When no component is positive, including the all-zero case, an error prefix is added and
        // the negative-style year strings are used.
        if (diff[0] <= 0 && diff[1] <= 0 && diff[2] <= 0) {
            negative = true;
            sb.append(Global.getStringResource(R.string.ERROR_FUTURE));
        }
        if (Math.abs(diff[0]) >= 1) {
            if (Math.abs(diff[1]) == 0) {
                sb.append(Global.getFormattedString(
                        negative ? R.string.YEAR_1618 : R.string.YEARS_jiyi,
                        Math.abs(diff[0])));
            } else {
                sb.append(Global.getFormattedString(
                        negative ? R.string.YEARS_MONTHS_positive_1618
                                : R.string.YEARS_MONTHS_positive_jiyi,
                        Math.abs(diff[0]), Math.abs(diff[1])));
            }
        } else {
            // Below a year, days are shown only when at least one component is positive and the
            // day count is non-zero; otherwise only months are shown.
            if (Math.abs(diff[2]) == 0 || !(diff[0] > 0 || diff[1] > 0 || diff[2] > 0))
                sb.append(Global.getFormattedString(R.string.MONTHS_jiyi, Math.abs(diff[1])));
            else
                sb.append(Global.getFormattedString(
                        R.string.MONTHS_DAYS_jiyi,
                        Math.abs(diff[1]), Math.abs(diff[2])));
        }

        return sb.toString();
    }

    public static int ageInDaysForMember(String memberId, int days) {
        // Up to 100 days the count is returned unchanged; larger counts are snapped to the
        // member's calendar.
        if (days <= 100) {
            return days;
        } else {
            IMember baby = FamilyMemberCache.getInstance().getMember(memberId);
            if (baby == null || baby.getMBirthday() == null) {
                return days;
            }
            int years = days / 365;
            // The day count is split into 365-day years and 30-day months, which are then added to
            // the real birthday. For example, 400 days gives 1 year and 1 month; from 1 January
            // 2022 that reaches 1 February 2023, which is 396 days.
            int months = (days % 365) / 30;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(baby.getMBirthday());
            cal.add(Calendar.YEAR, years);
            cal.add(Calendar.MONTH, months);
            long ageMillis = cal.getTimeInMillis() - baby.getMBirthday();
            // Integer division of the millisecond span into 24-hour days truncates toward zero.
            long ageDays = ageMillis / (24 * 3600 * 1000);
            return (int) ageDays;
        }

    }

    public static String formatIsoDate(long date) {
        // Always year-first with dashes, in the default zone, whatever the locale.
        return DateFormat.format("yyyy-MM-dd", new Date(date)).toString();
    }

    public static String formatDateUs(Date date) {
        if (null == date)
            return null;

        String result;
        // Chinese locales get year-first with dashes; others get month/day/year with slashes.
        if (Global.isChineseLocale())
            result = DateFormat.format("yyyy-MM-dd", date).toString();
        else
            result = DateFormat.format("MM/dd/yyyy", date).toString();

        return result;
    }

    public static java.time.LocalDate toLocalDateJava(long epochMillis) {
        return Instant.ofEpochMilli(epochMillis)
                .atZone(java.time.ZoneId.systemDefault())
                .toLocalDate();
    }

    public static CharSequence formatDateTimeSeconds(Date date) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static java.time.LocalDateTime toLocalDateTimeJava(long epochMillis) {
        return Instant.ofEpochMilli(epochMillis)
                .atZone(java.time.ZoneId.systemDefault())
                .toLocalDateTime();
    }

    public static String formatMemberBirthdayDate(long id, Date date) {
        // Maps the baby id to a family member id first, then formats through formatMemberAge.
        String memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(id);
        return formatMemberAge(memberId, date);
    }

    public static LocalDate toThreetenLocalDate(long epochMillis) {
        return org.threeten.bp.Instant.ofEpochMilli(epochMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    public static String formatMemberAge(String mMemberId, Date date) {
        Date memberBirthday = null;
        IMember member = FamilyMemberCache.getInstance().getMember(mMemberId);
        if (member != null && member.getMBirthday() != null)
            memberBirthday = new Date(member.getMBirthday());
        // With a known birthday the result is an age from formatBabyAge. Without one, a non-zero
        // date is shown as a plain date and a zero timestamp gives an empty string.
        if (memberBirthday != null)
            return DateUtils2.formatBabyAge(memberBirthday, date);
        else if (date.getTime() != 0)
            return DateUtils2.formatDateUs(date);
        else
            return "";
    }

    public static LocalDateTime toThreetenLocalDateTime(long epochMillis) {
        return org.threeten.bp.Instant.ofEpochMilli(epochMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }

    public static String formatDateChinese(Date date) {
        if (null == date)
            return null;

        int[] parts = getDateParts(date.getTime());
        String defaultDate;
        Locale locale = Locale.getDefault();

        // An exact zh_TW or zh_CN default locale gets numeric month text. Other locales get the
        // month name, indexed by the 1-based month minus one.
        if (Locale.TRADITIONAL_CHINESE.equals(locale) || Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            defaultDate = Global.getFormattedString(R.string.date_month_day_year, parts[1] + "", parts[2] + "", parts[0] + "");
        } else {
            defaultDate = Global.getFormattedString(R.string.date_month_day_year,
                    Global.getStringArrayResource(R.array.month)[parts[1] - 1], parts[2] + "", parts[0] + "");
        }
        return defaultDate;
    }

    public static String formatAgeDiff(Date modifyTime, Date memberBirthday) {
        if (modifyTime != null && memberBirthday != null) {
            // The span runs from modifyTime to memberBirthday, so it is negative when the birthday
            // is before modifyTime. formatYearMonthDiff then switches to its negative prefix.
            int[] timeDiff = DateUtils2.getYearMonthDayDiff(modifyTime, memberBirthday);
            return formatYearMonthDiff(timeDiff[0], timeDiff[1]);
        } else
            return formatDateDefault(memberBirthday);
    }

    public static int dayIndexBetween(long date1, long date2) {
        Calendar cal_f = Calendar.getInstance();
        cal_f.setTimeInMillis(date1);
        Calendar cal_t = Calendar.getInstance();
        cal_t.setTimeInMillis(date2);
        // Whole 24-hour periods between the two instants, truncated.
        int days = (int) ((cal_t.getTime().getTime() - cal_f.getTime().getTime()) / (1000 * 60
                * 60 * 24));

        // cal_t is moved back days + 1 days. If that lands on cal_f's day of month, a partial day
        // was dropped above and the count is increased by one. For example, 1 March 10:00 to 3
        // March 09:00 is 47 h, so 1 becomes 2. At 11:00 it stays 2, because the shifted day is 28
        // February.
        cal_t.add(Calendar.DAY_OF_MONTH, -days);
        cal_t.add(Calendar.DAY_OF_MONTH, -1);
        if (cal_f.get(Calendar.DAY_OF_MONTH) == cal_t.get(Calendar.DAY_OF_MONTH))
            days += 1;

        return days;
    }

    public static String formatYearMonthDiff(int year, int month) {
        String result = "";
        int prefix;
        StringBuilder yStr = new StringBuilder();
        // A zero span gives the error string. Any negative part makes both parts absolute and
        // switches to the other prefix id.
        if (year == 0 && month == 0) {
            result = Global.getStringResource(R.string.ERROR_TIME);
        } else {
            if (year < 0 || month < 0) {
                prefix = 2131952472;
                year = Math.abs(year);
                month = Math.abs(month);
            } else
                prefix = R.string.PREFIX_AGE;

            if (year != 0) {
                yStr.append(Global.getQuantityStringFormatted(R.plurals.age_years, year, year));
            }
            if (month != 0) {
                // Only English joins the year and month parts with a hyphen, and only when both
                // are present.
                if (Global.isEnglishLocale() && year != 0)
                    yStr.append("-");
                yStr.append(Global.getQuantityStringFormatted(R.plurals.age_month, month, month));
            }

            result = Global.getFormattedString(prefix, yStr.toString());
        }

        return result;
    }

    public static int[] getDateParts(long time) {
        // Layout is {year, month 1–12, day, hour 0–23, minute, second} in the default zone.
        int[] result = new int[6];
        LocalDateTime dataTime = toThreetenLocalDateTime(time);
        int day = dataTime.getDayOfMonth();
        int month = dataTime.getMonthValue();
        int year = dataTime.getYear();
        int hour = dataTime.getHour();
        int minute = dataTime.getMinute();
        int second = dataTime.getSecond();

        result[0] = year;
        result[1] = month;
        result[2] = day;
        result[3] = hour;
        result[4] = minute;
        result[5] = second;

        return result;
    }

    public static String formatBabyAge(Date babyBirthday, Date thatDay) {
        // Positive means thatDay is after the birthday, counted in local calendar days.
        int dayDiff = daysBetweenDates(babyBirthday, thatDay);

        // English and Italian show a negative span, where thatDay is before the birthday, in their
        // own way. Italian always uses a day count. English uses days up to 14, whole weeks plus
        // days below 351, and the full year-month-day text above 350.
        if ((DensityUtils.isEnglishLocale() || DensityUtils.isItalianLocale()) && dayDiff < 0) {
            dayDiff = Math.abs(dayDiff);
            if (DensityUtils.isItalianLocale())
                return Global.getFormattedString(2131952472, Global.getQuantityStringFormatted(2131820557, dayDiff, dayDiff));
            else if (dayDiff > 350) {
                return formatDateAgeText(babyBirthday, thatDay, true);
            }
            int remainder = dayDiff % 7;
            int weeks = dayDiff / 7;
            String result;
            // For example, a span of −20 days gives weeks 2 and remainder 6, so WEEKS_5 with (2,
            // 6) is wrapped in PREFIX_AGE_LESS_2.
            if (dayDiff <= 14) {
                result = Global.getQuantityStringFormatted(2131820557, dayDiff, dayDiff);
            } else if (weeks == 0) {
                result = Global.getFormattedString(R.string.WEEKS_3, remainder);
            } else {
                if (remainder == 0)
                    result = Global.getFormattedString(R.string.WEEKS_4, weeks);
                else
                    result = Global.getFormattedString(R.string.WEEKS_5, weeks, remainder);
            }

            if (dayDiff <= 14) {
                result = Global.getFormattedString(R.string.PREFIX_AGE_LESS, result);
            } else
                result = Global.getFormattedString(R.string.PREFIX_AGE_LESS_2, result);

            return result;
        } else if ((DensityUtils.isItalianLocale() || DensityUtils.isEnglishLocale()) && dayDiff == 0) {
            return Global.getStringResource(R.string.ERROR_TIME);
        } else {
            // All other locales and all non-negative spans go through the year-month-day text with
            // detail.
            return DateUtils2.formatDateAgeText(babyBirthday, thatDay, true);
        }
    }

    public static int elapsedDaysMillis(long from, long to) {
        // Duration.toDays truncates toward zero, so 47 hours gives 1 and −25 hours gives −1.
        return (int) Duration.ofMillis(to - from).toDays();
    }

    public static String formatDateAgeText(Date datebirth, Date today, boolean showDetail) {
        if (null != datebirth && null != today) {
            // Without detail, short positive spans of 1–99 calendar days are shown as a day count
            // and zero is shown as the error string. Everything else uses the year-month-day
            // split.
            if (!showDetail) {
                int days = DateUtils2.daysBetween(datebirth, today);
                if (days == 0) {
                    return Global.getStringResource(R.string.ERROR_TIME);
                } else if (days > 0 && days < 100) {
                    return Global.getFormattedString(R.string.date_d_in_month, days);
                }
            }

            int[] ymd = DateUtils2.getYearMonthDayDiff(datebirth, today);
            return DateUtils2.formatYmdText(ymd[0], ymd[1], ymd[2], showDetail);
        } else
            return DateUtils2.formatDateDefault(today);
    }

    /**
     * Returns the first argument minus the second as local calendar days, because
     * ChronoUnit.between(to, from) measures from `to` up to `from`. For example, 15 March and 28
     * February give 15.
     */
    public static int daysBetweenLocalDates(long timestafrom, long timestto) {
        long days;
        if (DensityUtils.isAndroid8OrLater()) {
            java.time.LocalDate from = toLocalDateJava(timestafrom);
            java.time.LocalDate to = toLocalDateJava(timestto);
            days = java.time.temporal.ChronoUnit.DAYS.between(to, from);
        } else {
            LocalDate from = toThreetenLocalDate(timestafrom);
            LocalDate to = toThreetenLocalDate(timestto);
            days = org.threeten.bp.temporal.ChronoUnit.DAYS.between(to, from);
        }
        return (int) days;
    }

    public static String formatMemberBabyAge(long memberId, Date date) {
        // Chinese locales show the member age text. Other locales look up the baby by id, show a
        // non-negative span as age text with hyphens turned into spaces and the PREFIX_AGE wording
        // removed, and show a negative span as a day count with a different prefix.
        if (Global.isChineseLocale())
            return formatMemberBirthdayDate(memberId, date);
        else {
            Baby baby = BabyCache.getInstance().getBaby(memberId);
            if (baby != null && baby.getBirthday() != null) {
                Date memberBirthday = baby.getBirthday();
                int diff = DateUtils2.daysBetweenDates(memberBirthday, date);
                if (diff >= 0) {
                    String result = DateUtils2.formatBabyAge(memberBirthday, date);
                    result = result.replace("-", " ");
                    // The prefix formatted with an empty argument is the literal text to remove,
                    // so only the age parts remain.
                    result = result.replace(Global.getFormattedString(R.string.PREFIX_AGE, ""), "");
                    return result;
                } else {
                    return Global.getFormattedString(2131952472, Global.getQuantityStringFormatted(R.plurals.age_day, diff, -diff));
                }
            } else {
                return DateUtils2.formatDateDefault(date);
            }
        }
    }

    public static String formatElapsed(long elapsedMillis) {
        // The arguments ask for date-and-time style with the time flag on and the date flag off.
        // Times from today become minutes or hours, yesterday becomes "Yesterday", and anything
        // older is shown as hours and minutes only.
        return formatRelativeDateTime(elapsedMillis, false, false, true);
    }

    public static String formatAgeDays(int days) {
        // Zero is the error string and 1–99 is a day count. Other values, including negative ones,
        // are split into 365-day years and 30-day months. For example, 400 days gives {1, 1, 5}.
        if (days == 0) {
            return Global.getStringResource(R.string.ERROR_TIME);
        } else if (days > 0 && days < 100) {
            return Global.getFormattedString(R.string.date_d_in_month, days);
        } else {
            int[] ageArray = new int[3];
            int temp;
            ageArray[0] = days / 365;
            temp = (days % 365);
            ageArray[1] = temp / 30;
            ageArray[2] = temp % 30;
            return DateUtils2.formatYmdText(ageArray[0], ageArray[1], ageArray[2], false);
        }
    }

    public static String formatElapsedWithFlag(long elapsedMillis, boolean showFlag) {
        return formatRelativeDateTime(elapsedMillis, false, showFlag, true);
    }

    public static String formatAgeYearsMonths(int ageMonths, int ageDays) {
        // Total months are split into years and the remaining months, so 27 months gives 2 years
        // and 3 months.
        int years = ageMonths / 12;
        int months = ageMonths % 12;

        return formatAgeYmd(years, months, ageDays);
    }

    public static String formatRelativeDateTime(long timestamp, boolean showDateOnly, boolean showDateString, boolean showTimeString) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timestamp);
        // A same-day check on local year and day of year decides whether the output is a short
        // relative age.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
            long delta = (c1.getTimeInMillis() - timestamp) / 1000;
            if (delta < 60) {
                return Global.getStringResource(R.string.just_now);
            } else if (delta < 3600) {
                return Global.getQuantityStringFormatted(R.plurals.minutes_ago, (int) (delta / 60), (int) (delta / 60));
            } else {
                return Global.getQuantityStringFormatted(R.plurals.hours_ago, (int) (delta / 3600), (int) (delta / 3600));
            }
        } else if (isYesterday(timestamp)) {
            return Global.getStringResource(R.string.Yesterday);
        } else {
            // showDateOnly uses the month-name date without time. Otherwise formatDateDetailed
            // receives the two flags and drops the year for dates in the current year.
            if (showDateOnly)
                return formatDateChinese(new Date(timestamp));
            else
                return formatDateDetailed(new Date(timestamp), showDateString, showTimeString, true);
        }
    }

    public static String formatAgeYmd(int years, int months, int days) {
        return formatYmdText(years, months, days, true);
    }

    public static String formatDuration(long millis) {
        // Any partial second rounds up, and ensurePositive then turns 0 into 1. For example,
        // 61,500 ms gives 62 s, shown as 1 minute 2 seconds, and 0 ms gives 1 second.
        long secs = millisToSecondsCeil(millis);
        secs = ensurePositive(secs);
        long minutes = secs / 60;
        if (minutes > 0) {
            return Global.getFormattedString(R.string.minute_second_duration, minutes, secs % 60);

        } else {
            return Global.getFormattedString(R.string.second_duration, secs);
        }
    }

    public static String formatYmdText(int yearDiff, int monthDiff, int dayDiff, boolean shouldAddPrefix) {
        int digit = 0;
        int prefix = 0;
        String digitBlank = "";

        // A span of zero years and zero months is shown in days. Outside Japanese locales the
        // count includes the starting day, so a span of 5 days is shown as 6.
        if (0 == yearDiff && 0 == monthDiff && dayDiff >= 0) {
            if (!DensityUtils.isJapaneseLocale())
                ++dayDiff;
            return Global.getQuantityStringFormatted(R.plurals.age_day, dayDiff, dayDiff);
        } else {
            // Only an all-non-negative span gets PREFIX_AGE and the age_year plural. Otherwise
            // every part is made absolute and shown with the other prefix and year plural.
            if (yearDiff >= 0 && monthDiff >= 0 && dayDiff >= 0) {
                prefix = R.string.PREFIX_AGE;
                digit = R.plurals.age_year;
            } else {
                yearDiff = Math.abs(yearDiff);
                monthDiff = Math.abs(monthDiff);
                dayDiff = Math.abs(dayDiff);
                prefix = 2131952472;
                digit = R.plurals.age_year_old_version;
            }

            // These locales put a space between the year, month and day parts; all others join
            // them directly.
            if (DensityUtils.isKoreanLocale() || DensityUtils.isGermanLocale()
                    || DensityUtils.isItalianLocale() || DensityUtils.isRtlLocale()
                    || DensityUtils.isSpanishLocale() || DensityUtils.isEnglishLocale()) {
                digitBlank = " ";
            }
            StringBuilder sb = new StringBuilder();
            if (yearDiff != 0) {
                sb.append(Global.getQuantityStringFormatted(digit, yearDiff, yearDiff));
                if (monthDiff != 0 || dayDiff != 0)
                    sb.append(digitBlank);
            }
            if (monthDiff != 0) {
                sb.append(Global.getQuantityStringFormatted(R.plurals.age_months, monthDiff, monthDiff));
                if (dayDiff != 0)
                    sb.append(digitBlank);
            } else if (DensityUtils.isJapaneseLocale()) {
            }

            if (dayDiff != 0) {
                sb.append(Global.getQuantityStringFormatted(R.plurals.age_day, dayDiff, dayDiff));
            } else {
                // When there are no days, a trailing hyphen left at the end of the month or year
                // text is removed.
                if (sb.length() > 0) {
                    if (sb.charAt(sb.length() - 1) == '-') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
            }

            return Global.getFormattedString(prefix, sb.toString());
        }
    }

    public static long millisToSecondsCeil(long millis) {
        if (millis <= 0)
            return 0;
        else
            return millis / 1000 + (millis % 1000 > 0 ? 1 : 0);
    }

    public static int daysBetweenDates(Date aDate, Date bDate) {
        if (null == aDate || null == bDate)
            return 0;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(aDate);
        // Both dates are moved to local midnight so that times of day on the same calendar day
        // count as zero apart.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bDate);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        Date date1 = cal1.getTime();
        Date date2 = cal2.getTime();
        long diff = date2.getTime() - date1.getTime();
        final long day = 24 * 3600 * 1000;
        // Rounding instead of truncating absorbs 23- or 25-hour days at DST changes. For example,
        // 23/24 rounds to 1.
        return (int) Math.round(diff / (double) day);
    }

    public static String formatDateTimeChinese(Date date, boolean showYear, boolean showSeconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        int hh = cal.get(Calendar.HOUR_OF_DAY);
        int mm = cal.get(Calendar.MINUTE);

        String result;
        // showYear chooses between the month-day-year-time format and the month-day-time format;
        // the month name comes from the zero-based Calendar month.
        if (showYear)
            result = Global.getFormattedString(R.string.date_month_day_year_hh_mm, Global.getStringArrayResource(R.array.month)[m], String.valueOf(d), String.valueOf(y),
                    hh, mm);
        else
            result = Global.getFormattedString(R.string.date_month_day_hh_mm, Global.getStringArrayResource(R.array.month)[m], String.valueOf(d),
                    hh, mm);

        return result;
    }

    // 输出待输出日期与生日的月差。注意：返回的天数为待输出日期减去DayOfMonth后的结果
    public static int[] getMonthsAndDays(Date birthday, Date now) {
        int[] result = new int[2];
        int[] ymD = getYearMonthDayDiff(birthday, now);
        // Years are folded into months, so a span of {0, 1, 15} from 31 January to 15 March gives
        // {1, 15}.
        result[0] = ymD[0] * 12 + ymD[1];
        result[1] = ymD[2];
        return result;
    }
}
