/*
 * Turns a scan's selected media into queued upload moments for one baby's account, and handles
 * logout cleanup and queue cancellation. enqueue checks that the scan is active and the account
 * current, finishes any pending logout cleanup, drops assets that are already marked uploaded or
 * already have a moment, saves face matches, then creates the moments and their events in one
 * transaction. Follow-up steps go through runOrRetry, which logs a failure and may retry once on a
 * background thread, unless cancelUploadQueue has bumped the generation since. A per-user logout
 * stamp in preferences blocks enqueue until cleanupAccount deletes that user's candidate and
 * identity rows.
 */
package com.seltanex.soltefen.views.ai.add_baby

import app.babies.UserSession
import android.content.Context
import android.util.Log
import com.seltanex.soltefen.app.AppClock
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.IdHelper
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.NMomentUploaded
import com.seltanex.soltefen.models.event.BookSourceChangedEvent
import com.seltanex.soltefen.moment.MomentPostOffice
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent
import com.soltefen.ai.database.entity.AIFaceEntity
import com.soltefen.th_base.thread.ThreadHelper
import database.DatabaseHelper
import database.DatabaseSession
import eventbus.EventBus
import events.UploadQueueChangedEvent
import java.io.IOException
import prefs.AppPreferences
import tracking.UploadTracker
import transaction.TransactionRunner
import upload.UploadTestManager
import uploaded.UploadedMarkStore
import work.WorkHelper

object NewBabyScanUpload {
    private val lock = Any()

    // Bumped whenever the upload queue is cancelled so that pending retries become stale.
    private var generation = 0L

    /**
     * The stored value is the account generation at logout; 0 means no cleanup is pending for that
     * user.
     */
    private fun logoutKey(userId: Long): String = "new_baby_scan_logout_$userId"

    /**
     * Does nothing without a stamp; otherwise deletes the user's rows in one transaction. A
     * failure is only logged and leaves the stamp set, so the next enqueue refuses to run until a
     * later attempt succeeds.
     */
    @Synchronized
    private fun cleanupAccount(context: Context, userId: Long) {
        val stamp = getLogoutStamp(userId)
        if (stamp == 0L) return
        try {
            val database = NewBabyScanDatabase.getInstance(context)
            database.runInTransaction {
                clearAccountData(database, userId)
            }
            synchronized(lock) {
                // Only clear the stamp if no newer logout happened meanwhile.
                if (getLogoutStamp(userId) == stamp) {
                    AppPreferences.getInstance().putLong(logoutKey(userId), 0L)
                }
            }
        } catch (error: Exception) {
            Log.w("NewBabyScan", "Account cleanup will retry: ${error.javaClass.simpleName}")
        }
    }

    private fun getLogoutStamp(userId: Long): Long =
        AppPreferences.getInstance().getLong(logoutKey(userId), 0L)

    /**
     * Runs inside the caller's transaction, so both deletions are part of the same transaction.
     */
    private fun clearAccountData(database: NewBabyScanDatabase, userId: Long) {
        database.candidateDao.deleteByUser(userId)
        database.identityDao.deleteByUser(userId)
    }

    /**
     * One counter shared by all users; only invalidateAccount raises it.
     */
    private fun getAccountGeneration(): Long =
        AppPreferences.getInstance().getLong("new_baby_scan_account_generation", 0L)

    /**
     * Under the lock, both keys get the same new value (generation 5 makes both 6), so enqueue and
     * cancelUploadQueue calls started before the logout see a changed generation. Work
     * cancellation and cleanup then run on a background thread; the finally block runs cleanup
     * even when cancelling throws.
     */
    fun invalidateAccount(context: Context, userId: Long) {
        var generationAfterLogout = 0L
        synchronized(lock) {
            generationAfterLogout = getAccountGeneration() + 1L
            AppPreferences.getInstance().apply {
                putLong(logoutKey(userId), generationAfterLogout)
                putLong("new_baby_scan_account_generation", generationAfterLogout)
            }
        }
        val appContext = context.applicationContext
        ThreadHelper.execute {
            try {
                if (WorkHelper.isInitialized(appContext)) {
                    NewBabyIdentityWork.cancelWork(appContext, userId)
                }
            } catch (error: IllegalStateException) {
                Log.w("NewBabyScan", "Could not cancel identity work on logout", error)
            } finally {
                cleanupAccount(appContext, userId)
            }
        }
    }

