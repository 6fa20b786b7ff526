/*
 * Coroutine completion fixed to Dispatchers.IO that forwards the outcome to an optional callback.
 */
package com.seltanex.soltefen.helper.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * 协程{运行在IO线程池}的[Continuation]实现
 *
 * 通过协程[resumeWith]方法统一处理
 * [resume]
 * [resumeWithException]
 * 两种结果，失败时回调null
 *
 * 传入可空的回调方法[callback]，作为resume的一个计算过程进行
 */
class IOContinuation<T>(private val callback: ((T) -> Unit)? = null) : Continuation<T> {
    override val context: CoroutineContext = Dispatchers.IO

    override fun resumeWith(result: Result<T>) {
        // getOrNull makes a failure reach the callback as null, and its exception is not passed
        // on.
        callback?.invoke(result.getOrNull() as T)
    }
}
