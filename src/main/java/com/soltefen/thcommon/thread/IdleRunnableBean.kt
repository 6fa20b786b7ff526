/*
 * Wraps a Runnable so that concurrent callers run it at most once: the first call sets the flag
 * under the lock, then runs outside it, while later calls get false.
 */
package com.soltefen.thcommon.thread

class IdleRunnableBean(private val runnable: Runnable, delayTimeMS: Long) {
    var processedState = false
    val delayTimeMS: Long = delayTimeMS

    fun run(): Boolean {
        synchronized(this) {
            if (processedState) {
                return false
            }
            processedState = true
        }
        runnable.run()
        return processedState
    }
}
