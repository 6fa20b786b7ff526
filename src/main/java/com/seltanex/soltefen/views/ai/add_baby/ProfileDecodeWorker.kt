/*
 * Claims decode tasks one at a time from a list shared with other workers, and sends each decoded
 * bitmap with its decode time and finish time to a channel.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.os.CancellationSignal
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive

internal suspend fun decodeProfileWorker(
    scope: CoroutineScope,
    reviewProfiles: List<ProfilePreview>,
    workerIndex: Int,
    decodeTasks: List<DecodeTask>,
    nextDecodeIndex: AtomicInteger,
    identityScanner: NewBabyIdentityScanner,
    signal: CancellationSignal,
    decoded: Channel<DecodedProfile>
) {
    // Each worker decodes against the preview at its own index, so the list needs an entry for
    // every worker.
    val target = reviewProfiles[workerIndex]
    while (true) {
        // getAndIncrement hands each task index to exactly one worker; an index past the end ends
        // the loop.
        val decode = decodeTasks.getOrNull(nextDecodeIndex.getAndIncrement()) ?: break
        scope.ensureActive()
        val started = SystemClock.elapsedRealtimeNanos()
        val bitmap = identityScanner.decodeBitmap(decode.asset, signal, target)
        val finished = SystemClock.elapsedRealtimeNanos()
        decoded.send(DecodedProfile(decode, bitmap, finished - started, finished))
    }
}
