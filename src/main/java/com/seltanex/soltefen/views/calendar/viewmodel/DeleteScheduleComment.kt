package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.CalendarScheduleComment

/**
 * 删除日程评论相关逻辑
 */

internal fun ScheduleViewModel.setCommentRefreshingTrue() {
    getRefreshingState().value = true
}

internal fun ScheduleViewModel.updateScheduleComments(
    list: List<CalendarScheduleComment>,
    onSuccess: (() -> Unit)?
) {
    // Replaces the whole list before onSuccess runs.
    getScheduleListState().value = list
    onSuccess?.invoke()
}

internal fun ScheduleViewModel.notifyCommentError(onError: ((String) -> Unit)?) {
    // Uses the network error string, not the service one.
    onError?.invoke(context.getString(R.string.error_net))
}
