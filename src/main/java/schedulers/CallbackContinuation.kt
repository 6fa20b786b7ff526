/*
 * A Continuation whose context defaults to a dispatcher over ThreadPools' ai pool; on resume it
 * passes the value, or null on failure, to the optional callback.
 */
package schedulers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.Continuation

class CallbackContinuation(
    val mContext: CoroutineContext = ThreadPools.aiPool().asCoroutineDispatcher(),
    val callback : ((Any?) -> Unit)? = null
): Continuation<Any?> {
    override val context: CoroutineContext
        get() = mContext

    override fun resumeWith(result: Result<Any?>) {
        callback?.invoke(if(result.isFailure) null else result.getOrNull())
    }
}
