/*
 * Coroutine completion using Dispatchers.Unconfined that forwards the outcome to an optional
 * callback.
 */
package com.seltanex.soltefen.helper.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * 用于协程{运行在Unconfined}的[Continuation]实现
 *
 * 通过协程[resumeWith]方法统一处理
 * [resume]
 * [resumeWithException]
 * 两种结果，失败时回调null
 *
 * 传入可空的回调方法[callback]，作为resume的一个计算过程进行
 */
class UnconfinedContinuation<T>(
        private val callback: ((T) -> Unit)? = null) : Continuation<T> {
    /**
     * Unconfined does not dispatch: the coroutine starts in the calling thread and continues in
     * whichever thread resumed it, so the callback thread is not fixed.
     */
    override val context: CoroutineContext
        get() = Dispatchers.Unconfined

    override fun resumeWith(result: Result<T>) {
        callback?.invoke(result.getOrNull() as T)
    }
}
