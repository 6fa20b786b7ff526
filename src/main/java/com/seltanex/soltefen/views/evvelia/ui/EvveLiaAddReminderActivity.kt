package com.seltanex.soltefen.views.evvelia.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.talravo.CalendarHelper
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.views.evvelia.bean.CalendarEvent
import com.seltanex.soltefen.widgets.PressTextView
import app.ui.binding.EvveLiaFormBinding
import eventbus.EventBus
import moment.IdHolder
import app.dialog.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 新增与编辑日历活动的界面
 */
class EvveLiaAddReminderActivity : BaseActivityV2(), View.OnClickListener {
    private lateinit var binding: EvveLiaFormBinding
    /**
     * The pattern comes from resources and is formatted in the device locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(
        Global.getStringResource(R.string.label_date_format_full),
        Locale.getDefault()
    )
    private lateinit var reminderList: List<CalendarEvent>
    private lateinit var selectDate: Date
    /**
     * Daily is the default until a saved event or a tap changes it.
     */
    private var repeatMode = CalendarHelper.DAILY_RULE
    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        setTitle(R.string.title_daily_shoot_reminder)
        binding = EvveLiaFormBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.dateView.setOnItemSelectedListener { selectedDate ->
            selectDate = selectedDate
            binding.firstLabel.setText(dateFormat.format(selectedDate))
        }
        // Only switching off acts: it deletes every loaded event, notifies listeners, and resets
        // title, repeat mode and time to their defaults. Switching back on changes nothing until
        // save.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                //将日历活动全部取消
                CalendarHelper.deleteEvents(this@EvveLiaAddReminderActivity, reminderList)
                EventBus.getDefault().post(IdHolder(4))
                ToastUtils.showToastRes(R.string.reminder_cancel_tip)
                binding.editText.setText(R.string.reminder_default_title)
                binding.thirdRow.setVisibility(View.GONE)
                repeatMode = CalendarHelper.DAILY_RULE
                updateRepeatViews()
                binding.dateView.setDefultNineClock()
            }
        }
        binding.thirdRow.setOnClickListener(this)
        binding.secondRow.setOnClickListener(this)
        binding.firstRow.setOnClickListener(this)
        binding.firstItem.setOnClickListener(this)
        binding.thirdItem.setOnClickListener(this)
        binding.fifthItem.setOnClickListener(this)
        binding.fourthItem.setOnClickListener(this)
        binding.secondItem.setOnClickListener(this)
    }

    override fun loadDataOnCreate() {
        //查询已有的提醒
        reminderList = CalendarHelper.queryEvents(this)
        // Only the first queried event fills the form, though all of them are deleted on save or
        // cancel.
        if (reminderList.size > 0) {
            binding.editText.setText(reminderList.get(0).title)
            binding.editText.setSelection(reminderList.get(0).title.length)
            repeatMode = reminderList.get(0).repeatMode
            val dateTime = reminderList.get(0).startTime
            val currentDate = Date(dateTime)
            binding.firstLabel.setText(dateFormat.format(currentDate))
            binding.dateView.setCurrentDate(currentDate)
            binding.switchButton.setChecked(true)
            // The switch row is shown only when a reminder exists. saveReminder reads this
            // visibility to decide whether the switch applies.
            binding.thirdRow.setVisibility(View.VISIBLE)
        } else {
            binding.thirdRow.setVisibility(View.GONE)
        }
        updateRepeatViews()
    }

    override fun onClick(v: View?) {
        if (v == binding.firstItem) {
            repeatMode = CalendarHelper.DAILY_RULE
            updateRepeatViews()
        } else if (v == binding.thirdItem) {
            repeatMode = CalendarHelper.EVERY_TWO_DAYS_RULE
            updateRepeatViews()
        } else if (v == binding.fifthItem) {
            repeatMode = CalendarHelper.WEEKLY_RULE
            updateRepeatViews()
        } else if (v == binding.fourthItem) {
            repeatMode = CalendarHelper.EVERY_TWO_WEEKS_RULE
            updateRepeatViews()
            CalendarHelper.queryEvents(this)
        } else if (v == binding.secondItem) {
            repeatMode = CalendarHelper.MONTHLY_RULE
            updateRepeatViews()
            CalendarHelper.queryEvents(this)
        } else if (v == binding.thirdRow) {
            binding.switchButton.toggle()
        } else if (v == binding.secondRow) {
            // The arrow icon turns 90 degrees when its section is expanded and back to 0 when it
            // is collapsed.
            if (binding.rowContainer.getVisibility() == View.VISIBLE) {
                binding.cover.animate().rotation(0f).setDuration(200).start()
                binding.rowContainer.setVisibility(View.GONE)
            } else {
                binding.cover.animate().rotation(90f).setDuration(200).start()
                binding.rowContainer.setVisibility(View.VISIBLE)
            }
        } else if (v == binding.firstRow) {
            if (binding.dateView.getVisibility() == View.VISIBLE) {
                binding.avatar.animate().rotation(0f).setDuration(200).start()
                binding.dateView.setVisibility(View.GONE)
            } else {
                binding.avatar.animate().rotation(90f).setDuration(200).start()
                binding.dateView.setVisibility(View.VISIBLE)
                // Posted so the scroll runs after the next layout pass, when the newly visible
                // date picker has its height. Otherwise the scroll would stop short of it.
                binding.scrollView.post(object : Runnable {
                    override fun run() {
                        //实现自动滚到最底部
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_activity_image_preview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == R.id.menu_save_photo) {
            saveReminder()
        }
        return super.onOptionsItemSelected(item)
    }

    fun saveReminder() {
        // A visible switch row means a reminder existed. If the switch is off, its events were
        // already deleted by the switch listener, so saving does nothing.
        if (binding.thirdRow.getVisibility() == View.VISIBLE && !binding.switchButton.isChecked()) {
            return
        }
        if (TextUtils.isEmpty(binding.editText.getText().toString())) {
            ToastUtils.showToastRes(R.string.reminder_cannot_empty)
            return
        }
        requestCalendarPermission(object : BaseActivityV2.PermissionResultListener {
            override fun onPermissionDenied(requestCode: Int) {
                ToastUtils.showToastRes(R.string.calendar_permission_tips)
            }

            // The system will not ask again, so the settings screen is the only place to grant the
            // permission.
            override fun onPermissionDeniedPermanently(requestCode: Int) {
                openAppSettings()
            }

            override fun onPermissionGranted(requestCode: Int) {
                // Existing events are deleted before the new one is added, so saving replaces the
                // reminder instead of adding a second copy. reminderList holds what
                // loadDataOnCreate found.
                CalendarHelper.deleteEvents(this@EvveLiaAddReminderActivity, reminderList)
                if (CalendarHelper.addEvent(
                        this@EvveLiaAddReminderActivity,
                        binding.editText.getText().toString(),
                        "",
                        selectDate,
                        repeatMode
                    )
                ) {
                    ToastUtils.showToastRes(R.string.add_event_success)
                    // Posted after both save and cancel, so listeners refresh after either change.
                    EventBus.getDefault().post(IdHolder(4))
                    finish()
                } else {
                    // The old events are already gone here, so when addEvent returns false no
                    // reminder is left in the calendar.
                    ToastUtils.showToastRes(R.string.calendar_permission_tips)
                }
            }
        })
    }

    /**
     * Clears the check mark from all five options, then marks only the one matching repeatMode. A
     * value matching none leaves the label unchanged.
     */
    fun updateRepeatViews() {
        val views = arrayOf(
            binding.firstItem,
            binding.thirdItem,
            binding.fifthItem,
            binding.fourthItem,
            binding.secondItem
        )
        ViewUtils.clearAllDrawables(*views)
        var targetView: PressTextView? = null
        if (repeatMode == CalendarHelper.DAILY_RULE) {
            binding.secondLabel.setText(R.string.repeat_daily)
            targetView = binding.firstItem
        } else if (repeatMode == CalendarHelper.EVERY_TWO_DAYS_RULE) {
            binding.secondLabel.setText(R.string.repeat_every_two_days)
            targetView = binding.thirdItem
        } else if (repeatMode == CalendarHelper.WEEKLY_RULE) {
            binding.secondLabel.setText(R.string.repeat_weekly)
            targetView = binding.fifthItem
        } else if (repeatMode == CalendarHelper.EVERY_TWO_WEEKS_RULE) {
            binding.secondLabel.setText(R.string.repeat_every_two_weeks)
            targetView = binding.fourthItem
        } else if (repeatMode == CalendarHelper.MONTHLY_RULE) {
            binding.secondLabel.setText(R.string.repeat_monthly)
            targetView = binding.secondItem
        }
        ViewUtils.setDrawables(targetView, 0, 0, R.drawable.ic_check, 0)
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }
}
