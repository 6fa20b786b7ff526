/*
 * Draws a horizontal, scrollable row of month chips with a year label before each year's first
 * month, and builds the scroll state that positions that row. rememberMonthSelectorState turns a
 * date range into a first month and a month count, opens the list near today's month, and passes
 * these to a MonthSelectorScroller. MonthSelector reads that scroller back, rebuilds the same item
 * list with createMonthItems and lays it out. The chip equal to currentMonth animates to the
 * selected colours, and a tap reports its month through onMonthClick, so the caller owns the
 * selection.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import uiutil.throttledClick

/**
 * Holds no selection of its own: currentMonth alone decides which chip is highlighted, so the
 * caller must update it after onMonthClick for the highlight to move.
 */
@Composable
internal fun MonthSelector(
    state: MonthSelectorScroller,
    currentMonth: YearMonth,
    onMonthClick: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
    selectedText: Color = colorResource(id = 2131099770),
    unselectedText: Color = colorResource(id = 2131099770),
    unselectedBackground: Color = Color.White,
    selectedBackground: Color = colorResource(id = 2131099872),
    unselectedBorder: Color = colorResource(id = 2131099748),
    selectedBorder: Color = Color.White,
    yearText: Color = colorResource(id = 2131099770)
) {
    // Keyed on the scroller's page count and first month, so the list is rebuilt only when the
    // range changes, not on every selection or scroll.
    val items = remember(state.pageCount, state.minYearMonth) {
        createMonthItems(state.minYearMonth, state.pageCount)
    }

    LazyRow(
        modifier = modifier,
        state = state.monthSelectorListState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        addMonthItems(
            items = items,
            currentMonth = currentMonth,
            selectedBackground = selectedBackground,
            unselectedBackground = unselectedBackground,
            selectedBorder = selectedBorder,
            unselectedBorder = unselectedBorder,
            selectedText = selectedText,
            unselectedText = unselectedText,
            onMonthClick = onMonthClick,
            yearText = yearText
        )
    }
}

/**
 * Emits one lazy item per entry, either a plain year label or a clickable month chip chosen by the
 * entry's type; both are 54 by 30 dp, so headers and chips take equal widths in the row.
 */
private fun LazyListScope.addMonthItems(
    items: List<CalendarItem>,
    currentMonth: YearMonth,
    selectedBackground: Color,
    unselectedBackground: Color,
    selectedBorder: Color,
    unselectedBorder: Color,
    selectedText: Color,
    unselectedText: Color,
    onMonthClick: (YearMonth) -> Unit,
    yearText: Color
) {
    // Items are addressed by position with no key, so list indices count year headers as well as
    // months, which the initial index in rememberMonthSelectorState relies on.
    items(items.size) { index ->
        when (val item = items[index]) {
            is CalendarItem.YearHeaderItem -> {
                Box(
                    modifier = Modifier
                        .width(54.dp)
                        .height(30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.year.toString(),
                        color = yearText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
            
            is CalendarItem.MonthValueItem -> {
                // Selection is plain equality with currentMonth, so at most one chip is selected,
                // and none when currentMonth lies outside the range.
                val isSelected = item.yearMonth == currentMonth
                // Each of the three colours animates over 200 ms toward its selected or unselected
                // target, so changing currentMonth fades the old chip out while the new one fades
                // in.
                val backgroundColor by animateColorAsState(
                    targetValue = if (isSelected) selectedBackground else unselectedBackground,
                    animationSpec = tween(200),
                    label = "monthBg"
                )
                val borderColor by animateColorAsState(
                    targetValue = if (isSelected) selectedBorder else unselectedBorder,
                    animationSpec = tween(200),
                    label = "monthBorder"
                )
                val textColor by animateColorAsState(
                    targetValue = if (isSelected) selectedText else unselectedText,
                    animationSpec = tween(200),
                    label = "monthText"
                )
                
                // The background is clipped to the same 8 dp rounded shape the border uses, so
                // fill and outline share corners; the click passes the chip's own month, not its
                // list index.
                Box(
                    modifier = Modifier
                        .width(54.dp)
                        .height(30.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(backgroundColor)
                        .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                        .throttledClick { onMonthClick(item.yearMonth) },
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the abbreviated month name in the device's default locale; the year
                    // appears only in the header before it.
                    Text(
                        text = Month.of(item.yearMonth.monthValue).getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * Builds the row items: a year header before the first month of each year, followed by the months.
 */
fun createMonthItems(minYearMonth: YearMonth, count: Int): List<CalendarItem> {
    return ArrayList<CalendarItem>().apply {
        // Any starting year other than -1 differs from this value, so the first month gets a
        // header; a count of 0 gives an empty list.
        var lastYear = -1
        repeat(count) { index ->
            val ym = minYearMonth.plusMonths(index.toLong())
            // Months advance one at a time, so the year changes only at January, putting a header
            // before each January. Starting in November with count 4 gives header, Nov, Dec,
            // header, Jan, Feb.
            if (ym.year != lastYear) {
                add(CalendarItem.YearHeaderItem(ym.year))
                lastYear = ym.year
            }
            add(CalendarItem.MonthValueItem(ym))
        }
    }
}

/**
 * Remember the scroller state and derived month data used by [MonthSelector].
 */
@Composable
internal fun rememberMonthSelectorState(
    today: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.of(1970, 1, 1),
    maxDate: LocalDate = LocalDate.of(2099, 12, 31)
): MonthSelectorScroller {
    // Only year and month are kept, so any day within the same month gives the same range.
    val minYearMonth = remember(minDate) { YearMonth.from(minDate) }
    val maxYearMonth = remember(maxDate) { YearMonth.from(maxDate) }
    val monthPageCount = remember(minYearMonth, maxYearMonth) {
        // Counts both ends: the default range has 1559 months between its ends, giving 1560. If
        // maxDate falls in an earlier month than minDate, this is zero or negative, and the
        // coerceIn below then throws because its upper bound drops below 0.
        ChronoUnit.MONTHS.between(minYearMonth, maxYearMonth).toInt() + 1
    }
    val todayYearMonth = remember(today) { YearMonth.from(today) }
    val monthItems = remember(minYearMonth, monthPageCount) {
        createMonthItems(minYearMonth, monthPageCount)
    }
    // The index adds the year headers that precede today's month. With minDate in January of year
    // Y and today in March of year Y+2, monthIndex is 26 and three headers come before it, so the
    // index is 26 + 3 - 1 = 28. When today is before minDate, monthIndex is 0 and at least one
    // header is counted, so the index is 0.
    val initialIndex = remember(todayYearMonth, monthItems) {
        val monthIndex = ChronoUnit.MONTHS.between(minYearMonth, todayYearMonth).toInt().coerceIn(0, monthPageCount - 1)
        val yearSpan = todayYearMonth.year - minYearMonth.year + 1
        val yearHeaderCount = yearSpan.coerceAtLeast(1)
        (monthIndex + yearHeaderCount - 1).coerceAtLeast(0)
    }
    // The initial index is read only when the list state is first created, so later changes to
    // today do not scroll the row.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    // Rebuilt when the list state or the month range changes, so a new minDate or maxDate reaches
    // the returned scroller.
    return remember(listState, minYearMonth, monthPageCount) {
        MonthSelectorScroller(listState, minYearMonth, monthPageCount)
    }
}
