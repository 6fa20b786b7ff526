/*
 * Lets only the first call in each interval run. A call runs only if at least intervalMillis has
 * passed since the last accepted one. execute runs it inline, and workAsync runs it on a
 * coroutine; both share lastRunTime. With an interval of 1000, calls at t, t+400 and t+1000 run
 * the first and third.
 */
package com.soltefen.th_base.thread

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ThrottleFirstExecutor(private val intervalMillis: Long) {
    private var lastRunTime: Long = 0

    fun execute(runnable: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRunTime >= intervalMillis) {
            lastRunTime = currentTime
            runnable()
        }
    }

    fun workAsync(runnable: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRunTime >= intervalMillis) {
            lastRunTime = currentTime
            GlobalScope.launch { runnable() }
        }
    }
}
