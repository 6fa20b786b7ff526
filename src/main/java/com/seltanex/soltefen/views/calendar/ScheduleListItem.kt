/*
 * Wraps one schedule item and its list as a lazy-list entry whose rendering is delegated to
 * ScheduleDetailActivity.bindItems with all three stored values.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.schedule.ScheduleItemData

internal class ScheduleListItem(
    private val activity: ScheduleDetailActivity,
    private val item: ScheduleItemData,
    private val list: List<Any?>
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        ScheduleDetailActivity.bindItems(activity, item, list)
    }
}
