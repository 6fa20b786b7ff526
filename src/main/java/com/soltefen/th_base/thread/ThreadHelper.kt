/*
 * Static helpers that pick where a runnable runs. The choices are the Default or IO coroutine
 * dispatchers, the main thread right away or after a delay, a debounced main-thread call, or the
 * next idle moment of the calling thread's message queue. runOnIdle gives one RunOnce to both a
 * debounce timer and an idle handler, so whichever fires first runs the work.
 */
package com.soltefen.th_base.thread

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

abstract class ThreadHelper {

    companion object {


        private fun createPrimaryDispatcher() = newFixedThreadPoolContext(10, "Primary-pool")
        private fun createSecondaryDispatcher() = newFixedThreadPoolContext(5, "Secondary-pool")

        private val primaryDispatcher by lazy { createPrimaryDispatcher() }

        private val secondaryDispatcher by lazy { createSecondaryDispatcher() }

        @JvmStatic
        fun debounce(runnable: Runnable, delayInMs: Int): DebounceExecutor {
            val executor = DebounceExecutor(delayInMs.toLong())
            // The work fires on the Timer thread, or on IO when the delay is below 1, and runOnUI
            // then moves it to the main thread.
            executor.debounce {
                runOnUI(runnable)
            }
            return executor
        }

        @JvmStatic
        fun runOnBG(runnable: Runnable) {
            GlobalScope.launch(Dispatchers.Default) { runnable.run() }
        }

        @JvmStatic
        fun runOnIO(runnable: Runnable) {
            GlobalScope.launch(Dispatchers.IO) { runnable.run() }
        }

        // Runs the runnable once: when the queue goes idle or after the given delay, whichever comes first.
        @JvmStatic
        fun runOnIdle(runnable: Runnable, timeFromLastInputInMillis: Long) {
            val runOnce = RunOnce(runnable, timeFromLastInputInMillis)
            val executor = debounce(Runnable {
                runOnce.tryRun()
            }, runOnce.delayMillis.toInt())
            // The calling thread must have a Looper, because the idle handler is attached to that
            // thread's queue.
            val queue = Looper.myQueue()
            val handler = object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    // If the queue goes idle first, the timer is cancelled. For example, with a
                    // delay of 200 and idle at 50 ms, the work runs at 50 ms. If the queue stays
                    // busy past 200 ms, the timer runs it, and a later tryRun here returns false.
                    executor.cancel()
                    Looper.myQueue().removeIdleHandler(this)
                    runOnce.tryRun()
                    // Returning false also tells the queue to drop this handler, so it fires only
                    // once.
                    return false
                }
            }
            queue.addIdleHandler(handler)
        }

        /** Runs the runnable on the main thread after delayInMs milliseconds. */
        @JvmStatic
        fun postOnUIDelayed(runnable: Runnable, delayInMs: Long) {
            mainHandler.postDelayed(runnable, delayInMs)
        }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun runOnUI(runnable: Runnable) {
            when {
                // On the main thread the runnable runs at once, before this call returns;
                // elsewhere it is dispatched to Main.
                Looper.myLooper() == Looper.getMainLooper() -> runnable.run()
                else -> GlobalScope.launch(Dispatchers.Main) { runnable.run() }
            }
        }
    }
}
