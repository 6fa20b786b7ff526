package com.seltanex.soltefen.views.calendar

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.models.event.CalendarPermissionGrantedEvent
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar
import com.seltanex.soltefen.views.calendar.viewmodel.ScheduleViewModel
import app.schedule.ScheduleItemData
import app.babies.UserSession
import app.dialog.ToastUtils
import uiutil.onThrottledClick

class ScheduleDetailActivity : ComposeActivity() {
    /**
     * Unsynchronized lazy; these are read only from the main thread.
     */
    private val scheduleUniqueId: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EXTRA_SCHEDULE_UNIQUE_ID)
    }
    private val scheduleEventId: Long by lazy(LazyThreadSafetyMode.NONE) {
        intent.getLongExtra(EXTRA_SCHEDULE_EVENT_ID, 0L)
    }
    /**
     * orEmpty() means this value is never null, even though its type is nullable.
     */
    private val preselectedBabyIds: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EXTRA_SCHEDULE_SELECT_BABY_IDS).orEmpty()
    }
    private val calendarPermissionState = mutableStateOf(false)
    private val viewModel by viewModels<ScheduleViewModel>()
    private val dialogVisible = mutableStateOf(false)

    /**
     * Whitespace-only text counts as empty. The input is cleared only when the post succeeds, so a
     * failed post keeps the typed text.
     */
    private fun submitComment(commentBar: BravaVanCmtBar, targetEventId: Long, content: String) {
        val text = content.trim()
        if (text.isEmpty()) {
            ToastUtils.showToastRes(2131954023)
            return
        }
        // The id defaults to 0 when the extra is missing and buildIntent defaults it to -1; both
        // are rejected here before any request is made.
        if (targetEventId <= 0L) {
            ToastUtils.showToastRes(2131952210)
            return
        }
        viewModel.postComment(
            targetEventId,
            text,
            { commentBar.clearInput() },
            { message -> ToastUtils.showToastText(message) }
        )
    }

    /**
     * The id of the loaded schedule wins; the intent's event id is the fallback, and it may be 0
     * or -1.
     */
    private fun resolveScheduleId(scheduleDetail: ScheduleItemData?): Long {
        return scheduleDetail?.id ?: scheduleEventId
    }

    @Composable
    fun ScheduleDetailTopBar(scheduleDetail: ScheduleItemData?) {
        val menuExpanded = remember { mutableStateOf(false) }
        // Kept across recompositions so the 500 ms check in the delete item works; starting at 0
        // lets the first tap through.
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
                        onBackClick()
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
                            onInviteClick(scheduleDetail)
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
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                        modifier = Modifier
                            .width(144.dp)
                            .background(colorResource(R.color.ufowaColorWhite))
                    ) {
                        DropdownMenuItem(
                            text = { Text(text = stringResource(R.string.delete)) },
                            onClick = {
                                val now = System.currentTimeMillis()
                                // Ignore repeated taps within 500 ms
                                if (now - lastClickTime >= 500L) {
                                    lastClickTime = now
                                    // The menu is dismissed before the delete request starts, so
                                    // it stays closed whether the request succeeds or fails.
                                    menuExpanded.value = false
                                    viewModel.deleteSchedule(
                                        resolveScheduleId(scheduleDetail),
                                        scheduleDetail.uniq_id ?: "",
                                        {
                                            ToastUtils.showToastRes(R.string.schedule_has_deleted)
                                            // The screen closes only after a successful delete; on
                                            // failure the message is shown and the screen stays
                                            // open.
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

    private fun requestCalendarAccess() {
        requestCalendarPermission(object : ComposeActivity.PermissionListener {
            override fun onGranted(requestCode: Int) {
                // The state is set before the event goes out, so this screen's UI reflects the
                // grant without waiting on other listeners.
                calendarPermissionState.value = true
                kw.c.c().m(CalendarPermissionGrantedEvent())
            }

            // A plain denial leaves calendarPermissionState false, so the user can be asked again.
            override fun onDenied(requestCode: Int) {}

            // The first permanent denial only records that the dialog was shown; settings open
            // only on a later permanent denial, once that flag is already set.
            override fun onPermanentlyDenied(requestCode: Int) {
                if (Global.isCalendarPermissionDialogShown()) {
                    openAppSettings()
                } else {
                    Global.setCalendarPermissionDialogShown(true)
                }
            }
        })
    }

    companion object {
        private const val EXTRA_SCHEDULE_UNIQUE_ID = "extra_schedule_unique_id"
        private const val EXTRA_SCHEDULE_EVENT_ID = "extra_schedule_event_id"
        private const val EXTRA_SCHEDULE_SELECT_BABY_IDS = "extra_schedule_select_baby_ids"
        private const val EXTRA_SCHEDULE_OCCURRENCE_DATE = "extra_schedule_occurrence_date"

        /**
         * No occurrence date is passed, so the occurrence-date extra is null.
         */
        @JvmStatic
        fun createIntent(context: Context, selectBabyIds: String, uniqueId: String?, eventId: Long): Intent {
            return buildIntent(context, selectBabyIds, uniqueId, eventId)
        }

        @JvmStatic
        fun buildIntent(
            context: Context,
            selectBabyIds: String,
            uniqueId: String? = null,
            eventId: Long = -1L,
            occurrenceDate: String? = null
        ): Intent {
            // Null uniqueId or occurrenceDate are still put; getStringExtra then returns null for
            // them.
            return Intent(context, ScheduleDetailActivity::class.java)
                .putExtra(EXTRA_SCHEDULE_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_SCHEDULE_EVENT_ID, eventId)
                .putExtra(EXTRA_SCHEDULE_SELECT_BABY_IDS, selectBabyIds)
                .putExtra(EXTRA_SCHEDULE_OCCURRENCE_DATE, occurrenceDate)
        }

        /**
         * Puts the same four extras as buildIntent; the keys and value types must stay in step
         * with it.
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
    }
}
