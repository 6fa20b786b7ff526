/*
 * Decides, on each recomposition, between a full-size loading overlay and the activity's detail
 * content. It holds only State handles, so reading their values inside composeContent makes
 * Compose recompose when a flag, the detail or the comments change.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.schedule.ScheduleItemData
import com.seltanex.soltefen.models.CalendarScheduleComment
import com.seltanex.soltefen.widgets.compose.CommonRectLoading

/**
 * Shows either a loading overlay or the padded detail, chosen from the loading/refreshing/deleting flags and the
 * loaded detail; the detail is drawn with the schedule's comments.
 */
internal class ScheduleDetailContent(
    private val activity: ScheduleDetailActivity,
    private val paddingValues: PaddingValues,
    private val loadingState: State<Boolean>,
    private val refreshingState: State<Boolean>,
    private val deletingState: State<Boolean>,
    private val detailState: State<ScheduleItemData?>,
    private val commentsState: State<List<CalendarScheduleComment>>
) {
    @Composable
    fun composeContent() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Read once into a local so the null check below smart-casts it, letting the else
            // branch pass a non-null ScheduleItemData.
            val detail = detailState.value
            // Any single condition shows the overlay, so a loaded detail stays hidden while
            // refreshing or deleting is true; content appears only when all three flags are false
            // and detail is non-null.
            if (loadingState.value || refreshingState.value || deletingState.value || detail == null) {
                // Loading overlay while the detail is not ready
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(1728053247)),
                    contentAlignment = Alignment.Center
                ) {
                    CommonRectLoading()
                }
            } else {
                // Padding and the current comment list are forwarded unchanged.
                activity.scheduleDetailContent(paddingValues, detail, commentsState.value)
            }
        }
    }
}
