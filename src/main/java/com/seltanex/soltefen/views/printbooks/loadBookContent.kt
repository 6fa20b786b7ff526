/*
 * Builds a baby's yearbook content with a loader configured from the activity's member count and
 * page titles plus the birthday and hide flags. It then loads from a timeline index while skipping
 * the saved hidden event ids.
 */
package com.seltanex.soltefen.views.printbooks

import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookContentLoader
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent

/**
 * 加载 bookContent。
 */
private suspend fun PrintBooksYearbookDetailActivity.loadBookContent(
    babyId: Long,
    birthdayAtEnd: Boolean,
    hideLikes: Boolean,
    hideComments: Boolean,
    savedHiddenIds: Set<String>,
): PrintBooksYearbookContent {
    // An id of 0 or -1 returns empty content without creating a loader.
    if (babyId <= 0) return PrintBooksYearbookContent.empty()
    // birthdayAtEnd feeds both includeEndpoints and the index, so the two stay consistent.
    return PrintBooksYearbookContentLoader(
        memberCount = getMemberCount(),
        pageTitles = pageTitles,
        includeEndpoints = birthdayAtEnd,
        hideLikes = hideLikes,
        hideComments = hideComments
    ).load(
        index = BabyTimelineIndex(
            birthdayAtEnd = birthdayAtEnd,
            babyId = babyId
        ),
        hiddenEventIds = savedHiddenIds
    )
}
