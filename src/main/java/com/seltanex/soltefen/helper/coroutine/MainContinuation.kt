/*
 * Coroutine completion that supplies Dispatchers.Main, so a coroutine started with it runs on the
 * main thread, and forwards the outcome to an optional callback.
 */
package com.seltanex.soltefen.helper.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * 协程{运行在Main线程}的[Continuation]实现
 *
 * 通过协程[resumeWith]方法统一处理
 * [resume]
 * [resumeWithException]
 * 两种结果，失败时回调null
 *
 * 传入可空的回调方法[callback]，作为resume的一个计算过程进行
 */
class MainContinuation<T>(
        private val callback: ((T) -> Unit)? = null) : Continuation<T> {
    override val context: CoroutineContext
        get() = Dispatchers.Main

    override fun resumeWith(result: Result<T>) {
        // Failures arrive as null.
        callback?.invoke(result.getOrNull() as T)
    }
}
