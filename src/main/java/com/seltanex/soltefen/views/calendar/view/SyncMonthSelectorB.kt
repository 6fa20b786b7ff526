/*
 * Scrolls the month selector to displayDate's month from a coroutine, with the same steps as
 * syncMonthSelectorA.
 */
package com.seltanex.soltefen.views.calendar.view

import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.widgets.compose.calendar.MonthSelectorScroller
import java.time.LocalDate
import java.time.YearMonth

/**
 * 同步当前日历月为选中月份
 */
internal suspend fun syncMonthSelectorB(
    monthSelectorState: MonthSelectorScroller,
    displayDate: MutableState<LocalDate>
) {
    // displayDate is read once here, so a later change to it needs another call to move the
    // selector.
    val targetMonth = YearMonth.of(
        displayDate.value.year,
        displayDate.value.month
    )
    monthSelectorState.scrollToMonth(targetMonth, true)
}
