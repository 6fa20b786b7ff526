/*
 * Scrolls a lazy list of year labels and months so a chosen month becomes visible. Each year's
 * months follow one label item for that year. A single layout snapshot is read first. Nothing
 * moves when the month is already fully visible, and for January its year label must be fully
 * visible too. Otherwise the list jumps up to the earlier item or down until the month is the last
 * fully visible row.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * 滚动 year–month 样式列表使目标项可见。
 * 同时照顾年份首项与目标月份项；两者都已完全显示时不滚动。
 */
internal class MonthSelectorScroller(
    val monthSelectorListState: LazyListState,
    val minYearMonth: YearMonth,
    val pageCount: Int,
) {
    /** 将 [yearMonth] 换算为列表 index（含 year label 偏移） */
    fun monthToPage(yearMonth: YearMonth): Int {
        // The clamped month offset plus the labels up to the target year. Example: min 2023-11 and
        // target 2024-02 give 3 months + 2 labels = index 5, in the order 2023 label, Nov, Dec,
        // 2024 label, Jan, Feb.
        return ChronoUnit.MONTHS
            .between(minYearMonth, yearMonth)
            .toInt()
            .coerceIn(0, pageCount - 1) + (yearMonth.year - minYearMonth.year + 1).coerceAtLeast(1)
    }

    /**
     * 滚动到目标 year–month 项使其可见。
     * 当目标项有部分在视口外时，列表跳转以尽量包含年份首项和目标月份项。
     */
    suspend fun scrollToMonth(yearMonth: YearMonth, animate: Boolean) {
        val page = monthToPage(yearMonth)
        // Only January also needs the item just before it, which is that year's label. Any other
        // month uses its own index.
        val firstItemInYear = if (yearMonth.monthValue == 1 && page > 0) page - 1 else page

        val layout = monthSelectorListState.layoutInfo
        val start = layout.viewportStartOffset
        val end = layout.viewportEndOffset

        /** 项目是否完全可见 */
        fun isItemFullyVisible(info: LazyListLayoutInfo, idx: Int): Boolean {
            // Items missing from visibleItemsInfo are not laid out, so they count as not visible.
            info.visibleItemsInfo.firstOrNull { it.index == idx }?.let { item ->
                return item.offset >= start && item.offset + item.size <= end
            }
            return false
        }

        // 快速跳过：两个目标都已经完全可见，不需要移动
        val alreadyVisible = isItemFullyVisible(layout, firstItemInYear) &&
                isItemFullyVisible(layout, page)
        if (alreadyVisible) return

        // 找第一个完全可见项，没有则取第一个可见项
        val firstFully = layout.visibleItemsInfo
            .firstOrNull { it.offset >= start && it.offset + it.size <= end }
            ?: layout.visibleItemsInfo.firstOrNull()
        // With no visible items at all, the index falls back to 0.
        val firstVisibleIndex = firstFully?.index ?: 0

        // 年份首项在第一个完全可见项之前——滚动到年份首项
        if (firstItemInYear < firstVisibleIndex) {
            // scrollToItem puts the item at the viewport start, so a target above the view lands
            // at the top.
            if (animate) monthSelectorListState.animateScrollToItem(firstItemInYear)
            else monthSelectorListState.scrollToItem(firstItemInYear)
            return
        }

        // 否则按完全可见项数量定位，使目标月份项落在视口末端
        val visibleCount = layout.visibleItemsInfo.count { it.offset >= start && it.offset + it.size <= end }
        // The target becomes the last of visibleCount rows. For example, page 20 with 6 fully
        // visible rows scrolls to 15. A count of 0 is treated as 1, and the index never drops
        // below 0.
        val minScrollIndex = (page - visibleCount.coerceAtLeast(1) + 1).coerceAtLeast(0)
        if (animate) monthSelectorListState.animateScrollToItem(minScrollIndex)
        else monthSelectorListState.scrollToItem(minScrollIndex)
    }
}