    /**
     * checkActive signals an inactive scan by throwing; losing upload access throws
     * IllegalStateException, so either one aborts the enqueue that called this.
     */
    private fun verify(
        checkActive: () -> Unit,
        scanTarget: NewBabyScanTarget,
    ) {
        checkActive()
        check(scanTarget.hasUploadAccess()) { "Upload access changed" }
    }

    /**
     * Runs the action at once. Only when it throws and retry is true does it schedule a single
     * second attempt, tagged with the generation seen now so that a queue cancellation in between
     * drops it.
     */
    private fun runOrRetry(
        scanTarget: NewBabyScanTarget,
        description: String,
        retry: Boolean = false,
        action: () -> Unit,
    ) {
        if (runSafely(scanTarget, action, description) || !retry) return
        val retryGeneration = generation
        ThreadHelper.execute {
            runIfCurrent(retryGeneration, scanTarget, action, description)
        }
    }

    /**
     * Holds the object monitor, so the retry cannot interleave with enqueue or cancelUploadQueue;
     * its result is ignored, so there is never a third attempt.
     */
    private fun runIfCurrent(
        expectedGeneration: Long,
        scanTarget: NewBabyScanTarget,
        action: () -> Unit,
        description: String,
    ) {
        synchronized(this) {
            if (expectedGeneration != generation) return
            runSafely(scanTarget, action, description)
        }
    }

    /**
     * Returns true also when the account is no longer current and the action is skipped, so no
     * retry is scheduled for a switched account; false only means the action threw.
     */
    private fun runSafely(
        scanTarget: NewBabyScanTarget,
        action: () -> Unit,
        description: String,
    ): Boolean = try {
        if (scanTarget.isCurrentAccount()) action()
        true
    } catch (error: Exception) {
        Log.w("NewBabyScan", "Could not $description", error)
        false
    }

    /**
     * User id and generation are read before the monitor and read again inside it, so it refuses
     * when nobody is signed in (id 0 or less), or when the user or generation changed. Baby ids
     * from this user's AI upload moments and pending identity tasks are collected before the queue
     * is cleared, and are deferred later with the original generation. Any exception inside the
     * monitor returns false without deferring.
     */
    fun cancelUploadQueue(context: Context, clearQueue: Runnable): Boolean {
        val expectedUserId = UserSession.getUserId()
        val expectedGeneration = getAccountGeneration()
        val deferredCandidates = mutableSetOf<Long>()
        try {
            synchronized(this) {
                val canCancel = expectedUserId > 0L &&
                    expectedUserId == UserSession.getUserId() &&
                    expectedGeneration == getAccountGeneration()
                if (!canCancel) return false

                val uploadMoments = NMomentFactory.getInstance().getUploadMoments()
                    ?.filter { it.user_id == expectedUserId && it.isAIUpload }
                    .orEmpty()
                uploadMoments.forEach { deferredCandidates.add(it.baby_id) }
                NewBabyIdentityWork.getPendingIdentities(context, expectedUserId).forEach { identityTask ->
                    deferredCandidates.add(identityTask.babyId)
                }
                // Incremented before clearQueue runs, so any retry already scheduled sees a
                // different generation and does nothing.
                generation++
                clearQueue.run()
                removeCancelledMarks(uploadMoments)
            }
        } catch (error: Exception) {
            Log.w("NewBabyScan", "Could not cancel the upload queue", error)
            return false
        }
        // Runs after the monitor is released, and only when cancellation got through every step
        // above.
        NewBabyIdentityWork.deferCandidates(
            context,
            expectedUserId,
            expectedGeneration,
            deferredCandidates,
        )
        return true
    }

    /**
     * Null moments and invalid ids are skipped, and deletions go in batches of 500, so 1200 ids
     * take three calls (500, 500, 200). Errors are only logged, so the cancellation still returns
     * true.
     */
    private fun removeCancelledMarks(uploadMoments: List<NMoment?>) {
        val momentIds = uploadMoments
            .mapNotNull { it?.id }
            .filter(IdHelper::isValidId)
        if (momentIds.isEmpty()) return
        try {
            val session = DatabaseSession.open()
            try {
                momentIds.chunked(500).forEach { batch ->
                    session.getUploadedDao().deleteIds(batch)
                }
            } finally {
                session.close()
            }
        } catch (error: Exception) {
            Log.w("NewBabyScan", "Could not remove cancelled upload marks", error)
        }
    }

