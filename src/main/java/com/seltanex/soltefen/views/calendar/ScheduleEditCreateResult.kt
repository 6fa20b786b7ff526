/*
 * Reacts to the create-schedule load result: on success it closes the activity, on error it shows
 * a toast, and any other state is ignored.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.runtime.State
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.vm.BaseViewModel
import dialog.ToastHelper

internal fun ScheduleEditActivity.handleCreateResult(createScheduleResult: State<BaseViewModel.LoadResult>) {
    when (createScheduleResult.value.state) {
        BaseViewModel.LoadState.SUCCESS -> finish()
        BaseViewModel.LoadState.ERROR -> {
            // If the error result carries no message, the generic unknown-error string is shown
            // instead.
            val message = createScheduleResult.value.message ?: getString(R.string.error_unknown)
            ToastHelper.showToastText(message)
        }
        else -> Unit
    }
}
