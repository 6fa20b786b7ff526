/*
 * Draws the reminder-settings screen body: a full-size box holds a column padded by the given
 * insets, with the activity's settings content stacked above its bottom bar.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeContentLambda(
    private val values: PaddingValues,
    private val activity: ScheduleRemindersSettingActivity,
) {

    @Composable
    fun composeContent() {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .padding(values)
                    .fillMaxSize(),
            ) {
                // Weight 1f gives the settings content all the height left after BottomBar is
                // measured, which keeps the bar at the bottom of the column.
                activity.ScheduleRemindersSettingContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
                activity.BottomBar()
            }
        }
    }
}
