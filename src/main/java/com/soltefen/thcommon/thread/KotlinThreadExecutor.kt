/*
 * Starts the lambda in a GlobalScope coroutine on the default dispatcher and returns at once, with
 * no Job kept to cancel or await it.
 */
package com.soltefen.thcommon.thread

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KotlinThreadExecutor {
    companion object {
        fun runOnBG(runnable: () -> Unit) {
            GlobalScope.launch {
                runnable()
            }
        }
    }
}
