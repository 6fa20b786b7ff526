/*
 * Runs a decode worker for HEIC tasks, draining its own channel through the same
 * decodeAndEncodeForConsumer path and shared counters as the regular decode workers.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

private suspend fun heicDecodeWorkerLoop(
    decodeWorkers: Int,
    slot: Int,
    decodeStats: Array<DecodeStats>,
    heicTasks: Channel<DecodeTask>,
    decodersRemaining: AtomicInteger,
    decodedProfiles: Channel<DecodedProfile>,
    decodeStarted: AtomicInteger,
    lastDecodeStartIndex: Ref.IntRef,
    startedNanos: Long,
    scanner: NewBabyIdentityScanner,
    scanStop: ScanStopController,
    decodeDone: AtomicInteger,
    liveBitmaps: MutableSet<Bitmap>,
) {
    // HEIC workers take stats slots after the regular ones: with decodeWorkers = 4, slot 1 uses
    // index 5, so decodeStats needs room for both groups.
    val worker = decodeWorkers + slot
    val stat = decodeStats[worker]
    ThreadLogger.log("thread|decode#$worker|heic|${ThreadLogger.stamp()}")
    try {
        // Ends once heicTasks is closed and drained.
        for (task in heicTasks) {
            decodeAndEncodeForConsumer(
                decodedProfiles, decodeStarted, lastDecodeStartIndex, startedNanos, scanner,
                scanStop, decodeDone, liveBitmaps, task, stat, worker,
            )
        }
    } finally {
        // The last worker to finish closes the output channel.
        if (decodersRemaining.decrementAndGet() == 0) {
            decodedProfiles.close()
        }
    }
}
