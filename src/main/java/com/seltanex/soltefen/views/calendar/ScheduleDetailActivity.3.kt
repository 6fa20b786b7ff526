package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import app.babies.FamilyMemberCache
import app.schedule.ScheduleItemData

class ScheduleDetailActivity : ComposeActivity() {

    // Draws a schedule's title followed by the stacked avatars of its members and,
    // for repeating schedules, a label with the repeat type.
    @Composable
    fun ScheduleName(item: ScheduleItemData) {
        // Babies without a cached member or avatar fall back to the empty placeholder drawable, so
        // there is always one model per id in item.babies.
        val stackModels = item.babies.map { babyId ->
            FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mAvatar ?: R.drawable.baby_empty_drawable
        }
        val avatarSize = 30.dp
        val avatarOverlap = 15.dp
        // The first avatar takes its full size and each further one adds only the overlap; three
        // avatars give 30 + 15 * 2 = 60dp.
        val stackWidth = avatarSize + avatarOverlap * (stackModels.size - 1)
        val density = LocalDensity.current
        // The inline placeholder is sized to fit the whole avatar stack plus a small gap
        val inlineWidth = with(density) { (stackWidth + 4.dp).toSp() }
        // Placeholder takes sp, so the dp sizes are converted through the current density; this
        // keeps the slot at its dp size whatever the font scale.
        val inlineHeight = with(density) { avatarSize.toSp() }

        val text = buildAnnotatedString {
            append(item.title)
            // This id must match the key in inlineContent below, or the slot stays empty.
            // Appending after the title makes the avatars follow the last line of a wrapped title.
            appendInlineContent("schedule_avatar_stack", "[schedule-avatar-stack]")
        }

        // The intrinsic minimum height lets the side bar's fillMaxHeight stretch to the title's
        // height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 3.dp, end = 10.dp)
                    .fillMaxHeight()
                    .width(6.dp)
                    .background(
                        color = colorResource(if (item.isEnded) R.color.color_a0a0a0 else R.color.color_ad8d57),
                        shape = RoundedCornerShape(6.dp)
                    )
            )
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.color_1a1919),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 32.sp,
                inlineContent = mapOf(
                    "schedule_avatar_stack" to InlineTextContent(
                        placeholder = Placeholder(
                            width = inlineWidth,
                            height = inlineHeight,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        )
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // Sizes are passed as plain dp numbers.
                            bindEditBarDirect(
                                modifier = Modifier.offset(8.dp, 1.dp),
                                models = stackModels,
                                avatarSize = avatarSize.value,
                                avatarOverlap = avatarOverlap.value
                            )
                        }
                    }
                )
            )
            // Only repeating schedules show the repeat-type tag.
            if (!item.isOnce) {
                Spacer(Modifier.width(25.dp))
                Row(
                    modifier = Modifier
                        .height(26.dp)
                        .background(
                            color = colorResource(R.color.color_fff5eb),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_schedule_repeat),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = colorResource(R.color.color_f6981f)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = item.getRepeatTypeLabel(),
                        color = colorResource(R.color.color_f6981f),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
