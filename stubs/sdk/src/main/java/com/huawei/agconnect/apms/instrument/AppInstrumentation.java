/*
 * Stand-in for Huawei AGConnect APM's AppInstrumentation (Huawei Maven only), whose calls the APM
 * build plugin put into the activities' lifecycle methods to time them. No performance data is
 * collected or sent here: these calls do nothing.
 */
package com.huawei.agconnect.apms.instrument;

public final class AppInstrumentation {

    private AppInstrumentation() {
    }

    public static void onActivityCreateEnd() {
    }

    public static void onActivityRestartBegin(String activityName) {
    }

    public static void onActivityRestartEnd() {
    }

    public static void onActivityStartBegin(String activityName) {
    }

    public static void onActivityStartEnd() {
    }

    public static void onActivityResumeBegin(String activityName) {
    }

    public static void onActivityResumeEnd() {
    }
}
