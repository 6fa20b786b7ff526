/*
 * Shows the scanning indicator while the load state is IDLE or LOADING, and hides it for every
 * other state the result reports.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.seltanex.soltefen.base.vm.BaseViewModel

fun updateScanning(duplicate: State<BaseViewModel.LoadResult>, showScanning: MutableState<Boolean>) {
    val state = duplicate.value.loadState
    showScanning.value = state == BaseViewModel.LoadState.IDLE || state == BaseViewModel.LoadState.LOADING
}
