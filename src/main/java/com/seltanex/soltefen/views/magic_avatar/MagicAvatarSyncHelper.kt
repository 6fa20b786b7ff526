/*
 * Pages through one baby's avatar timeline from the server, saving each page and its cursor as it
 * goes, then reports what changed. sync runs at most one coroutine at a time and loops over
 * fetchTimeline, which wraps the Retrofit callback as a suspend call. Each page's data and the
 * next cursor are written together under a lock on MagicAvatarCache. A pending-update flag in
 * preferences carries found updates over to a later run until the event is posted. Statuses are
 * kept in memory only, keyed by baby id.
 */
package com.seltanex.soltefen.views.magic_avatar

import android.util.Log
import app.db2.MagicAvatarCache
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import prefs.PreferenceStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MagicAvatarSyncHelper {
    companion object {
        private const val TAG = "MagicAvatarSyncHelper"
    }

    private val prefs = PreferenceStore.getInstance()
    /**
     * Together with lastBabyId, tracks the one running sync so repeat calls for the same id are
     * ignored.
     */
    private var syncJob: Job? = null
    private var lastBabyId: Long? = null
    /**
     * Plain map with no locking; only the latest history status per id is kept.
     */
    private val statuses = mutableMapOf<Long, String>()

    fun getStatus(babyId: Long): String? = statuses[babyId]

    fun setStatus(babyId: Long, status: String) {
        statuses[babyId] = status
    }

    fun sync(scope: CoroutineScope, babyId: Long, onUpdated: () -> Unit) {
        if (babyId <= 0) {
            return
        }
        // A running job for the same id is kept; a job for a different id is cancelled and
        // replaced.
        if (syncJob?.isActive == true) {
            if (lastBabyId == babyId) {
                return
            }
            syncJob?.cancel()
        }
        lastBabyId = babyId
        syncJob = scope.launch {
            try {
                val since = prefs.getString("magic_avatar_since_$babyId", "0")
                val pendingUpdate = "magic_avatar_pending_update_$babyId"
                var currentSince = since
                // Starting from the stored flag means updates saved by an earlier run that failed
                // or was cancelled before posting are still reported.
                var hasUpdates = prefs.getBoolean(pendingUpdate, false)
                var latestStatus: String? = null
                while (true) {
                    val response = fetchTimeline(babyId, currentSince!!)
                    val next = response.nextSince
                    // Stops an endless loop: with currentSince "5", next true and nextSince "5",
                    // this throws, the catch below logs it, and cursors already saved stay.
                    if (response.next && (next == null || next.isEmpty() || next == currentSince)) {
                        throw IllegalStateException("Avatar timeline cursor did not advance")
                    }

                    if (!response.list.isNullOrEmpty()) {
                        hasUpdates = true
                    }
                    response.historyStatus?.let { latestStatus = it }

                    // Persist page data and cursor together.
                    withContext(Dispatchers.IO) {
                        // Holding this lock writes the page and its cursor as one step relative to
                        // other code locking MagicAvatarCache.
                        synchronized(MagicAvatarCache) {
                            MagicAvatarCache.saveWeekGroups(babyId, response.list ?: emptyList())
                            if (hasUpdates) {
                                prefs.putBoolean(pendingUpdate, true)
                            }
                            if (next != null) {
                                prefs.putString("magic_avatar_since_$babyId", next)
                            }
                        }
                    }

                    // A null cursor keeps the old one; by the check above this only happens on the
                    // last page.
                    currentSince = next ?: currentSince
                    if (!response.next) {
                        break
                    }
                }

                var statusChanged = false
                // Only a status that differs from the stored one counts as a change.
                if (latestStatus != null && latestStatus != getStatus(babyId)) {
                    setStatus(babyId, latestStatus!!)
                    statusChanged = true
                }
                if (hasUpdates) {
                    EventBus.getDefault().post(MagicAvatarUpdateEvent(babyId))
                    // The flag is cleared only after the event is posted, so a failure earlier
                    // keeps it set for the next run.
                    prefs.putBoolean(pendingUpdate, false)
                }
                if (hasUpdates || statusChanged) {
                    onUpdated()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to sync avatar timeline", e)
            }
        }
    }

    private suspend fun fetchTimeline(babyId: Long, since: String): MagicAvatarListResponse {
        return suspendCancellableCoroutine { continuation ->
            val call = ServerApi.getCallWithKey(babyId, since)
            // Cancelling the coroutine also cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback<MagicAvatarListResponse> {
                override fun onResponse(
                    call: Call<MagicAvatarListResponse>,
                    response: Response<MagicAvatarListResponse>
                ) {
                    // A result that arrives after cancellation is dropped.
                    if (!continuation.isActive) {
                        return
                    }
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        // The unread error body is closed to release the connection.
                        response.errorBody()?.close()
                        continuation.resumeWithException(
                            IllegalStateException("Avatar timeline request failed: ${response.code()}")
                        )
                        return
                    }
                    continuation.resume(body)
                }

                override fun onFailure(call: Call<MagicAvatarListResponse>, t: Throwable) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(t)
                    }
                }
            })
        }
    }
}