    /**
     * Without a scan result only the queue refresh runs. With one, identity backfill is prepared
     * first, then the queue refresh, then the face profile backup, each in its own runOrRetry, so
     * one failure does not stop the others.
     */
    private fun finishEnqueue(
        context: Context,
        target: NewBabyScanTarget,
        scanResult: ScanResult?,
        accountGeneration: Long,
        isBackfill: Boolean,
    ) {
        if (scanResult == null) {
            finishUpload(target, isBackfill)
            return
        }
        val appContext = context.applicationContext
        runOrRetry(target, "prepare identity backfill", retry = true) {
            scheduleIdentityBackfill(
                appContext,
                target,
                scanResult,
                accountGeneration,
            )
        }
        finishUpload(target, isBackfill)
        runOrRetry(target, "schedule face profile backup", retry = true) {
            scheduleFaceProfileBackup(appContext, target, scanResult)
        }
    }

    /**
     * Recording the album and reloading the queue may retry once; posting the events is tried once
     * only.
     */
    private fun finishUpload(target: NewBabyScanTarget, isBackfill: Boolean) {
        runOrRetry(target, "record the upload album", retry = true) {
            MomentPostOffice.recordUploadAlbum(target.babyId)
        }
        runOrRetry(target, "reload the upload queue", retry = true) {
            UploadTestManager.getInstance().reloadQueue()
        }
        runOrRetry(target, "notify upload queue changes") {
            EventBus.getDefault().post(TimelineReloadDataFromDBEvent())
            // UploadQueueChangedEvent is posted only when isBackfill is true; the timeline reload
            // is posted every time.
            if (isBackfill) EventBus.getDefault().post(UploadQueueChangedEvent())
        }
    }

    private fun scheduleFaceProfileBackup(
        context: Context,
        target: NewBabyScanTarget,
        scanResult: ScanResult,
    ) {
        NewBabyIdentityWork.backupFaceProfiles(
            context,
            target,
            scanResult.faceProfiles,
            true,
        )
    }

    private fun scheduleIdentityBackfill(
        context: Context,
        target: NewBabyScanTarget,
        scanResult: ScanResult,
        accountGeneration: Long,
    ) {
        // A null from prepareBackfill means there is nothing to start, so no backfill is
        // scheduled.
        val scanIdentity = NewBabyIdentityWork.prepareBackfill(
            context,
            target,
            scanResult,
            accountGeneration,
        ) ?: return
        runOrRetry(target, "schedule identity backfill", retry = true) {
            runIdentityBackfill(
                context,
                target,
                scanIdentity,
            )
        }
    }

    private fun runIdentityBackfill(
        context: Context,
        target: NewBabyScanTarget,
        scanIdentity: ScanIdentity,
    ) {
        NewBabyIdentityWork.startBackfill(
            context,
            target,
            scanIdentity,
            true,
        )
    }

    /**
     * Uses the same monitor as enqueue and cancelUploadQueue, so the action never overlaps them;
     * throws before running it if the account switched.
     */
    @Synchronized
    fun <T> runForAccount(target: NewBabyScanTarget, action: () -> T): T {
        check(target.isCurrentAccount()) { "Account changed" }
        return action()
    }

