/*
 * Walks the assets in chunks of 16 and looks up cached profiles for each chunk in one query. Every
 * asset becomes a DecodeTask sent to either the HEIC channel or the general decode channel. Both
 * channels are closed when the walk ends, stops or fails, so the workers reading them can finish.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel

internal suspend fun scanAssets(
    androidAssets: List<ScanAsset>,
    stopController: ScanController,
    analysisReuseNames: Set<String>,
    timings: ScanTimings,
    heicDecodeWorkers: Int,
    heicDecodeTasks: Channel<DecodeTask>,
    decodeTasks: Channel<DecodeTask>,
    coroutine: CoroutineContext,
    activeSessionCheck: () -> Boolean,
    profileDao: ProfileDao,
    queryFailures: AtomicInteger
) {
    try {
        // Chunks start at 0, 16, 32 and so on; the subList bound cuts the last chunk to the list
        // size.
        for (batchStart in androidAssets.indices step 16) {
            if (stopController.isStopped()) break
            NewBabyIdentityScanner.checkScanActive(coroutine, activeSessionCheck)
            val smallBatch = androidAssets.subList(batchStart, minOf(batchStart + 16, androidAssets.size))
            val batchKeys = smallBatch.map { NewBabyIdentityScanner.cacheKey(it) }
            val query = SystemClock.elapsedRealtimeNanos()
            val cachedBatch = try {
                // A failed query is counted and treated as an empty map, so that chunk gets no
                // cache reuse but the scan goes on.
                runCatching { profileDao.queryCached(batchKeys) }.getOrElse {
                    queryFailures.incrementAndGet()
                    emptyMap()
                }
            } finally {
                timings.cacheQueryNanos = timings.cacheQueryNanos + (SystemClock.elapsedRealtimeNanos() - query)
            }
            for ((offset, asset) in smallBatch.withIndex()) {
                // A stop exits this chunk; the outer loop then sees the stop and ends as well.
                if (stopController.isStopped()) break
                NewBabyIdentityScanner.checkScanActive(coroutine, activeSessionCheck)
                val key = batchKeys[offset]
                // A cached entry is reusable only if it matches the asset, is not marked for retry and is complete.
                val reusable = cachedBatch[key]?.takeIf {
                    it.signature.fingerprint == asset.fingerprint && it.signature.status != "Retry" &&
                        it.signature.profileCount == it.profiles.size
                }
                val mustAnalyze = asset.id in analysisReuseNames
                // The entry is still passed as cachedEntry, but its profiles are dropped when
                // analysis is required and the entry has none.
                val cachedProfiles = reusable?.takeUnless { mustAnalyze && !it.hasAnalysis }
                if (cachedProfiles != null) timings.reusedCount = timings.reusedCount + 1
                // scanIndex is the position in the full list; for example, batchStart 32 and
                // offset 5 give 37.
                val task = DecodeTask(
                    scanIndex = batchStart + offset,
                    asset = asset,
                    cacheKey = key,
                    cachedEntry = reusable,
                    cachedProfiles = cachedProfiles,
                    mustAnalyze = mustAnalyze,
                    queuedAt = SystemClock.elapsedRealtimeNanos()
                )
                // HEIC assets go to their own queue only when HEIC workers exist; otherwise they
                // share the general queue.
                if (heicDecodeWorkers > 0 && HeicSupport.isHeic(asset)) {
                    heicDecodeTasks.send(task)
                } else {
                    decodeTasks.send(task)
                }
            }
        }
    } catch (error: Throwable) {
        decodeTasks.close()
        heicDecodeTasks.close()
        throw error
    }
    decodeTasks.close()
    heicDecodeTasks.close()
}
