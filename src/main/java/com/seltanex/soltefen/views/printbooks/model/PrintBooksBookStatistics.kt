/*
 * Bundles a print book's counts and optional start and end year-months; every count defaults to
 * zero and each bound to null.
 */
package com.seltanex.soltefen.views.printbooks.model

data class PrintBooksBookStatistics(
    val photoCount: Int = 0,
    val diaryCount: Int = 0,
    val videoCount: Int = 0,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val interactionMemberCount: Int = 0,
    val startYearMonth: PrintBooksYearMonth? = null,
    val endYearMonth: PrintBooksYearMonth? = null
)
