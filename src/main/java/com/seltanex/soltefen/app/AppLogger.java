package com.seltanex.soltefen.app;

import android.util.Log;

import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;

/**
 * Diagnostic log of the app: log() writes to logcat and records the event on the app's own
 * statistics server (like LogForServer); getState() describes whether the app is in front, for
 * attaching to error reports.
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
        THStatisticsUtils.recordEventOnlyToOurServer(tag, msg);
    }

    /** "foreground" or "background". */
    public String getState() {
        return AppStateTracker.getInstance().isForeground() ? "foreground" : "background";
    }
}
