package com.seltanex.soltefen.views.printbooks.render

import com.seltanex.soltefen.views.printbooks.model.PrintBooksContentPage

// Orders pairs by the page number of their content page.
internal class PageNumberComparator : Comparator<Pair<PrintBooksContentPage, Any?>> {
    override fun compare(
        o1: Pair<PrintBooksContentPage, Any?>,
        o2: Pair<PrintBooksContentPage, Any?>
    ): Int {
        // Equal page numbers compare as 0, so a stable sort keeps their input order.
        return compareValues(
            o1.first.pageNumber,
            o2.first.pageNumber
        )
    }
}
