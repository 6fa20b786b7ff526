/*
 * Runs one decode worker, draining the shared task channel and passing each task, with this
 * worker's stats entry and shared counters, to decodeAndEncodeForConsumer.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

private suspend fun decodeWorkerLoop(
    decodeStats: Array<DecodeStats>,
    worker: Int,
    tasks: Channel<DecodeTask>,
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
    val stat = decodeStats[worker]
    ThreadLogger.log("thread|decode#$worker|${ThreadLogger.stamp()}")
    try {
        // Ends once tasks is closed and drained.
        for (task in tasks) {
            decodeAndEncodeForConsumer(
                decodedProfiles, decodeStarted, lastDecodeStartIndex, startedNanos, scanner,
                scanStop, decodeDone, liveBitmaps, task, stat, worker,
            )
        }
    } finally {
        // In finally, so failures still count down; the worker reaching zero closes
        // decodedProfiles, ending its consumer's loop.
        if (decodersRemaining.decrementAndGet() == 0) {
            decodedProfiles.close()
        }
    }
}
