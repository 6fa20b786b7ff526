/*
 * Runs a media scan for one target and steps the screen through the stages held in stageState:
 * Permission to Ready, then Scanning and Finishing, then Confirm, Candidates, Empty or Avatar, or
 * Closed once the target is no longer valid. Callers set the target with keepTarget, then call
 * markReady and startScan, and then act through the confirm, candidate or upload methods. The scan
 * runs on a shared single-thread IO dispatcher, and its callbacks are posted back to
 * viewModelScope before they touch state. Uploads are tracked in uploadState or in a candidate
 * batch's own uploadState, and a Ready session is registered in a companion map so it can be found
 * by its session id until onCleared.
 */
package com.seltanex.soltefen.views.ai.add_baby

import analytics.EventTracker
import android.app.Application
import android.os.Process
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.seltanex.soltefen.app.AppClock
import com.seltanex.soltefen.helper.UploadHelper
import com.soltefen.th_base.thread.ThreadHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class NewBabyScanViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A random id per view model, used as the key in the sessions map, as the run id in scan logs
     * and as the session of the scan result.
     */
    val sessionId = UUID.randomUUID().toString()
    val stageState = MutableStateFlow(ScanState())
    val uploadState = MutableStateFlow<SnapshotUploadState>(SnapshotUploadState.Idle)
    private val context = application.applicationContext
    /**
     * Read once when the view model is built, and used only to pick the throttle interval for the
     * shown path.
     */
    private val localScanAllowed = LocalScanSupport.isAllowed(context)
    private val scanner = ScanController()
    /**
     * Set only by the first keepTarget call, so any member that reads target before that throws.
     */
    lateinit var target: ScanTarget
        private set
    private var startJob: Job? = null
    private var progressJob: Job? = null
    /**
     * Elapsed-realtime start of the scan, used for the 10-second countdown and for the manual stop
     * gate.
     */
    private var scanStartedAt = 0L
    /**
     * Zero means no stop is waiting to be timed, and reportStopDuration resets it to zero after
     * logging.
     */
    private var stopRequestedAt = 0L
    private var lastPathAt = 0L
    /**
     * Wall-clock time taken on the first enqueueUpload and reused by every later enqueue, so all
     * uploads from this view model share one batch time.
     */
    private var batchAt = 0L
    private var confirmReported = false
    private var stopReported = false
    var scanResult: ScanResult? = null
        private set
    var batch: UploadBatch? = null
        private set
    var selectedIds = MutableStateFlow(emptySet<String>())
        private set
    var confirmList = emptyList<AssetGroup>()
        private set
    var candidates = emptyList<String>()
        private set
    var faceMap = emptyMap<String, String>()
        private set
    /**
     * The selection last reported to analytics; toggleSelection clears it so the next confirm
     * reports again.
     */
    private var lastSelection: Set<String>? = null
    var uploadRequested = false
        private set
    private var navigating = false
    private var resultShown = false
    private var uploadSkipped = false

    fun getNavigating(): Boolean = navigating

    fun setNavigating(value: Boolean) {
        navigating = value
    }

    fun getResultShown(): Boolean = resultShown

    fun setResultShown(value: Boolean) {
        resultShown = value
    }

    fun getUploadSkipped(): Boolean = uploadSkipped

    fun setUploadSkipped(value: Boolean) {
        uploadSkipped = value
    }

    /**
     * The first target wins and later calls are ignored, so the target cannot change for the life
     * of the view model.
     */
    fun keepTarget(target: ScanTarget) {
        if (!this::target.isInitialized) this.target = target
    }

    fun isCurrent(): Boolean = this::target.isInitialized && target.isValid()

    fun reportConfirmPage() {
        if (!confirmReported) {
            confirmReported = true
            // Reports once per view model, with the number of groups offered, and then closes out
            // any pending stop timing.
            target.report("baby_confirm_page", confirmList.size)
            reportStopDuration()
        }
    }

    fun reportStopDuration() {
        if (stopRequestedAt != 0L) {
            Log.i("NewBabyScan", "Stop to destination: ${SystemClock.elapsedRealtime() - stopRequestedAt} ms")
            stopRequestedAt = 0L
        }
    }

    /**
     * Returns true only on the first call, so the caller can act once when the destination shows.
     */
    fun onDestinationShown(): Boolean {
        if (stopReported) return false
        stopReported = true
        reportStopDuration()
        return true
    }

    fun markReady() {
        // Only moves from Permission to Ready, so repeated calls do nothing.
        if (stageState.value.stage != NewBabyScanStage.Permission) return
        if (!isCurrent()) {
            stopAll()
            return
        }
        // Registration happens here only, so find returns only sessions that reached Ready and
        // have not been cleared.
        sessions[sessionId] = this
        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Ready)
    }

    fun startScan() {
        if (stageState.value.stage != NewBabyScanStage.Ready) return
        if (!isCurrent()) {
            stopAll()
            return
        }
        val zone = ZoneId.systemDefault()
        scanStartedAt = SystemClock.elapsedRealtime()
        Log.i("IdentityScanPerf", "run=$sessionId stage=run.start")
        // Replaces the whole ScanState, which resets any counts and path left from earlier.
        stageState.value = ScanState(stage = NewBabyScanStage.Scanning)
        EventTracker.trackForTarget(target.eventKey(), "ai_scan")
        // Counts down the seconds until a manual stop is allowed.
        progressJob = viewModelScope.launch {
            while (stageState.value.stage == NewBabyScanStage.Scanning && isCurrent()) {
                // Remaining milliseconds of the 10-second window, and the shown value rounds up: a
                // wait of 2300 gives 3 seconds and then a delay of 300, so the next tick shows 2
                // on the second boundary, while a wait of 2000 gives 2 and a full 1000 ms delay.
                val wait = (scanStartedAt + 10_000 - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
                stageState.value = stageState.value.copy(remainingSeconds = ((999 + wait) / 1000).toInt())
                if (wait == 0L) break
                delay((wait % 1000).takeIf { it != 0L } ?: 1000L)
            }
        }
        startJob = viewModelScope.launch {
            // Counts running scan jobs across all instances and is decremented in the finally
            // block, whatever the outcome.
            activeScans.incrementAndGet()
            try {
                NewBabyIdentityWork.controller().pause()
                // scanDispatcher runs one task at a time, so scans from different view models
                // queue, and the queue_wait log measures that wait.
                val prepared = withContext(scanDispatcher) {
                    Log.i("IdentityScanPerf", "run=$sessionId stage=worker.queue_wait elapsed_ms=${SystemClock.elapsedRealtime() - scanStartedAt}")
                    val priority = Process.getThreadPriority(Process.myTid())
                    // Raise the worker priority for the scan and restore it afterwards.
                    runCatching { Process.setThreadPriority(-2) }
                    try {
                        NewBabyIdentityScanner(context).scan(
                            sessionId,
                            listOf(target),
                            zone,
                            scanner,
                            ::isCurrent,
                            { done, total, found, path ->
                                viewModelScope.launch { onScanProgress(done, total, found, path) }
                            },
                            {
                                viewModelScope.launch {
                                    // Moves to Finishing only while still Scanning, so a late
                                    // callback cannot overwrite a later stage.
                                    if (stageState.value.stage == NewBabyScanStage.Scanning) {
                                        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Finishing)
                                    }
                                }
                            },
                        )
                    } finally {
                        runCatching { Process.setThreadPriority(priority) }
                    }
                }
                // The target can become invalid during the long scan, so the result is dropped and
                // the screen closes.
                if (!isCurrent()) {
                    stopAll()
                    return@launch
                }
                scanResult = prepared
                stageState.value = stageState.value.copy(stage = NewBabyScanStage.Finishing)
                val groups = withContext(Dispatchers.Default) { prepared.groupByTarget() }
                if (!isCurrent()) {
                    stopAll()
                    return@launch
                }
                // The resolver picks the next stage from how the scan ended, the asset count,
                // whether any groups exist and the face count; any stage not handled below leads
                // to the avatar stage.
                when (ScanStageResolver.resolve(prepared.end, prepared.assets.size, groups.isNotEmpty(), prepared.faces.size)) {
                    NewBabyScanStage.Confirm -> {
                        // Only the first group's list is offered for confirmation, and any earlier
                        // selection is cleared.
                        confirmList = groups.first().second
                        selectedIds.value = emptySet()
                        target.report("ai_scan_confirm", prepared.assets.size)
                        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Confirm)
                    }
                    NewBabyScanStage.Candidates -> {
                        val beans = withContext(Dispatchers.IO) {
                            // Keeps only the assets whose uri is still pending upload, in the
                            // scan's order.
                            val pendingUris = NewBabyScanUpload.filterPending(target, prepared.assets)
                                .map { it.uri }
                                .toHashSet()
                            prepared.assets.filter { it.uri in pendingUris }.map { ScanBean(it.media) }
                        }
                        if (!isCurrent()) {
                            stopAll()
                            return@launch
                        }
                        candidates = avatarUris(prepared.assets)
                        batch = UploadBatch(target, beans, this@NewBabyScanViewModel)
                        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Candidates)
                    }
                    NewBabyScanStage.Empty -> {
                        EventTracker.track("AI_EMPTY_SHOW", null)
                        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Empty)
                    }
                    else -> startAvatarStage()
                }
            } catch (err: CancellationException) {
                if (!isCurrent()) stopAll()
                throw err
            } catch (err: Throwable) {
                // Any other failure records a failed result and moves on to the avatar stage
                // instead of leaving the screen stuck.
                Log.w("NewBabyScan", "Scan or result preparation failed: ${err.javaClass.simpleName}", err)
                fallbackResult(zone)
            } finally {
                activeScans.decrementAndGet()
                // Ends the countdown whichever way the scan finishes.
                progressJob?.cancel()
            }
        }
    }

    private fun onScanProgress(done: Int, total: Int, found: Int, path: String?) {
        val state = stageState.value
        Log.i(
            "NewBabyIdentityWork",
            "vm|progress|done=$done|total=$total|found=$found|stage=${state.stage}|cur=${state.done}/${state.total}"
        )
        if (state.stage == NewBabyScanStage.Scanning) {
            val now = SystemClock.elapsedRealtime()
            // Throttles how often the shown path changes.
            val interval = if (localScanAllowed) 1200L else 650L
            // The path changes only when it is new, non-null and the interval has passed; with
            // 1200 ms and the last change at 5000, a new path at 5800 is held back and one at 6200
            // is shown, while the counts update on every call.
            val shownPath = if (path != null && path != state.path && now - lastPathAt >= interval) {
                lastPathAt = now
                path
            } else {
                state.path
            }
            stageState.value = state.copy(done = done, total = total, found = found, path = shownPath)
        }
    }

    fun stopScan() {
        // A stop is accepted only while Scanning, at least 10 seconds after the start, and only if
        // the scanner agrees to stop.
        if (
            stageState.value.stage == NewBabyScanStage.Scanning &&
            SystemClock.elapsedRealtime() - scanStartedAt >= 10_000L &&
            scanner.requestStop()
        ) {
            stopRequestedAt = SystemClock.elapsedRealtime()
            cancelPendingScan()
            // The scan job keeps running and delivers its partial result through the normal path
            // in startScan.
            stageState.value = stageState.value.copy(stage = NewBabyScanStage.Finishing)
            EventTracker.trackForTarget(target.eventKey(), "ai_stop")
        }
    }

    fun confirmSkip() {
        // Skipping is blocked while an upload is being enqueued.
        if (stageState.value.stage == NewBabyScanStage.Confirm && uploadState.value != SnapshotUploadState.Enqueuing) {
            target.report("baby_confirm_page_skip", null)
            startAvatarStage()
        }
    }

    fun toggleSelection(id: String) {
        // Selection is frozen while an enqueue is in flight.
        if (uploadState.value == SnapshotUploadState.Enqueuing) return
        selectedIds.value = selectedIds.value.let {
            if (id in it) it - id else it + id
        }
        lastSelection = null
    }

    fun confirmSelection() {
        if (stageState.value.stage != NewBabyScanStage.Confirm || uploadState.value == SnapshotUploadState.Enqueuing) return
        val ids = selectedIds.value
        val selected = confirmList.filter { it.id in ids }
        // Each face is tagged with its group and marked representative when it is that group's
        // cover face; for a face in several groups, the first group's copy is kept.
        val faces = selected
            .flatMap { group ->
                group.faces.map { face ->
                    face.copy(groupId = group.id, isRepresentative = face.faceId == group.cover.faceId)
                }
            }
            .distinctBy { it.faceId }
        if (faces.isEmpty()) return
        // Analytics fire only when the selection differs from the last one reported, so retries
        // after a failure are not counted twice.
        if (lastSelection != ids) {
            lastSelection = ids
            target.report("baby_confirm_page_select_group", selected.size)
            target.report("baby_confirm_page_upload", faces.size)
        }
        // Cover assets come first, then face assets, with duplicates by uri removed.
        val assets = (selected.map { it.cover.asset } + faces.map { it.asset }).distinctBy { it.uri }
        enqueueUpload(assets, faces, null)
    }

    fun uploadSelected(uris: Set<String>) {
        val currentBatch = batch ?: return
        if (stageState.value.stage != NewBabyScanStage.Candidates || currentBatch.uploadState.value == SnapshotUploadState.Enqueuing) return
        // Uris with no matching asset in the scan result are ignored, and an empty match does
        // nothing.
        val assets = scanResult?.assets.orEmpty().filter { it.uri in uris }
        if (assets.isEmpty()) return
        // Tracking and the upload request happen once per distinct set of uris for this batch.
        if (currentBatch.lastUris != uris) {
            currentBatch.lastUris = uris
            EventTracker.trackForTargetWithParams(
                target.eventKey(), "ai_upload", "count", assets.size.toString(), "from", target.source()
            )
            UploadHelper.onUploadRequested()
        }
        // Passing the batch sends the result to the batch's state, and the stage stays on
        // Candidates.
        enqueueUpload(assets, emptyList(), currentBatch)
    }

    fun chooseUpload() {
        if (!isCurrent()) {
            stopAll()
            return
        }
        EventTracker.trackForTarget(target.eventKey(), "ai_choose_upload")
        uploadRequested = true
        startAvatarStage()
    }

    /**
     * Replaces candidates with the given uris, so a call without arguments clears them.
     */
    fun startAvatarStage(uris: List<String> = emptyList()) {
        if (!isCurrent()) {
            stopAll()
            return
        }
        candidates = uris
        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Avatar)
    }

    fun enqueueUpload(
        assets: List<ScanAsset>,
        faces: List<FaceMatch>,
        fallbackBatch: UploadBatch?,
    ) {
        // Setting Enqueuing here, before the coroutine starts, blocks other selection and upload
        // actions at once.
        uploadState.value = SnapshotUploadState.Enqueuing
        fallbackBatch?.uploadState?.value = SnapshotUploadState.Enqueuing
        if (batchAt == 0L) {
            batchAt = AppClock.currentTimeMillis()
        }
        val enqueueBatchAt = batchAt
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The scan result is passed only with faces, which come only from the confirm
                    // path.
                    val result = scanResult?.takeIf { faces.isNotEmpty() }
                    NewBabyScanUpload.enqueue(
                        context,
                        target,
                        assets,
                        faces,
                        enqueueBatchAt,
                        result = result,
                    ) { ensureActive() }
                }
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                Log.w("NewBabyScan", "First upload batch failed: ${err.javaClass.simpleName}", err)
                // A failure marks both states Failed and stays on the current stage, so the user
                // can retry.
                uploadState.value = SnapshotUploadState.Failed
                fallbackBatch?.uploadState?.value = SnapshotUploadState.Failed
                return@launch
            }
            if (!isCurrent()) {
                stopAll()
                return@launch
            }
            uploadState.value = SnapshotUploadState.Complete
            if (fallbackBatch == null) {
                val matchedAssets = avatarUris(assets)
                val matchedSet = matchedAssets.toHashSet()
                // Reversing before associate lets the earliest face for a uri win: faces A and B
                // on u1 become B, A, and the map ends with u1 mapped to A; only uris among the
                // first six selectable assets are kept.
                faceMap = faces.asReversed()
                    .filter { it.asset.uri in matchedSet }
                    .associate { it.asset.uri to it.faceId }
                startAvatarStage(matchedAssets)
            } else {
                // On the batch path, only the batch is marked complete and the stage does not
                // change.
                fallbackBatch.uploadState.value = SnapshotUploadState.Complete
            }
        }
    }

    fun reloadCandidates() {
        if (stageState.value.stage == NewBabyScanStage.Candidates) {
            startAvatarStage(candidates)
        }
    }

    fun cancelScan() {
        // Signals the scanner, cancels its pending work and both jobs; it does not change the
        // stage.
        scanner.requestStop()
        cancelPendingScan()
        startJob?.cancel()
        progressJob?.cancel()
    }

    fun stopAll() {
        cancelScan()
        stageState.value = stageState.value.copy(stage = NewBabyScanStage.Closed)
    }

    fun cancelPendingScan() {
        // The cancellation signal is fired on a ThreadHelper thread, not on the caller's thread.
        ThreadHelper.execute { scanner.cancellationSignal.cancel() }
    }

    private fun fallbackResult(zone: ZoneId) {
        // Each step is wrapped on its own, so a failure in building the result still lets the
        // stage change be tried; startAvatarStage may close instead if the target is invalid.
        runCatching {
            scanResult = ScanResult(sessionId, listOf(target), zone, emptyList(), emptyList(), ScanEnd.Failed)
        }
        runCatching {
            startAvatarStage()
        }
    }

    // Up to six distinct uris of selectable assets, in order.
    private fun avatarUris(assets: List<ScanAsset>): List<String> =
        assets.asSequence()
            .filter { it.isSelectable }
            .map { it.uri }
            .distinct()
            .take(6)
            .toList()

    public override fun onCleared() {
        // Unregisters the session and stops any scanner work still pending.
        sessions.remove(sessionId)
        cancelPendingScan()
    }

    companion object {
        val activeScans = AtomicInteger()
        /**
         * Parallelism of one makes every scan across instances run one after another on IO
         * threads.
         */
        val scanDispatcher = Dispatchers.IO.limitedParallelism(1)

        // Ready sessions, looked up by their session id.
        private val sessions = ConcurrentHashMap<String, NewBabyScanViewModel>()

        fun find(sessionId: String): NewBabyScanViewModel? =
            sessions[sessionId]
    }
}
