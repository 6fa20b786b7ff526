package com.seltanex.soltefen.views.calendar

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean
import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity.ReminderWay
import com.seltanex.soltefen.widgets.THToast
import app.babies.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory as LocalScheduleStore

/**
 * Compose form creating a calendar schedule for the chosen babies on a given day
 * ([start]), or editing an existing one ([launch]): title, all day, start/end, repeat mode,
 * reminder (via [ScheduleRemindersSettingActivity]), privacy and remarks, sent to the server with
 * [CalendarScheduleFactory].
 */
class ScheduleEditActivity : ComposeActivity() {

    /** Repeat of a schedule; [apiValue] is the server's repeat_type. */
    enum class RepeatMode(val apiValue: String) { ONCE("once"), WEEKLY("weekly"), MONTHLY("monthly"), YEARLY("yearly") }

    private val title = mutableStateOf("")
    private val remarks = mutableStateOf("")
    private val allDay = mutableStateOf(false)
    private val startTime = mutableStateOf(LocalDateTime.now())
    private val endTime = mutableStateOf(LocalDateTime.now().plusHours(1))
    private val repeatMode = mutableStateOf(RepeatMode.ONCE)
    private val privacy = mutableStateOf(PRIVACY_VALUES[0])
    private val reminderMinutes = mutableStateOf(-1)
    private val reminderWays = mutableStateOf<List<ReminderWay>>(emptyList())
    private val saving = mutableStateOf(false)

    private var babyIds: List<Long> = emptyList()
    private var editScheduleId: Long = 0L
    private var initialized = false

