/*
 * Marks the mutable load state as LOADING through loadResult, keeping the data it already holds.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.base.vm.BaseViewModel

internal suspend fun ScheduleViewModel.mutateSchedule_1_1() {
            _loadStateMutable.value = loadResult(
                state = BaseViewModel.LoadState.LOADING,
                data = _loadStateMutable.value.data
            )
        }
