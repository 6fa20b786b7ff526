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
import com.seltanex.soltefen.widgets.compose.CommonRectLoading

/**
 * Shows either a loading overlay or the padded detail, chosen only from the four states passed in.
 */
internal class ScheduleDetailContent(
    private val activity: ScheduleDetailActivity,
    private val paddingValues: PaddingValues,
    private val enabledState: State<Boolean>,
    private val visibleState: State<Boolean>,
    private val selectedState: State<Boolean>,
    private val detailState: State<ScheduleItemData?>,
    private val babyListState: State<List<Moment?>?>
) {
    @Composable
    fun composeContent() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Any of the three flags being true, or a null detail, keeps the overlay up. Content
            // appears only when all three are false and a detail exists.
            if (ScheduleDetailActivity.readEnabled(enabledState) || ScheduleDetailActivity.readVisibleFlag(
                    visibleState
                ) || ScheduleDetailActivity.readSelectedFlag(selectedState) || ScheduleDetailActivity.readDetail(
                    detailState
                ) == null
            ) {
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
                // The detail is read again here. The baby list may still be null and is passed on
                // as read.
                ScheduleDetailActivity.bindPaddedContent(
                    activity = activity,
                    paddingValues = paddingValues,
                    detail = ScheduleDetailActivity.readDetail(detailState),
                    invitedChildren = ScheduleDetailActivity.readBabyList(babyListState)
                )
            }
        }
    }
}
