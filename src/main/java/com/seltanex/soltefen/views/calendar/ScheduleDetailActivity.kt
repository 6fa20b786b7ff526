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
import com.seltanex.soltefen.views.familytree.views.InviteBabyFamilyActivity
import util.ToastHelper
import app.schedule.ScheduleItemData
import kotlin.jvm.internal.Ref

class ScheduleDetailActivity : ComposeActivity() {

    private val scheduleUniqueId by lazy {
        // Falls back to an empty string when the extra is absent.
        intent.getStringExtra("extra_schedule_unique_id").orEmpty()
    }
    private val commentsLazy by lazy {
        // Defaults to -1 when the extra is absent, which keeps comment sending disabled below.
        intent.getLongExtra("extra_schedule_event_id", -1L)
    }
    private val occurrenceDate by lazy {
        intent.getStringExtra("extra_schedule_occurrence_date")
    }
    /**
     * Splits the comma list, trims each entry and drops any that are not numbers, so "12, x,34"
     * gives [12, 34]. A missing extra gives an empty list.
     */
    private val babyIdsHolder by lazy {
        intent.getStringExtra("extra_schedule_select_baby_ids")
            ?.split(",")
            ?.mapNotNull { it.trim().toLongOrNull() }
            .orEmpty()
    }
    private val viewModel: ScheduleViewModel by viewModels()
    private val calendarPermissionState = mutableStateOf(false)
    private val dialogVisible = mutableStateOf(false)

    private fun openEditSchedule(isAll: Boolean) {
        val g = getScheduleViewModel().scheduleDetail.value
        ScheduleEditActivity.launch(
            this,
            getMemberIds().joinToString(","),
            g?.uniq_id ?: "",
            resolveScheduleId(g),
            if (isAll) null else getScheduleKey()
        )
    }

    companion object {
        private fun setLastClickTime(x: MutableLongState, v: Long) {
            x.longValue = v
        }
        private fun onDetailLoaded(x: ScheduleDetailActivity, g: ScheduleItemData) {
            x.onScheduleLoaded(g)
        }
        private fun showState(state: MutableState<Boolean>) {
            state.value = true
        }
        private fun hideState(state: MutableState<Boolean>) {
            state.value = false
        }
        private fun noOp() {
        }
        // Edit only the selected occurrence of a repeating schedule
        private fun editThisOccurrence(x: ScheduleDetailActivity) {
            x.openEditSchedule(false)
            // The dialog is closed only after the edit screen has been launched.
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
        private fun inviteFamily(x: ScheduleDetailActivity, g: ScheduleItemData) {
            InviteBabyFamilyActivity.launch(
                x,
                g.getBabyIds().joinToString(","),
                g.id.toString(),
                "calendar_detail"
            )
        }
        /**
         * Item order here is the on-screen order: name, divider, time, reminders, remarks, then
         * comments.
         */
        private fun LazyListScope.scheduleDetailItems(x: ScheduleDetailActivity, g: ScheduleItemData, list: List<Long>) {
            item { x.ScheduleName(g) }
            item { HorizontalDivider() }
            item { x.scheduleTime(g) }
            item { x.scheduleReminders(g) }
            item { x.ScheduleRemarks(g) }
            item { x.renderScheduleComments(g, list) }
        }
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
         * Any link in the text requests calendar access. The annotation itself is not inspected.
         */
        private fun onTextLinkClick(x: ScheduleDetailActivity, it: LinkAnnotation) {
            x.requestCalendarAccess()
        }
        private fun createCommentBar(context: android.content.Context)=BravaVanCmtBar(context).apply {
            setMode(0)
            setHint(context.getString(R.string.hint_say_sth))
        }
        private fun setupCommentBar(x: ScheduleDetailActivity, g: ScheduleItemData,  commentBar: BravaVanCmtBar) {
            val eventId = x.resolveScheduleId(g)
            commentBar.run {
                // Sending is allowed only for a positive event id, so an id of 0 or -1 leaves the
                // send button disabled.
                setSendBtnEnable(eventId > 0)
                setCmtBarListener {
                    onCommentSubmitted(x, this, eventId, it)
                }
            }
        }
        private fun onCommentSubmitted(x: ScheduleDetailActivity, commentBar: BravaVanCmtBar, eventId: Long, it: String) {
            x.submitComment(commentBar, eventId, it)
        }
        private fun appendSeparator(more: Ref.BooleanRef, builder: AnnotatedString.Builder) {
           // Adds ", " only when the shared flag says more entries follow. Passing it as a Ref
           // lets the caller update it between calls.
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
