package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.models.CalendarScheduleComment
import app.babies.UserSession
import gesture.onThrottledClickCompat
import app.schedule.ScheduleItemData

class ScheduleDetailActivity() : ComposeActivity() {

    /**
     * A missing extra falls back to an empty string, so the id is never null.
     */
    val scheduleUniqueId by lazy { intent.getStringExtra(CalendarConstants.SCHEDULE_UNIQUE_ID_KEY) ?: "" }
    /**
     * The list starts as null, which stays distinct from an empty list until a value is set.
     */
    val commentsLazy by lazy { mutableStateOf<List<CalendarScheduleComment>?>(null) }
    val viewModelProvider by lazy { ViewModelProvider(this) }
    val showCommentInput: MutableState<Boolean> = mutableStateOf(false)

    // Comments section of a schedule: header, then either the empty state with an add button or the comment rows.
    @Composable
    fun renderScheduleComments(scheduleItem: ScheduleItemData, comments: List<CalendarScheduleComment>) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_timer_reminder_view_info_dialog),
                    null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.schedule_comments_with_count),
                    fontSize = 14.sp,
                    color = colorResource(R.color.color_383838),
                )
            }
            if (comments.isEmpty()) {//没有评论
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 80.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_timer_reminder_view_no_comments),
                        modifier = Modifier.width(98.dp),
                        contentDescription = null,
                    )
                    Text(
                        text = scheduleViewModel().emptyCommentsHint().collectAsState().value,
                        fontSize = 14.sp,
                        color = colorResource(R.color.color_A5A5A5),
                        modifier = Modifier
                            .padding(vertical = 7.dp)
                    )
                    // Background and border come before the click handler and the padding comes
                    // last, so the rounded pill, its outline and the tap area all cover the 12/7
                    // dp padding around the label.
                    Box(
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(30.dp))
                            .border(1.dp, colorResource(R.color.color_D3D3D3), RoundedCornerShape(30.dp))
                            .onThrottledClickCompat {
                                onAddCommentClicked(this@ScheduleDetailActivity, scheduleItem)
                            }
                            .padding(horizontal = 12.dp, vertical = 7.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.schedule_btn_add_comment),
                            fontSize = 12.sp,
                            color = colorResource(R.color.color_999999)
                        )
                    }
                }
            } else {//有评论
                // Padding is applied before the background, so the 10 dp acts as an outer margin
                // and the rounded yellow panel starts inside it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .background(colorResource(R.color.color_F4E37D), RoundedCornerShape(10.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows are emitted in list order without keys, so each row is tied to its
                    // position in the list.
                    comments.forEachIndexed { index, scheduleComment ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onLongPress = {
                                            showCommentOptions(
                                                scheduleComment.user_id.toString() == UserSession.getCurrentUser().id.toString(),
                                                scheduleIdOf(
                                                    this@ScheduleDetailActivity,
                                                    viewModelOf(this@ScheduleDetailActivity).scheduleItemState().value as ScheduleItemData
                                                ),
                                                scheduleComment
                                            )
                                        }
                                    )
                                }
                                .padding(12.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Weight 1 gives the comment text all width left after the timestamp,
                            // so long content wraps rather than pushing the time off the row.
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(SpanStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, color = colorResource(R.color.color_6B6B6B))) {
                                        append(scheduleComment.display_name)
                                    }
                                    withStyle(SpanStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.color_6B6B6B))) {
                                        // The full-width colon is a separate span in semibold, so
                                        // the name and content keep their own styles on either
                                        // side of it.
                                        append("：")
                                    }
                                    withStyle(SpanStyle(fontSize = 13.sp, color = colorResource(R.color.color_999999))) {
                                        append(scheduleComment.content)
                                    }
                                },
                                lineHeight = 20.sp,
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = DateUtils2.getDistanceNowTime(scheduleComment.createdAtTimestamp),
                                fontSize = 12.sp,
                                color = colorResource(R.color.color_A5A5A5)
                            )
                        }
                        // Dividers go only between rows: three comments get two dividers and none
                        // after the last one.
                        if (index < comments.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                thickness = 0.5.dp,
                                color = colorResource(R.color.color_C3C3C3)
                            )
                        }
                    }
                }
            }
        }
    }

}
