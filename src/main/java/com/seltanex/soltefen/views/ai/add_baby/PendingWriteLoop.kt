/*
 * Drains batches of cached faces, saving each through the DAO, adding save time to storage timings
 * and counting faces in failed batches.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel

private suspend fun pendingWriteLoop(
    pendingWrites: Channel<List<CachedFace>>,
    storageFailures: AtomicInteger,
    timings: ScanTimings,
    dao: ProfileDao,
) {
    for (batch in pendingWrites) {
        val started = SystemClock.elapsedRealtimeNanos()
        val result = try {
            runCatching { dao.saveAll(batch) }
        } finally {
            timings.storageNanos += SystemClock.elapsedRealtimeNanos() - started
        }
        // Failed saves are counted, not rethrown, so the loop continues.
        if (result.isFailure) storageFailures.addAndGet(batch.size)
    }
}