    private val remindersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            reminderMinutes.value = data.getIntExtra(ScheduleRemindersSettingActivity.EXTRA_MINUTES, -1)
            val names = data.getStringArrayListExtra(ScheduleRemindersSettingActivity.EXTRA_WAYS).orEmpty()
            reminderWays.value = names.mapNotNull { n -> ReminderWay.values().firstOrNull { it.name == n } }
        }
    }

    private fun readExtras() {
        if (initialized) return
        initialized = true
        babyIds = intent.getStringExtra(EXTRA_BABY_IDS).orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        val year = intent.getIntExtra(EXTRA_YEAR, 0)
        if (year > 0) {
            val day = LocalDate.of(year, intent.getIntExtra(EXTRA_MONTH, 1), intent.getIntExtra(EXTRA_DAY, 1))
            val now = LocalTime.now().withSecond(0).withNano(0)
            startTime.value = LocalDateTime.of(day, now)
            endTime.value = startTime.value.plusHours(1)
        }
        editScheduleId = intent.getLongExtra(EXTRA_SCHEDULE_ID, 0L)
        if (editScheduleId > 0) {
            lifecycleScope.launch {
                val schedule = withContext(Dispatchers.IO) {
                    LocalScheduleStore.InstanceHolder.getInstance().getScheduleById(editScheduleId)
                } ?: return@launch
                title.value = schedule.title.orEmpty()
                remarks.value = schedule.remarks.orEmpty()
                allDay.value = schedule.all_day
                startTime.value = ReminderTimeFormatter.parseDateTimeOrNow(schedule.start_time)
                endTime.value = ReminderTimeFormatter.parseDateTime(schedule.end_time) ?: startTime.value.plusHours(1)
                repeatMode.value = RepeatMode.values().firstOrNull { it.apiValue == schedule.repeat_type } ?: RepeatMode.ONCE
                if (schedule.privacy != null) privacy.value = schedule.privacy
                if (babyIds.isEmpty()) babyIds = listOf(schedule.baby_id)
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        readExtras()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text("Title") }
            )
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("All day", modifier = Modifier.weight(1f))
                Switch(checked = allDay.value, onCheckedChange = { allDay.value = it })
            }
            FormRow(label = "Start", value = formatTime(startTime.value)) { pickDateTime(true) }
            FormRow(label = "End", value = formatTime(endTime.value)) { pickDateTime(false) }
            FormRow(label = "Repeat", value = repeatLabel(repeatMode.value)) { selectRepeat() }
            FormRow(
                label = stringResource(R.string.calendar_label_reminder),
                value = ReminderTimeFormatter.formatOffsetLabel(reminderMinutes.value)
            ) { selectReminders() }
            FormRow(label = "Privacy", value = privacy.value) { selectPrivacy() }
            OutlinedTextField(
                value = remarks.value,
                onValueChange = { remarks.value = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                label = { Text("Remarks") }
            )
            Button(
                onClick = { save() },
                enabled = !saving.value && title.value.isNotBlank() && babyIds.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }

    @Composable
    private fun FormRow(label: String, value: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, modifier = Modifier.weight(1f))
            Text(value)
        }
    }

    private fun formatTime(t: LocalDateTime): String =
        if (allDay.value) t.toLocalDate().toString() else "${t.toLocalDate()} ${t.toLocalTime().withSecond(0).withNano(0)}"

    private fun repeatLabel(mode: RepeatMode): String = when (mode) {
        RepeatMode.WEEKLY -> getString(R.string.label_repeat_weekly)
        RepeatMode.MONTHLY -> getString(R.string.label_repeat_monthly)
        RepeatMode.YEARLY -> getString(R.string.label_repeat_yearly)
        RepeatMode.ONCE -> "-"
    }

    private fun pickDateTime(isStart: Boolean) {
        val current = if (isStart) startTime.value else endTime.value
        DatePickerDialog(this, { _, y, m, d ->
            val date = LocalDate.of(y, m + 1, d)
            val apply = { time: LocalTime ->
                val value = LocalDateTime.of(date, time)
                if (isStart) {
                    val length = java.time.Duration.between(startTime.value, endTime.value)
                    startTime.value = value
                    endTime.value = value.plus(if (length.isNegative) java.time.Duration.ofHours(1) else length)
                } else {
                    endTime.value = if (value.isBefore(startTime.value)) startTime.value else value
                }
            }
            if (allDay.value) {
                apply(current.toLocalTime())
            } else {
                TimePickerDialog(this, { _, h, min -> apply(LocalTime.of(h, min)) }, current.hour, current.minute, true).show()
            }
        }, current.year, current.monthValue - 1, current.dayOfMonth).show()
    }

    private fun selectRepeat() {
        val modes = RepeatMode.values()
        AlertDialog.Builder(this)
            .setItems(modes.map { repeatLabel(it) }.toTypedArray()) { _, which -> repeatMode.value = modes[which] }
            .show()
    }

    /** Picks who sees the schedule: public, private (family), or parents only. */
    fun selectPrivacy() {
        AlertDialog.Builder(this)
            .setItems(PRIVACY_VALUES) { _, which -> privacy.value = PRIVACY_VALUES[which] }
            .show()
    }

    /** Opens [ScheduleRemindersSettingActivity] with the current reminder. */
    fun selectReminders() {
        remindersLauncher.launch(
            ScheduleRemindersSettingActivity.intent(this, reminderMinutes.value, reminderWays.value, startTime.value)
        )
    }

    private fun buildRequest(): CalendarScheduleCreateBean = CalendarScheduleCreateBean().apply {
        val start = if (allDay.value) startTime.value.toLocalDate().atStartOfDay() else startTime.value
        val end = if (allDay.value) endTime.value.toLocalDate().atTime(23, 59) else endTime.value
        title = this@ScheduleEditActivity.title.value.trim()
        remarks = this@ScheduleEditActivity.remarks.value.trim()
        all_day = allDay.value
        occurrence_date = start.toLocalDate().toString()
        start_time = ReminderTimeFormatter.toInstantString(start)
        end_time = ReminderTimeFormatter.toInstantString(end)
        repeat_type = repeatMode.value.apiValue
        if (repeatMode.value == RepeatMode.WEEKLY) {
            repeat_days_of_week = listOf(start.dayOfWeek.value % 7)
        }
        if (repeatMode.value != RepeatMode.ONCE) repeat_interval = 1
        privacy = this@ScheduleEditActivity.privacy.value
        baby_ids = babyIds
        if (reminderMinutes.value > 0) {
            val userId = UserSession.getUserId()
            reminders = babyIds.associateWith {
                listOf(CalendarScheduleCreateBean.ReminderBean(userId, reminderMinutes.value, reminderWays.value))
            }
        }
    }

    private fun save() {
        if (saving.value) return
        saving.value = true
        val request = buildRequest()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                if (editScheduleId > 0) CalendarScheduleFactory.updateSchedule(editScheduleId, request)
                else CalendarScheduleFactory.createSchedule(request)
            }
            saving.value = false
            if (result != null && result.succeeded) {
                THToast.show(R.string.calendar_saved)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                THToast.show(result?.errorMessage ?: getString(R.string.str_calendar_dialog_create_fail))
            }
        }
    }

    companion object {
        private const val EXTRA_BABY_IDS = "extra_schedule_baby_ids"
        private const val EXTRA_YEAR = "extra_schedule_year"
        private const val EXTRA_MONTH = "extra_schedule_month"
        private const val EXTRA_DAY = "extra_schedule_day"
        private const val EXTRA_UNIQUE_ID = "extra_schedule_unique_id"
        private const val EXTRA_SCHEDULE_ID = "extra_schedule_id"
        private const val EXTRA_SCHEDULE_KEY = "extra_schedule_key"
        private val PRIVACY_VALUES = arrayOf("public", "private", "parents")

        /** New schedule for the comma-separated [babyIds] on the given day. */
        fun start(context: Context, babyIds: String, year: Int, month: Int, day: Int) {
            val intent = Intent(context, ScheduleEditActivity::class.java)
                .putExtra(EXTRA_BABY_IDS, babyIds)
                .putExtra(EXTRA_YEAR, year)
                .putExtra(EXTRA_MONTH, month)
                .putExtra(EXTRA_DAY, day)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Edits schedule [scheduleId] (of series [uniqueId]; [key] names one occurrence, null = all). */
        fun launch(context: Context, babyIds: String, uniqueId: String, scheduleId: Long, key: String?) {
            val intent = Intent(context, ScheduleEditActivity::class.java)
                .putExtra(EXTRA_BABY_IDS, babyIds)
                .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_SCHEDULE_ID, scheduleId)
                .putExtra(EXTRA_SCHEDULE_KEY, key)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
