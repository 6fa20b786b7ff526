/*
 * Builds locale-dependent display strings: possessive phrases from string resources with French
 * and English adjustments, and age or date-gap texts assembled from year, month and day counts
 * through plural resources. The age path runs getAgeStrForBaby or getAgeStrForMoment into
 * getAgeStr, which either picks a special case or splits the gap with DateHelper and passes the
 * parts to getAgeStrYMD. Locale checks go through DeviceUtils at call time, so output can change
 * if the device language changes.
 */
package com.seltanex.soltefen.helper;

import android.text.format.DateFormat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.Calendar;
import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

public class LocalizationUtils {
    /**
     * In English it turns "James's" into "James'"; null input is returned unchanged.
     */
    public static String maybeDealEnglishSS(String s){
        if(s != null && DeviceUtils.isEnglish())
            s = s.replace("s's","s'");
        return s;
    }
    /**
     * For French, the baby resource is swapped for its French form, and text starting with a
     * lowercase a, e, i, o, u or y is first wrapped in the baby_name_france format; uppercase
     * initials take the plain path.
     */
    public static String concatSomethingOfSomebody(String somebody,String something){
        String re;
        if(DeviceUtils.isFrance()){
            if (something.equals(Global.getString(R.string.baby)))
                re=Global.getString(R.string.sth_of_sb,somebody,Global.getString(R.string.baby_france));
            else{
                if (something.startsWith("a") || something.startsWith("e")
                        || something.startsWith("i") || something.startsWith("o")
                        || something.startsWith("u") || something.startsWith("y")) {
                    re=Global.getString(R.string.sth_of_sb,somebody,Global.getString(R.string.baby_name_france,something));
                }
                else
                    re=Global.getString(R.string.sth_of_sb,somebody,something);
            }
        }else
            re=Global.getString(R.string.sth_of_sb,somebody,something);
        // Applied after formatting, so a doubled possessive produced by the sth_of_sb template
        // itself is also trimmed.
        re = maybeDealEnglishSS(re);
        return re;
    }
    /**
     * The given string becomes the first argument (somebody) and the resolved resource text the
     * second (something).
     */
    public static String concatSomethingOfSomebody(int SomethingId,String somebody){
        return concatSomethingOfSomebody(somebody,Global.getString(SomethingId));
    }
    /**
     * Same branching as concatSomethingOfSomebody, but every path formats with sth_of_sb2 instead
     * of sth_of_sb.
     */
    public static String concatAllSomethingOfSomebody(String somebody,String something){
        String re;
        if(DeviceUtils.isFrance()){
            if (something.equals(Global.getString(R.string.baby)))
                re=Global.getString(R.string.sth_of_sb2,somebody,Global.getString(R.string.baby_france));
            else{
                if (something.startsWith("a") || something.startsWith("e")
                        || something.startsWith("i") || something.startsWith("o")
                        || something.startsWith("u") || something.startsWith("y")) {
                    re=Global.getString(R.string.sth_of_sb2,somebody,Global.getString(R.string.baby_name_france,something));
                }
                else
                    re=Global.getString(R.string.sth_of_sb2,somebody,something);
            }
        }else
            re=Global.getString(R.string.sth_of_sb2,somebody,something);
        re = maybeDealEnglishSS(re);
        return re;
    }
    public static boolean isChineseUI(){
            return true;
    }

