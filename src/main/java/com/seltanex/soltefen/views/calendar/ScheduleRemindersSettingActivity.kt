package com.seltanex.soltefen.views.calendar

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.widgets.compose.calendar.ReminderSelectorRow
import java.time.LocalDateTime

/**
 * Compose screen choosing a schedule's reminder: how long before the start (minutes, through
 * [ReminderSelectorRow]) and by which [ReminderWay]s. Started for a result by
 * [ScheduleEditActivity.selectReminders]; the choice comes back in [EXTRA_MINUTES] and [EXTRA_WAYS].
 * The system-calendar way needs the calendar permission.
 */
class ScheduleRemindersSettingActivity : ComposeActivity() {

    /** How a reminder reaches the member; see CalendarScheduleCreateBean.ReminderBean. */
    enum class ReminderWay { SMS, PHONE, EMAIL, CALENDAR }

    private val minutesBefore = mutableIntStateOf(-1)
    private val selectedWays: SnapshotStateList<ReminderWay> = mutableStateListOf()
    private val settingDialogState: MutableState<Boolean> = mutableStateOf(false)
    private var startTime: LocalDateTime = LocalDateTime.now()
    private var initialized = false

    fun permissionSettingDialogState(): MutableState<Boolean> = settingDialogState

    private fun readExtras() {
        if (initialized) return
        initialized = true
        minutesBefore.intValue = intent.getIntExtra(EXTRA_MINUTES, -1)
        startTime = ReminderTimeFormatter.parseDateTimeOrNow(intent.getStringExtra(EXTRA_START_TIME))
        val names = intent.getStringArrayListExtra(EXTRA_WAYS).orEmpty()
        syncSelectedWays(selectedWays, names.mapNotNull { n -> ReminderWay.values().firstOrNull { it.name == n } })
    }

    @Composable
    override fun ComposeContent() {
        readExtras()
        Scaffold { values ->
            ComposeContentLambda(values, this).composeContent()
        }
        if (settingDialogState.value) {
            AlertDialog(
                onDismissRequest = { settingDialogState.value = false },
                text = { Text(stringResource(R.string.calendar_label_reminder)) },
                confirmButton = {
                    TextButton(onClick = {
                        settingDialogState.value = false
                        startActivity(
                            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(android.net.Uri.fromParts("package", packageName, null))
                        )
                    }) { Text(stringResource(android.R.string.ok)) }
                },
                dismissButton = {
                    TextButton(onClick = { settingDialogState.value = false }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                }
            )
        }
    }

    @Composable
    fun ScheduleRemindersSettingContent(modifier: Modifier = Modifier) {
        Column(modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            ReminderSelectorRow(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                isRelative = false,
                isEnabled = true,
                scheduleStartTime = startTime,
                minutesBefore = minutesBefore.intValue,
                onBeforeMinutesSelected = { minutesBefore.intValue = it }
            )
            val ways = ReminderWay.values().toList()
            ways.indices.forEach { index ->
                ReminderWaySettingItem(id = index.toLong(), reminderWays = ways)
            }
        }
    }

    /** One checkable row: the way at index [id] of [reminderWays]. */
    @Composable
    fun ReminderWaySettingItem(id: Long, reminderWays: List<ReminderWay>) {
        val way = reminderWays[id.toInt()]
        val checked = selectedWays.contains(way)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { toggleWay(way, !checked) }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = wayLabel(way), modifier = Modifier.weight(1f))
            Checkbox(checked = checked, onCheckedChange = { toggleWay(way, it) })
        }
    }

    private fun wayLabel(way: ReminderWay): String = when (way) {
        ReminderWay.SMS -> "SMS"
        ReminderWay.PHONE -> "Phone"
        ReminderWay.EMAIL -> "Email"
        ReminderWay.CALENDAR -> getString(R.string.calendar_label_reminder)
    }

    private fun toggleWay(way: ReminderWay, on: Boolean) {
        if (!on) {
            selectedWays.remove(way)
            return
        }
        if (selectedWays.contains(way)) return
        if (way == ReminderWay.CALENDAR) {
            // Added only once the calendar permission is granted (ReminderWayClickListener).
            requestCalendarPermission(ReminderWayClickListener(selectedWays, this))
        } else {
            selectedWays.add(way)
        }
    }

    @Composable
    fun BottomBar() {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Spacer(modifier = Modifier.weight(1f))
            Button(onClick = { finishWithResult() }) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }

    private fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_MINUTES, minutesBefore.intValue)
                .putStringArrayListExtra(EXTRA_WAYS, ArrayList(selectedWays.map { it.name }))
        )
        finish()
    }

    companion object {
        const val EXTRA_MINUTES = "extra_reminder_minutes"
        const val EXTRA_WAYS = "extra_reminder_ways"
        const val EXTRA_START_TIME = "extra_reminder_start_time"

        fun intent(activity: Activity, minutes: Int, ways: List<ReminderWay>, startTime: LocalDateTime): Intent =
            Intent(activity, ScheduleRemindersSettingActivity::class.java)
                .putExtra(EXTRA_MINUTES, minutes)
                .putStringArrayListExtra(EXTRA_WAYS, ArrayList(ways.map { it.name }))
                .putExtra(EXTRA_START_TIME, ReminderTimeFormatter.toInstantString(startTime))
    }
}
