/*
 * Holds the look of one calendar day cell as an immutable value, with the defaults describing a
 * plain, unmarked day. The companion factories build preset styles for the selected, today and
 * today-selected states from color resources. Because colorResource is composable, those factories
 * can only be called during composition. Callers can derive variants with the data class copy.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R

/**
 * Color.Unspecified leaves the text color to whatever the text composable falls back to. A 0.dp
 * transparent border plus a transparent background means nothing is drawn behind the day.
 */
data class CalendarDayStyle(
    val textColor: Color = Color.Unspecified,
    val backgroundColor: Color = Color.Transparent,
    val borderColor: Color = Color.Transparent,
    val borderWidth: Dp = 0.dp,
    val shape: Shape = RectangleShape,
    val fontWeight: FontWeight = FontWeight.SemiBold,
    val showShadow: Boolean = false
) {
    companion object {
        @Composable
        fun defaultSelected(): CalendarDayStyle {
            return CalendarDayStyle(
                textColor = colorResource(R.color.date_selected_color),
                backgroundColor = Color.Transparent,
                borderColor = colorResource(R.color.date_selected_border_color),
                borderWidth = 1.dp,
                shape = RoundedCornerShape(8.dp),
                showShadow = true
            )
        }

        @Composable
        fun defaultToday(): CalendarDayStyle {
            return CalendarDayStyle(
                textColor = colorResource(R.color.date_today_color),
                backgroundColor = colorResource(R.color.date_today_bg_color),
                borderColor = Color.Transparent,
                borderWidth = 0.dp,
                shape = RoundedCornerShape(8.dp),
                showShadow = false
            )
        }

        @Composable
        fun defaultTodaySelected(): CalendarDayStyle {
            return CalendarDayStyle(
                textColor = colorResource(R.color.date_today_selected_color),
                backgroundColor = Color.Transparent,
                borderColor = colorResource(R.color.date_selected_border_color),
                borderWidth = 1.dp,
                shape = RoundedCornerShape(8.dp),
                showShadow = true
            )
        }
    }
}
