package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Item content for the picker wheels: the value zero-padded to two digits
internal val twoDigitLabel: @Composable (Int) -> Unit = { i ->
    Text(
        text = String.format("%02d", i),
        fontSize = 23.sp,
        color = Color(0xFF333333),
        fontWeight = FontWeight.Medium
    )
}

/**
 * Renders exactly like twoDigitLabel, e.g. 5 as "05"; the two are separate values, so editing one
 * leaves the other unchanged.
 */
internal val twoDigitLabelSecond: @Composable (Int) -> Unit = { i ->
    Text(
        text = String.format("%02d", i),
        fontSize = 23.sp,
        color = Color(0xFF333333),
        fontWeight = FontWeight.Medium
    )
}
