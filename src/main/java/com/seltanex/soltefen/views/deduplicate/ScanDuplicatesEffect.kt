/*
 * Asks the view model to load moments for the baby, waits 200 ms, then sets the scanning flag to
 * true.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun scanDuplicates(viewModel: DeduplicateViewModel, babyId: Long, isScanning: MutableState<Boolean>) {
    viewModel.loadMoments(babyId)
    delay(200)
    isScanning.value = true
}