    /**
     * Holds the object monitor for the whole run and returns how many moments it created, 0 when
     * nothing new was queued. Exceptions from the checks, the storage check or the transaction
     * propagate to the caller; the steps after the transaction only log.
     */
    @Synchronized
    fun enqueue(
        context: Context,
        target: NewBabyScanTarget,
        assets: List<ScanAsset>,
        faces: List<FaceMatch>,
        accountGeneration: Long,
        isBackfill: Boolean = false,
        scanResult: ScanResult? = null,
        checkActive: () -> Unit,
    ): Int {
        verify(checkActive, target)
        // Cleanup is attempted first; if it failed, the stamp is still set and the next check
        // throws.
        cleanupAccount(context, target.userId)
        check(getLogoutStamp(target.userId) == 0L) { "Account cleanup pending" }
        if (assets.isEmpty()) return 0

        val contentResolver = context.contentResolver
        val assetChecker = AssetChecker(contentResolver, 640)
        val candidateDao = NewBabyScanDatabase.getInstance(context).candidateDao

        // Duplicate asset ids are removed, keeping the first occurrence.
        val resolvedAssets = assets.distinctBy { it.assetId }
        val uploadFactory = NMomentFactory.getInstance()
        val uploadPath = target.uploadPath
        val uploadableAssets = excludeUploaded(target, resolvedAssets)
        (if (faces.isEmpty()) uploadableAssets else resolvedAssets).forEach { asset ->
            verify(checkActive, target)
            // With faces, every resolved asset is checked, because the face scan below reads all
            // of them and not only the ones still to upload.
            check(assetChecker.isUnchanged(asset)) {
                "Selected item changed or was removed"
            }
        }
        // Keeps an asset only if none of its source paths already has a moment for this user and
        // baby.
        val pendingAssets = uploadableAssets.filter { asset ->
            verify(checkActive, target)
            asset.sourcePaths.none { sourcePath ->
            uploadFactory.hasMoment(
                target.userId.toString(),
                target.babyId,
                sourcePath,
            )
        }
        }
        // 16777216 bytes is 16 MiB of free cache space, required only when something will actually
        // be queued.
        check(
            pendingAssets.isEmpty() ||
                context.cacheDir.usableSpace >= 16777216L,
        ) { "Insufficient local storage" }

        verify(checkActive, target)
        // Faces are scanned and saved even when no new media gets queued, so matches are kept for
        // already uploaded assets too.
        if (faces.isNotEmpty()) {
            NewBabyIdentityScanner(context).scan(resolvedAssets) {
                verify(checkActive, target)
            }
            candidateDao.saveFaces(target, faces.distinctBy { it.faceId })
        }
        // This path passes false, so a backfill that adds nothing posts no
        // UploadQueueChangedEvent.
        if (pendingAssets.isEmpty()) {
            verify(checkActive, target)
            finishEnqueue(context, target, scanResult, accountGeneration, false)
            return 0
        }

        val moments = ArrayList<NMoment>(pendingAssets.size)
        pendingAssets.forEach { asset ->
            verify(checkActive, target)
            val aiFlag: AIFaceEntity = asset.faceEntity
            // A missing capture time (0 or less) is set to now on the asset's own face entity,
            // which also changes the entity the caller holds.
            if (aiFlag.taken <= 0) {
                aiFlag.taken = System.currentTimeMillis()
            }
            val moment = NMoment.createByTHAIFast(
                target.babyId,
                uploadPath,
                ScanBean(aiFlag),
            )
            moment.user_id = target.userId
            // Backfill moments are typed 2 and others 1; upload_at holds the account generation,
            // not a time.
            moment.a_upload_type = if (isBackfill) 2 else 1
            moment.upload_at = accountGeneration
            moment.setPrivacy(if (Global.isPrivateByDefault()) "private" else "public")
            moments.add(moment)
        }

        // LinkedHashMap keeps months in first-seen order: moments in March, April and March form
        // two groups, March with the first and third moment and April with the second.
        val monthlyGroups = LinkedHashMap<Long, MutableList<NMoment>>()
        moments.forEach { moment ->
            val month = DateHelper.getDateKey(moment.taken_at_gmt)
            monthlyGroups.getOrPut(month) { mutableListOf() }.add(moment)
        }

        val databaseHelper = DatabaseHelper.getInstance()
        val affectedEvents: MutableList<NEvents>
        try {
            val momentDao = databaseHelper.getMomentDao()
            val eventDao = databaseHelper.getEventsDao()
            // Account and activity are checked at the start and end of the transaction body, so a
            // switch during the writes throws from inside the transaction.
            affectedEvents = TransactionRunner.callInTransaction(databaseHelper.getConnectionSource()) {
                checkActive()
                check(target.isCurrentAccount())
                val events = ArrayList<NEvents>(monthlyGroups.size)
                monthlyGroups.values.forEach { group ->
                    val takenAt = group.first().taken_at_gmt
                    // The day of the group's first moment picks the event; a new event must insert
                    // exactly one row or the transaction throws.
                    val event: NEvents = NEventsFactory.getInstance().findEventForDay(target.babyId, databaseHelper, takenAt)
                        ?: MomentPostOffice.createEvent(target.babyId, takenAt, uploadPath)
                            .also { if (eventDao.create(it) != 1) throw IOException("Could not create upload event") }
                    group.forEach { moment -> moment.event_id = event.id }
                    events.add(event)
                }
                // The bulk insert must report every moment as created, otherwise the whole
                // transaction fails.
                if (momentDao.create(moments) != moments.size) {
                    throw IOException("Could not enqueue selected media")
                }
                events.forEach { event ->
                    val savedMoments = uploadFactory.getEventMoments(
                        databaseHelper,
                        event.months,
                        event.days,
                        event.baby_id,
                    ) ?: throw IOException("Could not read upload event media")
                    // Counts are rebuilt from all moments stored for the event's month and day,
                    // not only the new ones: 10 stored, 3 of them videos, gives 3 videos and 7
                    // pictures.
                    event.videos_count = savedMoments.count { it.isVideo }
                    event.pictures_count = savedMoments.size - event.videos_count
                    val updateBuilder = eventDao.updateBuilder()
                    updateBuilder.updateColumnValue("videos_count", event.videos_count)
                    updateBuilder.updateColumnValue("pictures_count", event.pictures_count)
                    updateBuilder.where().idEq(event.id)
                    if (updateBuilder.update() != 1) {
                        throw IOException("Could not update upload event counts")
                    }
                }
                // A local event now has real media, so its placeholder text entries are removed.
                if (events.any { it.isLocal }) {
                    eventDao.executeRaw(
                        "DELETE FROM events WHERE baby_id = ? AND layout = 'text' AND relations = ?",
                        target.babyId.toString(),
                        Global.getString(2131954901),
                    )
                }
                checkActive()
                check(target.isCurrentAccount())
                events
            }
        } finally {
            // A failing close is logged and swallowed, so an exception from the transaction itself
            // still reaches the caller.
            try {
                databaseHelper.close()
            } catch (error: Exception) {
                Log.w("NewBabyScan", "Could not close the upload database", error)
            }
        }

        // These run only after a successful commit, are tried once, and only log on failure; the
        // moments stay queued either way.
        runOrRetry(target, "write pending upload marks") {
            markUploaded(moments)
        }
        runOrRetry(target, "update the timeline after enqueue") {
            notifyEnqueueFinished(affectedEvents, isBackfill, target, moments)
        }
        finishEnqueue(context, target, scanResult, accountGeneration, true)
        if (isBackfill) {
            Log.i(
                "NewBabyIdentityWork",
                "Backfill appended ${moments.size} upload tasks",
            )
        }
        return moments.size
    }

