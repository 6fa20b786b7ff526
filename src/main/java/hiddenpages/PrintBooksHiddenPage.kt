package hiddenpages

import com.seltanex.soltefen.views.printbooks.model.PrintBooksContentPage

/**
 * A page the user hid from the printed yearbook: the event it comes from, its rendered content,
 * and the texts of its row in the hidden-pages list (the date, and the baby's age then).
 */
data class PrintBooksHiddenPage(
    val eventId: String,
    val page: PrintBooksContentPage,
    val babyAge: String,
    val dateText: String
) {
    /** Row key: the event id. */
    val id: String get() = eventId

    /** Row subtitle: the date of the page. */
    val subtitle: String get() = dateText

    /** Row value: the baby's age on that date. */
    val value: String get() = babyAge
}
