/*
 * Decodes a list of tasks in parallel and gives each decoded frame to the caller as it arrives,
 * which may not match task order. One IO worker runs per cancellation signal. The workers share an
 * atomic index to claim tasks, and this coroutine receives one frame per task, consumes it and
 * recycles its bitmap. Any failure cancels the channel and every signal before rethrowing.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.os.CancellationSignal
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Failures from recycling are swallowed, so cleanup during channel cancellation cannot throw.
 */
private fun recycleBitmap(scope: CoroutineScope, frame: DecodedProfile) {
    scope.runCatching { frame.bitmap?.recycle() }
}

internal suspend fun CoroutineScope.decodeProfileBatch(
    priorityBatch: Boolean,
    decodeSignals: List<CancellationSignal>,
    decodeTasks: List<DecodeTask>,
    reviewProfiles: List<ProfilePreview>,
    identityScanner: NewBabyIdentityScanner,
    timings: ScanTimings,
    checkActive: () -> Unit,
    consume: (DecodedProfile) -> Unit
) {
    val nextDecodeIndex = AtomicInteger(0)
    // A priority batch uses a rendezvous channel, so a worker waits until its frame is taken;
    // otherwise one frame can sit buffered. Frames still in the channel when it is cancelled are
    // recycled through onUndeliveredElement.
    val decoded = Channel<DecodedProfile>(
        capacity = if (priorityBatch) Channel.RENDEZVOUS else 1,
        onUndeliveredElement = { recycleBitmap(this, it) })
    try {
        decodeSignals.forEachIndexed { workerIndex, signal ->
            launch(Dispatchers.IO) {
                decodeProfileWorker(
                    this,
                    reviewProfiles,
                    workerIndex,
                    decodeTasks,
                    nextDecodeIndex,
                    identityScanner,
                    signal,
                    decoded
                )
            }
        }
        // Exactly one frame is expected per task, since each claimed task sends one result.
        repeat(decodeTasks.size) {
            val wait = SystemClock.elapsedRealtimeNanos()
            val frame = decoded.receive()
            try {
                timings.decodeWaitNanos = timings.decodeWaitNanos + (SystemClock.elapsedRealtimeNanos() - wait)
                ensureActive()
                checkActive()
                consume(frame)
            } finally {
                // This runs even when consume throws, so every received bitmap is released; the
                // isRecycled check avoids recycling twice.
                frame.bitmap?.takeIf { !it.isRecycled }?.recycle()
            }
        }
    } catch (error: Throwable) {
        decoded.cancel()
        decodeSignals.forEach { it.cancel() }
        throw error
    }
    // Cancelling on success too stops idle workers and drops any leftover frames.
    decoded.cancel()
    decodeSignals.forEach(CancellationSignal::cancel)
}
