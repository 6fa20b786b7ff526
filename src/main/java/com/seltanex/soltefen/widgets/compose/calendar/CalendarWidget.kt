/*
 * Draws a month calendar where each month is one page of a horizontal pager, with a weekday header
 * above it. rememberCalendarState turns a month range into a page count and a start page, and
 * wraps the pager state in a MonthPagerController. CalendarWidget turns each page index back into
 * a month by adding it to the controller's minYearMonth. MonthGrid lays out the full weeks from
 * buildMonthDays and draws each date through DayCell, which picks a style from the today and
 * selected flags. A click calls onDateSelected and, when the date lies in a neighbouring month,
 * scrolls the pager to that month.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils
import uiutil.onThrottledClick
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default state is built from date alone, so the page range comes from rememberCalendarState's
 * own default bounds. Here minDate and maxDate only decide which cells accept clicks. listItem
 * must hold seven labels in Sunday-first order, because WeekDayHeader looks them up by day.value %
 * 7. A null date still opens the pager on the current month, but then no cell is marked selected.
 */
@Composable
fun CalendarWidget(
    date: LocalDate?,
    onDateSelected: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    state: MonthPagerController = rememberCalendarState(date = date ?: LocalDate.now()),
    minDate: LocalDate = LocalDate.of(1970, 1, 1),
    maxDate: LocalDate = LocalDate.of(2099, 12, 31),
    firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY,
    cellHeight: Dp = 46.dp,
    dayStyle: CalendarDayStyle? = CalendarDayStyle.defaultToday(),
    eventStyle: CalendarDayStyle? = CalendarDayStyle.defaultSelected(),
    selectedStyle: CalendarDayStyle? = CalendarDayStyle.defaultTodaySelected(),
    showHeader: Boolean = true,
    isEnabled: Boolean = true,
    isCompact: Boolean = false,
    height: Dp = 300.dp,
    content: @Composable (() -> Unit)? = null,
    listItem: List<String> = listOf(
        ResourceUtils.getString(R.string.sunday_mini),
        ResourceUtils.getString(R.string.monday_mini),
        ResourceUtils.getString(R.string.tuesday_mini),
        ResourceUtils.getString(R.string.wednesday_mini),
        ResourceUtils.getString(R.string.thursday_mini),
        ResourceUtils.getString(R.string.friday_mini),
        ResourceUtils.getString(R.string.saturday_mini)
    )
) {
    // Refreshes "today" shortly after each midnight.
    val today by produceState(initialValue = LocalDate.now()) {
        // The loop runs inside produceState's coroutine, so it ends when the widget leaves
        // composition.
        while (true) {
            val now = LocalDateTime.now()
            val nextMidnight = now
                .toLocalDate()
                .plusDays(1)
                .atStartOfDay()

            // The floor of one second keeps the loop from spinning when the clock sits right at
            // midnight. For example, at 500 ms before midnight the wait becomes 1000 ms, and
            // LocalDate.now() already returns the new day.
            val diffMillis = ChronoUnit.MILLIS
                .between(now, nextMidnight)
                .coerceAtLeast(1000L)

            delay(diffMillis)
            // Assigning value recomposes every page, so the today highlight moves without any
            // outside trigger.
            value = LocalDate.now()
        }
    }

    // This scope is tied to the composition, so an animation started from a click is cancelled if
    // the widget is removed.
    val scope = rememberCoroutineScope()
    Column(modifier = modifier) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            WeekDayHeader(list = listItem, week = firstDayOfWeek)
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // With beyondViewportPageCount set to 1, the pages on each side are composed ahead
                // of time, so a swipe shows a month that is already laid out.
                HorizontalPager(
                    modifier = Modifier.fillMaxWidth().height(height),
                    state = state.monthPagerState,
                    beyondViewportPageCount = 1
                ) { page ->
                    val month = state.minYearMonth.plusMonths(page.toLong())
                    MonthGrid(
                        modifier = Modifier.fillMaxSize(),
                        month = month,
                        selectedDate = date,
                        today = today,
                        firstDayOfWeek = firstDayOfWeek,
                        minDate = minDate,
                        maxDate = maxDate,
                        cellHeight = cellHeight,
                        showHeader = showHeader,
                        isEnabled = isEnabled,
                        dayStyle = dayStyle,
                        isCompact = isCompact,
                        eventStyle = eventStyle,
                        selectedStyle = selectedStyle,
                    ) { clicked ->
                        onDateSelected(clicked)
                        // Leading and trailing cells belong to the previous or next month.
                        // Clicking one selects the date and then asks the controller to animate to
                        // that month. A click inside the shown month does not scroll.
                        val clickedMonth = YearMonth.from(clicked)
                        if (clickedMonth != month) {
                            scope.launch { state.animateToMonth(clickedMonth) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun rememberCalendarState(
    date: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.of(1970, 1, 1),
    maxDate: LocalDate = LocalDate.of(2099, 12, 31)
): MonthPagerController {
    // The range is kept at month granularity. Any day in the min or max month counts as part of
    // that month.
    val minYearMonth = remember(minDate) { YearMonth.from(minDate) }
    val maxYearMonth = remember(maxDate) { YearMonth.from(maxDate) }
    // The count includes both ends. With the defaults, the range runs 129 years and 11 months,
    // which is 1559 months between, so totalMonths is 1560.
    val totalMonths = remember(minYearMonth, maxYearMonth) {
        ChronoUnit.MONTHS.between(minYearMonth, maxYearMonth).toInt() + 1
    }
    val centerYearMonth = remember(date) { YearMonth.from(date) }
    // This value has no remember keys, so it is computed once. A later change to date does not
    // move the pager; only a click or the controller does. Dates outside the range are clamped to
    // the first or last page.
    val initialPage = remember {
        ChronoUnit.MONTHS.between(minYearMonth, centerYearMonth).toInt()
            .coerceIn(0, totalMonths - 1)
    }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { totalMonths }
    )
    // The controller is also created once, holding the first pagerState, minYearMonth and
    // totalMonths. Later changes to minDate or maxDate are not passed into it.
    return remember {
        MonthPagerController(pagerState, minYearMonth, totalMonths)
    }

}

@Composable
private fun WeekDayHeader(
    modifier: Modifier = Modifier,
    week: DayOfWeek,
    list: List<String>
) {
    // The list is rotated so it starts at week. For example, with MONDAY, startIndex is 0 and the
    // order is Monday to Sunday; with SUNDAY, startIndex is 6 and Sunday moves to the front.
    val orderedDays = remember(week) {
        val daysOfWeek = DayOfWeek.entries.toList()
        val startIndex = daysOfWeek.indexOf(week)
        daysOfWeek.subList(startIndex, daysOfWeek.size) + daysOfWeek.subList(0, startIndex)
    }

    Row(
        modifier = modifier.fillMaxWidth().padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The label index maps SUNDAY (value 7) to 0 and MONDAY (value 1) to 1. This matches the
        // Sunday-first listItem in any rotation.
        orderedDays.forEach { day ->
            val dayName = list[day.value % 7]
            Text(
                text = dayName,
                color = colorResource(R.color.color_666666),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun MonthGrid(
    modifier: Modifier = Modifier,
    month: YearMonth,
    selectedDate: LocalDate?,
    today: LocalDate,
    firstDayOfWeek: DayOfWeek,
    minDate: LocalDate,
    maxDate: LocalDate,
    cellHeight: Dp = 46.dp,
    showHeader: Boolean = true,
    isEnabled: Boolean = true,
    dayStyle: CalendarDayStyle?,
    isCompact: Boolean = false,
    eventStyle: CalendarDayStyle?,
    selectedStyle: CalendarDayStyle?,
    onDateClick: (LocalDate) -> Unit
) {
    // The list is rebuilt only when the month or the first day changes. It always holds a multiple
    // of seven dates.
    val days = remember(month, firstDayOfWeek) {
        buildMonthDays(month, firstDayOfWeek)
    }

    Column(modifier = modifier.fillMaxSize()) {
        // A month fills four to six rows. Each row has weight 1, so the rows share the pager's
        // height evenly.
        for (weekIndex in 0 until (days.size / 7)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (dayIndex in 0 until 7) {
                    val date = days[weekIndex * 7 + dayIndex]
                    val isCurrentMonth = YearMonth.from(date) == month
                    val enabled = !date.isBefore(minDate) && !date.isAfter(maxDate)
                    val isToday = date == today
                    val isSelected = date == selectedDate

                    // Raising the selected cell's zIndex lets its shadow draw over the cells next
                    // to it instead of under them.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .zIndex(if (isSelected) 1f else 0f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The flags are passed under different names. A date is clickable only
                        // within minDate and maxDate, and when isEnabled is true or the date is in
                        // this month. When showHeader is false, days outside this month are drawn
                        // invisible and take no clicks. isCompact decides whether today shows its
                        // label or its number.
                        DayCell(
                            modifier = Modifier.size(cellHeight),
                            date = date,
                            isToday = isToday,
                            isSelected = isSelected,
                            isInMonth = enabled && (isEnabled || isCurrentMonth),
                            isEnabled = !isCurrentMonth,
                            isWeekend = showHeader,
                            dayStyle = dayStyle,
                            hasEvent = isCompact,
                            eventStyle = eventStyle,
                            selectedStyle = selectedStyle,
                            onClick = { if (enabled) onDateClick(date) }
                        )
                    }
                }
            }
        }
    }
}

// Full weeks covering the month, starting on firstDayOfWeek.
private fun buildMonthDays(month: YearMonth, firstDayOfWeek: DayOfWeek): List<LocalDate> {
    val firstOfMonth = month.atDay(1)
    // DayOfWeek values run from Monday as 1 to Sunday as 7, so this counts the leading days taken
    // from the previous month. For example, if the 1st is a Wednesday (3) and the week starts on
    // Sunday (7), the offset is -4 plus 7, which is 3.
    var offset = firstOfMonth.dayOfWeek.value - firstDayOfWeek.value
    if (offset < 0) {
        offset += 7
    }
    val start = firstOfMonth.minusDays(offset.toLong())
    // The value is rounded up to whole weeks. With an offset of 3 in a 31-day month, (3 + 31 + 6)
    // / 7 * 7 gives 35 cells, so the trailing days come from the next month.
    val count = (offset + month.lengthOfMonth() + 6) / 7 * 7
    val days = ArrayList<LocalDate>(count)
    for (i in 0 until count) {
        days.add(start.plusDays(i.toLong()))
    }
    return days
}


@Composable
private fun DayCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    isToday: Boolean,
    isSelected: Boolean,
    isInMonth: Boolean,
    isEnabled: Boolean,
    isWeekend: Boolean,
    dayStyle: CalendarDayStyle?,
    hasEvent: Boolean,
    eventStyle: CalendarDayStyle?,
    selectedStyle: CalendarDayStyle?,
    onClick: () -> Unit
) {
    // When today is also selected, selectedStyle wins over the other two. Any other date gets no
    // style, so it falls back to the defaults below.
    val style = when {
        isToday && isSelected -> selectedStyle
        isSelected -> eventStyle
        isToday -> dayStyle
        else -> null
    }
    // The style's text color is used only when isInMonth is true and isEnabled is false; an
    // Unspecified color falls back to onSurface. Every other cell uses the gray resource color.
    val textColor = (if (isInMonth && !isEnabled) style?.textColor?.takeIf { color -> color != Color.Unspecified }
        ?: MaterialTheme.colorScheme.onSurface
    else colorResource(R.color.color_666666))

    val background = style?.backgroundColor ?: Color.Transparent
    val border = style?.borderWidth ?: 0.dp
    val borderColor = style?.borderColor ?: Color.Transparent
    val shape = style?.shape ?: RectangleShape
    val fontWeight = style?.fontWeight ?: FontWeight.Normal
    val showShadow = style?.showShadow ?: false

    // Today shows the moment_title string when hasEvent is false, unless that string is empty, in
    // which case it shows the day number.
    val dayString = if (isToday && !hasEvent) {
        val todayStr = stringResource(R.string.moment_title)
        if (TextUtils.isEmpty(todayStr)) date.dayOfMonth.toString() else todayStr
    } else date.dayOfMonth.toString()

    Box(modifier = modifier,
        contentAlignment = Alignment.Center) {
        // This branch keeps the cell's size in the layout but draws it fully transparent and
        // attaches no click handler.
        val cellModifier = if (!isWeekend && isEnabled) {
            Modifier
                .fillMaxSize()
                .clip(shape)
                .alpha(0f)
        } else {
            // The shadow is added before clip so the clip does not cut it off. A transparent style
            // background is replaced by white, and the border is drawn only when its color is not
            // transparent and its width is above zero. Clicks go through onThrottledClick and are
            // enabled only when isInMonth is true.
            Modifier
                .fillMaxSize()
                .then(
                    if (showShadow) {
                        Modifier.shadow(
                            elevation = 4.dp,
                            shape = shape,
                            clip = false,
                            ambientColor = Color(0x80CFC7AE),
                            spotColor = Color(0x80CFC7AE)
                        )
                    } else {
                        Modifier
                    }
                )
                .clip(shape)
                .then(
                    if (background != Color.Transparent) Modifier.background(background, shape)
                    else Modifier.background(Color.White, shape)
                )
                .then(
                    if (borderColor != Color.Transparent && border > 0.dp) Modifier.border(border, borderColor, shape)
                    else Modifier
                )
                .onThrottledClick(enabled = isInMonth, onClick = onClick)
        }
        // The text is centred inside cellModifier, so in the hidden branch the text fades out
        // together with the cell.
        Box(modifier = cellModifier) {
            Text(
                text = dayString,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                color = textColor,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center
            )
        }
    }
}
