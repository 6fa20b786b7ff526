/*
 * Groups a stream of events into per-day pages and passes each finished day to onDayReady. A day
 * ends when addEvent sees a different day key or when flush is called, so the caller must flush
 * after the last event or that day is never emitted. Diary events are only counted, and the first
 * one stands in for a day with no other events.
 */
package app.printbooks

import com.seltanex.soltefen.models.NEvents

class PrintBooksDayPager(
    private val onDayReady: (PrintBooksDayEvents) -> Unit
) {
    private var dayKey: Int? = null
    private val pageEvents = ArrayList<NEvents>()
    private var diaryEvent: NEvents? = null
    private var diaryCount = 0

    fun addEvent(event: NEvents) {
        val nextDayKey = PrintBooksEventUtils.dayKeyOf(event)
        // Only consecutive events share a page; a day that reappears after another day starts a
        // new page.
        if (dayKey != null && dayKey != nextDayKey) {
            flush()
        }
        dayKey = nextDayKey
        if (event.isDiary) {
            diaryCount++
            if (diaryEvent == null) {
                diaryEvent = event
            }
        } else {
            pageEvents.add(event)
        }
    }

    fun flush() {
        emitPage()
    }

    fun emitPage() {
        val key = dayKey ?: return
        val eventsForPage = if (pageEvents.isNotEmpty()) {
            pageEvents
        } else {
            listOfNotNull(diaryEvent)
        }
        if (eventsForPage.isNotEmpty()) {
            // The list is copied because pageEvents is cleared right after this call.
            onDayReady(
                PrintBooksDayEvents(
                    pageEvents = eventsForPage.toList(),
                    diaryCount = diaryCount
                )
            )
        }
        dayKey = null
        pageEvents.clear()
        diaryEvent = null
        diaryCount = 0
    }
}
