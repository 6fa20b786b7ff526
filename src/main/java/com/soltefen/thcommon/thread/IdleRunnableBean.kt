package com.soltefen.thcommon.thread

class IdleRunnableBean(private val runnable: Runnable, delayTimeMS: Long) {
    var processedState = false
    val delayTimeMS: Long = delayTimeMS

    /**
     * Returns false without running when already processed. Otherwise it marks itself processed,
     * then runs.
     */
    fun run(): Boolean {
        if (processedState) {
            return false
        }
        synchronized(processedState) { processedState = true }
        runnable.run()
        return processedState
    }
}
