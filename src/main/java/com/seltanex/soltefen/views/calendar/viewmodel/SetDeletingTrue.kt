/*
 * Sets the view model's deleting flag by assigning true to deletingState.value.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

suspend fun setDeletingTrue(viewModel: ScheduleViewModel) {
    viewModel.deletingState.value = true
}
