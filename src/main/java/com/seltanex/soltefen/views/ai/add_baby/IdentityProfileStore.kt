/*
 * Keeps a baby's face embedding set on this device in step with a copy on the server, under one
 * lock shared by every instance. restore fetches the server set and stores it locally while the
 * local merged set is not fully valid, and spaces out later tries through the next-attempt time
 * kept in the sync state. backup builds a local set from confirmed faces, stops early when its
 * hash equals the state's expected value, and merges it with the server set. It posts the merge
 * only when that differs from the server copy, then stores it locally as remote anchors. Database
 * writes go through NewBabyScanUpload.runForAccount with the same target.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.content.Context
import android.util.Log
import auth.AuthSession
import com.seltanex.soltefen.repository.server.factory.ApiServiceFactory
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class IdentityProfileStore(context: Context, private val target: ScanTarget, private val zone: ZoneId) {
    private val dao = NewBabyScanDatabase.getInstance(context).getIdentityDao()

    /**
     * The new mode and generation are applied by updateMode inside the account-scoped run for this
     * target.
     */
    fun setModeAsync(mode: String, generation: Long) {
        NewBabyScanUpload.runForAccount(target) { updateMode(mode, generation) }
    }

    /**
     * Returns true when nothing needs doing now: the target is disabled, fully synced, or the next
     * attempt is still in the future. Returns false only after a no-change result or a failed
     * fetch, which also sets a five-minute backoff. A retry result sets a seven-day backoff and
     * still returns true.
     */
    suspend fun restore(): Boolean = syncLock.withLock {
        if (!target.isEnabled() || isFullySynced() || loadState().nextAttempt > System.currentTimeMillis()) return@withLock true
        // A failed fetch is handled like an unavailable profile and retried after a short backoff
        when (val result = try { get().first } catch (e: IOException) { SyncResult.NoChangeResult }) {
            is SyncResult.UpdatedResult -> {
                // applyRemoteResult checks isFullySynced again before writing.
                NewBabyScanUpload.runForAccount(target) { applyRemoteResult(result) }
                true
            }
            SyncResult.NoChangeResult -> {
                scheduleBackoff(TimeUnit.MINUTES.toMillis(5))
                false
            }
            SyncResult.RetryResult -> {
                scheduleBackoff(TimeUnit.DAYS.toMillis(7))
                true
            }
        }
    }

    suspend fun backup(): Boolean = syncLock.withLock {
        if (!target.isEnabled()) return@withLock true
        val storedConfirmed = loadConfirmedAnchors()
        // Nothing to upload when every confirmed face came from the server
        if (storedConfirmed.none { !it.key.startsWith("remote-anchor:") }) return@withLock true
        // An empty result after dedupe means there is nothing worth uploading.
        val confirmed = FaceSetMerger.dedupe(storedConfirmed, target.referenceDate(), zone)
        if (confirmed.isEmpty()) return@withLock true
        // The pair holds the deduped confirmed faces, then every valid face with a crop, each
        // given a fingerprint for the reference date and zone.
        val local = FaceSet(confirmed, storedConfirmed.filter { it.isValid && it.crop != null }
            .map { it.copy(fingerprint = FaceSetMerger.fingerprint(it, target.referenceDate(), zone)) })
        val localHash = computeSetHash(local)
        if (localHash == loadState().expected) return@withLock true

        val (remoteResult, etag) = get()
        // A retry result or any other non-update leaves remote null, so the local set is posted
        // unchanged.
        if (remoteResult == SyncResult.NoChangeResult) return@withLock false
        val remote = (remoteResult as? SyncResult.UpdatedResult)?.faceSet

        val merged = mergeSets(local, remote)
        val mergedJson = FaceCodec.encode(merged)
        val mergedHash = computeSetHash(merged)
        // The POST is skipped when the server already holds exactly the merged set, for example
        // when the local faces add nothing new.
        if (remote == null || computeSetHash(remote) != mergedHash) {
            val call = ApiServiceFactory.getService().updateEmbeddingSet(target.babyId(), authHeader(), etag, FaceCodec.buildRequest(mergedJson, System.currentTimeMillis()))
            val response = await(call)
            Log.i("IdentityProfile", "Face profile POST HTTP ${response.code()}")
            // Both bodies are closed so the response does not stay open; only the status code is
            // used.
            response.body()?.close()
            response.errorBody()?.close()
            if (!response.isSuccessful) return@withLock false
        }
        NewBabyScanUpload.runForAccount(target) { persistMerged(merged, mergedHash) }
        true
    }

    suspend fun get(): Pair<SyncResult, String?> {
        val call = ApiServiceFactory.getService().getEmbeddingSet(target.babyId(), authHeader())
        val response = await(call)
        response.errorBody()?.close()
        // If the account switched during the call, this throws IOException. restore catches it as
        // a no-change result, while backup lets it propagate.
        if (!target.isActive()) throw IOException("Account changed")
        return FaceCodec.decode(response.code(), response.body(), target.accountId(), target.babyId()).also {
            Log.i("IdentityProfile", "Face profile GET HTTP ${response.code()}, result=${it.javaClass.simpleName}")
        } to response.headers()["ETag"]
    }

    /**
     * Each check throws IllegalStateException on failure. Activity is checked both before and
     * after the token is read.
     */
    fun authHeader(): String {
        check(target.isActive())
        val token = AuthSession.token()
        check(!token.isNullOrBlank() && target.isActive())
        return "token $token"
    }

    /**
     * When keys collide, the first copy is kept, so local confirmed faces win over remote ones.
     */
    fun mergeSets(existing: FaceSet, incoming: FaceSet?): FaceSet {
        if (incoming == null) return existing
        var merged = (existing.first + incoming.first).distinctBy { FaceCodec.faceKey(it) }
        if (merged.size > 128) merged = FaceSetMerger.dedupe(merged, target.referenceDate(), zone)
        // Remote candidates the user demoted locally are not taken back
        val demotedFaces = loadStoredEmbeddings().filter { it.status() == "Demoted" }.map { FaceCodec.faceKey(it.embedding()) }.toHashSet()
        // Candidates are sorted by score, highest first, so distinctBy keeps the best copy of each
        // key. For example, a local score of 0.9 and a remote 0.7 for the same key leave only the
        // 0.9 entry.
        val candidates = (existing.second + incoming.second.filter { FaceCodec.faceKey(it) !in demotedFaces })
            .sortedWith { a, b -> compareValues(b.score, a.score) }
            .distinctBy { FaceCodec.faceKey(it) }
        return FaceSet(merged, FaceSetMerger.compact(candidates, 180, 16, zone))
    }

    private fun applyRemoteResult(result: SyncResult.UpdatedResult) {
        if (!isFullySynced()) {
            val faceSet = result.faceSet
            dao.replaceEmbeddings(target, (faceSet.first + faceSet.second).map { it.toRecord() }, computeSetHash(result.faceSet))
        }
    }

    // Stores the merged set as remote anchors, skipping faces already confirmed locally
    private fun persistMerged(merged: FaceSet, hash: String) {
        val promoted = loadStoredEmbeddings().filter { it.status() == "Confirmed" || it.status() == "Promoted" }.mapTo(HashSet()) { FaceCodec.faceKey(it.embedding()) }
        // Keys are numbered by list position, so every write renumbers the remote anchors.
        dao.replaceEmbeddings(target, (merged.first + merged.second).filter { FaceCodec.faceKey(it) !in promoted }.mapIndexed { i, v ->
            v.copy(key = "remote-anchor:${target.accountId()}:${target.babyId()}:soltefen-full-face-v3|face-id-mobilefacenet-v1|95b595d7e137c449a3016d7eb7d4c9b787f0b14441b6f101dbd346e17ddb3f41|align1-fp32-detect055-android-preview1:$i").toRecord()
        }, hash)
    }

    fun scheduleBackoff(delay: Long) {
        // For a five-minute delay, the next attempt becomes now plus 300000 ms.
        NewBabyScanUpload.runForAccount(target) { dao.saveState(loadState().copy(nextAttempt = System.currentTimeMillis() + delay)) }
    }

    private fun updateMode(mode: String, generation: Long) {
        val current = loadState()
        // For the same mode the larger stamp is kept. With mode a at stamp 10, an update of a with
        // 7 stays at 10, while an update to b with 7 stores stamp 7. The state is saved only when
        // something changed.
        val stamp = if (current.mode == mode) maxOf(current.modeStamp, generation) else generation
        if (current.mode != mode || current.modeStamp != stamp) {
            dao.saveState(current.copy(mode = mode, modeStamp = stamp))
        }
    }

    fun computeSetHash(set: FaceSet): String = HashUtil.digest(listOf(FaceCodec.encode(set).toString()))
    /**
     * An empty merged set counts as not synced.
     */
    fun isFullySynced(): Boolean = loadMergedEmbeddings().let { it.isNotEmpty() && it.all { e -> e.isValid } }
    fun modeName(): String = if (isFullySynced()) "profile" else "normal"
    fun loadStoredEmbeddings(): List<AnchorRecord> = dao.loadEmbeddings(target.accountId(), target.babyId(), "soltefen-full-face-v3|face-id-mobilefacenet-v1|95b595d7e137c449a3016d7eb7d4c9b787f0b14441b6f101dbd346e17ddb3f41|align1-fp32-detect055-android-preview1")
    /**
     * Local confirmed or promoted embeddings come first, followed by remote anchors for this
     * account and baby, deduplicated by faceKey.
     */
    fun loadConfirmedAnchors(): List<FaceEmbedding> =
        (loadStoredEmbeddings().filter { it.status() == "Confirmed" || it.status() == "Promoted" }.map { it.embedding() } +
            dao.loadAnchors(target.accountId(), target.babyId()).filter { it.key().startsWith("remote-anchor:${target.accountId()}:${target.babyId()}:soltefen-full-face-v3|face-id-mobilefacenet-v1|95b595d7e137c449a3016d7eb7d4c9b787f0b14441b6f101dbd346e17ddb3f41|align1-fp32-detect055-android-preview1:") }.map { it.embedding() }).distinctBy { FaceCodec.faceKey(it) }
    fun loadMergedEmbeddings(): List<FaceEmbedding> = FaceSetMerger.merged(
        loadConfirmedAnchors(),
        target.referenceDate(),
        zone
    )

    /**
     * When nothing is stored for this account and baby, a fresh default state is returned without
     * being saved.
     */
    fun loadState(): SyncState = dao.loadState(target.accountId(), target.babyId()) ?: SyncState(target.accountId(), target.babyId())
    fun FaceEmbedding.toRecord() = RemoteEmbedding(target.accountId(), target.babyId(), key, vector, source, createdAt, box, landmarks, quality, pose, score)

    companion object {
        // Held in the companion, so restore and backup never overlap across all instances and
        // targets. A direct call to get does not take this lock.
        private val syncLock = Mutex()
    }
}
