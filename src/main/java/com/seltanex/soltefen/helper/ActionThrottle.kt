/*
 * Limits how often actions run, using one shared timestamp. Every runThrottled caller uses the
 * same window, whatever action it passes.
 */
package com.seltanex.soltefen.helper

object ActionThrottle {
    private var lastActionTime = 0L

    fun tryAcquire(minInterval: Long): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastActionTime >= minInterval) {
            lastActionTime = now
            true
        } else {
            false
        }
    }

    inline fun runThrottled(minInterval: Long = 500L, action: () -> Unit) {
        if (tryAcquire(minInterval)) {
            action()
        }
    }
}
