/*
 * Wraps one schedule item as a lazy-list entry whose rendering is delegated to
 * ScheduleDetailActivity.bindInfoDirect with the stored activity and item.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.schedule.ScheduleItemData

internal class ScheduleFooterItem(
    private val activity: ScheduleDetailActivity,
    private val item: ScheduleItemData
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        ScheduleDetailActivity.bindInfoDirect(activity, item)
    }
}
