/*
 * Provides a reminder picker row: tapping the row opens an anchored popup of preset minute
 * offsets, and picking the custom entry swaps that popup for a dialog. Both overlays are driven by
 * two local flags in ReminderSelectorRow, and every chosen value goes back through
 * onBeforeMinutesSelected. The flag isRelative switches the row label, the preset list, the option
 * labels and the time handed to the custom dialog.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import java.time.LocalDateTime
import uiutil.onThrottledClick
import app.dialog.ToastUtils

/**
 * Keeps no value of its own: the shown text always comes from minutesBefore, so the caller must
 * store the value passed to onBeforeMinutesSelected and recompose with it.
 */
@Composable
fun ReminderSelectorRow(
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    isRelative: Boolean,
    isEnabled: Boolean,
    scheduleStartTime: LocalDateTime,
    minutesBefore: Int,
    onBeforeMinutesSelected: (Int) -> Unit
) {
    // The offsets are minutes before scheduleStartTime, for example 24 * 60 = 1440 for one day.
    // The -1 entry is exempt from the past-time check in onSelected below.
    val options = listOf(-1, 10, 30, 60, 24 * 60, 7 * 24 * 60, -100)
    val relativeOptions = listOf(-1, 1440, 2880, 7 * 1440, -100)
    var showOptions by remember { mutableStateOf(false) }
    var showCustom by remember { mutableStateOf(false) }

    // The popup is declared inside this Box, so its position provider anchors it to the row's
    // bounds. The dialog is declared outside the Box.
    Box {
        Row(
            modifier = modifier.onThrottledClick { showOptions = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Relative mode builds its label from both the offset and the start time. Otherwise
            // only the offset is formatted.
            val reminderSummary = if (isRelative) {
                ReminderTimeFormatter.formatReminderSummary(minutesBefore, scheduleStartTime)
            } else {
                ReminderTimeFormatter.formatOffsetLabel(minutesBefore)
            }
            Text(
                text = reminderSummary,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp),
                color = colorResource(id = R.color.text_black),
                fontSize = 14.sp,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Image(
                painter = painterResource(id = R.drawable.arrow_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }

        // If the current value is not a preset, it is inserted before the last two entries so it
        // can still be shown as selected. For example, 120 in plain mode gives [-1, 10, 30, 60,
        // 1440, 120, 10080, -100]. In relative mode, 720 gives [-1, 1440, 2880, 720, 10080, -100].
        // The list is rebuilt on each recomposition while the popup is open.
        if (showOptions) {
            val optionsToShow = when {
                isRelative -> {
                    if (!relativeOptions.contains(minutesBefore)) {
                        relativeOptions.toMutableList().apply { add(relativeOptions.size - 2, minutesBefore) }
                    } else {
                        relativeOptions
                    }
                }
                else -> {
                    if (!options.contains(minutesBefore)) {
                        options.toMutableList().apply { add(options.size - 2, minutesBefore) }
                    } else {
                        options
                    }
                }
            }
            ReminderOptionsPopup(
                options = optionsToShow,
                minutesBefore = minutesBefore,
                isRelative = isRelative,
                scheduleStartTime = scheduleStartTime,
                onDismiss = { showOptions = false },
                onCustom = {
                    showOptions = false
                    showCustom = true
                },
                onSelected = {
                    val reminderTime = scheduleStartTime.minusMinutes(it.toLong())
                    if (it != -1 && !isEnabled && !reminderTime.isAfter(LocalDateTime.now())) {
                        ToastUtils.showToastRes(R.string.alarm_time_before_now)
                        return@ReminderOptionsPopup
                    }
                    onBeforeMinutesSelected(it)
                    showOptions = false
                }
            )
        }
    }

    // onCustom clears showOptions before setting this flag, so the popup and the dialog are never
    // open together.
    if (showCustom) {
        // Relative mode opens the dialog at 09:00 on the schedule's date. Only the hour and minute
        // are replaced, so any seconds or nanoseconds in the start time are kept.
        val customDialogTime = if (isRelative) {
            scheduleStartTime.withHour(9).withMinute(0)
        } else {
            scheduleStartTime
        }
        CustomReminderDialog(
            isRelative = isRelative,
            isEnabled = isEnabled,
            scheduleStartTime = customDialogTime,
            onDismiss = { showCustom = false },
            onConfirm = {
                onBeforeMinutesSelected(it)
                showCustom = false
            }
        )
    }
}

@Composable
private fun CustomReminderDialog(
    isRelative: Boolean,
    isEnabled: Boolean,
    scheduleStartTime: LocalDateTime,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    // A dismiss request only clears showCustom in the caller, so nothing is sent to
    // onBeforeMinutesSelected. A value reaches the caller only through onConfirm.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            shape = RoundedCornerShape(16.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp
        ) {
            CustomReminderDialogContent(
                useSummary = isRelative,
                time = scheduleStartTime,
                isEditable = isEnabled,
                onDismiss = onDismiss,
                onConfirm = onConfirm
            ).content()
        }
    }
}

@Composable
private fun ReminderOptionsPopup(
    options: List<Int>,
    minutesBefore: Int,
    isRelative: Boolean,
    scheduleStartTime: LocalDateTime,
    onDismiss: () -> Unit,
    onCustom: () -> Unit,
    onSelected: (Int) -> Unit
) {
    // The margins are turned into whole pixels for the current density before the position
    // provider is built.
    val density = LocalDensity.current
    val windowMargin = with(density) { 24.dp.roundToPx() }
    val anchorSpacing = with(density) { 0.dp.roundToPx() }
    // The provider is keyed on the pixel values, so it is rebuilt only when the density changes
    // those values.
    val positionProvider = remember(windowMargin, anchorSpacing) {
        AnchoredPopupPositionProvider(
            windowMargin = windowMargin,
            anchorSpacing = anchorSpacing
        )
    }

    // Because the popup is focusable, a back press or a tap outside the popup raises
    // onDismissRequest, which closes the popup.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true
        )
    ) {
        Surface(
            modifier = Modifier.width(216.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp
        ) {
            // The popup never closes by itself after a pick: onSelected decides whether to close
            // it.
            ReminderOptionsPopupContent(
                options = options,
                currentOption = minutesBefore,
                minHeight = 42.dp,
                onCustom = onCustom,
                onSelect = onSelected,
                useSummary = isRelative,
                time = scheduleStartTime
            ).content()
        }
    }
}
