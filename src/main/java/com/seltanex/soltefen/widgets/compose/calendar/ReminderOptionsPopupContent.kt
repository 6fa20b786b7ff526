/*
 * Draws a vertical list of reminder options, one clickable row per value. Each row shows a check
 * mark when the option equals currentOption. Its label comes from ReminderTimeFormatter, either as
 * a summary tied to time or as a plain duration. Thin dividers go between rows. A tap goes through
 * dispatchOption, which sends the -100 value to onCustom and every other value to onSelect, so the
 * caller owns all selection state.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import uiutil.onThrottledClick
import java.time.LocalDateTime

/**
 * 提醒选项 Popup 内容类
 * 包含提醒选项列表，每项带 onThrottledClick；
 * 点击「自定义」(-100) -> onCustom；
 * 其他选项 -> onSelect(option)。
 */
class ReminderOptionsPopupContent(
    private val options: List<Int>,
    private val currentOption: Int,
    private val minHeight: Dp,
    private val onCustom: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val useSummary: Boolean,
    private val time: LocalDateTime,
) {
    /**
     * dispatchOption needs no instance state, so it sits in the companion object and can be called
     * apart from content().
     */
    companion object {
        /** 根据 option 分发：-100 表示自定义，调用 onCustom；否则调用 onSelect(option) */
        fun dispatchOption(
            option: Int,
            onCustom: () -> Unit,
            onSelect: (Int) -> Unit
        ) {
            // -100 is the only value routed to onCustom. Any other number, including other
            // negative values, goes to onSelect.
            if (option == -100) {
                onCustom()
            } else {
                onSelect(option)
            }
        }
    }

    /** 内容实现 */
    @Composable
    fun content() {
        // padding() with no arguments adds zero padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding()
        ) {
            // For an empty options list lastIndex is -1 and the loop draws nothing.
            val lastIndex = options.lastIndex
            options.forEachIndexed { index, option ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {
                    // The throttled click comes before the 5.dp padding in the modifier chain, so
                    // the padded edges of the row react to taps too. The row is at least minHeight
                    // tall.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = minHeight)
                            .onThrottledClick(
                                onClick = {
                                    dispatchOption(option, onCustom, onSelect)
                                }
                            )
                            .padding(horizontal = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The fixed 16.dp box reserves the icon space even when no check mark is
                        // drawn, so every label starts at the same x.
                        Box(
                            modifier = Modifier
                                .size(16.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The check is a plain value comparison, so if a value appears twice
                            // in options, both rows are marked.
                            if (option == currentOption) {
                                Image(
                                    painter = painterResource(R.drawable.icon_v_bold),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                        Text(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            text = if (useSummary) {
                                // The summary form combines the option with time.
                                ReminderTimeFormatter.formatReminderSummary(option, time)
                            } else {
                                // Without a summary, only the option's duration is shown, and time
                                // is ignored.
                                ReminderTimeFormatter.formatDuration(option)
                            },
                            color = colorResource(R.color.black),
                            fontSize = 15.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // The divider is skipped after the last row, so a single option has no divider.
                if (index != lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = colorResource(R.color.col_divider)
                    )
                }
            }
        }
    }
}
