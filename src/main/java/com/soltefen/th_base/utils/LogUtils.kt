package com.soltefen.th_base.utils

import android.util.Log

/**
 * Log calls of the base module under one tag, so its messages can be filtered together.
 */
object LogUtils {
    private const val TAG = "THBase"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
