/*
 * Keeps, for each baby, a revision counter and a log of the most recent event changes. Both are
 * cached in memory and stored in private SharedPreferences. recordChange raises the revision,
 * appends an entry, trims the log and writes both values back. canApplyChanges lets a caller
 * holding data built at some older revision check whether the changes made since then can be
 * ignored. getChangeSet loads a baby's state from preferences on first use, and every public
 * method is synchronized on the object so the cache and the stored copy change together.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import android.content.Context
import android.content.SharedPreferences
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.models.NEvents

object PrintBooksChangeLog {
    const val BATCH_SIZE: Int = 8

    /**
     * Filled lazily by getChangeSet and changed only inside the synchronized methods.
     */
    private val changeCache: MutableMap<Long, ChangeSet> = mutableMapOf()

    @Synchronized
    fun getRevision(babyId: Long): Long = getChangeSet(babyId).revision

    @Synchronized
    fun recordChange(event: NEvents) {
        val changeSet = getChangeSet(event.baby_id)
        // The revision is raised before the entry is built, so the entry carries the new value; at
        // revision 5 the new entry is stamped 6.
        changeSet.revision += 1L
        changeSet.changes.addLast(
            ChangeEntry(
                revision = changeSet.revision,
                eventId = event.id ?: "",
                takenAtGmt = event.taken_at_gmt
            )
        )
        // Keeps only the newest 256 entries, which is why canApplyChanges must reject base
        // revisions older than the retained window.
        while (changeSet.changes.size > 256) {
            changeSet.changes.removeFirst()
        }
        // Each entry is stored as one "revision|eventId|takenAtGmt" line, the format parseChange
        // reads back.
        getPreferences().edit()
            .putLong("revision:${event.baby_id}", changeSet.revision)
            .putString(
                "changes:${event.baby_id}",
                changeSet.changes.joinToString("\n") { "${it.revision}|${it.eventId}|${it.takenAtGmt}" }
            )
            .apply()
    }

    @Synchronized
    fun canApplyChanges(
        babyId: Long,
        baseRevision: Long,
        overlaySinceGmt: Long,
        overlayUntilGmt: Long,
        visibleEventIds: Set<String>
    ): Boolean {
        val changeSet = getChangeSet(babyId)
        // An equal revision means nothing has changed since the caller's snapshot.
        if (baseRevision == changeSet.revision) {
            return true
        }
        // A base ahead of the stored revision cannot be checked against this log.
        if (baseRevision > changeSet.revision) {
            return false
        }
        // An empty log gives nothing to verify against, so the answer is no.
        val oldestRevision = changeSet.changes.firstOrNull()?.revision ?: return false
        // Entries before the oldest one have been trimmed; if the oldest is 10, base 9 still sees
        // every later change, but base 8 has lost change 9.
        if (baseRevision < oldestRevision - 1L) {
            return false
        }

        // Newer changes are harmless only if they touch a known event that is neither visible nor inside the time window
        return changeSet.changes
            .filter { it.revision > baseRevision }
            .all { change ->
                change.eventId.isNotBlank() && change.eventId !in visibleEventIds && change.takenAtGmt > 0L &&
                    (overlaySinceGmt > change.takenAtGmt || change.takenAtGmt >= overlayUntilGmt)
            }
    }

    /**
     * Callers must hold the object lock, because getOrPut on the plain map is not synchronized by
     * itself.
     */
    private fun getChangeSet(babyId: Long): ChangeSet {
        return changeCache.getOrPut(babyId) {
            val preferences = getPreferences()
            val raw = preferences.getString("changes:$babyId", null).orEmpty()
            val changes = raw.lineSequence()
                .mapNotNull { line -> parseChange(line) }
                .toList()
            ChangeSet(
                revision = preferences.getLong("revision:$babyId", 0L),
                changes = ArrayDeque(changes)
            )
        }
    }

    /**
     * Lines without exactly three fields, or with a non-numeric revision or time, return null and
     * are dropped from the loaded log.
     */
    private fun parseChange(raw: String): ChangeEntry? {
        val parts = raw.split('|')
        if (parts.size != 3) {
            return null
        }
        val revision = parts[0].toLongOrNull() ?: return null
        val takenAtGmt = parts[2].toLongOrNull() ?: return null
        return ChangeEntry(
            revision = revision,
            eventId = parts[1],
            takenAtGmt = takenAtGmt
        )
    }

    private fun getPreferences(): SharedPreferences {
        return SolteFenApplication.getInstance2().getSharedPreferences("printbooks_cache_changes", Context.MODE_PRIVATE)
    }

    private class ChangeSet(
        var revision: Long,
        val changes: ArrayDeque<ChangeEntry>
    )

    private class ChangeEntry(
        val revision: Long,
        val eventId: String,
        val takenAtGmt: Long
    )
}
