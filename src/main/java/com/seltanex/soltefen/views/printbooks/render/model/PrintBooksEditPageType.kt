package com.seltanex.soltefen.views.printbooks.render.model

/**
 * Which page of a yearbook the edit screen edits: the cover or the title page.
 */
enum class PrintBooksEditPageType {
    COVER,
    TITLE
}
