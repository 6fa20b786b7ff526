/*
 * Accepts a task only if periodMillis have passed since the last accepted one; calls inside the
 * window are dropped, not deferred. work runs the task inline, while workAsync launches it in a
 * GlobalScope coroutine.
 */
package com.soltefen.thcommon.thread

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ThrottleFirstExecutor(private val periodMillis: Long) {
    private var lastTime: Long = 0
    fun work(runnable: () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        // With a period of 1000 and a task accepted at t=5000, a call at 5600 is dropped and one
        // at 6000 runs.
        if (currentTimeMillis - lastTime >= periodMillis) {
            lastTime = currentTimeMillis
            runnable()
        }
    }

    fun workAsync(runnable: () -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastTime >= periodMillis) {
            lastTime = currentTimeMillis
            GlobalScope.launch {
                runnable()
            }
        }
    }
}
