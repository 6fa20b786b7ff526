/*
 * Adapts the loader's static day handler to a Kotlin function type, so it can be passed wherever a
 * per-day callback is expected. The LongRef boxes are shared with the creator, so min and max
 * times updated on each call stay visible after iteration.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import app.printbooks.PrintBooksDayEvents
import com.seltanex.soltefen.models.NEvents

// Callback used by PrintBooksYearbookContentLoader; hands each item to the loader's static handler
internal class PrintBooksYearbookLoadFunction(
    private val minTimeRef: kotlin.jvm.internal.Ref.LongRef,
    private val maxTimeRef: kotlin.jvm.internal.Ref.LongRef,
    private val eventList: List<NEvents>,
    private val loader: PrintBooksYearbookContentLoader,
    private val coverMap: Map<String, PrintBooksCoverBuilder.CoverSelection>
) : Function1<PrintBooksDayEvents, Unit> {
    /**
     * Passes the same refs, event list, loader and cover map on every call; only dayEvents
     * changes.
     */
    override fun invoke(dayEvents: PrintBooksDayEvents) {
        PrintBooksYearbookContentLoader.collectDayPagesForward(
            minTimeRef,
            maxTimeRef,
            eventList,
            loader,
            coverMap,
            dayEvents
        )
    }
}
