package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import app.schedule.ScheduleItemData

class ScheduleDetailActivity : ComposeActivity() {

    // Remarks row (icon and text) followed by the row divider; nothing is drawn for blank remarks.
    @Composable
    fun ScheduleRemarks(item: ScheduleItemData) {
        if (item.remarks.isNotBlank()) {
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // IntrinsicSize.Min caps the row at its tallest child's minimum height. With top
                // alignment, the icon stays level with the first line of the remarks when the text
                // wraps.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Icon box is as tall as one line of the remarks text.
                    Box(
                        Modifier.height(LocalDensity.current.run { 20.sp.toDp() }),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null content description makes screen readers skip the icon, leaving
                        // the remarks text as the only announced content.
                        Image(
                            painter = painterResource(id = R.drawable.svg_remarks_xhdpi),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(11.dp))
                    // The 20.sp line height matches the icon box height, so the icon centres on
                    // the first line even when the user scales the font. Weight 1 lets long
                    // remarks wrap within the remaining width.
                    Text(
                        text = item.remarks,
                        modifier = Modifier.weight(1.0f),
                        color = colorResource(id = 2131099755),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
                rowDivider()
            }
        }
    }

}
