/*
 * Sets the loading flag and a loading message, taken from the server copywriting text when
 * present, else from a local string resource.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.repository.server.factory.ServerApi

internal fun ScheduleViewModel.loadScheduleDetail() {
    _loadingState.value = true
    messageState.value = ServerApi.getCopywritings()["calendar_event.one_detail"] as String?
        ?: ResourceUtils.getString(R.string.calendar_detail_loading_message)
}
