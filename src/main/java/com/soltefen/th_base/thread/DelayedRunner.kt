/*
 * Runs only the most recently scheduled runnable once per delay window. The first schedule call
 * starts a timer task; later calls before it fires only replace the pending runnable. All state is
 * guarded by lock. cancel is permanent: it shuts the timer down, and any later schedule calls are
 * ignored.
 */
package com.soltefen.th_base.thread

import java.util.Timer
import java.util.TimerTask

class DelayedRunner(private val delayMillis: Long) {
    private val timer = Timer()
    private val lock = Any()
    private var cancelled = false
    private var pendingRunnable: Runnable? = null
    private var pendingTask: TimerTask? = null

    fun cancel() {
        synchronized(lock) {
            if (!cancelled) {
                cancelled = true
                pendingRunnable = null
                pendingTask?.cancel()
                pendingTask = null
                timer.cancel()
            }
        }
    }

    // Only the latest runnable passed in before the pending task fires is run.
    fun schedule(runnable: Runnable) {
        synchronized(lock) {
            if (!cancelled) {
                pendingRunnable = runnable
                if (pendingTask == null) {
                    val task = object : TimerTask() {
                        override fun run() {
                            synchronized(lock) {
                                // A task that fires after cancel, or after it was cleared or
                                // replaced, does nothing.
                                if (cancelled || pendingTask != this) {
                                    return
                                }
                                pendingTask = null
                                val toRunnable = pendingRunnable
                                pendingRunnable = null
                                // The runnable taken out under the lock is the block's value, so
                                // it runs after the lock is released. For example, with a delay of
                                // 100, scheduling A at 0 ms and B at 50 ms runs only B, at about
                                // 100 ms.
                                toRunnable
                            }?.run()
                        }
                    }

                    pendingTask = task
                    timer.schedule(task, delayMillis)
                }
            }
        }
    }
}
