/*
 * For each event, builds the moments to offer as cover candidates, keyed by event id. Covers are
 * prefetched first. The uploaded list uses the event's active, non-local moments, then falls back
 * to its cover moments, then to a timeline lookup by event id.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment

internal object PrintBooksCoverBuilder {
    internal class CoverSelection(
        val uploaded: List<NMoment>,
        val covers: List<NMoment>
    )

    fun buildCoverMap(babyId: Long, events: List<NEvents>): Map<String, CoverSelection> {
        val timelineSource = PrintBooksLocalTimelineSource
        timelineSource.prefetchCovers(events)
        return events.associate { event ->
            val eventCovers = timelineSource.getCoverMoments(event)
            val allMoments = if (event.isFakeMoments) {
                emptyList()
            } else {
                event.moments.orEmpty().filter { it.active && !it.isLocal }
            }
            val uploaded = when {
                allMoments.isNotEmpty() -> allMoments
                eventCovers.isNotEmpty() -> eventCovers
                else -> PrintBooksLocalTimelineSource.getEventMoments(babyId, event.id)
            }
            // Takes the first three uploaded moments plus the first text or rich-text one;
            // distinctBy drops the repeat when that text moment is already among the first three.
            val recordingMoment = uploaded.firstOrNull { it.type == "rich_text" || it.type == "text" }
            val coverCandidates = uploaded.take(3) + listOfNotNull(recordingMoment)
            // A null event id becomes an empty key; with duplicate keys, associate keeps the last
            // event.
            event.id.orEmpty() to CoverSelection(
                uploaded = coverCandidates.distinctBy { it.id },
                covers = eventCovers
            )
        }
    }
}
