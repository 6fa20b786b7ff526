/*
 * Renders a custom reminder picker as a composable function object. Wheels choose a day, hour and
 * minute offset, a live line shows the reminder time taken back from the event time, and Cancel
 * and OK buttons finish the choice. All selections live in remembered state inside invoke: each
 * wheel callback writes its number, the state change recomposes the column, and the target time
 * and its text are recomputed from that state. In relative mode a two-way pill toggle swaps the
 * first wheel between a 0–12 count list and a 0–30 day list; in absolute mode a title and three
 * bare-number wheels with suffix texts are shown. OK re-checks the target against the clock and
 * either raises the error flag or hands the total offset in minutes to onConfirm, while WheelLabel
 * turns each wheel number into its row text by LabelKind.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import com.seltanex.soltefen.widgets.compose.DataWheelColumn
import com.seltanex.soltefen.widgets.compose.PillToggle
import java.time.LocalDateTime
import uiutil.onThrottledClick

/**
 * 自定义提醒时间的滚轮内容：选择提前的天/时/分，
 * 点确定时把提前的总分钟数回调给 onConfirm。
 */
class ReminderTimeWheelContent(
    private val isRelative: Boolean,
    private val eventTime: LocalDateTime,
    private val allowPastTime: Boolean,
    private val onCancel: () -> Unit,
    private val onConfirm: (minutesBefore: Int) -> Unit
) : @Composable (BoxWithConstraintsScope) -> Unit {

    /**
     * Builds the whole picker on each composition from the remembered state below; the scope is
     * read only for maxWidth, which sets the widest any wheel may be.
     */
    @Composable
    override fun invoke(constraints: BoxWithConstraintsScope) {
        // A third of the available width, so three wheels fit side by side; for example 360dp
        // gives each wheel at most 120dp.
        val wheelWidth: Dp = constraints.maxWidth / 3

        // ---- 选择器 state ----
        var isBefore   by remember { mutableStateOf(false) }
        // Item lists are remembered so each DataWheelColumn gets the same list across
        // recompositions; for these 0-based ranges an item's value equals its index.
        val beforeItems = remember { (0..12).toList() }
        // Written only by the count wheel; the target time and the confirmed minutes below are
        // computed from dayN, hourN and minN.
        var beforeN    by remember { mutableIntStateOf(0) }
        val dayItems   = remember { (0..30).toList() }
        var dayN       by remember { mutableIntStateOf(0) }
        val hourItems  = remember { (0..23).toList() }
        var hourN      by remember { mutableIntStateOf(0) }
        val minItems   = remember { (0..59).toList() }
        // Starts at 30 to match the minute wheels' initialItem = 30; if only one of them changes,
        // the result line shows a different minute than the wheel until the user scrolls it.
        var minN       by remember { mutableIntStateOf(30) }
        // Set only when OK finds the target in the past; it forces the error text even if this
        // composition's own check passed, and any day, hour or minute scroll clears it.
        var showPastError by remember { mutableStateOf(false) }

        Column(
            modifier            = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both modes share dayN, hourN and minN, the result line and the buttons; only the
            // controls above them differ.
            if (isRelative) {
                // ---- 前/后 toggle (仅 relative 模式) ----
                PillToggle(
                    leftSelected = isBefore,
                    onSelectionChange = { isBefore = it },
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 18.dp),
                    // Each half is 37dp, so the whole pill is 74dp plus the margins.
                    width = 37.dp,
                    height = 26.dp,
                    padding = 2.dp,
                    backgroundColor = Color.White,
                    selectedTextColor = colorResource(R.color.mainBgColor),
                    unselectedTextColor = colorResource(R.color.reminder_grey_text),
                    textSize = 13.sp,
                    leftText = stringResource(R.string.reminder_toggle_before),
                    rightText = stringResource(R.string.reminder_toggle_after)
                )

                // ---- 3列数字器 ----
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 相对时间模式——Column1
                    if (isBefore) {
                        // Count wheel, shown while the toggle's left side is selected; its
                        // callback stores beforeN and, unlike the other wheels, leaves
                        // showPastError as it is.
                        DataWheelColumn<Int>(
                            modifier = Modifier.widthIn(max = wheelWidth),
                            items = beforeItems,
                            initialItem = 0,
                            itemHeight = 28f,
                            visibleCount = 5,
                            onItemSelected = { beforeN = it },
                            horizontal = Alignment.CenterHorizontally,
                            content = { value -> WheelLabel(value, LabelKind.beforeLabel) }
                        )
                    } else {
                        // Day wheel of 0–30; WheelLabel shows row 0 as the cancel-reminder text,
                        // yet it still feeds 0 days into the offset.
                        DataWheelColumn<Int>(
                            modifier = Modifier.widthIn(max = wheelWidth),
                            items = dayItems,
                            initialItem = 0,
                            itemHeight = 28f,
                            visibleCount = 5,
                            onItemSelected = { showPastError = false ; dayN = it },
                            horizontal = Alignment.CenterHorizontally,
                            content = { value -> WheelLabel(value, LabelKind.dayLabel) }
                        )
                    }
                    // Column2: 时
                    DataWheelColumn<Int>(
                        modifier = Modifier.widthIn(max = wheelWidth),
                        items = hourItems,
                        initialItem = 0,
                        itemHeight = 28f,
                        visibleCount = 5,
                        onItemSelected = { showPastError = false ; hourN = it },
                        horizontal = Alignment.CenterHorizontally,
                        content = { value -> WheelLabel(value, LabelKind.hourLabel) }
                    )
                    // Column3: 分
                    DataWheelColumn<Int>(
                        modifier = Modifier.widthIn(max = wheelWidth),
                        items = minItems,
                        initialItem = 30,
                        itemHeight = 28f,
                        visibleCount = 5,
                        onItemSelected = { showPastError = false ; minN = it },
                        horizontal = Alignment.CenterHorizontally,
                        content = { value -> WheelLabel(value, LabelKind.minuteLabel) }
                    )
                }
            } else {
                // 固定时间模式——标题 + 3列 天 / 时 / 分
                Text(
                    text = stringResource(R.string.reminder_customize_absolute_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 18.dp),
                    color = colorResource(R.color.dark),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // With Start arrangement and weight(1f) on all six children, the padded row is
                // split into equal sixths, so each wheel ends up narrower than the wheelWidth cap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // numberLabel rows show the bare number; the unit comes from the Text placed
                    // after each wheel.
                    DataWheelColumn<Int>(
                        modifier = Modifier.widthIn(max = wheelWidth).weight(1f),
                        items = dayItems,
                        initialItem = 0,
                        itemHeight = 28f,
                        visibleCount = 5,
                        onItemSelected = { showPastError = false ; dayN = it },
                        horizontal = Alignment.CenterHorizontally,
                        content = { value -> WheelLabel(value, LabelKind.numberLabel) }
                    )
                    Text(
                        text = stringResource(R.string.reminder_day_before),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.save_btn_text),
                        fontSize = 15.sp
                    )
                    DataWheelColumn<Int>(
                        modifier = Modifier.widthIn(max = wheelWidth).weight(1f),
                        items = hourItems,
                        initialItem = 0,
                        itemHeight = 28f,
                        visibleCount = 5,
                        onItemSelected = { showPastError = false ; hourN = it },
                        horizontal = Alignment.CenterHorizontally,
                        content = { value -> WheelLabel(value, LabelKind.numberLabel) }
                    )
                    Text(
                        text = stringResource(R.string.reminder_hour_suffix),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.save_btn_text),
                        fontSize = 15.sp
                    )
                    DataWheelColumn<Int>(
                        modifier = Modifier.widthIn(max = wheelWidth).weight(1f),
                        items = minItems,
                        initialItem = 30,
                        itemHeight = 28f,
                        visibleCount = 5,
                        onItemSelected = { showPastError = false ; minN = it },
                        horizontal = Alignment.CenterHorizontally,
                        content = { value -> WheelLabel(value, LabelKind.numberLabel) }
                    )
                    Text(
                        text = stringResource(R.string.reminder_minute_suffix),
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.save_btn_text),
                        fontSize = 15.sp
                    )
                }
            }

            // ---- 结果 Text ----
            val calendar = eventTime.minusDays(dayN.toLong())
                .minusHours(hourN.toLong())
                .minusMinutes(minN.toLong())
            // isAfter is strict, so a target equal to now counts as past. Example: an event at
            // 10:00 with 0 days, 1 hour and 30 minutes gives 08:30, and if it is 09:00 now, isPast
            // is true.
            val isPast = !calendar.isAfter(java.time.LocalDateTime.now())
            // The error text shows only when past times are disallowed and either this composition
            // found the target past or OK did; otherwise the target's month, day and two-digit
            // hour and minute fill the schedule string.
            val text = if (!allowPastTime && (isPast || showPastError)) {
                stringResource(R.string.toast_invalid_reminder_time)
            } else {
                stringResource(
                    R.string.reminder_schedule_text,
                    calendar.monthValue,
                    calendar.dayOfMonth,
                    ReminderTimeFormatter.padTwoDigits(calendar.hour),
                    ReminderTimeFormatter.padTwoDigits(calendar.minute)
                )
            }
            // The colour follows isPast alone, so with allowPastTime a past target is drawn in red
            // but still shows its formatted time.
            val timeColor = if (isPast) colorResource(R.color.reminder_error_red)
                            else colorResource(R.color.reminder_schedule_text)
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 21.dp),
                color = timeColor,
                fontSize = 14.sp
            )

            // ---- 取消 / 确定 ----
            Row(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
                    .height(36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes before background, so the 20dp side margins stay outside the
                // rounded pill; each button's weight gives it half the row. Cancel only calls
                // onCancel and neither reads nor resets any picker state.
                Box(
                    modifier = Modifier
                        .weight(1f).fillMaxHeight()
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .background(
                            color  = colorResource(R.color.reminder_cancel_bg),
                            shape  = RoundedCornerShape(20.dp)
                        )
                        .onThrottledClick { onCancel() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.cancel),
                        color = colorResource(R.color.reminder_schedule_text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // OK uses the same layout as Cancel, so the two buttons stay equal in width.
                Box(
                    modifier = Modifier
                        .weight(1f).fillMaxHeight()
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .background(
                            color = colorResource(R.color.reminder_confirm_bg),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .onThrottledClick {
                            // now() is read again at click time because the result line is only
                            // recomputed on recomposition, and nothing here recomposes as the
                            // clock moves; a target that was in the future when drawn can be past
                            // by the time OK is pressed.
                            if (!allowPastTime && (!calendar.isAfter(java.time.LocalDateTime.now()))) {
                                // Raising the flag recomposes the line into the error text, and
                                // onConfirm is not called until a day, hour or minute scroll
                                // clears the flag and a later press passes the check.
                                showPastError = true
                            } else {
                                // A day counts 1440 minutes and an hour 60: 1 day, 2 hours and 30
                                // minutes gives 1440 + 120 + 30 = 1590. The largest pick, 30 days
                                // 23 hours 59 minutes, gives 44639, well within Int.
                                val minutesBefore = dayN * 1440 +
                                                    hourN * 60 + minN
                                onConfirm(minutesBefore)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.ok),
                        color = colorResource(R.color.dark),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/** What a reminder wheel row shows for its number. */
private enum class LabelKind { beforeLabel, dayLabel, hourLabel, minuteLabel, numberLabel }

/**
 * One row of a reminder wheel: counts as plural labels (0 = no reminder), hours and minutes as
 * two-digit labels, and the absolute-time wheels as the bare number.
 */
@Composable
private fun WheelLabel(value: Int, kind: LabelKind) {
    // Zero on the count and day wheels shows the cancel-reminder text instead of a plural;
    // pluralStringResource gets value both as the quantity that picks the plural form and as the
    // format argument.
    val text = when (kind) {
        LabelKind.beforeLabel ->
            if (value == 0) stringResource(R.string.cancel_remind)
            else pluralStringResource(R.plurals.select_reminder_count, value, value)
        LabelKind.dayLabel ->
            if (value == 0) stringResource(R.string.cancel_remind)
            else pluralStringResource(R.plurals.select_reminder_day_count, value, value)
        // Hours and minutes are zero-padded by padTwoDigits before they go into their format
        // strings, so 7 becomes 07.
        LabelKind.hourLabel ->
            stringResource(R.string.schedule_select_list_time_hint, ReminderTimeFormatter.padTwoDigits(value))
        LabelKind.minuteLabel ->
            stringResource(R.string.schedule_select_pack_time_hint, ReminderTimeFormatter.padTwoDigits(value))
        LabelKind.numberLabel -> value.toString()
    }
    // A single line with an ellipsis keeps long plural labels inside the capped wheel width; the
    // bare numbers of the absolute wheels are drawn larger, at 20sp instead of 18sp.
    Text(
        text = text,
        color = Color(0xFF383839),
        fontSize = if (kind == LabelKind.numberLabel) 20.sp else 18.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
