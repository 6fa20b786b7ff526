package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import app.babies.FamilyMemberCache
import app.babies.UserSession
import app.schedule.ScheduleItemData

class ScheduleDetailActivity : ComposeActivity() {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ScheduleReminders(schedule: ScheduleItemData) {
        // With no reminders nothing is emitted, including the trailing row divider.
        if (!schedule.hasReminders()) return
        Column(modifier = Modifier.fillMaxWidth()) {
            // IntrinsicSize.Min gives the row the height of its tallest child, the reminder
            // column. The Box's fillMaxHeight can then stretch to that height instead of the whole
            // screen.
            Row(modifier = Modifier.fillMaxWidth()
                .height(IntrinsicSize.Min).padding(vertical = 16.dp)
                , verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.fillMaxHeight(fraction = 1f), contentAlignment = Alignment.TopCenter) {
                    Image(painter = painterResource(id = R.drawable.bg_view_line_dotted_vertical) , contentDescription = null, modifier = Modifier
                        .padding(start = 0.dp, top = 1.dp, end = 0.dp, bottom = 0.dp)
                        .size(size = 18.dp))
                }
                Spacer(modifier = Modifier.width(width = 11.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Empty lists are dropped here, not only skipped below, so that the divider
                    // check at the end of each group counts only the groups actually shown.
                    // Otherwise a trailing empty group would leave a divider under the last
                    // visible one.
                    val reminderMap = schedule.getReminderMap().filterValues { it.isNotEmpty() }
                    reminderMap.entries.forEachIndexed { index, (babyId, reminderList) ->
                        if (reminderList.isEmpty()) return@forEachIndexed
                        Column(modifier = Modifier.fillMaxWidth()) {
                            val baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                            // A baby missing from the cache gives an empty name rather than null.
                            val babyName = baby?.mDisplayName.orEmpty()
                            Text(text = stringResource(id = R.string.schedule_reminder_for, babyName),
                                fontSize = 14.sp, color = colorResource(id = R.color.app_font_color_secondary))
                            Spacer(modifier = Modifier.height(height = 11.dp))
                            // The schedule's own member for this baby and user is preferred, and
                            // the family cache is the fallback. If both are null, the default
                            // avatar and the label from reminder.user_relation are used instead.
                            reminderList.forEach { reminder ->
                                val member = schedule.findMember(babyId, reminder.user_id.toString()) ?:
                                    FamilyMemberCache.getInstance().getMember(reminder.user_id.toString())
                                Column(modifier = Modifier.fillMaxWidth()
                                    , horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top) {
                                    Row(modifier = Modifier.fillMaxWidth()
                                        , verticalAlignment = Alignment.CenterVertically) {
                                        // A 15dp corner radius on a 30dp height gives fully
                                        // rounded ends. The 30dp avatar box fills that height
                                        // exactly.
                                        Row(modifier = Modifier.height(height = 30.dp)
                                            .background(color = colorResource(id = R.color.soltefen_grey_fa), shape = RoundedCornerShape(size = 15f.dp))
                                            .border(width = 0.5f.dp, color = colorResource(id = R.color.app_button_disable), shape = RoundedCornerShape(size = 15f.dp))
                                            , verticalAlignment = Alignment.CenterVertically) {
                                            Box(modifier = Modifier.size(size = 30.dp)
                                                .border(width = 2.dp, color = Color.White, shape = CircleShape)) {
                                                GlideImage(model = member?.memberAvatar ?: R.drawable.app_default_avatar, modifier = Modifier
                                                    .fillMaxSize(fraction = 1f)
                                                    .clip(shape = CircleShape)
                                                    , contentScale = ContentScale.Crop, contentDescription = null)
                                            }
                                            Spacer(modifier = Modifier.width(width = 5.dp))
                                            // Swaps the calendar-specific "you" wording for the
                                            // general one inside the member's relation text. It
                                            // applies only when a member was found.
                                            val relationText = member?.displayRelation?.replace(ResourceUtils.getString(R.string.calendar_you), ResourceUtils.getString(R.string.you))
                                                ?: StringFormatUtils.getRelationLabel(reminder.user_relation)
                                            Text(text = relationText, fontSize = 14.sp
                                                , color = colorResource(id = R.color.app_font_color_normal))
                                            Spacer(modifier = Modifier.width(width = 10.dp))
                                        }
                                        // Takes the leftover width so the reminder time sits at
                                        // the end. One line with an ellipsis keeps the row from
                                        // growing.
                                        Spacer(modifier = Modifier.weight(weight = 1f))
                                        Text(text = stringResource(id = R.string.calendar_reminder_text
                                            , formatRemindBefore(reminder.remind_before_minutes, schedule)), fontSize = 14.sp,
                                            color = colorResource(id = R.color.app_font_color_normal), overflow = TextOverflow.Ellipsis,
                                            maxLines = 1)
                                    }
                                    // The extra line appears only if at least one of the call, SMS
                                    // or system calendar channels is set. The first argument tells
                                    // whether the signed-in user owns the schedule.
                                    if (reminder.call_notify || reminder.sms_notify || reminder.sys_calendar_notify) {
                                        Text(text = buildReminderText(schedule.user_id == UserSession.getUserId(), reminder
                                            ), fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                    }
                                }
                                Spacer(modifier = Modifier.height(height = 12.dp))
                            }
                            // A divider goes only between groups. With 3 shown groups, indexes 0
                            // and 1 get one and index 2 does not.
                            if (index < reminderMap.entries.size - 1) {
                                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5f.dp,
                                    color = colorResource(id = R.color.app_divider_color))
                                Spacer(modifier = Modifier.height(height = 11.dp))
                            }
                        }
                    }
                }
            }
            rowDivider()
        }
    }

}
