/*
 * Renders the calendar tab with Jetpack Compose: a root screen and a card for a single schedule
 * entry. CalendarRootScreen collects the view model's member list and shows either an empty-state
 * screen or the content screen, placed below the status bar over a cream background and a top
 * image. ScheduleItem builds one card from a ScheduleItemData: a time column, a bubble with a
 * coloured status bar, the title, overlapping baby avatars, remarks and reminder, and a short
 * comment preview. Avatars are looked up through the FamilyMemberCache singleton at composition
 * time. The bubble background is painted by drawDrawableBehind, which stretches a drawable past
 * the card's bounds by a fixed pixel margin.
 */
package com.seltanex.soltefen.views.calendar.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.core.content.ContextCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarViewModel
import app.babies.FamilyMemberCache
import app.schedule.ScheduleItemData
import uiutil.ripple

@Composable
fun CalendarRootScreen(viewModel: CalendarViewModel) {
    // collectAsState subscribes to membersState, so every new emission recomposes this screen and
    // re-evaluates the empty check below.
    val state = viewModel.membersState.collectAsState()
    // An empty member list selects the no-baby screen; any non-empty list selects the content
    // screen that receives the view model.
    val showComposeNoMembers = state.value.isEmpty()
    // The Box stacks its children in order, so the top image is drawn first and the padded content
    // box is layered over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFFFFFDF4)),
    ) {
        // FillWidth scales the image to the screen width and keeps its aspect ratio, so its height
        // follows the device width.
        Image(
            painter = painterResource(R.drawable.calendar_bg_top),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )
        // statusBarHeight is treated as pixels because toDp is applied to it. For example, 72 px
        // at density 3.0 becomes 24 dp of top padding, which keeps the content clear of the status
        // bar while the background still reaches the top edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = with(LocalDensity.current) { DensityUtils.statusBarHeight.toDp() }),
        ) {
            if (showComposeNoMembers) {
                CalendarNoBabyScreen()
            } else {
                CalendarContentScreen(viewModel)
            }
        }
    }
}

