package com.seltanex.soltefen.views.ImageEdit.utils;

import android.util.Log;

import com.seltanex.soltefen.BuildConfig;

/**
 * Short debug log of the image editor and its neighbours: messages go to logcat under one tag,
 * in debug builds only.
 */
public final class L {
    private static final String TAG = "ImageEdit";

    private L() {
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
