package com.brirolio.imageeditor.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs code on the main thread: [post] queues it on the main looper.
 */
object UiThreadUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
