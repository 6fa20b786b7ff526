package com.seltanex.soltefen.helper.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext

/**
 * 协程{运行在以[name]命名的单独线程}的[Continuation]实现
 *
 * 通过协程[resumeWith]方法统一处理
 * [resume]
 * [resumeWithException]
 * 两种结果，失败时回调null
 *
 * 传入可空的回调方法[callback]，作为resume的一个计算过程进行
 */
class SingleThreadContinuation<T> @JvmOverloads constructor(
        private val name: String,
        private val callback: ((T) -> Unit)? = null) : Continuation<T> {
    /**
     * The first read of context calls newSingleThreadContext and creates one thread named by name.
     * Nothing here closes it.
     */
    @ObsoleteCoroutinesApi
    override val context: CoroutineContext by lazy { newSingleThreadContext(name) }

    override fun resumeWith(result: Result<T>) {
        callback?.invoke(result.getOrNull() as T)
    }
}
