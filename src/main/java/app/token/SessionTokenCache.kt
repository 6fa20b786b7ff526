/*
 * Caches a session token and lets concurrent coroutines share one in-flight fetch through
 * AppState.requestToken. getToken checks the cached token under the lock. If none is cached, it
 * joins the pending CompletableDeferred or creates one and marks itself as the requester. The
 * request starts outside the lock, and every caller suspends on await. The callback stores the
 * result, clears the pending slot and completes the deferred. Later calls then either hit the
 * cache or start a fresh request.
 */
package app.token

import app.network.ServerCallback
import com.seltanex.soltefen.repository.server.factory.AppState
import com.seltanex.soltefen.repository.server.model.ServerError
import kotlinx.coroutines.CompletableDeferred
import okhttp3.ResponseBody

object SessionTokenCache {

    private val lock = Any()

    private var token: String? = null
    private var pendingDeferred: CompletableDeferred<String?>? = null

    suspend fun getToken(): String? {
        val deferred: CompletableDeferred<String?>
        var shouldRequest = false

        // 并发调用共用同一个 deferred，只有第一个调用方发起请求
        synchronized(lock) {
            val t = token
            if (t != null) return t

            val pending = pendingDeferred
            if (pending != null) {
                deferred = pending
            } else {
                val newDeferred = CompletableDeferred<String?>()
                deferred = newDeferred
                pendingDeferred = newDeferred
                shouldRequest = true
            }
        }

        if (shouldRequest) {
            requestToken(deferred)
        }

        return deferred.await()
    }

    private fun requestToken(deferred: CompletableDeferred<String?>) {
        AppState.requestToken(object : ServerCallback<ResponseBody> {
            override fun onSuccess(code: Int, data: ResponseBody?) {
                val responseBody = data
                val tokenStr = runCatching {
                    responseBody?.string()?.takeIf { it.isNotBlank() }
                }.getOrNull()

                synchronized(lock) {
                    // A blank or unreadable body stores null, so the next getToken requests again
                    // instead of reusing a failure.
                    token = tokenStr
                    // The identity check keeps this callback from clearing a deferred that belongs
                    // to a newer request.
                    if (pendingDeferred === deferred) {
                        pendingDeferred = null
                    }
                }

                deferred.complete(tokenStr)
            }

            override fun onError(code: Int, error: ServerError?) {
                synchronized(lock) {
                    if (pendingDeferred === deferred) {
                        pendingDeferred = null
                    }
                }

                // On error, waiters get null and nothing is cached.
                deferred.complete(null)
            }
        })
    }
}
