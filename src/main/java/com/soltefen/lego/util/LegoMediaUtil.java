package com.soltefen.lego.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.soltefen.lego.Lego;

import java.util.Calendar;
import java.util.List;

/**
 * Device and date helpers of the lego media module.
 */
public final class LegoMediaUtil {

    private LegoMediaUtil() {
    }

    /**
     * True from Android 10 (Q) on, where media is read through content URIs and observers also
     * watch descendant URIs.
     */
    public static boolean isUpAsQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether the process named like the package has foreground importance. Without a context
     * (Lego not initialised) or a process list this is false.
     */
    public static boolean isAppOnForeground() {
        Context context = Lego.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (packageName.equals(appProcess.processName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks a media date against now: a date that lies after {@code now} or in a year after
     * {@code curYear} is not right. With {@code useNowWhenWrong} such a date is replaced by the
     * time of {@code now}; otherwise, and for right dates, the date is returned as given. A null
     * date stays null.
     */
    public static Long isRight(Calendar now, int curYear, Long date, boolean useNowWhenWrong) {
        if (date == null || now == null) {
            return date;
        }
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(date);
        boolean wrong = dateCal.get(Calendar.YEAR) > curYear || date > now.getTimeInMillis();
        if (wrong && useNowWhenWrong) {
            return now.getTimeInMillis();
        }
        return date;
    }
}