/**
 * Draws one schedule card and reports taps by passing the same schedule back to onClickSchedule.
 * The left column shows either the all-day label or the start and end times. The right column
 * shows the bubble with the title, up to three avatars, remarks and reminder, and the first two
 * comments.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ScheduleItem(schedule: ScheduleItemData, context: Context, onClickSchedule: (ScheduleItemData) -> Unit) {
    // remember is keyed on context, so the drawable is loaded once per context and not on every
    // recomposition. getDrawable can return null, and drawDrawableBehind then draws nothing.
    val bubbleDrawable = remember(context) {
        ContextCompat.getDrawable(context, R.drawable.schedule_content_bubble_bg)
    }
    val density = LocalDensity.current
    // Converts the 20 dp margin to whole pixels for Drawable bounds. At density 2.75 this is 55.0
    // px, and toInt truncates any fraction.
    val shadowPx = with(density) { 20.dp.toPx() }.toInt()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 18.dp, end = 18.dp)
            .ripple { onClickSchedule(schedule) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The fixed 46 dp width keeps time columns aligned across cards, whatever the length of
        // the time text.
        Column(
            modifier = Modifier
                .width(46.dp)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Ended schedules grey out the all-day label or start time. The end time below always
            // uses the secondary colour.
            if (schedule.all_day) {
                Text(
                    stringResource(R.string.hint_all_day),
                    color = colorResource(if (schedule.isEnded) R.color.content_color_secondary else R.color.content_color_primary),
                    fontSize = 14.sp
                )
            } else {
                Text(
                    text = schedule.startTimeHHmm,
                    color = colorResource(if (schedule.isEnded) R.color.content_color_secondary else R.color.content_color_primary),
                    fontSize = 13.sp
                )
                Text(
                    text = schedule.endTimeHHmm,
                    color = colorResource(R.color.content_color_secondary),
                    fontSize = 13.sp
                )
            }
        }
        // weight(1f) gives the bubble all the width left after the 46 dp time column. drawBehind
        // paints the bubble before the children, so the text sits on top of it.
        Box(
            modifier = Modifier
                .weight(1f)
                .drawBehind {
                    drawDrawableBehind(bubbleDrawable, shadowPx, this)
                },
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 3.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 5 dp by 56 dp vertical bar takes the ended or active colour, so the
                    // status shows even when the times are greyed.
                    Box(
                        modifier = Modifier
                            .width(5.dp)
                            .height(56.dp)
                            .background(
                                color = colorResource(if (schedule.isEnded) R.color.schedule_ended_color else R.color.schedule_active_color),
                                shape = RoundedCornerShape(3.dp)
                            )
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                schedule.title,
                                color = colorResource(R.color.content_color_primary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The weighted spacer pushes the avatar group to the right end of the
                            // title row and keeps at least 12 dp between it and the title.
                            Spacer(modifier = Modifier
                                .weight(1f)
                                .widthIn(min = 12.dp))
                            val babies = schedule.babies
                            if (babies.isNotEmpty()) {
                                // Avatars are stacked inside a CenterEnd box and separated only by
                                // end padding in steps of 14 dp. Because each circle is 24 dp
                                // wide, neighbours overlap by 10 dp. Padding is applied before
                                // size, so each element widens by its padding and its circle sits
                                // that far from the box's right edge.
                                Box(
                                    modifier = Modifier.height(24.dp),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    // With more than three babies, the "more" icon takes the
                                    // right-most slot at 0 dp. babies[1] sits at 14 dp and
                                    // babies[0] at 28 dp. Only the first two babies get avatars,
                                    // and higher zIndex puts the left-most avatar on top.
                                    if (babies.size > 3) {
                                        Image(
                                            painter = painterResource(R.drawable.day_more_icon),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(24.dp)
                                                .clip(CircleShape)
                                                .zIndex(0f),
                                            contentScale = ContentScale.Crop,
                                        )
                                        // A baby with no cached member, or a null avatar, falls
                                        // back to the default drawable, so a slot is never left
                                        // empty.
                                        val member2 = FamilyMemberCache.getInstance().getMemberByBabyId(babies[1])
                                        GlideImage(
                                            model = member2?.mAvatar ?: R.drawable.bg_default_timeline_add_moment,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(end = 14.dp)
                                                .size(24.dp)
                                                .clip(CircleShape)
                                                .border(1.dp, colorResource(R.color.soltefen_white), CircleShape)
                                                .zIndex(1f),
                                            contentScale = ContentScale.Crop,
                                        )
                                        val member1 = FamilyMemberCache.getInstance().getMemberByBabyId(babies[0])
                                        GlideImage(
                                            model = member1?.mAvatar ?: R.drawable.bg_default_timeline_add_moment,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(end = 14.dp * 2)
                                                .size(24.dp)
                                                .clip(CircleShape)
                                                .border(1.dp, colorResource(R.color.soltefen_white), CircleShape)
                                                .zIndex(2f),
                                            contentScale = ContentScale.Crop,
                                        )
                                    } else {
                                        // For n babies (1 to 3), index i gets end padding
                                        // (n-1-i)*14 dp and zIndex n-1-i. With n = 3: index 0 gets
                                        // 28 dp and z 2, index 1 gets 14 dp and z 1, and index 2
                                        // gets 0 dp and z 0. The first baby is left-most and drawn
                                        // on top.
                                        babies.forEachIndexed { index, babyId ->
                                            val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                                            GlideImage(
                                                model = member?.mAvatar ?: R.drawable.bg_default_timeline_add_moment,
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .padding(end = (babies.size - 1 - index) * 14.dp)
                                                    .size(24.dp)
                                                    .clip(CircleShape)
                                                    .border(1.dp, colorResource(R.color.soltefen_white), CircleShape)
                                                    .zIndex((babies.size - 1 - index).toFloat()),
                                                contentScale = ContentScale.Crop,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(13.dp))
                        // The remarks/reminder row is composed only when at least one of them
                        // applies. The 13 dp spacer above it is always present.
                        val showRemarks = !TextUtils.isEmpty(schedule.remarks)
                        val showReminder = schedule.hasReminders()
                        if (showRemarks || showReminder) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                if (showRemarks) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_schedule_remark),
                                        contentDescription = null,
                                        modifier = Modifier.size(15.dp),
                                        tint = colorResource(R.color.content_color_secondary)
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // weight(1f) lets the remarks text take the row's free width
                                    // and ellipsize to one line, leaving room for the reminder
                                    // after it.
                                    Text(
                                        schedule.remarks,
                                        modifier = Modifier.weight(1f),
                                        color = colorResource(R.color.content_color_secondary),
                                        fontSize = 13.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }
                                if (showReminder) {
                                    // Blank remarks get a weighted spacer that pushes the reminder
                                    // to the right edge. Otherwise a fixed 12 dp gap follows the
                                    // remarks text.
                                    if (schedule.remarks.isBlank()) {
                                        Spacer(modifier = Modifier.weight(1f))
                                    } else {
                                        Spacer(modifier = Modifier.width(12.dp))
                                    }
                                    Icon(
                                        painter = painterResource(R.drawable.ic_schedule_reminder),
                                        contentDescription = null,
                                        modifier = Modifier.size(15.dp),
                                        tint = colorResource(R.color.content_color_secondary)
                                    )
                                    Spacer(modifier = Modifier.width(2.dp))
                                    // The 80 dp cap keeps a long reminder label from squeezing the
                                    // remarks. Longer text is cut with an ellipsis.
                                    Text(
                                        schedule.reminderStr,
                                        modifier = Modifier.widthIn(max = 80.dp),
                                        color = colorResource(R.color.content_color_secondary),
                                        fontSize = 13.sp,
                                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                }
                // The divider and comment preview appear only when comments_count is positive. The
                // preview lines themselves come from the comments list, so the count and the list
                // are read separately.
                if (schedule.comments_count > 0) {
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = colorResource(R.color.schedule_ended_color)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The loop stops at index 2, so at most the first two comments are
                        // rendered, whatever the list's length.
                        for ((index, comment) in schedule.comments.withIndex()) {
                            if (index > 1) break
                            // Each comment line is built as name (medium weight), a full-width
                            // colon (semi-bold), then the content in the second comment colour.
                            // All three parts are 13 sp.
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(R.color.content_color_comment),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    ) {
                                        append(comment.display_name)
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(R.color.content_color_comment),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.SemiBold
                                        )
                                    ) {
                                        append("：")
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(R.color.content_color_second_comment),
                                            fontSize = 13.sp
                                        )
                                    ) {
                                        append(comment.content)
                                    }
                                },
                                lineHeight = 18.sp
                            )
                        }
                        // Above two comments, a summary line is added: the see-more text, a space,
                        // the total count in the comment colour, then the comments hint. For
                        // example, comments_count 5 shows two previews followed by this line with
                        // 5.
                        if (schedule.comments_count > 2) {
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(id = R.color.content_color_secondary),
                                            fontSize = 13.sp
                                        )
                                    ) {
                                        append(stringResource(R.string.see_more_comments))
                                        append(" ")
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(id = R.color.content_color_second_comment),
                                            fontSize = 13.sp
                                        )
                                    ) {
                                        append(schedule.comments_count.toString())
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = colorResource(id = R.color.content_color_secondary),
                                            fontSize = 13.sp
                                        )
                                    ) {
                                        append(stringResource(R.string.hint_comments))
                                    }
                                },
                                lineHeight = 18.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sets the drawable's bounds to the draw area enlarged by shadowPx on every side, then draws it on
 * the native canvas. For example, a 600 x 200 px card with shadowPx 55 gives bounds (-55, -55,
 * 655, 255). Sizes are truncated to Int, and a null drawable skips both calls.
 */
private fun drawDrawableBehind(drawable: Drawable?, shadowPx: Int, drawScope: DrawScope) {
    drawable?.setBounds(
        -shadowPx, -shadowPx,
        drawScope.size.width.toInt() + shadowPx,
        drawScope.size.height.toInt() + shadowPx
    )
    // Drawing through nativeCanvas lets the platform Drawable render with its negative offsets, so
    // the enlarged bounds reach outside the Box's measured area.
    drawable?.draw(drawScope.drawContext.canvas.nativeCanvas)
}
