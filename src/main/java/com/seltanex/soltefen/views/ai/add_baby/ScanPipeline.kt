/*
 * Runs a decode-then-infer pipeline over the assets. run starts a writer, an asset producer, and
 * the local and HEIC decode workers on the IO dispatcher. It then drains decoded profiles on its
 * own coroutine, hands each one to handleResult, and throttles flushWrites and progress. Once
 * imageChan yields no more values, run calls finishBatch and a last flushWrites, closes
 * pendingWrites and waits for the writer. handleDecode is a per-task decode step: it times the
 * queue wait and the decode, updates DecodeStats and sends one DecodedProfile downstream. The Ref
 * holders and atomics passed into the constructor are shared counters that run and these helpers
 * update in place.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import com.soltefen.ai.identity.FaceIdentity
import callback.ComposableGridLambda
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Most constructor values are mutable holders (Ref, atomics, collections) rather than plain
 * values, so updates made by run and the helpers stay visible to whoever passed them in.
 */
internal class ScanPipeline(
    private val assets: List<ScanAsset>,
    private val sampled: Set<String>,
    private val decodeWorkers: Int,
    private val heicWorkers: Int,
    private val depth: Int,
    private val stop: ScanStop,
    coroutine: CoroutineContext,
    accountValid: () -> Boolean,
    private val scanner: NewBabyIdentityScanner,
    private val dao: ProfileDao,
    private val sdk: Ref.ObjectRef<FaceIdentity>,
    private val started: Long,
    private val stats: Array<DecodeStats>,
    private val timings: ScanTimings,
    private val pendingWrites: Channel<List<CachedResult>>,
    private val storageFailures: AtomicInteger,
    private val candidates: List<ScanAsset>,
    private val grouping: LinkedHashMap<String, MutableList<FaceMatch>>,
    private val vectorCount: Ref.IntRef,
    private val progress: ComposableGridLambda,
    private val processed: Ref.IntRef,
    private val successful: Ref.IntRef,
    private val lastProgress: Ref.LongRef,
    private val loggedProcessed: Ref.IntRef,
    private val results: TreeMap<Int, ScanResult>,
    private val nextIndex: Ref.IntRef,
    private val batch: ArrayList<Pair<ScanAsset, CachedResult>>,
    private val dirty: ArrayList<CachedResult>,
    private val inferStallTotal: Ref.LongRef,
    private val inferWaitTotal: Ref.LongRef,
    private val inferWaitMax: Ref.LongRef,
    private val peakBuffered: Ref.IntRef,
    private val diagLastStartIndex: Ref.IntRef,
    private val diagDecodeStarted: AtomicInteger,
    private val diagDecodeDone: AtomicInteger,
    private val diagLastBeat: Ref.LongRef,
    private val liveBitmaps: MutableSet<Bitmap>,
) {
    // coroutine and accountValid are plain constructor parameters, not properties, so they are
    // kept as fields here for run to pass on to the producer and the result helpers.
    private val coroutine = coroutine
    private val accountValid = accountValid
    // Copies of the two worker counts, used to size the worker loops and to seed decBound.
    private val diagDecodeWorkers = decodeWorkers
    private val diagHeicWorkers = heicWorkers

    suspend fun run(scope: CoroutineScope) {
        // assetChan feeds the local decode workers and netChan the HEIC workers;
        // imageChan carries decoded profiles to the inferencer. assetChan and
        // imageChan are bounded by depth.
        val assetChan = Channel<DecodeTask>(depth)
        val imageChan = Channel<DecodedProfile>(depth)
        // With at least one HEIC worker the HEIC queue holds 16 * 8 = 128 tasks; with none it has
        // capacity 0, so each send has to meet a receiver.
        val netChan = Channel<DecodeTask>(if (heicWorkers > 0) 16 * 8 else 0)
        // The writer's Job is kept so that run can join it once all writes have been queued.
        val writer = scope.launch(Dispatchers.IO) {
            writer(pendingWrites, storageFailures, timings, dao)
        }
        // The producer splits the assets between assetChan and netChan.
        scope.launch(Dispatchers.IO) {
            assetProducer(
                assets, stop, sampled, timings,
                heicWorkers, netChan, assetChan,
                coroutine = coroutine,
                accountValid = accountValid,
                dao = dao,
                storageFailures = storageFailures,
            )
        }
        // Shared by the local and the HEIC decode workers.
        val decBound = AtomicInteger(diagDecodeWorkers + diagHeicWorkers)
        // di numbers the local workers from 0, and each one is handed its own DecodeStats array.
        repeat(diagDecodeWorkers) { di ->
            scope.launch(Dispatchers.IO) {
                decodeWorker(
                    stats,
                    di,
                    assetChan,
                    decBound,
                    imageChan,
                    diagDecodeStarted,
                    diagLastStartIndex,
                    started,
                    scanner,
                    stop,
                    diagDecodeDone,
                    liveBitmaps,
                )
            }
        }
        repeat(diagHeicWorkers) { hi ->
            scope.launch(Dispatchers.IO) {
                // The HEIC workers also get diagDecodeWorkers along with their own index hi.
                heicWorker(
                    diagDecodeWorkers,
                    hi,
                    stats,
                    netChan,
                    decBound,
                    imageChan,
                    diagDecodeStarted,
                    diagLastStartIndex,
                    started,
                    scanner,
                    stop,
                    diagDecodeDone,
                    liveBitmaps,
                )
            }
        }
        // Inference loop: it keeps running until imageChan has been closed and fully drained.
        while (true) {
            val waitStart = SystemClock.elapsedRealtimeNanos()
            // tryReceive is tried first so that a profile already buffered is taken without
            // suspending, and only real waits count toward inferStallTotal.
            var profile = imageChan.tryReceive().getOrNull()
            if (profile == null) {
                // receiveCatching suspends, and it yields no value only when the channel is closed
                // and empty, which ends the loop.
                profile = imageChan.receiveCatching().getOrNull() ?: break
                val now = SystemClock.elapsedRealtimeNanos()
                // Inferencer starved: time spent blocked waiting for the next
                // decoded profile (decoders hadn't caught up).
                inferStallTotal.element += now - waitStart
            }
            // Each decoded profile, including the bitmap-less ones left by fetch failures, goes to
            // handleResult together with all the shared counters and buffers.
            handleResult(
                results,
                inferWaitTotal,
                inferWaitMax,
                peakBuffered,
                nextIndex,
                batch,
                dirty,
                pendingWrites,
                storageFailures,
                processed,
                successful,
                candidates,
                started,
                sampled,
                loggedProcessed,
                assets,
                lastProgress,
                progress,
                coroutine,
                accountValid,
                timings,
                scanner,
                dao,
                grouping,
                vectorCount,
                stop,
                sdk,
                liveBitmaps,
                profile,
            )
            // Throttled: flush the accumulated batch + progress at most ~every 200 ms.
            val tNow = SystemClock.elapsedRealtime()
            // For example, with lastProgress at 1000 ms, a profile handled at 1150 ms skips this
            // block and one at 1200 ms enters it.
            if (tNow - lastProgress.element >= 200L) {
                flushWrites(
                    batch,
                    dirty,
                    pendingWrites,
                    storageFailures,
                    processed,
                    successful,
                    candidates,
                    started,
                    sampled,
                    loggedProcessed,
                    assets,
                    lastProgress,
                    progress,
                    coroutine,
                    accountValid,
                    timings,
                    scanner,
                    dao,
                    grouping,
                    vectorCount,
                )
                if (results.isNotEmpty()) {
                    // The reported count includes results still waiting in the buffer, so 40
                    // processed plus 5 buffered reports 45 out of assets.size.
                    progress(
                        processed.element + results.size,
                        assets.size,
                        candidates.size,
                        candidates.lastOrNull()?.uri(),
                    )
                    // lastProgress is reset here only when results is non-empty.
                    lastProgress.element = SystemClock.elapsedRealtime()
                }
            }
            // Heartbeat every ~2s: processed, buffered, found, decode starts and
            // completions.
            val nowBeat = SystemClock.elapsedRealtime()
            // diagLastBeat is updated before logging, so beats are at least 2000 ms apart however
            // fast profiles arrive.
            if (nowBeat - diagLastBeat.element >= 2000L) {
                diagLastBeat.element = nowBeat
                Log.i(
                    "NewBabyIdentityScanner",
                    "diag|beat|at_ms=${nowBeat - started}|processed=$processed" +
                        "|buffered=${results.size}|found=${candidates.size}" +
                        "|started_decodes=${diagDecodeStarted.get()}" +
                        "|done_decodes=${diagDecodeDone.get()}",
                )
            }
        }
        // End of batch: flush the results still buffered, then a final write
        // + progress.
        finishBatch(
            results,
            nextIndex,
            batch,
            dirty,
            pendingWrites,
            storageFailures,
            processed,
            successful,
            candidates,
            started,
            sampled,
            loggedProcessed,
            assets,
            lastProgress,
            progress,
            coroutine,
            accountValid,
            timings,
            scanner,
            dao,
            grouping,
            vectorCount,
        )
        // This last flush runs whatever the 200 ms throttle says, so the tail of the batch is
        // written and reported.
        flushWrites(
            batch,
            dirty,
            pendingWrites,
            storageFailures,
            processed,
            successful,
            candidates,
            started,
            sampled,
            loggedProcessed,
            assets,
            lastProgress,
            progress,
            coroutine,
            accountValid,
            timings,
            scanner,
            dao,
            grouping,
            vectorCount,
        )
        // Close the write channel and wait for the writer to drain it.
        pendingWrites.close()
        writer.join()
    }

    // When it returns normally, each call sends exactly one DecodedProfile for the task, with or
    // without a bitmap, so every task's slot reaches the inferencer.
    suspend fun handleDecode(
        imageChan: Channel<DecodedProfile>,
        decodeStarted: AtomicInteger,
        diagLastStartIndex: Ref.IntRef,
        started: Long,
        scanner: NewBabyIdentityScanner,
        stop: ScanStop,
        decodeDone: AtomicInteger,
        liveBitmaps: MutableSet<Bitmap>,
        task: DecodeTask,
        stats: DecodeStats,
        diagWorker: Int,
    ) {
        // A fetch failure skips every counter and stat, so decodeStarted and decodeDone count only
        // real decodes.
        if (task.fetchFailure() != null) {
            // Fetch miss: it is not decoded, but its ordered slot still flows
            // downstream.
            imageChan.send(
                DecodedProfile(
                    asset = task,
                    bitmap = null,
                    decodeMs = 0L,
                    tDecodeDone = SystemClock.elapsedRealtimeNanos(),
                    diagWorker = diagWorker,
                ),
            )
            return
        }
        // Queue wait is the time from enqueue until now; a task enqueued at 5,000,000 ns and taken
        // at 8,000,000 ns adds 3,000,000 ns and raises decodeWaitMax if it is larger.
        val tTaken = SystemClock.elapsedRealtimeNanos()
        stats.setDecodeWait(stats.decodeWait() + (tTaken - task.enqueuedAtNanos()))
        if (tTaken - task.enqueuedAtNanos() > stats.decodeWaitMax()) {
            stats.setDecodeWaitMax(tTaken - task.enqueuedAtNanos())
        }
        decodeStarted.incrementAndGet()
        // Diagnostic: log the first decode start and every 25th one.
        if (diagLastStartIndex.element < 0) {
            diagLastStartIndex.element = task.index()
            Log.i(
                "NewBabyIdentityScanner",
                "diag|first-decode|idx=${task.index()}|at_ms=${SystemClock.elapsedRealtime() - started}",
            )
        }
        val startCount = decodeStarted.get()
        // Fires when the started count read back is a multiple of 25, that is 25, 50, 75 and so
        // on.
        if (startCount % 25 == 0) {
            Log.i(
                "NewBabyIdentityScanner",
                "diag|decode|n=$startCount|idx=${task.index()}|at_ms=${SystemClock.elapsedRealtime() - started}",
            )
        }
        val nsStart = SystemClock.elapsedRealtimeNanos()
        // The stop's cancel flag is passed into the decode, and the result may be null.
        val bitmap = decode(
            scanner,
            task.asset(),
            stop.cancelFlag(),
            stats.handle(),
            stats,
        )
        val nsEnd = SystemClock.elapsedRealtimeNanos()
        val decodeNs = nsEnd - nsStart
        decodeDone.incrementAndGet()
        // Diagnostic-only: name the file (video/heic flags) behind a
        // pathologically slow decode.
        if (decodeNs >= 3_000_000_000L) {
            Log.w(
                "NewBabyIdentityScanner",
                "diag|slow-decode|idx=${task.index()}|ms=${decodeNs / 1_000_000}|video=${task.asset().isVideo()}" +
                    "|heic=${HeicSupport.isHeic(task.asset())}" +
                    "|at_ms=${SystemClock.elapsedRealtime() - started}",
            )
        }
        // decodeTime adds up every decode in nanoseconds, and heicTime is the part spent on HEIC
        // assets.
        stats.setDecodeTime(stats.decodeTime() + decodeNs)
        if (HeicSupport.isHeic(task.asset())) {
            stats.setHeicTime(stats.heicTime() + decodeNs)
        }
        // Each decode is counted either as video or as slow, so for these stats videoCount plus
        // slowCount equals decodedCount.
        if (task.asset().isVideo()) {
            stats.setVideoCount(stats.videoCount() + 1)
            stats.setVideoTime(stats.videoTime() + decodeNs)
        } else {
            stats.setSlowCount(stats.slowCount() + 1)
        }
        // Log the decoding thread once, after the first decode counted in these stats.
        if (stats.decodedCount() == 0) {
            ThreadLogger.log("thread|decode#$diagWorker|after-first-decode|" + ThreadLogger.describe())
        }
        stats.setDecodedCount(stats.decodedCount() + 1)
        // Track the decoded bitmap as scanner-owned.
        bitmap?.let { liveBitmaps.add(it) }
        // decodeMs carries decodeNs, a value in nanoseconds.
        imageChan.send(
            DecodedProfile(
                asset = task,
                bitmap = bitmap,
                decodeMs = decodeNs,
                tDecodeDone = SystemClock.elapsedRealtimeNanos(),
                diagWorker = diagWorker,
            ),
        )
    }
}
