/*
 * Immutable value for one yearbook item: content counts, the content page event ids, optional
 * start and end months, cover details and a status; coverTitle and coverDate default to null.
 */
package com.seltanex.soltefen.views.printbooks.model

data class PrintBooksYearbookItem(
    val key: Int,
    val babyName: String,
    val recordCount: Int,
    val photoCount: Int,
    val diaryCount: Int,
    val videoCount: Int,
    val likeCount: Int,
    val commentCount: Int,
    val interactionMemberCount: Int,
    val contentPageEventIds: Set<String>,
    val startYearMonth: PrintBooksYearMonth?,
    val endYearMonth: PrintBooksYearMonth?,
    val coverUrl: String?,
    val coverTitle: String? = null,
    val coverDate: String? = null,
    val status: PrintBooksYearbookStatus,
)
