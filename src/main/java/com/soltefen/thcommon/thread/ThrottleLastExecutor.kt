/*
 * Coalesces bursts: the first workAsync schedules one timer task periodMillis ahead, and later
 * calls before it fires only replace the pending runnable, so the newest one runs once on the
 * Timer thread.
 */
package com.soltefen.thcommon.thread

import java.util.Timer
import java.util.TimerTask

class ThrottleLastExecutor(private val periodMillis: Long) {
    private var timer: Timer = Timer()
    private var timerTask: TimerTask? = null
    private var lastRunnable: Runnable? = null
    private val myLock = Any()
    private var isRelease = false

    /**
     * 非阻塞的方式来防抖动
     */
    fun workAsync(runnable: Runnable) {
        if (isRelease) {
            return
        }
        synchronized(myLock) {
            // Checked again under the lock because release may run between the unlocked check and
            // here.
            if (isRelease) {
                return
            }
            lastRunnable = runnable
            if (timerTask == null) {
                val task = object : TimerTask() {
                    override fun run() {
                        val r = synchronized(myLock) {
                            // Clearing the task lets the next call open a new window, and the
                            // runnable runs outside the lock so it can call workAsync itself.
                            timerTask = null
                            lastRunnable
                        }
                        r?.run()
                    }
                }
                timerTask = task
                timer.schedule(task, periodMillis)
            }
        }
    }

    fun release(){
        synchronized(myLock) {
            isRelease = true
            lastRunnable = null
            timerTask?.cancel()
            timerTask = null
        }
        // A cancelled Timer accepts no further tasks, so the instance cannot be used after
        // release.
        timer.cancel()
    }
}
