/*
 * Draws a white, rounded, elevated popup that lists repeat modes as rows of equal height, with a
 * check mark on the row equal to the selected mode. Tapping a row hands that mode to onSelect
 * through a throttled click, and the popup does not change its own selection. The activity is used
 * only to draw the FormSpacer separators between rows.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import uiutil.onThrottledClick

/**
 * The width and itemHeight values are treated as dp; for example, a width of 200 and an itemHeight
 * of 44 give a 200dp-wide popup whose rows are each 44dp tall.
 */
class RepeatModeSurface(
    private val width: Float,
    private val modes: List<ScheduleEditActivity.RepeatMode>,
    private val selected: ScheduleEditActivity.RepeatMode,
    private val activity: ScheduleEditActivity,
    private val itemHeight: Float,
    private val onSelect: (ScheduleEditActivity.RepeatMode) -> Unit
) {
    @Composable
    fun content() {
        Surface(
            modifier = Modifier.width(width.dp),
            shape = RoundedCornerShape(10.dp),
            color = androidx.compose.ui.graphics.Color.White,
            shadowElevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 0.dp)
            ) {
                // Selection is decided by equality with the selected mode, so if the same mode
                // appears twice in the list, both rows show the check mark.
                modes.forEachIndexed { index, mode ->
                    val selectedMode = mode == selected
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 0.dp)
                    ) {
                        // The click area spans the full row width at the fixed height, so a tap
                        // anywhere in the row selects the mode, not just a tap on the label.
                        val clickModifier = Modifier
                            .fillMaxWidth()
                            .height(itemHeight.dp)
                            .onThrottledClick {
                                onSelect(mode)
                            }
                        Row(
                            modifier = clickModifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The 16dp box is always laid out, even when empty, so labels stay
                            // aligned whether or not the row shows the check mark.
                            Box(
                                modifier = Modifier.size(16.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                if (selectedMode) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_done_blue_22dp),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            }
                            // Only WEEKLY, MONTHLY and YEARLY are mapped to a string resource; any
                            // other mode passed in is drawn as a row with an empty label.
                            val label = when (mode) {
                                ScheduleEditActivity.RepeatMode.WEEKLY -> stringResource(id = R.string.label_repeat_weekly)
                                ScheduleEditActivity.RepeatMode.MONTHLY -> stringResource(id = R.string.label_repeat_monthly)
                                ScheduleEditActivity.RepeatMode.YEARLY -> stringResource(id = R.string.label_repeat_yearly)
                                else -> ""
                            }
                            Text(
                                text = label,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                                color = colorResource(id = R.color.soltefen_text_color),
                                fontSize = 15.sp
                            )
                        }
                    }
                    // A separator is placed after every row except the last, so three modes
                    // produce two separators.
                    if (index != modes.lastIndex) {
                        with(activity) { FormSpacer() }
                    }
                }
            }
        }
    }
}
