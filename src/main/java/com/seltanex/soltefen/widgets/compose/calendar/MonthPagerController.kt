/*
 * Converts months to page indices of a Compose pager whose page 0 is minYearMonth, and moves the
 * pager to a month. Both scroll methods go through monthToPage, so every scroll target is clamped
 * to an existing page.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.pager.PagerState
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * 月份分页控制器，封装 [PagerState] 与目标月份之间的页码转换及滚动操作。
 *
 * @param monthPagerState Compose [PagerState]
 * @param minYearMonth    日历起始月份（第 0 页对应的月份）
 * @param pageCount       总页数
 */
class MonthPagerController(
    val monthPagerState: PagerState,
    val minYearMonth: YearMonth,
    private val pageCount: Int
) {
    /**
     * 获取当前显示月份（根据 monthPagerState.currentPage 推算）。
     */
    fun currentMonth(): YearMonth {
        // The current page is read as a month offset from the first month, e.g. minYearMonth
        // 2020-01 with page 14 gives 2021-03.
        return minYearMonth.plusMonths(monthPagerState.currentPage.toLong())
    }

    /** 将月份转换为页码（clamp 到合法范围） */
    fun monthToPage(yearMonth: YearMonth): Int {
        // Months before minYearMonth give a negative count and land on page 0, and months past the
        // end land on pageCount - 1. pageCount must be at least 1, because coerceIn throws on an
        // empty range.
        return ChronoUnit.MONTHS
            .between(minYearMonth, yearMonth)
            .toInt()
            .coerceIn(0, pageCount - 1)
    }

    /** 带动画滚动到目标月份 */
    suspend fun animateToMonth(yearMonth: YearMonth) {
        val targetPage = monthToPage(yearMonth)
        monthPagerState.animateScrollToPage(targetPage)
    }

    /** 立即滚动到目标月份（无动画） */
    suspend fun scrollToMonth(yearMonth: YearMonth) {
        val targetPage = monthToPage(yearMonth)
        monthPagerState.scrollToPage(targetPage)
    }
}
