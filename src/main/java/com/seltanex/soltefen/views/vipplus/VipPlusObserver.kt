/*
 * Asks the view model to fetch state for a baby, waiting two seconds first when the delay flag is
 * set. Cancelling during the wait skips the fetch.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun observeBabyDetail(delayQuery:MutableState<Boolean>, viewModel: VipPlusViewModel, babyId: Long) {
    if (delayQuery.value) {
        delay(2000)
    }
    viewModel.fetchCyteTro(babyId)
}
