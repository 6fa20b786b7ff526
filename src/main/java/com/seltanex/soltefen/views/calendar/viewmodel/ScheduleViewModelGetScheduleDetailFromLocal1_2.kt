/*
 * Reports no result by calling onResult with null.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.ScheduleItemData

internal suspend fun getScheduleDetailFromLocal_1_2(onResult: (ScheduleItemData?) -> Unit) {
        onResult(null)
    }
