/*
 * tryRun runs the runnable and returns true the first time; later calls return false. delayMillis
 * is only stored.
 */
package com.soltefen.th_base.thread

class RunOnce(private val runnable: Runnable, val delayMillis: Long) {
    private var executed = false

    fun tryRun(): Boolean {
        if (executed) {
            return false
        }

        synchronized(this) {
            executed = true
        }

        runnable.run()
        return executed
    }
}
