/*
 * Shows one calendar schedule: its title with member avatars, date and time, per-member reminders,
 * remarks and comments, with a native comment bar below and a top bar that lets the schedule's
 * creator share, edit or delete it. Intent extras, read lazily, give the schedule's unique id, the
 * selected baby ids, a fallback event id and an optional occurrence date. These build the
 * ScheduleViewModel and are passed to loadScheduleDetail on every onResume. ComposeContent
 * collects the view model's flows and passes them to ScheduleDetailContent, and
 * scheduleDetailItems in the companion lists the detail rows in display order. Shared Compose
 * states (dialogVisible, showCommentInput, calendarPermissionState) connect menu taps, the
 * empty-comments button and the permission result to the repeat-edit dialog, the comment bar and
 * the reminder text.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableLongState
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar
import com.seltanex.soltefen.views.calendar.viewmodel.ScheduleViewModel
import com.seltanex.soltefen.views.calendar.viewmodel.ScheduleViewModelFactory
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity
import dialog.ToastHelper
import app.schedule.ScheduleItemData
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.dialog.ToastUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.babies.FamilyMemberCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import app.babies.UserSession
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.remember
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.models.CalendarScheduleComment
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.models.CalendarScheduleReminder
import com.seltanex.soltefen.views.familytree.dialog.CopyAndDeleteDialog
import android.content.Context
import android.content.Intent
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import com.seltanex.soltefen.models.event.CalendarPermissionGrantedEvent
import uiutil.onThrottledClick

/**
 * Activity that holds the page's Compose state and the actions behind it. Most click handlers are
 * private companion functions that take the activity as a parameter and call back into its
 * members.
 */
class ScheduleDetailActivity : ComposeActivity() {

