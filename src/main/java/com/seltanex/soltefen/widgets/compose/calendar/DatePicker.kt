/*
 * Lets a user pick a date either from a paged month calendar or, after tapping the title, from two
 * scrolling wheels for year and month. DatePicker holds the shown YearMonth as state and keeps it
 * in step with the calendar's current month while calendar mode is on. It moves the calendar with
 * animateToMonth for the arrow buttons and with scrollToMonth when the wheels change.
 * YearMonthPicker keeps the last chosen year and month and reports both together whenever either
 * wheel reports a selection. A tapped day is handed through CalendarWidget straight to the
 * caller's onDateSelected.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.widgets.compose.DataWheelColumn
import com.seltanex.soltefen.widgets.compose.calendar.CalendarWidget
import com.seltanex.soltefen.widgets.compose.calendar.CalendarDayStyle
import com.seltanex.soltefen.widgets.compose.calendar.rememberCalendarState

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

import kotlinx.coroutines.launch

import uiutil.onThrottledClick

/**
 * 完整日期选择器组件，包含标题、月份切换和日历
 *
 * @param selectedDate 当前选中的日期
 * @param onDateSelected 日期选择回调
 * @param modifier Modifier
 */
@Composable
fun DatePicker(
    selectedDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope belongs to the composition, so the month changes launched from the click and
    // wheel handlers are cancelled if DatePicker leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // When true, the calendar and month arrows are shown. When false, YearMonthPicker is laid over
    // the hidden calendar. Tapping the title row flips it.
    var isCalendarMode by remember { mutableStateOf(true) }
    // The CalendarWidget, the arrow handlers and the wheel handler all move this one state to a
    // month, and the effect below reads its current month back into the title.
    val calendarState = rememberCalendarState(selectedDate)
    // 记录当前显示的年月
    var currentYearMonth by remember {
        // There is no remember key, so only the first selectedDate sets the title; a later
        // selectedDate from the caller does not reset it.
        mutableStateOf(YearMonth.from(selectedDate))
    }
    // 同步CalendarWidget的月份变化
    LaunchedEffect(calendarState) {
        // This emits each time the calendar's current month changes. The effect restarts only if
        // calendarState becomes a different instance. isCalendarMode is read when each value
        // arrives, not when the effect starts.
        snapshotFlow { calendarState.currentMonth() }
            .collect { month ->
                // 只在日历模式下更新年月显示
                if (isCalendarMode) {
                    // For example, paging from 2024-03 to 2024-04 emits 2024-04, so the title gets
                    // year 2024 and month 4. In wheel mode the wheel handler sets the title
                    // itself, so calendar moves are ignored here.
                    currentYearMonth = month
                }
            }
    }

    // The 350dp height holds the header row, the 280dp calendar or wheel area and 16dp of bottom
    // padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(350.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // 标题
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title text and its arrow form one tap target that switches between the calendar
            // and the wheels.
            Row(
                modifier = Modifier.onThrottledClick { isCalendarMode = !isCalendarMode },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The resource string is formatted with the year and the month number, for example
                // 2024 and 4 for YearMonth 2024-04.
                Text(
                    text = stringResource(
                        R.string.date_picker_title,
                        currentYearMonth.year,
                        currentYearMonth.monthValue
                    ),
                    color = colorResource(R.color.colorValueBlack),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // In wheel mode the arrow after this gap is turned 90 degrees; in calendar mode it
                // is not rotated.
                Spacer(modifier = Modifier.width(2.dp))
                // 使用图片箭头，根据isCalendarMode状态调整旋转角度
                Icon(
                    painter = painterResource(R.drawable.key_arrow),
                    contentDescription = stringResource(R.string.date_picker_expand),
                    modifier = if(!isCalendarMode) Modifier
                        .size(16.dp)
                        .rotate(90f)
                    else Modifier
                        .size(16.dp),
                    tint = Color(0xFF999999),
                )
            }

            // 弹性空间
            Spacer(modifier = Modifier.weight(1f))

            // 右侧月份切换（仅在日历模式下显示）
            if (isCalendarMode) {
                // 上个月箭头
                Icon(
                    painter = painterResource(R.drawable.key_arrow),
                    contentDescription = stringResource(R.string.date_picker_previous_month),
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp)
                        .onThrottledClick {
                            // The target comes from currentYearMonth at tap time, not from the
                            // pager. For example, 2024-01 minus one month gives 2023-12, crossing
                            // the year. The same drawable, turned 180 degrees, serves as the
                            // previous arrow.
                            coroutineScope.launch {
                                calendarState.animateToMonth(
                                    currentYearMonth.minusMonths(
                                        1
                                    )
                                )
                            }
                        }
                        .rotate(180f),
                    tint = Color(0xFF333333)
                )

                // This sets the gap between the previous and next arrows.
                Spacer(modifier = Modifier.width(16.dp))

                // 下个月箭头
                Icon(
                    painter = painterResource(R.drawable.key_arrow),
                    contentDescription = stringResource(R.string.date_picker_next_month),
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp)
                        .onThrottledClick {
                            coroutineScope.launch {
                                // plusMonths also rolls the year, so 2024-12 leads to 2025-01. The
                                // title then follows through the snapshotFlow once the pager
                                // settles on the new month.
                                calendarState.animateToMonth(
                                    currentYearMonth.plusMonths(
                                        1
                                    )
                                )
                            }
                        },
                    tint = Color(0xFF333333)
                )
            }
        }

        // 根据isCalendarMode状态显示不同内容
        Box(
            modifier = Modifier.fillMaxWidth().height(280.dp),
        ) {
            // 星期标题
            val daysOfWeek = listOf(
                DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            )

            // 日历组件
            CalendarWidget(
                date = selectedDate,
                onDateSelected = onDateSelected,
                // 显示日历，根据isCalendarMode状态设置alpha值
                modifier = Modifier.fillMaxWidth().graphicsLayer {
                    // In wheel mode the calendar stays composed and only turns transparent. Its
                    // state keeps working, so scrollToMonth from the wheels can move it while it
                    // is hidden, and it shows the chosen month when calendar mode returns.
                    alpha = if (isCalendarMode) 1f else 0f
                },
                state = calendarState,
                height = 280.dp,
                cellHeight = 36.dp,
                // Today and selected at once.
                selectedStyle = CalendarDayStyle(
                    backgroundColor = Color(0x4DFFDE00),
                    textColor = Color(0xFF333333),
                    shape = CircleShape
                ),
                dayStyle = CalendarDayStyle(
                    textColor = Color(0xFFFFB634),
                    fontWeight = FontWeight.Bold
                ),
                eventStyle = CalendarDayStyle(
                    backgroundColor = Color(0xFFFFDE00),
                    textColor = Color(0xFF333333),
                    shape = CircleShape
                ),
                // Days of the neighbouring months are not shown; the shown month follows the
                // pager through the snapshotFlow above.
                showHeader = false,
                listItem = daysOfWeek,
            )

            // 显示年月选择器
            if(!isCalendarMode) {
                // This is only composed in wheel mode. Because YearMonthPicker's own state has no
                // keys, each time wheel mode opens it starts again from the current title's year
                // and month.
                YearMonthPicker(
                    initialYear = currentYearMonth.year,
                    initialMonth = currentYearMonth.monthValue,
                    modifier = Modifier.fillMaxSize().background(Color.White),
                    onYearMonthSelected = { year, month ->
                        val newYearMonth = YearMonth.of(year, month)
                        if (newYearMonth != currentYearMonth) {
                            // A report that leaves the month unchanged, such as the year wheel
                            // reporting the same year, does nothing. Otherwise the title is set
                            // here directly, because the flow collector ignores calendar months
                            // while in wheel mode.
                            currentYearMonth = newYearMonth
                            coroutineScope.launch {
                                // This jumps without animation, which is enough since the calendar
                                // is transparent at this point.
                                calendarState.scrollToMonth(currentYearMonth)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * 年月滚轮选择器
 *
 * @param initialYear 初始年份
 * @param initialMonth 初始月份
 * @param modifier Modifier
 * @param onYearMonthSelected 年月选择回调
 */
@Composable
fun YearMonthPicker(
    initialYear: Int,
    initialMonth: Int,
    modifier: Modifier = Modifier,
    onYearMonthSelected: (Int, Int) -> Unit
) {
    // The highlight band and both wheels use this height, so seven rows give a 252dp picker.
    val itemHeight = 36.dp
    // 同时显示7个条目
    val pickerHeight = itemHeight * 7
    // Each wheel keeps its last value, so a change on one wheel is reported with the other's
    // current value. For example, with the month wheel at 4, choosing year 2025 reports (2025, 4).
    var selectedYear by remember { mutableIntStateOf(initialYear) }
    var selectedMonth by remember { mutableIntStateOf(initialMonth) }

    // Inside DatePicker's 280dp box, this column centres the 252dp picker vertically.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The grey band is centred in the 252dp box, so it lines up with the fourth of seven 36dp
        // rows, with three rows above and three below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(pickerHeight)
        ) {
            // 选中行的背景
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(itemHeight)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
            )

            // The years are aligned to the end and the months to the start, with an 80dp gap, so
            // the two numbers sit close together on each side of the centre.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center
            ) {
                // This is a fixed range of 201 years, from 1924 to 2124 inclusive, built once per
                // composition.
                val years = remember { (1924..2124).toList() }
                // itemHeight.value passes the dp amount, 36, as a plain float.
                DataWheelColumn(
                    items = years,
                    initialItem = initialYear,
                    itemHeight = itemHeight.value,
                    visibleCount = 7,
                    modifier = Modifier.weight(1f),
                    onItemSelected = { year ->
                        selectedYear = year
                        onYearMonthSelected(selectedYear, selectedMonth)
                    },
                    horizontal = Alignment.End,
                    content = { year ->
                        Text(text = year.toString())
                    }
                )

                // This gap separates the year column from the month column.
                Spacer(modifier = Modifier.width(80.dp))

                // The values 1 to 12 match YearMonth.monthValue, so every reported month is valid
                // for YearMonth.of in DatePicker.
                val months = remember { (1..12).toList() }
                DataWheelColumn(
                    items = months,
                    initialItem = initialMonth,
                    itemHeight = itemHeight.value,
                    visibleCount = 7,
                    modifier = Modifier.weight(1f),
                    onItemSelected = { month ->
                        selectedMonth = month
                        onYearMonthSelected(selectedYear, selectedMonth)
                    },
                    horizontal = Alignment.Start,
                    content = { month ->
                        Text(text = month.toString())
                    }
                )
            }
        }
    }
}
