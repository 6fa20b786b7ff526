/*
 * Coroutine completion whose context the caller chooses, Dispatchers.IO by default, passing the
 * outcome to an optional callback.
 */
package com.seltanex.soltefen.helper.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * 可以自定义线程池的[Continuation]
 * 需要注意的是需要进行资源合理回收
 *
 * 通过协程[resumeWith]方法统一处理
 * [resume]
 * [resumeWithException]
 * 两种结果，失败时回调null
 *
 * 传入可空的回调方法[callback]，作为resume的一个计算过程进行
 */
class FixedThreadPoolContinuation<T>(
    private val mContext: CoroutineContext = Dispatchers.IO,
    private val callback: ((T) -> Unit)? = null
) : Continuation<T> {

    /**
     * Nothing here closes a dispatcher supplied by the caller; that stays with the caller.
     */
    override val context: CoroutineContext
        get() = mContext

    override fun resumeWith(result: Result<T>) {
        // A failure reaches the callback as null.
        callback?.invoke(result.getOrNull() as T)
    }
}
