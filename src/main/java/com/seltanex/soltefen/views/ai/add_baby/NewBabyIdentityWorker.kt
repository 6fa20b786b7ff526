/*
 * Runs one background identity job for a baby, chosen by the "work" input: restoring or backing up
 * a stored profile, promoting background scan results, or running a backfill or recommendation
 * scan. doWork turns the input data into a NewBabyScanTarget and a zone, then dispatches on the
 * job kind. Promote and Backfill share the companion's single-thread dispatcher and mutex, so they
 * cannot overlap each other. runScan wraps IdentityBackgroundScan.scan with a check that combines
 * coroutine state, a stop handle for Backfill or a session for Recommend, and the target's
 * activity. When a target is inactive or a user scan is dropped, results go to NewBabyScanUpload
 * and rows keyed by the work id are deleted.
 */
package com.seltanex.soltefen.views.ai.add_baby

import aiconfig.AiConfig
import android.content.Context
import android.os.OperationCanceledException
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.seltanex.soltefen.views.pig2019.events.AIBackScanFinish
import com.soltefen.ai.SolteFenAI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import upload.UploadTestManager
import java.time.ZoneId
import java.util.concurrent.CancellationException

/**
 * As a CoroutineWorker, doWork is a suspend function and is cancelled when WorkManager stops the
 * work.
 */
class NewBabyIdentityWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        // Work queued for another recognition pipeline is dropped.
        if (inputData.getString("pipeline") != "sampleapp-full-face-v3|face-id-mobilefacenet-v1|95b595d7e137c449a3016d7eb7d4c9b787f0b14441b6f101dbd346e17ddb3f41|align1-fp32-detect055-android-preview1") return Result.success()

        // A missing work or zone fails the job for good; an unknown work name throws from valueOf
        // outside runCatching.
        val work = inputData.getString("work")?.let(IdentityWork::valueOf)
            ?: return Result.failure()
        val zone = inputData.getString("zone")
            ?.let(ZoneId::of)
            ?: return Result.failure()
        // Missing longs default to 0, and a missing generation defaults to -1; a birth value of 0
        // or less becomes null, and memberName is always empty here.
        val target = NewBabyScanTarget(
            accountId = inputData.getLong("owner", 0L),
            babyId = inputData.getLong("baby", 0L),
            memberId = inputData.getString("member") ?: "",
            memberName = "",
            birthdayMs = inputData.getLong("birth", 0L).takeIf { it > 0L },
            relationship = inputData.getString("relation") ?: "",
            allowBackup = inputData.getBoolean("upload", false),
            mayUpload = inputData.getBoolean("register", false),
            activationGeneration = inputData.getLong("generation", -1L)
        )
        // A blank or absent session falls back to this worker's id, so the key used for stop
        // handles, sessions and row deletion is never empty.
        val workId = inputData.getString("session").orEmpty()
            .ifBlank { id.toString() }
        val store = IdentityProfileStore(applicationContext, target, zone)

        return runCatching {
            // runCatching is inline, so these returns leave doWork directly and skip the fold
            // below.
            if (!target.isActive()) {
                Log.i("NewBabyIdentityWork", "${work.name}|worker|skip=mayUpload|baby=${target.babyId}")
                if (work == IdentityWork.Backfill) uploadAndRemove(applicationContext, target, workId)
                if (work == IdentityWork.Recommend) return uploadIfEligible(target, workId)
                return Result.success()
            }
            when (work) {
                // Restore retries until it reports success; the finish event is posted only when
                // the restored profile is also fully synced.
                IdentityWork.Restore -> withContext(Dispatchers.IO) {
                    store.restore().also { restored ->
                        if (restored && store.isFullySynced()) {
                            EventBus.getDefault().post(AIBackScanFinish(target.babyId))
                        }
                    }.let { if (it) Result.success() else Result.retry() }
                }
                IdentityWork.Backup -> withContext(Dispatchers.IO) {
                    (if (store.backup()) Result.success() else Result.retry())
                }
                // afterPromote runs only when promote returned true, but the job succeeds either
                // way.
                IdentityWork.Promote -> withContext(serialIoDispatcher) {
                    workMutex.withLock {
                        if (IdentityBackgroundScan(applicationContext, target, zone).promote()) {
                            NewBabyIdentityWork.afterPromote(
                                applicationContext,
                                target,
                                zone
                            )
                        }
                        Result.success()
                    }
                }
                // Backfill takes the mutex and Recommend does not, so a recommendation scan can
                // run alongside a backfill or a promotion.
                IdentityWork.Backfill -> workMutex.withLock {
                    runScan(work, target, zone, workId)
                }
                IdentityWork.Recommend -> runScan(work, target, zone, workId)
            }
        }.fold(
            onSuccess = { it },
            onFailure = { throwable ->
                if (throwable is CancellationException) throw throwable
                Log.w("NewBabyIdentityWork", "${work.name} failed: ${throwable.javaClass.simpleName}", throwable)
                if (throwable is LinkageError) {
                    // A LinkageError is treated as permanent: Backfill hands its rows to upload
                    // first, then the job fails with no retry.
                    if (work == IdentityWork.Backfill) uploadAndRemove(applicationContext, target, workId)
                    return Result.failure()
                }
                when {
                    // For other errors, an inactive target ends in success; an active one retries
                    // only when upload is allowed, and otherwise the error ends as success.
                    !target.isActive() -> {
                        if (work == IdentityWork.Backfill) uploadAndRemove(applicationContext, target, workId)
                        Result.success()
                    }
                    target.canUpload() -> Result.retry()
                    else -> Result.success()
                }
            }
        )
    }

    /**
     * Always returns success; the upload, and the deletion of this work id's rows passed as a
     * block, happen only when canUpload is true.
     */
    private fun uploadIfEligible(target: NewBabyScanTarget, workId: String): Result {
        if (target.canUpload()) {
            NewBabyScanUpload.runForAccount(target) {
                NewBabyScanDatabase.getDatabase(applicationContext).getIdentityDao().deleteByWorkId(workId)
            }
        }
        return Result.success()
    }

    /**
     * Same upload-and-delete step as uploadIfEligible, for callers that choose their own Result.
     */
    private fun uploadAndRemove(context: Context, target: NewBabyScanTarget, workId: String) {
        if (!target.canUpload()) return
        NewBabyScanUpload.runForAccount(target) {
            NewBabyScanDatabase.getDatabase(context).getIdentityDao().deleteByWorkId(workId)
        }
    }

    private suspend fun runScan(
        work: IdentityWork,
        target: NewBabyScanTarget,
        zone: ZoneId,
        workId: String
    ): Result {
        val automaticWork = work == IdentityWork.Backfill
        return withContext(
            if (automaticWork) serialIoDispatcher else NewBabyScanViewModel.scanDispatcher()
        ) {
            // Captured so that checkActive, which is handed to the scanner, tests cancellation of
            // this block and not the scanner's own context.
            val dispatcher = coroutineContext
            val coordinator = NewBabyIdentityWork.recommendationPriority()
            // Recommend needs a current session for its work id; without one the scan is skipped
            // and results are uploaded if allowed.
            val user = if (automaticWork) null else coordinator.session(workId)
            if (!automaticWork && user == null) return@withContext uploadIfEligible(target, workId)
            val app = applicationContext
            val control = if (automaticWork) {
                // This is acquired before the try, so the finally block releases only a handle
                // that was actually obtained; a null handle ends the backfill as success without
                // scanning.
                NewBabyIdentityWork.acquireStop(app, target, workId) ?: return@withContext Result.success()
            } else {
                null
            }
            try {
                fun checkActive() {
                    dispatcher.ensureActive()
                    // A stopped handle or a superseded session raises OperationCanceledException,
                    // caught below; an inactive target raises IllegalStateException from check,
                    // which reaches doWork's onFailure.
                    if (control?.isStopped() ?: false || user?.let { !coordinator.isCurrent(it) } ?: false) {
                        throw OperationCanceledException()
                    }
                    check(target.isActive())
                }

                checkActive()
                val mediaAccess = HeicSupport.hasMediaAccess(app)
                val aiEnabled =
                    SolteFenAI.getInstance().isAvailable() && AiConfig.isEnabled()
                // Without media access or AI, Backfill retries later, while Recommend gives up and
                // uploads.
                if (!mediaAccess || !aiEnabled) {
                    Log.i(
                        "NewBabyIdentityWork",
                        "${work.name}|deferred|mediaAccess=$mediaAccess|aiEnabled=$aiEnabled"
                    )
                    return@withContext if (automaticWork) {
                        Result.retry()
                    } else {
                        uploadIfEligible(target, workId)
                    }
                }
                // checkNotNull cannot fail, because control is null only for Recommend, and by
                // this point user is non-null.
                val cancellation = control?.signal() ?: checkNotNull(user).signal()
                val scanner = IdentityBackgroundScan(app, target, zone)
                val range = ScanRange(
                    inputData.getLong("from", 0L),
                    inputData.getLong("addedThrough", 0L)
                )
                val budget = ScanBudget()
                if (automaticWork) {
                    val enqueuedAt = inputData.getLong("enqueuedAt", 0L)
                    // For example, enqueuedAt 1000 and a current time of 4000 log 3000 ms; a
                    // missing enqueuedAt logs -1.
                    val scheduleToStart =
                        if (enqueuedAt > 0L) System.currentTimeMillis() - enqueuedAt else -1L
                    ScanTrace.log(
                        "backfill|start|baby=${target.babyId}|schedule_to_start_ms=$scheduleToStart"
                    )
                }
                val outcome = scanner.scan(
                    runId = workId,
                    stages = range,
                    automaticWork = automaticWork,
                    captureAtMs = inputData.getLong(
                        "batchAt",
                        0L
                    ),
                    cancellation = cancellation,
                    checkActive = ::checkActive,
                    budget = budget
                )
                // Checked again so that a stop that arrives during the last stage prevents the
                // finish event or the follow-up work.
                checkActive()
                when (outcome) {
                    ScanOutcome.Done -> if (automaticWork) {
                        Log.i("NewBabyIdentityWork", "Backfill completed in ${budget.elapsedMs()}ms")
                        NewBabyIdentityWork.afterBackfill(app, target, zone)
                    } else {
                        EventBus.getDefault().post(AIBackScanFinish(target.babyId, true))
                    }
                    // The continuation is enqueued with the same input data, and this run still
                    // reports success.
                    ScanOutcome.Yield -> {
                        Log.i(
                            "NewBabyIdentityWork",
                            "${work.name} yielded after ${budget.elapsedMs()}ms, resuming"
                        )
                        NewBabyIdentityWork.enqueueResume(app, target, inputData, work)
                    }
                }
                Result.success()
            } catch (error: OperationCanceledException) {
                when {
                    control?.isStopped() == true -> Result.success()
                    user != null && !coordinator.isCurrent(user) -> uploadIfEligible(target, workId)
                    else -> throw error
                }
            } finally {
                // Only Backfill holds a handle, so the release and the onScanFinished notice
                // happen only for it, on every exit path.
                control?.let {
                    NewBabyIdentityWork.stops().release(workId, it)
                    UploadTestManager.getInstance().onScanFinished()
                }
            }
        }
    }

    private companion object {
        // Backfill and promotion run one at a time.
        val serialIoDispatcher = Dispatchers.IO.limitedParallelism(1)
        /**
         * The mutex keeps whole operations apart, because a single-thread dispatcher still lets
         * another coroutine run while one is suspended.
         */
        val workMutex = Mutex()
    }
}
