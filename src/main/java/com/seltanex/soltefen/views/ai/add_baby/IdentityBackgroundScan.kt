/*
 * Scans one baby's media window in the background and records a recommendation for each dated
 * asset. An asset is matched against face references when any reference is not a placeholder, and
 * by label rules otherwise. run drives NewBabyIdentityScanner through local callbacks, which
 * buffer scans, recommendations and candidate faces and write them in one transaction per flush.
 * In automatic face mode, matched assets are also queued for upload. Sibling profiles act as
 * competitors: a candidate must beat each sibling's best match by a margin. reviewCandidates later
 * promotes or demotes the stored candidates, and the job row's cursor, retry and incomplete flags
 * let a later run resume or restart a pass.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.content.Context
import android.os.CancellationSignal
import android.util.Log
import com.seltanex.soltefen.moment.NMomentFactory
import java.time.ZoneId
import kotlin.math.max
import media.MediaUploadIndex
import members.MemberManager

/**
 * Fields are fixed for one target; run keeps its counters and buffers in locals, so each call
 * starts with empty buffers.
 */
class IdentityBackgroundScan(
    val context: Context,
    val target: ScanTarget,
    val zone: ZoneId,
) {
    val database = NewBabyScanDatabase.getInstance(context)
    val cacheDao = database.getIdentityDao()
    /**
     * Store for this target only; loadSiblingProfiles builds a separate store for each sibling.
     */
    val profileStore = IdentityProfileStore(context, target, zone)

    // Both the stored uri and its "external" alias are looked up.
    fun pathVariants(record: AnchorRecord): List<String> = listOfNotNull(
        record.uri,
        record.path,
        record.uri?.takeIf { it.startsWith("content://media/external_primary/") }?.replace("/external_primary/", "/external/"),
    )

    // True when no competitor profile comes within the margin of the given score.
    fun isNovelFace(vector: FloatArray, score: Double, competitors: List<List<FaceEmbedding>>, margin: Double): Boolean =
        competitors.none { profile ->
            val match = IdentityProfileRules.bestMatch(vector, profile)
            // A null match never blocks, and an empty competitor list makes every face novel.
            // Example: score 0.80 with a sibling best of 0.75 and margin 0.07 gives 0.05 < 0.07,
            // so the face is not novel.
            match != null && score - match.score < margin
        }

    /**
     * Returns null while this profile store is not fully synced, or when any sibling has no usable
     * anchors. Returns an empty list when there are no siblings, which lets every face pass
     * isNovelFace.
     */
    fun loadSiblingProfiles(): List<List<FaceEmbedding>>? {
        if (!profileStore.isFullySynced()) return null
        // Siblings are other children that are not pets and can upload, kept once per baby id.
        val siblings = MemberManager.getInstance().getTimelineShowMembers().filter {
            it.isChild() && !it.isPet() && it.canUpload() && it.getBabyId() != target.babyId
        }.distinctBy { it.getBabyId() }

        return siblings.map { sibling ->
            val siblingTarget = ScanTarget.fromMember(target.userId, target.familyId, sibling, false)
            IdentityProfileRules.usableAnchors(
                IdentityProfileStore(context, siblingTarget, zone).loadConfirmedAnchors(),
                siblingTarget.birthday,
                zone,
            )
        }
            .takeIf { profiles -> profiles.all { it.isNotEmpty() } }
    }

    /**
     * Merges a scan batch with the stored candidates and keeps only the faces that select ranks,
     * using 90 and 32. Faces already in any state other than Candidate are ignored. Because
     * distinctBy keeps the first entry, a fresh face wins over a stored one with the same id.
     */
    fun updateCandidateStates(batch: List<Candidate>) {
        if (batch.isEmpty()) return
        val stored = profileStore.loadStoredEmbeddings()
        val decided = stored.filterNot { it.state == "Candidate" }.map { it.id }.toHashSet()
        val existingCandidates = stored.filter { it.state == "Candidate" }.map { it.face }
        // associateBy keeps the last batch entry for a repeated face id.
        val fresh = batch.filterNot { it.face.id in decided }.associateBy { it.face.id }
        val ranked = IdentityProfileRules.select(
            (fresh.values.map { it.face } + existingCandidates).distinctBy { it.id },
            90,
            32,
            zone,
        )
        val rankedIds = ranked.map { it.id }.toHashSet()
        // Stored candidates that drop out of the ranking are deleted, 256 ids per call. Surviving
        // stored candidates are not rewritten.
        existingCandidates.filter { it.id !in rankedIds }.map { it.id }.chunked(256)
            .forEach {
                cacheDao.deleteCandidates(
                    target.userId,
                    target.babyId,
                    it,
                )
            }

        // Only fresh, ranked faces are upserted, each with the state Candidate.
        database.getScanDao().upsertCandidates(
            fresh.values
                .filter { it.face.id in rankedIds }.map { item ->
                    CandidateRow(
                        userId = target.userId,
                        babyId = target.babyId,
                        faceId = item.face.id,
                        state = "Candidate",
                        provider = item.face.provider,
                        uri = item.asset.uri,
                        path = item.asset.path,
                    )
                },
        )
    }

    /**
     * Returns false when no review happens: already reviewed, an AI upload by this user already
     * exists, sibling profiles are unavailable, or there are no usable anchors or reviewable
     * embeddings. Returns true once the review ran, even if no state changed.
     */
    fun reviewCandidates(): Boolean {
        if (cacheDao.hasReviewed(target.userId, target.babyId)) return false
        if (NMomentFactory.getInstance()
                .getBabyMoments(target.babyId)
                ?.any { it.user_id == target.userId && it.isAIUpload } == true
        ) {
            return false
        }
        val siblings = loadSiblingProfiles() ?: return false
        val confirmed = IdentityProfileRules.usableAnchors(
            profileStore.loadConfirmedAnchors(),
            target.birthday,
            zone,
        ).takeIf { it.isNotEmpty() } ?: return false
        val embeddings = profileStore.loadStoredEmbeddings()
            .filter { it.state == "Candidate" || it.state == "Promoted" || it.state == "Demoted" }
            .takeIf { it.isNotEmpty() } ?: return false
        val uploads = MediaUploadIndex.getInstance()
        // Looks up upload status 128 records at a time, sending each chunk's distinct path
        // variants. A record is kept when any of its variants is known as uploaded.
        val records = embeddings.chunked(128)
            .flatMap { chunk ->
                val known = uploads.findUploaded(
                    target.userId,
                    target.babyId,
                    chunk.flatMap(::pathVariants).distinct(),
                )
                chunk.filter { record ->
                    pathVariants(record).any { it in known }
                }
            }
        // Keeps uploaded faces that have a vector, fall within the birthday range, and match the
        // confirmed anchors.
        val assets = records.mapNotNull { record ->
            val face = record.face
            val vector = face.vector
            if (vector != null && IdentityProfileRules.isInRange(face.takenAt, target.birthday, zone)) {
                IdentityProfileRules.bestMatch(vector, confirmed)?.let { Triple(face, vector, it) }
            } else {
                null
            }
        }

        // Too few matches, or matches from too few months, leave the states untouched.
        if (assets.size < 5 ||
            assets.map { IdentityScanUtils.monthKey(it.first.takenAt, zone) }.distinct().size < 3
        ) {
            return true
        }
        // The review uses a sibling margin of 0.07, while candidates collected during a scan need
        // 0.13.
        val ranked = assets.filter { (_, vector, match) ->
            isNovelFace(vector, match.score, siblings, 0.07)
        }.map { it.first }

        // The faces that select returns with 180 and 16 become Promoted.
        val hot = IdentityProfileRules.select(ranked, 180, 16, zone).map { it.id }.toHashSet()

        // Example: a Demoted face now in hot becomes Promoted again. A Promoted face no longer in
        // hot becomes Demoted. A Candidate outside hot is unchanged and skipped. Faces that were
        // not found as uploaded never appear here.
        val changes = records.mapNotNull { record ->
            val state = when {
                record.id in hot -> "Promoted"
                record.state == "Promoted" -> "Demoted"
                else -> record.state
            }
            if (record.state == state) {
                null
            } else {
                CandidateRow(
                    userId = target.userId,
                    babyId = target.babyId,
                    faceId = record.id,
                    state = state,
                    provider = record.provider,
                    uri = record.uri,
                    path = record.path,
                )
            }
        }

        if (changes.isEmpty()) return true
        return NewBabyScanUpload.runForAccount(target) {
            // States are read again at write time, and changes for faces that have since left
            // Candidate, Promoted and Demoted, or vanished, are dropped.
            val existingStates = profileStore.loadStoredEmbeddings().associateBy { it.id }
            val reviewable = changes.filter { change ->
                existingStates[change.faceId]?.state in setOf("Candidate", "Promoted", "Demoted")
            }
            if (reviewable.isNotEmpty()) {
                database.getScanDao().upsertCandidates(reviewable)
            }
            true
        }
    }

    /**
     * Returns Done when the pass finished, or when an automatic call finds no job row. Returns
     * Yield when the scanner stopped early or a retry pass is scheduled.
     */
    suspend fun run(
        jobId: String,
        window: ScanWindow,
        automatic: Boolean,
        batchAt: Long,
        signal: CancellationSignal,
        checkActive: () -> Unit,
        budget: ScanBudget,
    ): ScanOutcome {
        checkActive()
        // Automatic runs never create a job. Manual runs create one for the window, stamped with
        // the current profile version.
        val job = cacheDao.findJob(jobId) ?: if (automatic) {
            return ScanOutcome.Done
        } else {
            val created = IdentityWorkRow(
                jobId,
                target.userId,
                target.babyId,
                false,
                "",
                false,
                false,
                window.from,
                window.through,
                zone.id,
                batchAt,
            )
            NewBabyScanUpload.runForAccount(target) { cacheDao.createJob(target, created, profileStore.profileVersion()) }
        }
        val references = cacheDao.loadReferences(jobId).map { it.face }
        // A single non-placeholder reference switches the scan to face mode. Otherwise labels
        // decide.
        val faceModel = references.any { !it.placeholder }
        val mode = if (faceModel) "profile" else "normal"
        val storedState = profileStore.loadState()

        var cursor = job.cursor
        var retry = job.retry
        // A change of mode drops the earlier results and restarts the job.
        if (storedState.mode.isNotEmpty() && storedState.mode != mode) {
            NewBabyScanUpload.runForAccount(target) {
                checkActive()
                cacheDao.clearRecommendations(target.userId, target.babyId)
                cacheDao.saveProfileState(storedState.copy(mode = mode, nextAt = 0L))
                cacheDao.updateJob(job.copy(cursor = "", retry = false, incomplete = false))
            }
            cursor = ""
            retry = false
        }

        val matcher = IdentityProfileRules.Matcher(references, zone)
        // Null competitors still allow matching but disable candidate collection in onScanned.
        val competitors = if (faceModel) loadSiblingProfiles() else null
        val rejected = profileStore.loadStoredEmbeddings()
            .filter { it.state == "Rejected" }.map { it.face }
        val excluded = rejected.map { it.id }.toHashSet()
        var scanned = 0
        var undated = 0
        var matchedRows = 0
        // An incomplete flag from the job counts only when resuming mid-pass. A fresh pass starts
        // clean.
        var incomplete = cursor.isNotEmpty() && job.incomplete
        // On the first automatic pass, the distinct positive capture times of real references are
        // handed to the scanner as recoverTimes.
        val firstBackfillRound = automatic && job.cursor.isEmpty() && !job.retry
        val recoverTimes = if (firstBackfillRound) {
            references.filter { !it.placeholder }.map { it.takenAt }.filter { it > 0L }.distinct()
        } else {
            emptyList()
        }
        var firstMatchMs: Long? = null
        var appendedRows = 0
        var maxMatchToAppendMs = 0L
        val dirtyScans = ArrayList<CachedScan>()
        val recommendations = ArrayList<Recommendation>()
        val candidates = ArrayList<Candidate>()
        val scanDao = database.getScanDao()
        val pendingUploads = ArrayList<ScanAsset>()
        var oldestPendingMs = 0L

        // Writes scans, candidate ranking, recommendations and the new cursor in one transaction,
        // so the saved cursor never gets ahead of saved results. With nothing buffered and no
        // cursor, it writes nothing.
        fun persist(stop: String?) {
            if (dirtyScans.isEmpty() && recommendations.isEmpty() && stop == null) return
            NewBabyScanUpload.runForAccount(target) {
                checkActive()
                database.runInTransaction {
                    if (dirtyScans.isNotEmpty()) {
                        scanDao.saveScans(dirtyScans)
                    }
                    updateCandidateStates(candidates)
                    if (recommendations.isNotEmpty()) {
                        cacheDao.insertRecommendations(recommendations)
                    }
                    if (stop != null) {
                        cacheDao.updateJob(job.copy(cursor = stop, retry = retry, incomplete = incomplete))
                    }
                }
            }
        }

        // Buffers are cleared only after persist returns.
        fun flush(stop: String? = null) {
            persist(stop)
            dirtyScans.clear()
            candidates.clear()
            recommendations.clear()
        }

        // Flushes before enqueueing so the recommendations for these assets are stored first.
        // Example: the oldest pending match at 1200 ms and an append at 1800 ms gives
        // match_to_append_ms = 600.
        fun appendMatches(priority: Boolean) {
            if (pendingUploads.isEmpty()) return
            flush()
            val added = NewBabyScanUpload.enqueueAssets(
                context,
                target,
                pendingUploads,
                emptyList(),
                batchAt,
                true,
                checkActive = checkActive,
            )
            if (added > 0) {
                val elapsedMs = budget.elapsedMillis()
                val matchToAppendMs = elapsedMs - oldestPendingMs
                maxMatchToAppendMs = max(maxMatchToAppendMs, matchToAppendMs)
                // Only the first successful append of the first backfill pass is traced.
                if (firstBackfillRound && appendedRows == 0) {
                    IdentityTrace.log(
                        "backfill|first_append|baby=${target.babyId}|priority=$priority|added=$added|scanned=$scanned|first_match_ms=$firstMatchMs|elapsed_ms=$elapsedMs|match_to_append_ms=$matchToAppendMs",
                    )
                }
                appendedRows += added
            }
            pendingUploads.clear()
        }

        // Called by the scanner at batch ends. A null stop marks a priority append and leaves the
        // cursor untouched. Returns the running total of appended rows.
        fun commitBatch(stop: String?): Int {
            appendMatches(stop == null)
            flush(stop)
            return appendedRows
        }

        // Undated assets are counted and their dirty scan kept, but they get no recommendation.
        fun onScanned(asset: ScanAsset, cached: CachedScan, dirty: Boolean, priority: Boolean) {
            checkActive()
            scanned++
            val takenAt = asset.takenAt
            if (takenAt == null) {
                undated++
                if (dirty) dirtyScans.add(cached)
                return
            }
            // Marks the pass incomplete when face mode lacks a face scan, or label mode's result
            // needs a retry.
            incomplete = incomplete || if (faceModel) !cached.faceScanned else cached.result.status == "Retry"
            val found = ArrayList<Candidate>()
            var matched = false
            // Assets outside the birthday range still get a recommendation, with matched false.
            if (IdentityProfileRules.isInRange(takenAt, target.birthday, zone)) {
                if (faceModel) {
                    if (cached.faceScanned) {
                        for (face in cached.faces) {
                            // A face is skipped if it is unusable, already rejected, has no
                            // embedding, fails to decode, or gets no matcher result.
                            if (!face.usable || face.id in excluded) continue
                            val bytes = face.embedding ?: continue
                            val vector = IdentityScanUtils.decodeVector(bytes) ?: continue
                            val match = matcher.match(takenAt, vector) ?: continue
                            matched = matched || match.matched
                            // Becoming a candidate is separate from matched: it needs the
                            // matcher's candidate flag and available competitors.
                            if (competitors != null && match.candidate) {
                                val rejectedMatch = IdentityProfileRules.bestMatch(vector, rejected)
                                // Example: score 0.82 against a closest rejected face at 0.79
                                // differs by 0.03 < REJECTED_MARGIN, so the face is dropped.
                                if ((rejectedMatch == null || match.score - rejectedMatch.score >= REJECTED_MARGIN) &&
                                    isNovelFace(vector, match.score, competitors, 0.13)
                                ) {
                                    found.add(Candidate(asset, FaceEmbedding(face.id, takenAt, bytes, score = match.score)))
                                }
                            }
                        }
                    }
                } else {
                    matched = LabelMatchRules.matches(cached, takenAt, target.birthday, zone)
                }
            }
            if (matched) matchedRows++
            val recommendation = Recommendation(
                target.userId,
                target.babyId,
                asset.uri,
                asset.localId,
                takenAt,
                asset.mimeType,
                asset.duration,
                asset.path,
                asset.modifiedAt,
                matched,
                mode,
            )
            if (dirty) dirtyScans.add(cached)
            recommendations.add(recommendation)
            candidates.addAll(found)
            // Only automatic face-mode matches are queued for upload. oldestPendingMs marks when
            // the current queue started.
            if (matched && automatic && faceModel) {
                val scanMs = budget.elapsedMillis()
                if (firstMatchMs == null) firstMatchMs = scanMs
                if (pendingUploads.isEmpty()) oldestPendingMs = scanMs
                pendingUploads.add(asset)
            }
            // Appends at once while nothing has been added yet, then waits until the queue is
            // COMMIT_INTERVAL_MS old. Example: queue started at 2000 ms, so it waits at 2400 ms
            // and appends at 2500 ms.
            if (pendingUploads.isNotEmpty() &&
                (appendedRows == 0 || budget.elapsedMillis() - oldestPendingMs >= COMMIT_INTERVAL_MS)
            ) {
                appendMatches(priority)
            }
        }

        // The lambda gives the scanner a quick in-range match check. budget::hasTime lets it stop
        // early and return false, leaving the cursor saved through commitBatch.
        val complete = NewBabyIdentityScanner(context, automatic)
            .scan(
                window,
                cursor,
                target,
                signal,
                recoverTimes,
                { takenAt, vector ->
                    IdentityProfileRules.isInRange(takenAt, target.birthday, zone) &&
                        matcher.match(takenAt, vector)?.matched == true
                },
                checkActive,
                budget::hasTime,
                ::onScanned,
                ::commitBatch,
            )
        // Enqueue statistics are logged only for automatic runs.
        val logEnqueue = if (!automatic) "" else {
            "|added=$appendedRows|max_match_to_append_ms=$maxMatchToAppendMs"
        }
        Log.i(
            "NewBabyIdentityWork",
            "scan|baby=${target.babyId}|mode=$mode|face=$faceModel|refs=${references.size}|from=${window.from}|through=${window.through}|cursor=${cursor.ifEmpty { "-" }}|scanned=$scanned|matched=$matchedRows|undated=$undated|complete=$complete|incomplete=$incomplete|retry=$retry|ms=${budget.elapsedMillis()}$logEnqueue",
        )
        // A finished pass with incomplete results is repeated once from the start.
        return if (complete && incomplete && !retry) {
            // Rewinds the cursor and sets retry, so a finished but incomplete pass is rescanned
            // exactly once. With retry already set, the next finish takes the complete branch.
            NewBabyScanUpload.runForAccount(target) {
                checkActive()
                cacheDao.updateJob(job.copy(cursor = "", retry = true, incomplete = false))
            }
            ScanOutcome.Yield
        } else if (complete) {
            // Records the scan through window.through, marks the window start as covered for
            // manual runs, and removes the job.
            NewBabyScanUpload.runForAccount(target) {
                checkActive()
                profileStore.markScanned(mode, window.through)
                if (!automatic) {
                    cacheDao.markCovered(
                        target.userId,
                        target.babyId,
                        window.from,
                    )
                }
                cacheDao.deleteJob(jobId)
            }
            ScanOutcome.Done
        } else {
            ScanOutcome.Yield
        }
    }

    /**
     * Pairs a scanned asset with one face from it. face.id serves as the key when ranking
     * candidates.
     */
    data class Candidate(
        val asset: ScanAsset,
        val face: FaceEmbedding,
    )

    companion object {
        /**
         * Minimum score lead over the closest rejected face, in the same units as match scores.
         */
        private const val REJECTED_MARGIN = 0.05
        /**
         * Maximum age of the pending upload queue, measured with budget.elapsedMillis, before it
         * is appended.
         */
        private const val COMMIT_INTERVAL_MS = 500L
    }
}
