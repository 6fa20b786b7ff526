/*
 * Times the stages of one operation and logs them in debug builds only. Each instance takes a
 * unique id from a shared counter and starts its clock when it is created.
 */
package com.seltanex.soltefen.views.printbooks.timeline

import android.os.SystemClock
import android.util.Log
import config.BuildFlags
import java.util.concurrent.atomic.AtomicLong

internal class BookStageTimer(private val timerKey: String) {
    private val timerId = idCounter.incrementAndGet()
    private val startTime = nowMillis()

    /**
     * previousTime defaults to the start time, so cost equals total unless the caller passes an
     * earlier nowMillis() reading. For example, start 1000, previous 1300 and now 1500 give
     * total=500ms and cost=200ms.
     */
    fun logStage(stage: String, details: String = "", previousTime: Long = startTime) {
        if (!BuildFlags.DEBUG) return
        val currentTime = nowMillis()
        Log.d(
            "TimelineBookTiming",
            "id=$timerId key=$timerKey stage=$stage total=${currentTime - startTime}ms cost=${currentTime - previousTime}ms thread=${Thread.currentThread().name} $details",
        )
    }

    fun nowMillis(): Long = SystemClock.elapsedRealtime()

    companion object {
        private val idCounter = AtomicLong()
    }
}
