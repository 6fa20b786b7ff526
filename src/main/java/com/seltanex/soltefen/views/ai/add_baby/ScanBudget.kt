/*
 * Measures elapsed time since construction with an injectable clock and reports whether the 540000
 * ms default budget remains.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.os.SystemClock

class ScanBudget(
    private val maxDurationMillis: Long = 540000L,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
) {
    private val startTime = clock()

    val elapsedMillis: Long
        get() = clock() - startTime

    val hasTimeLeft: Boolean
        get() = clock() - startTime < maxDurationMillis
}
