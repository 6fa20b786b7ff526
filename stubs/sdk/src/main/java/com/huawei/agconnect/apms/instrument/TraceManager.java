/*
 * Stand-in for Huawei AGConnect APM's TraceManager (Huawei Maven only), called by code the APM
 * build plugin inserted at the start of onCreate. No trace is recorded here.
 */
package com.huawei.agconnect.apms.instrument;

public final class TraceManager {

    private TraceManager() {
    }

    public static void startActivityTrace(String activityName) {
    }
}
