/*
 * Lays out the schedule edit screen inside the scaffold's padding: a column holding the schedule
 * body above the footer. While saving or loading, a translucent full-size layer with a centered
 * loading indicator is drawn on top. The isSaving and isLoading flags are fixed when the object is
 * built, so a new instance is needed to reflect a change.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seltanex.soltefen.widgets.compose.CommonRectLoading

class ScheduleEditScaffold(
    private val isSaving: Boolean,
    private val isLoading: Boolean,
    private val activity: ScheduleEditActivity
) {
    @Composable
    fun content(contentPadding: PaddingValues) {
        Surface {
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight()
                ) {
                    with(activity) {
                        // The weight of 1f gives the body all the height the footer leaves free,
                        // which keeps the footer at the bottom of the screen.
                        ScheduleBody(Modifier.fillMaxWidth().weight(1f))
                        FooterSection(isSaving)
                    }
                }
                // The overlay comes after the column inside the same Box, so it is drawn on top of
                // both the body and the footer.
                if (isSaving || isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(androidx.compose.ui.graphics.Color(0x66FFFFFF)),
                        contentAlignment = Alignment.Center
                    ) {
                        CommonRectLoading()
                    }
                }
            }
        }
    }
}
