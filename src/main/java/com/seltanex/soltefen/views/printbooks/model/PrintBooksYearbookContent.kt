/*
 * Bundles a yearbook's pages, cover, month range, statistics and event-id sets with a cache
 * revision number.
 */
package com.seltanex.soltefen.views.printbooks.model

data class PrintBooksYearbookContent(
    val pages: List<PrintBooksContentPage>,
    val coverUrl: String?,
    val startYearMonth: PrintBooksYearMonth?,
    val endYearMonth: PrintBooksYearMonth?,
    val statistics: PrintBooksBookStatistics = PrintBooksBookStatistics(),
    val sourceEventIds: Set<String> = emptySet(),
    val hiddenEventIds: Set<String> = emptySet(),
    val cacheRevision: Long = 0L,
    val coverMedia: PrintBooksPageMedia? = null,
) {
    companion object {
        /**
         * Starting value with no pages, a null cover and month range, default statistics, empty
         * event sets and revision 0.
         */
        fun empty() = PrintBooksYearbookContent(
            pages = emptyList(),
            coverUrl = null,
            startYearMonth = null,
            endYearMonth = null
        )
    }
}
