/*
 * Turns a plain callback into a Continuation, by default using a dispatcher built from the AI
 * executor.
 */
package com.seltanex.soltefen.helper.thread

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

class AIContinuation<T>(private val mContext: CoroutineContext = ThreadExecutorHelper.aiExecutor().asCoroutineDispatcher(), private val callback: ((result: T?) -> Unit)? = null)
    : Continuation<T> {

    override val context: CoroutineContext
        get() = mContext


    override fun resumeWith(result: Result<T>) {
        // A failed result reaches the callback as null, the same as a successful null result.
        callback?.invoke(result.getOrNull())
    }
}
