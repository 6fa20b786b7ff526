/*
 * Persists the hidden event ids for the activity's current babyId and returns the repository's
 * success flag.
 */
package com.seltanex.soltefen.views.printbooks

import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository

/**
 * 把隐藏内容 ID 写入用户配置。
 */
internal suspend fun PrintBooksYearbookDetailActivity.saveHiddenContent(nextHiddenIds: Set<String>): Boolean {
    return PrintBooksUserConfigRepository.saveHiddenEventIds(
        babyId = babyId,
        eventIds = nextHiddenIds
    )
}
