/*
 * Formats epoch-millisecond timestamps with the device's default time zone and locale into fixed
 * patterns, most of them through convert, which yields an empty string when formatting fails.
 */
package com.soltefen.thcommon.util;

import android.util.Log;

import com.soltefen.th_base.app.THBaseApplication;
import com.soltefen.thcommon.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public final static String TIME_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * The CJK characters are not pattern letters, so SimpleDateFormat copies them into the output
     * unchanged.
     */
    public final static String TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_2 = "yyyy年MM月dd日 HH:mm:ss";
    public final static String TIME_FORMAT_YYYY_MM_DD_1 = "yyyy.MM.dd";
    public final static String TIME_FORMAT_YYYY_MM_DD_2 = "yyyy-MM-dd";
    public final static String TIME_FORMAT_HH_MM_SS = "HH:mm:ss";
    public final static String TIME_FORMAT_HH_MM = "HH:mm";
    public final static String TIME_FORMAT_MM_DD_HH_MM = "MM月dd日 HH:mm";

    public static String convertYYYYMMDD(long timeStamp) {
        return convert(timeStamp, TIME_FORMAT_YYYY_MM_DD_1);
    }

    public static String convertHHMM_24(long timeStamp) {
        return convert(timeStamp, TIME_FORMAT_HH_MM);
    }

    /**
     * Calendar.HOUR runs 0 to 11, so 0 is shown as 12: 00:05 gives "12:05" and 13:07 gives "1:07";
     * no AM or PM is added, since getNoon supplies that.
     */
    public static String convertHHMM_12(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int hour = calendar.get(Calendar.HOUR);
        if (hour == 0) hour = 12;
        int mins = calendar.get(Calendar.MINUTE);
        return hour + ":" + String.format("%02d", mins);
    }

    public static String convertMMDDHHMM(long timeStamp) {
        return convert(timeStamp, TIME_FORMAT_MM_DD_HH_MM);
    }

    public static String convert(long timeStamp, String format) {
        String time = "";
        try {
            // A new formatter per call means no formatter instance is shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            time = sdf.format(new Date(timeStamp));
        }catch (Exception e){
            Log.d("", e.getMessage());
        }
        return time;
    }

    public static String getNoon(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // HOUR_OF_DAY runs 0 to 23, so noon itself, hour 12, counts as PM.
        int tag = calendar.get(Calendar.HOUR_OF_DAY);
        if (tag < 12)
            return THBaseApplication.Companion.getInstance().getString(R.string.am);
        else
            return THBaseApplication.Companion.getInstance().getString(R.string.pm);
    }
}