    /**
     * Logs 1000 age strings, moving the second argument forward by 1440 minutes (one day) per step
     * from a fixed start instant, with the first argument held at the current time.
     */
    public static void runTest() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1619426639000l);
        for(int m=0; m<1000; m++) {
            LogHelper.e("Age: " + DateFormat.format("yyyy-MM-dd --- ", calendar.getTime()).toString() + getAgeStrForMoment(System.currentTimeMillis(), calendar.getTime()));

            calendar.add(Calendar.MINUTE, 1440);
        }
    }
    /**
     * Passes the given millis as the first (takenAt) argument and the current date as the second.
     */
    public static String getAgeStrForBaby(Long dobLong, boolean showYear){
        return getAgeStr(dobLong, new Date(), showYear);
    }
    public static String getAgeStrForMoment(Long takenAt_long, Date dob) {
        return getAgeStr(takenAt_long, dob, false);
    }

    /**
     * Returns null when takenAt_long is null. A negative gap count gives a "before" text with its
     * absolute day count, zero gives the born text, and in Korea a gap under 100 is shown as days
     * only; all other gaps are split into year, month and day.
     */
    public static String getAgeStr(Long takenAt_long, Date dob, boolean showYear) {
        if (takenAt_long == null) {
            return null;
        }
        Date takenAt = new Date(takenAt_long);
        int field = DateHelper.getGapCount(takenAt, dob);

        if (field < 0) {
            return Global.getString(R.string.date_before, Global.getQuantityString(R.plurals.day_count, -field, -field));
        } else if (field == 0) {
            return Global.getString(R.string.born);
        }else if(DeviceUtils.isKorea() && field < 100){
            return getAgeStrYMD(0, 0, field, showYear);
        }

        int[] ymd = DateHelper.getYMD(takenAt, dob);
        return getAgeStrYMD(ymd[0], ymd[1], ymd[2], showYear);
    }

    /**
     * When year and month are both zero and day is non-negative, only days are shown. Outside
     * Japan one is added, so a day value of 0 displays as 1.
     */
    public static String getAgeStrYMD(int year, int month, int day, boolean showYear) {
        if (year == 0 && month == 0 && day >= 0) { // outside Japan the first day is counted as day 1
            if(!DeviceUtils.isJapan())
                day++;

            return Global.getQuantityString(R.plurals.days, day, day);
        }

        int formatId = R.string.date_after;
        int formatId_y = R.plurals.plurals_nav_year;
        // If any part is negative, all three are made positive and the "before" formats are used;
        // for example (0, -2, -5) becomes 2 months and 5 days before.
        if (year < 0 || month < 0 || day < 0) {
            formatId = R.string.date_before;
            formatId_y = R.plurals.year_before;
            year = Math.abs(year);
            month = Math.abs(month);
            day = Math.abs(day);
        }

        StringBuilder sb = new StringBuilder();
        if(year != 0){
            // With a nonzero year and showYear set, days are dropped, so (1, 2, 3) shows only
            // years and months.
            if(showYear){
                day=0;
            }
            sb.append(Global.getQuantityString(formatId_y, year, year));
            if(DeviceUtils.isKorea() || DeviceUtils.isGermany()) {
                if(month != 0 || day != 0)
                    sb.append(" ");
            }
        }
        if (month != 0 || (DeviceUtils.isJapan() && year != 0 && day!=0&&month!=0)) {
            sb.append(Global.getQuantityString(R.plurals.plurals_nav_month, month, month));
            if((DeviceUtils.isKorea() ||DeviceUtils.isGermany()) && day != 0)
                sb.append(" ");
        }
        if (day != 0) {
            // In English a hyphen joins month and day, for example (1, 2, 3) gives the year text,
            // then the month text, "-", then the day text, wrapped in date_after.
            if (month != 0 && DeviceUtils.isEnglish())
                sb.append("-");

            sb.append(Global.getQuantityString(R.plurals.days, day, day));
        } else {
            // Removes a trailing hyphen so that no separator is left dangling when no day text
            // follows.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '-') {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return Global.getString(formatId, sb.toString());
    }

    /**
     * Returns true only on Japanese devices and only for the four remark keys grandpa, grandma,
     * uncle and aunt.
     */
    public static boolean showPrefixRemark(String remark){
        if(!DeviceUtils.isJapan())
            return false;
        if ("grandpa".equals(remark) || "grandma".equals(remark) ||
                "uncle".equals(remark) || "aunt".equals(remark))
            return true;
        else
            return false;
    }
}