    /**
     * An asset is dropped if any of its source paths is marked uploaded for the baby. Lookups go
     * 128 assets at a time, and the input order is kept.
     */
    fun excludeUploaded(
        target: NewBabyScanTarget,
        assets: List<ScanAsset>,
    ): List<ScanAsset> {
        val uploadedRecords = UploadedMarkStore.getInstance()
        val pending = mutableListOf<ScanAsset>()
        assets.chunked(128).forEach { batch ->
            val uploaded = uploadedRecords.findUploaded(
                target.babyId,
                batch.flatMap { asset -> asset.sourcePaths }.toSet(),
            )
            batch.filterTo(pending) { asset ->
                asset.sourcePaths.none { it in uploaded }
            }
        }
        return pending
    }

    /**
     * The session is closed even when saving throws; the exception still propagates to runOrRetry,
     * which logs it.
     */
    private fun markUploaded(moments: List<NMoment>) {
        val session = DatabaseSession.open()
        try {
            UploadedMarkStore.getInstance().save(
                session,
                moments.map { NMomentUploaded(it, 0) },
            )
        } finally {
            session.close()
        }
    }

    /**
     * The photo flag and upload tracking apply only to non-backfill uploads; markBabyUpdated runs
     * every time.
     */
    private fun notifyEnqueueFinished(
        affectedEvents: List<NEvents>,
        isBackfill: Boolean,
        target: NewBabyScanTarget,
        moments: List<NMoment>,
    ) {
        EventBus.getDefault().post(BookSourceChangedEvent(
            affectedEvents
        ))
        if (!isBackfill) {
            if (target.flagsPhotoUploads() && moments.any { it.isPicture }) {
                AppClock.photoUploaded = true
            }
            UploadTracker.onUploadQueued(target.babyId)
        }
        Global.markBabyUpdated(target.babyId)
    }
}
