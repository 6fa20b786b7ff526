package com.seltanex.soltefen.views.calendar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.schedule.ScheduleItemData
import com.seltanex.soltefen.R

/**
 * Content of the dialog (app.dialog.CalendarPermissionDialog) that asks the user to let a family
 * member view a calendar entry: a title, the entry's name and start, the [description], and a
 * cancel and a submit button. The buttons only report the tap; the host dialog dismisses itself.
 */
@Composable
fun viewerCalendarPermissionDialog(
    calendar: ScheduleItemData,
    description: String,
    onCancel: () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
            .padding(top = 20.dp, start = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.calendar_permission_tips),
            color = colorResource(R.color.main_text_color),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = calendar.title.orEmpty(),
            color = colorResource(R.color.main_text_color),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        // All-day entries show only the date; others add the start time.
        val start = listOfNotNull(
            calendar.getStartDate()?.toString(),
            if (calendar.all_day) null else calendar.getStartTimeHHmm(),
        ).joinToString(" ")
        if (start.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = start,
                color = colorResource(R.color.deputy_text_color),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = description,
            color = colorResource(R.color.main_text_color),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.cancel),
                    color = colorResource(R.color.deputy_text_color),
                    fontSize = 15.sp,
                )
            }
            TextButton(onClick = onSubmit, modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.confirm),
                    color = colorResource(R.color.theme_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
