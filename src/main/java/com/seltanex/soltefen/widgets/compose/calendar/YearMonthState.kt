package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * The year and month a wheel picker shows, as snapshot state (composables reading them recompose
 * when either is set), plus a listener that scrolls the picker: updateDate asks it to move to a
 * date, selectDate to move there and select it. Neither changes year or month itself.
 */
class YearMonthState(year: Int, month: Int) {
    var year by mutableIntStateOf(year)
    var month by mutableIntStateOf(month)

    /** Told (year, month, selected) by updateDate/selectDate; null means they return at once. */
    var listener: (suspend (year: Int, month: Int, selected: Boolean) -> Unit)? = null

    suspend fun updateDate(year: Int, month: Int) {
        dispatchChange(year, month, false)
    }

    suspend fun selectDate(year: Int, month: Int) {
        dispatchChange(year, month, true)
    }

    suspend fun dispatchChange(year: Int, month: Int, selected: Boolean) {
        listener?.invoke(year, month, selected)
    }
}