    /**
     * Unique schedule id given to ScheduleViewModelFactory. It becomes an empty string when the
     * extra is missing, and it is read only when the view model is first created.
     */
    private val scheduleUniqueId by lazy {
        intent.getStringExtra("extra_schedule_unique_id").orEmpty()
    }
    /**
     * Event id read from the same key as EXTRA_SCHEDULE_EVENT_ID but with a default of -1.
     * getFallbackEventId returns it to loadScheduleDetail, while scheduleEventId reads the same
     * extra with a default of 0.
     */
    private val commentsLazy by lazy {
        intent.getLongExtra("extra_schedule_event_id", -1L)
    }
    /**
     * Occurrence date of a repeating schedule, or null when the caller gave none. getScheduleKey
     * returns it. onScheduleLoaded shows the repeat dialog only when it is non-blank, and
     * openEditSchedule(false) passes it to the editor.
     */
    private val occurrenceDate by lazy {
        intent.getStringExtra("extra_schedule_occurrence_date")
    }
    /**
     * Parses the comma-separated baby id extra. Each piece is trimmed, and pieces that are not
     * numbers are dropped. For example, "12, 7,,x" gives [12, 7], and a missing extra gives an
     * empty list.
     */
    private val babyIdsHolder by lazy {
        intent.getStringExtra("extra_schedule_select_baby_ids")
            ?.split(",")
            ?.mapNotNull { it.trim().toLongOrNull() }
            .orEmpty()
    }
    /**
     * Created on first access through the factory, so the intent must already be readable.
     * ViewModelProvider hands back the same ScheduleViewModel for this activity across
     * configuration changes, and it is not rebuilt with new extras.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ScheduleViewModelFactory(scheduleUniqueId, babyIdsHolder))[ScheduleViewModel::class.java]
    }
    /**
     * Whether calendar permission is granted. onResume refreshes it and requestCalendarAccess sets
     * it to true. buildReminderText reads it during composition, so a change redraws the reminder
     * text and drops the permission link.
     */
    private val calendarPermissionState = mutableStateOf(false)
    /**
     * True while RepeatScheduleEditDialog is shown. onScheduleLoaded sets it for repeating
     * schedules that have an occurrence key. Each of the dialog's three buttons clears it.
     */
    private val dialogVisible = mutableStateOf(false)
    val viewModelProvider by lazy { ViewModelProvider(this) }
    /**
     * One-shot request to focus the comment bar. The empty-comments "add" button sets it, and
     * setupCommentBar resets it to false before requesting focus, so each tap focuses the bar
     * once.
     */
    val showCommentInput: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Event id used by resolveScheduleId when the loaded detail is null or has no id. It defaults
     * to 0 when the extra is missing, which fails the greater-than-zero checks in setupCommentBar
     * and submitComment.
     */
    private val scheduleEventId: Long by lazy(LazyThreadSafetyMode.NONE) {
        intent.getLongExtra(EXTRA_SCHEDULE_EVENT_ID, 0L)
    }
    private val preselectedBabyIds: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EXTRA_SCHEDULE_SELECT_BABY_IDS).orEmpty()
    }

    /**
     * Opens ScheduleEditActivity for the loaded schedule. When isAll is true it passes a null
     * occurrence key, so the editor gets no occurrence date. Otherwise it passes the occurrence
     * date from the intent. A missing uniq_id is sent as an empty string, and the id comes from
     * resolveScheduleId.
     */
    private fun openEditSchedule(isAll: Boolean) {
        val g = getScheduleViewModel().scheduleDetail.value
        ScheduleEditActivity.launch(
            this,
            getMemberIds().orEmpty().joinToString(","),
            g?.uniq_id ?: "",
            resolveScheduleId(g),
            if (isAll) null else getScheduleKey()
        )
    }

    /**
     * Collects each view model flow as Compose State. The State objects themselves, not their
     * values, go to ScheduleDetailContent, and the top bar reads detail.value directly.
     */
    @Composable
    override fun ComposeContent() {
        val detail = viewModel.scheduleDetail.collectAsState()
        val loading = viewModel.loadingState.collectAsState()
        val refreshing = viewModel.refreshingState.collectAsState()
        val deleting = viewModel.deletingState.collectAsState()
        val comments = viewModel.scheduleListState.collectAsState()

        val detailError = viewModel.detailError.collectAsState()
        // Keyed on the error flag, so it runs again only when the flag changes. When the flag is
        // true the page closes first and then the not-found toast is shown.
        LaunchedEffect(detailError.value) {
            if (detailError.value) {
                finish()
                ToastUtils.showToastRes(R.string.schedule_detail_not_found)
            }
        }

        // Safe-drawing insets are applied on the outer modifier and the container is transparent,
        // so the background colour fills the area behind the bars and the content.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.light_background_color))
                .windowInsetsPadding(WindowInsets.safeDrawing),
            topBar = { ScheduleDetailTopBar(detail.value) },
            containerColor = Color.Transparent,
        ) { contentPadding ->
            Surface(
                color = Color.Transparent
            ) {
                ScheduleDetailContent(this@ScheduleDetailActivity,
                    contentPadding,loading,refreshing,deleting,detail,comments).composeContent()
            }
        }

        // Drawn after the Scaffold in the same composition, so the dialog is an overlay on top of
        // the page rather than a separate window. The back button is not tied to it here.
        if (dialogVisible.value) {
            RepeatScheduleEditDialog()
        }
    }

    /**
     * Lays avatars left to right, each shifted by avatarSpacing. The total width is avatarSize +
     * avatarSpacing × (count − 1): three avatars of 30 with spacing 15 give 30 + 30 = 60 dp. The
     * list is typed Any because ScheduleName passes avatar URLs mixed with drawable resource ids.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ScheduleMemberAvatarStack(
        modifier: Modifier = Modifier,
        list: List<Any>,
        avatarSize: Float,
        avatarSpacing: Float
    ) {
        Box(
            modifier = modifier
                .width((avatarSize + (avatarSpacing * (list.size - 1))).dp)
                .height(avatarSize.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Later avatars overlap earlier ones and are drawn beneath them
            list.forEachIndexed { index, url ->
                GlideImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = (index * avatarSpacing).dp)
                        .size(avatarSize.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .zIndex(-index.toFloat()),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    // Draws a schedule's title followed by the stacked avatars of its members and,
    // for repeating schedules, a label with the repeat type.
    @Composable
    fun ScheduleName(item: ScheduleItemData) {
        // Looks up each baby id in FamilyMemberCache. It uses the baby's avatar when the member
        // and the avatar exist, and the empty-baby drawable otherwise, so Glide gets either a URL
        // or a resource id.
        val stackModels = item.babies.map { babyId ->
            FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mAvatar ?: R.drawable.baby_empty_drawable
        }
        val avatarSize = 30.dp
        val avatarOverlap = 15.dp
        // Matches the width formula used by ScheduleMemberAvatarStack. With two members it is 30 +
        // 15 = 45 dp, and the placeholder below is 49 dp converted to sp.
        val stackWidth = avatarSize + avatarOverlap * (stackModels.size - 1)
        val density = LocalDensity.current
        // The inline placeholder is sized to fit the whole avatar stack plus a small gap
        val inlineWidth = with(density) { (stackWidth + 4.dp).toSp() }
        // Placeholder sizes are in sp, so the dp sizes are converted through the current density.
        // The placeholder is one avatar tall.
        val inlineHeight = with(density) { avatarSize.toSp() }

        // Appends the avatar stack as inline content right after the title, so it wraps with the
        // title text. The id must match the key in the Text's inlineContent map, or the bracketed
        // alternate text is shown instead.
        val text = buildAnnotatedString {
            append(item.title)
            appendInlineContent("schedule_avatar_stack", "[schedule-avatar-stack]")
        }

        // A minimum intrinsic height lets the colour bar's fillMaxHeight stretch to the height of
        // the wrapped title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Vertical accent bar. It is grey for ended schedules and uses the other colour for
            // schedules that have not ended.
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
                            // The stack takes plain floats and rebuilds dp from them, so the dp
                            // values are passed as their numeric values (30 and 15).
                            ScheduleMemberAvatarStack(
                                modifier = Modifier.offset(8.dp, 1.dp),
                                list = stackModels,
                                avatarSize = avatarSize.value,
                                avatarSpacing = avatarOverlap.value
                            )
                        }
                    }
                )
            )
            // The repeat badge (icon and repeat-type label) appears only for schedules that are
            // not one-time.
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
                // Padding sits inside the intrinsic-height row, so each remarks row gets 16 dp
                // above and below its text.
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
                        Image(
                            painter = painterResource(id = R.drawable.svg_remarks_xhdpi),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(11.dp))
                    Text(
                        text = item.remarks,
                        modifier = Modifier.weight(1.0f),
                        color = colorResource(id = 2131099755),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
                // Inside the non-blank branch, so blank remarks leave out the divider as well as
                // the row.
                RowDivider()
            }
        }
    }

    /**
     * Lists reminders grouped by baby. Each group has a "reminder for" header with the baby's
     * name, then one row per reminder showing the member's avatar and relation, the reminder
     * offset, and an optional line naming the channels. It returns before drawing anything,
     * divider included, when the schedule has no reminders.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ScheduleReminders(schedule: ScheduleItemData) {
        if (!schedule.hasReminders()) return
        Column(modifier = Modifier.fillMaxWidth()) {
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
                    // Empty groups are filtered out before the loop, so the index and size checks
                    // for dividers count only visible groups. For example, {1:[a], 2:[], 3:[b]}
                    // gives two groups with a single divider between them.
                    val reminderMap = schedule.reminderMap.filterValues { it.isNotEmpty() }
                    reminderMap.entries.forEachIndexed { index, (babyId, reminderList) ->
                        if (reminderList.isEmpty()) return@forEachIndexed
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // A baby missing from the cache gives an empty name in the header
                            // string.
                            val baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                            val babyName = baby?.mDisplayName.orEmpty()
                            Text(text = stringResource(id = R.string.schedule_reminder_for, babyName),
                                fontSize = 14.sp, color = colorResource(id = R.color.app_font_color_secondary))
                            Spacer(modifier = Modifier.height(height = 11.dp))
                            // The reminder's user is looked up first among the schedule's own
                            // members for that baby, then in the family cache by user id. If
                            // neither has it, the default avatar and the relation label from the
                            // reminder are used.
                            reminderList.forEach { reminder ->
                                val member = schedule.findMember(babyId, reminder.user_id.toString()) ?:
                                    FamilyMemberCache.getInstance().getMember(reminder.user_id.toString())
                                Column(modifier = Modifier.fillMaxWidth()
                                    , horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top) {
                                    Row(modifier = Modifier.fillMaxWidth()
                                        , verticalAlignment = Alignment.CenterVertically) {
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
                                            // Swaps the calendar-specific "you" wording in the
                                            // member's relation for the general "you" string. When
                                            // there is no member or no relation, the label comes
                                            // from StringFormatUtils using the reminder's own
                                            // relation value.
                                            val relationText = member?.displayRelation?.replace(ResourceUtils.getString(R.string.calendar_you), ResourceUtils.getString(R.string.you))
                                                ?: StringFormatUtils.getRelationLabel(reminder.user_relation)
                                            Text(text = relationText, fontSize = 14.sp
                                                , color = colorResource(id = R.color.app_font_color_normal))
                                            Spacer(modifier = Modifier.width(width = 10.dp))
                                        }
                                        // The weighted spacer pushes the offset text to the right
                                        // edge. That text is one line and ends with an ellipsis
                                        // when it is too long.
                                        Spacer(modifier = Modifier.weight(weight = 1f))
                                        Text(text = stringResource(id = R.string.calendar_reminder_text
                                            , formatRemindBefore(reminder.remind_before_minutes, schedule)), fontSize = 14.sp,
                                            color = colorResource(id = R.color.app_font_color_normal), overflow = TextOverflow.Ellipsis,
                                            maxLines = 1)
                                    }
                                    // The channel line appears only when phone, SMS or
                                    // system-calendar notify is set. A reminder with only
                                    // email_notify set gets no such line, even though
                                    // buildReminderText can list email.
                                    if (reminder.call_notify || reminder.sms_notify || reminder.sys_calendar_notify) {
                                        // The viewer counts as the creator when the schedule's
                                        // user_id equals the signed-in user id. This decides
                                        // whether the calendar-permission link can appear.
                                        Text(text = buildReminderText(schedule.user_id == UserSession.getUserId(), reminder
                                            ), fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                    }
                                }
                                Spacer(modifier = Modifier.height(height = 12.dp))
                            }
                            // Draws a divider after every group except the last visible one.
                            if (index < reminderMap.entries.size - 1) {
                                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5f.dp,
                                    color = colorResource(id = R.color.app_divider_color))
                                Spacer(modifier = Modifier.height(height = 11.dp))
                            }
                        }
                    }
                }
            }
            RowDivider()
        }
    }

    /**
     * Date and time row followed by a divider. The icon box is exactly one text line tall (20 sp
     * converted to dp), so the icon stays centred on the first line when the summary wraps.
     */
    @Composable
    fun ScheduleTime(item: ScheduleItemData) {
        val lineHeight = 20.sp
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
        // Full-screen scrim drawn under the action sheet. The navigation-bar padding keeps the
        // buttons above the system navigation bar. Tapping the scrim does nothing, so only the
        // Cancel button dismisses the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x33000000))
                .navigationBarsPadding()
                // Consumes taps on the backdrop without a ripple.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { noOp() },
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Edits only the occurrence given in the intent. The top two buttons share one
                // card, rounded at the top and bottom, joined by a thin divider.
                Button(
                    onClick = { editThisOccurrence(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = { Text(stringResource(R.string.schedule_edit_this_occurrence)) }
                )
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colorResource(R.color._e5e5e5)
                )
                // Edits every occurrence: openEditSchedule(true) passes no occurrence key.
                Button(
                    onClick = { editAllOccurrences(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = { Text(stringResource(R.string.schedule_edit_all_occurrences)) }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Separate, fully rounded Cancel card, 8 dp below the edit card. It only hides the
                // dialog.
                Button(
                    onClick = { dismissEditDialog(this@ScheduleDetailActivity) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color._color3),
                    ),
                    content = { Text(stringResource(R.string.cancel)) }
                )
            }
        }
    }

    /**
     * Thin light divider drawn under the time, reminders and remarks rows.
     */
    @Composable
    fun RowDivider() {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = colorResource(R.color._EFEFEF)
        )
    }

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
                    // The empty-state hint comes from a view model flow, collected here, so its
                    // text can change without recomposing the section's parent.
                    Text(
                        text = viewModel.emptyCommentsHint().collectAsState().value,
                        fontSize = 14.sp,
                        color = colorResource(R.color.color_A5A5A5),
                        modifier = Modifier
                            .padding(vertical = 7.dp)
                    )
                    // The throttled tap sets showCommentInput. The AndroidView update block in
                    // scheduleDetailBottomBar reads that state, so the update runs again and the
                    // comment bar takes focus.
                    Box(
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(30.dp))
                            .border(1.dp, colorResource(R.color.color_D3D3D3), RoundedCornerShape(30.dp))
                            .onThrottledClick {
                                showState(showCommentInput)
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
                // When comments exist, every comment row sits in one coloured, rounded panel.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .background(colorResource(R.color.color_F4E37D), RoundedCornerShape(10.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    comments.forEachIndexed { index, scheduleComment ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .pointerInput(scheduleComment, scheduleItem) {
                                    detectTapGestures(
                                        onLongPress = {
                                            showCommentMenu(
                                                scheduleComment.user_id.toString() == UserSession.getCurrentUser().id.toString(),
                                                resolveScheduleId(scheduleItem),
                                                scheduleComment
                                            )
                                        }
                                    )
                                }
                                .padding(12.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    // Each comment row reads "name：content": a medium-weight name,
                                    // a semibold full-width colon, then the content in a lighter
                                    // colour.
                                    withStyle(SpanStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, color = colorResource(R.color.color_6B6B6B))) {
                                        append(scheduleComment.display_name)
                                    }
                                    withStyle(SpanStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.color_6B6B6B))) {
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
                            // Relative creation time, formatted by DateUtils2 from the comment's
                            // timestamp.
                            Text(
                                text = DateUtils2.formatRelativeTime(scheduleComment.createdAtTimestamp),
                                fontSize = 12.sp,
                                color = colorResource(R.color.color_A5A5A5)
                            )
                        }
                        // Draws dividers between comment rows but not after the last one.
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

    /**
     * Splits the page vertically. The detail list takes all remaining height through weight(1f),
     * and the native comment bar keeps its natural height at the bottom.
     */
    @Composable
    internal fun scheduleDetailContent(values: PaddingValues, schedule: ScheduleItemData?, list: List<CalendarScheduleComment>) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                scheduleDetail(
                    modifier = Modifier
                        .fillMaxSize(),
                    schedule = schedule,
                    list = list
                )
            }
            scheduleDetailBottomBar(schedule)
        }
    }

    /**
     * Draws nothing until a schedule is loaded, so the list area stays empty during the first
     * load. The content lambda is remembered with the activity, schedule and comment list as keys,
     * so LazyColumn gets a new lambda only when one of them changes.
     */
    @Composable
    fun scheduleDetail(
        modifier: Modifier = Modifier,
        schedule: ScheduleItemData? = null,
        list: List<CalendarScheduleComment> = emptyList()
    ) {
        if (schedule == null) return
        val context = this
        val padding = PaddingValues(horizontal = 16.dp, vertical = 20.dp)
        val contentFn = remember(context, schedule, list) {
            { scope: LazyListScope -> scope.scheduleDetailItems(context, schedule, list) }
        }
        LazyColumn(
            modifier = modifier,
            contentPadding = padding,
            content = contentFn,
        )
    }

    /**
     * Chooses how editing starts. A null repeat type, a type of "once", or a blank occurrence key
     * opens the editor for all occurrences at once. Otherwise the repeat dialog asks first. For
     * example, "weekly" with an occurrence date shows the dialog, while "weekly" without one goes
     * straight to editing all occurrences.
     */
    fun onScheduleLoaded(scheduleDetail: ScheduleItemData?) {
        val scheduleKey = getScheduleKey()
        if (scheduleDetail?.repeat_type == null ||
            scheduleDetail.repeat_type == "once" ||
            scheduleKey.isNullOrBlank()
        ) {
            openEditSchedule(true)
        } else {
            dialogVisible.value = true
        }
    }

    @Composable
    fun scheduleDetailBottomBar(schedule: ScheduleItemData?) {
        // Hosts the native comment bar. The factory builds it once. Update runs on each
        // recomposition with the current schedule and again whenever showCommentInput changes,
        // because that state is read inside it. onRelease destroys the bar when it leaves the
        // composition.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 10.dp,
                ),
            factory = { context ->
                createCommentBar(context)
            },
            onRelease = { view -> destroyCommentBar(view) },
            update = { view -> setupCommentBar(this, schedule, view) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs on every resume, including a return from the editor or the system settings. It
     * refreshes the calendar permission state and reloads the schedule detail with the baby ids,
     * the fallback event id and the occurrence key.
     */
    override fun onResume() {
        super.onResume()
        calendarPermissionState.value = checkPermission(119)
        getScheduleViewModel().loadScheduleDetail(getMemberIds(), getFallbackEventId(), getScheduleKey())
    }

    private fun getMemberIds(): List<Long>? {
        return babyIdsHolder
    }

    private fun getFallbackEventId(): Long {
        return commentsLazy
    }

    private fun getScheduleViewModel(): ScheduleViewModel {
        return viewModel
    }

    private fun getScheduleKey(): String? {
        return occurrenceDate
    }


    /**
     * All-day schedules get a summary built from the minutes and the start time;
     * ReminderTimeFormatter.parseDateTimeOrNow turns start_time into that base time. Timed
     * schedules get only an offset label built from the minutes.
     */
    private fun formatRemindBefore(remindBeforeMinutes: Int, schedule: ScheduleItemData): String {
        return if (schedule.all_day) {
            val base = ReminderTimeFormatter.parseDateTimeOrNow(schedule.start_time)
            ReminderTimeFormatter.formatReminderSummary(remindBeforeMinutes, base)
        } else {
            ReminderTimeFormatter.formatOffsetLabel(remindBeforeMinutes)
        }
    }

    /**
     * Builds the channel line in a fixed order: system calendar, SMS, phone call, email, then the
     * in-app entry, which always appears. " | " goes only between entries. For example, system
     * calendar plus SMS gives "system calendar | SMS | app".
     */
    private fun buildReminderText(isCreator: Boolean, reminder: CalendarScheduleReminder): AnnotatedString {
        return buildAnnotatedString {
            // Set after each channel entry. The local appendSeparator reads it to decide whether a
            // separator is needed, so the first entry never has a leading separator.
            var appended = false

            fun appendSeparator(builder: AnnotatedString.Builder) {
                if (appended) builder.append(" | ")
            }

            if (reminder.sys_calendar_notify) {
                appendSeparator(this)
                withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                    append(Global.getStringResource(R.string.schedule_reminder_system_calendar))
                }

                //没有日历权限的情况
                if (!isCreator && reminder.user_id == UserSession.getUserId() && !calendarPermissionState.value) {
                    withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                        append(" (")
                    }

                    // The clickable span is tagged "calendar_permission". A tap goes to
                    // onTextLinkClick, which starts the calendar permission request.
                    withLink(
                        LinkAnnotation.Clickable(
                            "calendar_permission"
                        ) { onTextLinkClick(this@ScheduleDetailActivity, it) }
                    ) {
                        withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.orange)))) {
                            append(Global.getStringResource(R.string.schedule_reminder_system_calendar_permission))
                        }
                    }

                    withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                        append(")")
                    }
                }
                // Set only after the optional permission link, so the next separator follows the
                // whole system-calendar entry.
                appended = true
            }
            if (reminder.sms_notify) {
                appendSeparator(this)
                withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                    append(Global.getStringResource(R.string.schedule_reminder_sms))
                }
                appended = true
            }
            if (reminder.call_notify) {
                appendSeparator(this)
                withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                    append(Global.getStringResource(R.string.schedule_reminder_phone_call))
                }
                appended = true
            }
            if (reminder.email_notify) {
                appendSeparator(this)
                withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                    append(Global.getStringResource(R.string.schedule_reminder_email))
                }
                appended = true
            }
            // The app entry is added for every reminder, with a separator only when an earlier
            // channel was written.
            appendSeparator(this)
            withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                append(Global.getStringResource(R.string.schedule_reminder_app))
            }
        }
    }

    /**
     * Opens CopyAndDeleteDialog, which gets canDelete from the long-press check. Copy puts the
     * comment text on the clipboard and shows a toast. Delete asks the view model to remove the
     * comment by its id within the given event, showing a toast on success or the error message on
     * failure.
     */
    fun showCommentMenu(canDelete: Boolean, eventId: Long, cmt: CalendarScheduleComment) {
        CopyAndDeleteDialog.showDialog(this, canDelete, object : CopyAndDeleteDialog.CopyDeleteListener {
            override fun copy() {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", cmt.content)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToastRes(R.string.copied)
            }

            override fun delete() {
                getScheduleViewModel().deleteScheduleComment(
                    cmt.id,
                    eventId,
                    success = {
                        ToastUtils.showToastRes(R.string.deleted)
                    },
                    error = {
                        ToastUtils.showToastText(it)
                    }
                )
            }

        })
    }

    /**
     * Checks come in order: the trimmed text must not be empty, then the event id must be
     * positive. Each failed check shows a toast and returns. For example, "  hi " is posted as
     * "hi". On success the bar's text is cleared, and on failure the server message is shown.
     */
    private fun submitComment(commentBar: BravaVanCmtBar, targetEventId: Long, content: String) {
        val text = content.trim()
        if (text.isEmpty()) {
            ToastUtils.showToastRes(2131954023)
            return
        }
        if (targetEventId <= 0L) {
            ToastUtils.showToastRes(2131952210)
            return
        }
        viewModel.postComment(
            targetEventId,
            text,
            { clearCommentBar(commentBar) },
            { message -> ToastUtils.showToastText(message) }
        )
    }

    /**
     * Prefers the loaded detail's id and falls back to the intent's event id, which defaults to 0.
     */
    private fun resolveScheduleId(scheduleDetail: ScheduleItemData?): Long {
        return scheduleDetail?.id ?: scheduleEventId
    }

    /**
     * Back button and, for the creator only, share and overflow icons. The menu's expanded flag
     * and the last delete time are remembered in this composable, so they are lost when it leaves
     * the composition.
     */
    @Composable
    fun ScheduleDetailTopBar(scheduleDetail: ScheduleItemData?) {
        val menuExpanded = remember { mutableStateOf(false) }
        var lastClickTime by remember { mutableLongStateOf(0L) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 12.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .onThrottledClick {
                        finish()
                    }
            )
            Spacer(modifier = Modifier.weight(1f))
            // Only the creator of the schedule may share or delete it
            if (scheduleDetail != null && scheduleDetail.user_id == UserSession.getUserId()) {
                Icon(
                    painter = painterResource(R.drawable.ld_share_rectangle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .onThrottledClick {
                            inviteFamily(this@ScheduleDetailActivity, scheduleDetail)
                        },
                    tint = colorResource(R.color.ufowaColorBlack)
                )
                Spacer(modifier = Modifier.width(18.dp))
                Box(contentAlignment = Alignment.TopStart) {
                    Icon(
                        painter = painterResource(R.drawable.ic_more_v_s),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .onThrottledClick {
                                menuExpanded.value = true
                            },
                        tint = colorResource(R.color.ufowaColorBlack)
                    )
                    // Anchored to the Box that holds the overflow icon, so the menu opens from
                    // that icon.
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                        modifier = Modifier
                            .width(144.dp)
                            .background(colorResource(R.color.ufowaColorWhite))
                    ) {
                        // Editing a repeating schedule first asks which occurrences to edit.
                        DropdownMenuItem(
                            text = { Text(text = stringResource(R.string.edit)) },
                            onClick = {
                                menuExpanded.value = false
                                onDetailLoaded(this@ScheduleDetailActivity, scheduleDetail)
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(text = stringResource(R.string.delete)) },
                            onClick = {
                                val now = System.currentTimeMillis()
                                // Ignore repeated taps within 500 ms
                                if (now - lastClickTime >= 500L) {
                                    lastClickTime = now
                                    menuExpanded.value = false
                                    // Inside the creator branch scheduleDetail is non-null, so
                                    // uniq_id is read directly. For example, taps at 1000 ms and
                                    // 1300 ms send one delete request. On success a toast is shown
                                    // and the page closes; on failure the server message is shown.
                                    viewModel.deleteSchedule(
                                        resolveScheduleId(scheduleDetail),
                                        scheduleDetail.uniq_id ?: "",
                                        {
                                            ToastUtils.showToastRes(R.string.schedule_has_deleted)
                                            finish()
                                        },
                                        { message ->
                                            ToastUtils.showToastText(message)
                                        }
                                    )
                                }
                            },
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(R.drawable.ic_delete),
                                    contentDescription = null
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks for calendar permission. When it is granted, the state turns true so the reminder link
     * disappears, and a CalendarPermissionGrantedEvent is posted on the event bus. The first
     * permanent denial only records that the prompt was shown, and later permanent denials open
     * the app settings.
     */
    private fun requestCalendarAccess() {
        requestCalendarPermission(object : ComposeActivity.PermissionListener {
            override fun onGranted(requestCode: Int) {
                calendarPermissionState.value = true
                eventbus.EventBus.getDefault().post(CalendarPermissionGrantedEvent())
            }

            override fun onDenied(requestCode: Int) {}

            override fun onPermanentlyDenied(requestCode: Int) {
                if (Global.isCalendarPermissionDialogShown()) {
                    openAppSettings()
                } else {
                    Global.setCalendarPermissionDialogShown(true)
                }
            }
        })
    }

    /**
     * The lazy properties at the top read these same keys as literal strings, so renaming a key
     * means changing both places.
     */
    companion object {
        private const val EXTRA_SCHEDULE_UNIQUE_ID = "extra_schedule_unique_id"
        private const val EXTRA_SCHEDULE_EVENT_ID = "extra_schedule_event_id"
        private const val EXTRA_SCHEDULE_SELECT_BABY_IDS = "extra_schedule_select_baby_ids"
        private const val EXTRA_SCHEDULE_OCCURRENCE_DATE = "extra_schedule_occurrence_date"

        /**
         * Starts the page without an occurrence date, so editing goes straight to all occurrences.
         */
        @JvmStatic
        fun createIntent(context: Context, selectBabyIds: String, uniqueId: String?, eventId: Long): Intent {
            return buildIntent(context, selectBabyIds, uniqueId, eventId)
        }

        /**
         * Putting a null unique id or occurrence date stores a null extra. getStringExtra then
         * returns null, which becomes an empty unique id or no occurrence key.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            selectBabyIds: String,
            uniqueId: String? = null,
            eventId: Long = -1L,
            occurrenceDate: String? = null
        ): Intent {
            return Intent(context, ScheduleDetailActivity::class.java)
                .putExtra(EXTRA_SCHEDULE_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_SCHEDULE_EVENT_ID, eventId)
                .putExtra(EXTRA_SCHEDULE_SELECT_BABY_IDS, selectBabyIds)
                .putExtra(EXTRA_SCHEDULE_OCCURRENCE_DATE, occurrenceDate)
        }

        /**
         * Builds the same four extras as buildIntent and starts the activity directly from the
         * given context.
         */
        @JvmStatic
        fun startScheduleDetail(
            context: Context,
            selectBabyIds: String,
            uniqueId: String?,
            eventId: Long,
            occurrenceDate: String?
        ) {
            Intent(context, ScheduleDetailActivity::class.java)
                .putExtra(EXTRA_SCHEDULE_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_SCHEDULE_EVENT_ID, eventId)
                .putExtra(EXTRA_SCHEDULE_SELECT_BABY_IDS, selectBabyIds)
                .putExtra(EXTRA_SCHEDULE_OCCURRENCE_DATE, occurrenceDate)
                .let(context::startActivity)
        }

        private fun setLastClickTime(x: MutableLongState, v: Long) {
            x.longValue = v
        }
        /**
         * Called from the Edit menu item and forwards the detail to onScheduleLoaded.
         */
        private fun onDetailLoaded(x: ScheduleDetailActivity, g: ScheduleItemData) {
            x.onScheduleLoaded(g)
        }
        private fun showState(state: MutableState<Boolean>) {
            state.value = true
        }
        private fun hideState(state: MutableState<Boolean>) {
            state.value = false
        }
        /**
         * Click target for the dialog scrim, so taps are consumed without any effect.
         */
        private fun noOp() {
        }
        // Edit only the selected occurrence of a repeating schedule
        private fun editThisOccurrence(x: ScheduleDetailActivity) {
            x.openEditSchedule(false)
            x.dialogVisible.value = false
        }
        // Edit every occurrence of a repeating schedule
        private fun editAllOccurrences(x: ScheduleDetailActivity) {
            x.openEditSchedule(true)
            x.dialogVisible.value = false
        }
        private fun dismissEditDialog(x: ScheduleDetailActivity) {
            x.dialogVisible.value = false
        }
        /**
         * Passes the schedule's baby ids as a comma-separated string, its numeric id as text and
         * the "calendar_detail" source tag to the invite screen.
         */
        private fun inviteFamily(x: ScheduleDetailActivity, g: ScheduleItemData) {
            InviteBabyFamilyActivity.startFromCalendar(
                x,
                g.babies.joinToString(","),
                g.id.toString(),
                "calendar_detail"
            )
        }
        /**
         * Each section is its own LazyColumn item, in display order. Sections that draw nothing,
         * such as reminders or blank remarks, still take an item slot with zero size.
         */
        private fun LazyListScope.scheduleDetailItems(x: ScheduleDetailActivity, g: ScheduleItemData, list: List<CalendarScheduleComment>) {
            item { x.ScheduleName(g) }
            item { HorizontalDivider() }
            item { x.ScheduleTime(g) }
            item { x.ScheduleReminders(g) }
            item { x.ScheduleRemarks(g) }
            item { x.renderScheduleComments(g, list) }
        }
        /**
         * Called from the AndroidView onRelease, so the bar is torn down when the bottom bar
         * leaves the composition.
         */
        private fun destroyCommentBar(x: BravaVanCmtBar) {
            x.destory()
        }
        private fun clearCommentBar(x: BravaVanCmtBar) {
            x.clearContent()
        }
        private fun onToastMessage(it: String) {
            ToastHelper.show(it)
        }
        private fun closePage(x: ScheduleDetailActivity) {
            x.finish()
        }
        /**
         * The annotation is ignored, because the only link built in buildReminderText is the
         * calendar-permission one.
         */
        private fun onTextLinkClick(x: ScheduleDetailActivity, it: LinkAnnotation) {
            x.requestCalendarAccess()
        }
        /**
         * Creates the comment bar with mode 0 and the "say something" hint. The AndroidView
         * factory calls it once per bar instance.
         */
        private fun createCommentBar(context: android.content.Context)=BravaVanCmtBar(context).apply {
            setMode(0)
            setHint(context.getString(R.string.hint_say_sth))
        }
        /**
         * Runs on every AndroidView update. It enables sending only for a positive event id and
         * re-registers the listener, so each submit uses the id resolved from the latest schedule.
         */
        private fun setupCommentBar(x: ScheduleDetailActivity, g: ScheduleItemData?,  commentBar: BravaVanCmtBar) {
            val eventId = x.resolveScheduleId(g)
            commentBar.run {
                setSendBtnEnable(eventId > 0)
                // "Add comment" in the empty comments state opens the keyboard on this bar.
                if (x.showCommentInput.value) {
                    // Cleared before focusing, so a later update does not open the keyboard again.
                    hideState(x.showCommentInput)
                    requestFocus4Edit(0)
                }
                setCmtBarListener {
                    onCommentSubmitted(x, this, eventId, it)
                }
            }
        }
        private fun onCommentSubmitted(x: ScheduleDetailActivity, commentBar: BravaVanCmtBar, eventId: Long, it: String) {
            x.submitComment(commentBar, eventId, it)
        }
        /**
         * Writes a ", " separator in half-transparent white only when the flag is set, and writes
         * nothing otherwise.
         */
        private fun appendSeparator(more: Ref.BooleanRef, builder: AnnotatedString.Builder) {
           if (!more.element) return
            builder.withStyle(
                SpanStyle(
                    color = Color(Global.getColor(R.color.white50PercentColor)),
                    fontSize = 11.sp
                )
            ) {
                append(", ")
            }
        }
    }
}
