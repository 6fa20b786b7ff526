package com.seltanex.soltefen.views.calendar

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.CalendarScheduleComment
import com.seltanex.soltefen.models.CalendarScheduleReminder
import com.seltanex.soltefen.views.calendar.viewmodel.ScheduleViewModel
import com.seltanex.soltefen.views.familytree.dialog.CopyAndDeleteDialog
import app.schedule.ScheduleItemData
import app.babies.UserSession
import app.dialog.ToastUtils

/**
 * The ids, event id and date are read from the launching intent on first access and cached for the
 * activity's lifetime.
 */
class ScheduleDetailActivity : ComposeActivity() {

    /**
     * Null when the "baby_ids" extra is missing or is not a List.
     */
    private val babyIdsHolder = lazy { intent.getSerializableExtra("baby_ids") as? List<Long> }
    /**
     * Falls back to 0 when the "event_id" extra is missing.
     */
    private val commentsLazy = lazy { intent.getLongExtra("event_id", 0L) }
    private val occurrenceDate = lazy { intent.getStringExtra("date") }
    private val viewModel = viewModels<ScheduleViewModel>()
    /**
     * Held as Compose state so reminder text that reads it updates when onResume rechecks the
     * permission.
     */
    private val calendarPermissionState = mutableStateOf(false)
    private val dialogVisible = mutableStateOf(false)

    @Composable
    private fun scheduleDetailContent(values: PaddingValues, schedule: ScheduleItemData?, list: List<BabyData>) {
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

    @Composable
    fun scheduleDetail(
        modifier: Modifier = Modifier,
        schedule: ScheduleItemData? = null,
        list: List<BabyData> = emptyList()
    ) {
        // Nothing is drawn until a schedule has loaded.
        if (schedule == null) return
        val context = this
        val padding = PaddingValues(horizontal = 16.dp, vertical = 20.dp)
        // The content lambda is rebuilt only when the schedule or the baby list changes.
        val contentFn = remember(context, schedule, list) {
            { scope: LazyListScope -> buildLazyContent(context, schedule, list, scope) }
        }
        LazyColumn(
            modifier = modifier,
            contentPadding = padding,
            content = contentFn,
        )
    }

    fun onScheduleLoaded(scheduleDetail: ScheduleItemData?) {
        val scheduleKey = getScheduleKey()
        // A missing or "once" repeat type, or no occurrence date, goes straight to editing. Only a
        // repeating schedule with a date shows the dialog first.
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
        // The factory builds the bar once, update runs on each recomposition with the current
        // schedule, and onRelease tears it down.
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
     * Runs on every resume, so a permission granted or an edit made on another screen shows on
     * return.
     */
    override fun onResume() {
        super.onResume()
        calendarPermissionState.value = checkPermission(119)
        getScheduleViewModel().loadScheduleDetail(getMemberIds(), getFallbackEventId(), getScheduleKey())
    }

    private fun getMemberIds(): List<Long>? {
        return babyIdsHolder.value
    }

    private fun getFallbackEventId(): Long {
        return commentsLazy.value
    }

    private fun getScheduleViewModel(): ScheduleViewModel {
        return viewModel.value
    }

    private fun getScheduleKey(): String? {
        return occurrenceDate.value
    }


    private fun formatRemindBefore(remindBeforeMinutes: Int, schedule: ScheduleItemData): String {
        // All-day reminders are summarised from the schedule's start time. Timed reminders show
        // only the offset label.
        return if (schedule.all_day) {
            val base = ReminderTimeFormatter.parseDateTimeOrNow(schedule.start_time)
            ReminderTimeFormatter.formatReminderSummary(remindBeforeMinutes, base)
        } else {
            ReminderTimeFormatter.formatOffsetLabel(remindBeforeMinutes)
        }
    }

    private fun buildReminderText(isCreator: Boolean, reminder: CalendarScheduleReminder): AnnotatedString {
        return buildAnnotatedString {
            // Tracks whether a channel label has been written, so " | " goes only between labels
            // and never before the first.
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
            // The in-app label is always appended, after any channel labels.
            withStyle(SpanStyle(fontSize = 11.sp, color = Color(Global.getColorResource(R.color.blue_light)))) {
                append(Global.getStringResource(R.string.schedule_reminder_app))
            }
        }
    }

    fun showCommentMenu(canDelete: Boolean, eventId: Long, cmt: CalendarScheduleComment) {
        CopyAndDeleteDialog.showDialog(this, canDelete, object : CopyAndDeleteDialog.CopyDeleteListener {
            override fun copy() {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Only the comment text is copied to the clipboard.
                val clip = ClipData.newPlainText("Label", cmt.content)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToastRes(R.string.copied)
            }

            override fun delete() {
                // The event id is passed with the comment id. Success and failure are each
                // reported by a toast.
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

    companion object
}
