/*
 * Stand-in for the Tencent Cloud player SDK's StatisticsUtil (qcload playersdk, closed), which
 * reported play events to Tencent Cloud. Nothing is sent in this build: reports are only logged,
 * and only while reporting is on and an app id was set.
 */
package com.tencent.qcload.playersdk.util;

import android.content.Context;
import android.util.Log;

public final class StatisticsUtil {

    private static final String TAG = "QCloudPlayerStat";
    private static final StatisticsUtil INSTANCE = new StatisticsUtil();

    private int appId;
    private boolean needReport;

    private StatisticsUtil() {
    }

    public static StatisticsUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId) {
        this.appId = appId;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    /** code 1: preparing, 2: first ready. */
    public void report(String path, int code) {
        if (needReport && appId != 0) {
            Log.d(TAG, "app " + appId + " event " + code + " for " + path + " (not sent)");
        }
    }
}
