package com.soltefen.lego.util;

import android.util.Log;

/**
 * Logcat output of the lego media module, all under the tag "Lego".
 */
public final class LegoLog {
    public static final String TAG = "Lego";

    private LegoLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
