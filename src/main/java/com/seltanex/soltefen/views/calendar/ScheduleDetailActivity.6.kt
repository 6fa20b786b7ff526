package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import app.schedule.ScheduleItemData

class ScheduleDetailActivity : ComposeActivity() {

    @JvmField
    val commentsLazy = lazy {
        CommentService()
    }

    @JvmField
    val babyIdsHolder = lazy {
    }

    @Composable
    fun ScheduleTime(item: ScheduleItemData) {
        val lineHeight = 20.sp
        // The line height is given in sp, so it is converted with the current density to size the
        // icon box in dp, matching the text line exactly.
        val lineHeightDp = with(LocalDensity.current) { lineHeight.toDp() }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Boxing the icon in one text line's height centres the 18dp image on the first
                // line of the summary, so it stays beside the top line when the text wraps.
                Box(
                    modifier = Modifier.height(lineHeightDp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.schedule_time_date),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                }
                Spacer(modifier = Modifier.width(11.dp))
                // Weight makes the text fill the width left after the icon and spacer, so long
                // summaries wrap instead of overflowing.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item.getDateTimeSummary(),
                    color = colorResource(R.color._323232),
                    fontSize = 14.sp,
                    lineHeight = lineHeight
                )
            }
            RowDivider()
        }
    }

    @Composable
    fun RepeatScheduleEditDialog() {
        // A 0x33 alpha dims the screen behind the sheet; bottom alignment and navigation-bar
        // padding keep the buttons above the system bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x33000000))
                .navigationBarsPadding()
                // Consumes taps on the backdrop without a ripple.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { emptyAction() },
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Button(
                    onClick = { onDeleteConfirmed(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = MenuItemContent.deleteButtonContent()
                )
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colorResource(R.color._e5e5e5)
                )
                Button(
                    onClick = { onEditConfirmed(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = MenuItemContent.editButtonContent()
                )
                // The gap sets the dismiss button apart from the delete and edit pair.
                Spacer(modifier = Modifier.height(8.dp))
                Button(
                    onClick = { onDismiss(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = MenuItemContent.dismissButtonContent()
                )
            }
        }
    }

    @Composable
    fun RowDivider() {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = colorResource(R.color._EFEFEF)
        )
    }
}
