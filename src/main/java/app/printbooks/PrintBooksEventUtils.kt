/*
 * Helpers that read an event's date, moments and printability, falling back to a local timeline
 * source when the event carries no moments.
 */
package app.printbooks

import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksLocalTimelineSource
import java.util.Calendar

object PrintBooksEventUtils {
    fun dayKeyOf(event: NEvents): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = event.taken_at_gmt
        // Builds year*10000 + month*100 + day in the device time zone, so each calendar day gets
        // its own key and keys sort in date order; Calendar months start at 0, hence the +1.
        return calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun findRichTextMoment(event: NEvents, moments: List<NMoment>?): NMoment? =
        (moments ?: getActiveMoments(event)).firstOrNull { it.type == "rich_text" || it.type == "text" }

    fun getRichTextFields(event: NEvents, moments: List<NMoment>?): List<*> =
        findRichTextMoment(event, moments)?.apply { initRichText() }?.fields?.moments ?: emptyList<Any>()

    /**
     * Only the uploaded list is checked for an active, non-local moment, not the event's own
     * moments.
     */
    fun hasUploadedMoment(event: NEvents, uploaded: List<NMoment>): Boolean =
        isPrintableEvent(event) && uploaded.any { it.active && !it.isLocal }

    fun isPrintableEvent(event: NEvents): Boolean =
        event.active &&
            !event.isDiaryGuide &&
            !event.layout.isNullOrBlank() &&
            MemberTimelineEvent(event).contentType in arrayOf(2, 3)

    /**
     * Tries the event's moments, then its layout detail, and asks the local source for cover
     * moments only when both are null or empty.
     */
    fun getEventMoments(event: NEvents): List<NMoment> = event.moments.orEmpty()
        .takeIf { it.isNotEmpty() }
        ?: event.layout_detail.orEmpty()
        .takeIf { it.isNotEmpty() }
        ?: PrintBooksLocalTimelineSource.getCoverMoments(event)

    fun getActiveMoments(event: NEvents): List<NMoment> =
        getEventMoments(event).filter { it.active && !it.isLocal }
            .ifEmpty {
                // When no active remote moment remains, moments are reloaded by baby and event id;
                // a null or blank id gives an empty list.
                event.id?.takeIf { it.isNotBlank() }
                    ?.let { PrintBooksLocalTimelineSource.getEventMoments(event.baby_id, it) }
                ?: emptyList()
            }
}
