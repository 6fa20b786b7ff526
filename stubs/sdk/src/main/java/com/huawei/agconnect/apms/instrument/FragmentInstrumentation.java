/*
 * Stand-in for Huawei AGConnect APM's FragmentInstrumentation (Huawei Maven only), whose calls the
 * APM build plugin put around fragment lifecycle methods to time them. Nothing is recorded here.
 */
package com.huawei.agconnect.apms.instrument;

public final class FragmentInstrumentation {

    private FragmentInstrumentation() {
    }

    public static void onCreateViewFragmentBegin(String className, String fragmentName) {
    }

    public static void onCreateViewFragmentEnd(String className, String fragmentName) {
    }

    public static void onResumeFragmentBegin(String className, String fragmentName) {
    }

    public static void onResumeFragmentEnd(String className, String fragmentName) {
    }

    public static void onStartFragmentBegin(String className, String fragmentName) {
    }

    public static void onStartFragmentEnd(String className, String fragmentName) {
    }
}
