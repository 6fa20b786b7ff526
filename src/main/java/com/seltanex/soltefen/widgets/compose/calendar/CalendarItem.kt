package com.seltanex.soltefen.widgets.compose.calendar

import java.time.YearMonth

/**
 * One entry of the [MonthSelector] row: a year label placed before the first month of each year,
 * or a selectable month.
 */
sealed class CalendarItem {
    data class YearHeaderItem(val year: Int) : CalendarItem()
    data class MonthValueItem(val yearMonth: YearMonth) : CalendarItem()
}
