/*
 * Debounces work: each debounce call cancels the pending timer task and schedules the new one, so
 * only the last call in a burst runs, on the Timer thread. The one-argument form uses the
 * constructor delay.
 */
package com.soltefen.th_base.thread

import android.util.Log
import java.util.Timer
import java.util.TimerTask

class DebounceExecutor(private val delayMillis: Long) {
    private val timer = Timer()
    private var pendingTask: TimerTask? = null

    private class DebounceTask(private val runnable: () -> Unit) : TimerTask() {
        override fun run() {
            runnable()
        }
    }

    fun cancel() {
        pendingTask?.cancel()
        pendingTask = null
    }

    private fun invokeRunnable(runnable: () -> Unit) {
        runnable()
    }

    fun debounce(delayMillis: Long, runnable: () -> Unit) {
        // Cancelling stops a task that has not started yet; a task already running is not
        // interrupted.
        cancel()
        // A delay below 1, such as 0, skips the timer and runs the work right away on the IO
        // dispatcher.
        if (delayMillis < 1) {
            ThreadHelper.runOnIO {
                invokeRunnable(runnable)
            }
        } else {
            val pendingTask = DebounceTask(runnable)
            this.pendingTask = pendingTask

            try {
                timer.schedule(pendingTask, delayMillis)
            } catch (e: Throwable) {
                Log.e("H4c", "timer: DebounceExecutorError:" + e.message)
                e.printStackTrace()
            }
        }
    }

    fun debounce(runnable: () -> Unit) {
        debounce(delayMillis, runnable)
    }
}
