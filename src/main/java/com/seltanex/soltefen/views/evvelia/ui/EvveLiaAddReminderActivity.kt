/*
 * Lets the user keep one repeating calendar reminder: set one up, change it, or switch it off.
 * binding is created in initActivityBaseView and every other method reads it, so that method must
 * run first. loadDataOnCreate reads any existing events through CalendarHelper.queryEvents. It
 * fills the title, date and repeat rule from the first event and keeps the whole list in
 * reminderList. onClick and the date picker write the user's choices into repeatMode and
 * selectDate, and updateRepeatViews redraws the repeat label and checkmark from repeatMode. Saving
 * asks for calendar permission, deletes everything in reminderList, adds a single new event, posts
 * IdHolder(4) on EventBus and finishes.
 */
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
import com.seltanex.soltefen.databinding.ActivityEvveLiaAddReminderBinding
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
    private lateinit var binding: ActivityEvveLiaAddReminderBinding
    /**
     * The pattern comes from a string resource and uses the default locale; the picker listener
     * and loadDataOnCreate both format tvReminderDate with it.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(
        Global.getStringResource(R.string.label_date_format_full),
        Locale.getDefault()
    )
    /**
     * Holds every event found at load, not just the first. Switching off deletes this list, and so
     * does saving before it adds the new event, so a save replaces the old reminders instead of
     * adding to them. The list is not queried again after that.
     */
    private lateinit var reminderList: List<CalendarEvent>
    /**
     * Assigned either by the date picker listener or from the first loaded event's dtStart, and it
     * must hold a value before saveReminder passes it to addEvent.
     */
    private lateinit var selectDate: Date
    /**
     * updateRepeatViews compares this with == against the five CalendarHelper rule values; a
     * loaded rrule equal to none of them leaves every button unchecked.
     */
    private var repeatMode = CalendarHelper.dailyRule
    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        setTitle(R.string.title_daily_shoot_reminder)
        binding = ActivityEvveLiaAddReminderBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.chooseDateView.setOnItemSelectedListener { selectedDate ->
            selectDate = selectedDate
            binding.tvReminderDate.setText(dateFormat.format(selectedDate))
        }
        // Only unchecking does anything: it deletes the loaded events at once and resets the form
        // to its defaults; checking changes nothing until the user saves.
        binding.switchReminder.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                //将日历活动全部取消
                CalendarHelper.deleteEvents(this@EvveLiaAddReminderActivity, reminderList)
                EventBus.getDefault().post(IdHolder(4))
                ToastUtils.showToastRes(R.string.reminder_cancel_tip)
                binding.etReminderTitle.setText(R.string.reminder_default_title)
                // Hiding this row also turns off the first guard in saveReminder, so a later save
                // goes through and makes a fresh reminder.
                binding.llOpenRepeatMode.setVisibility(View.GONE)
                repeatMode = CalendarHelper.dailyRule
                updateRepeatViews()
                binding.chooseDateView.setDefultNineClock()
            }
        }
        // All these views share onClick, which tells them apart by identity.
        binding.llOpenRepeatMode.setOnClickListener(this)
        binding.llChooseRepeatMode.setOnClickListener(this)
        binding.llChooseDate.setOnClickListener(this)
        binding.btnRepeatEveryDay.setOnClickListener(this)
        binding.btnRepeatEveryTwoDay.setOnClickListener(this)
        binding.btnRepeatEveryWeek.setOnClickListener(this)
        binding.btnRepeatEveryTwoWeek.setOnClickListener(this)
        binding.btnRepeatEveryMonth.setOnClickListener(this)
    }

    override fun loadDataOnCreate() {
        //查询已有的提醒
        reminderList = CalendarHelper.queryEvents(this)
        // Only the first event fills the form, but the full list stays in reminderList for
        // deletion.
        if (reminderList.size > 0) {
            binding.etReminderTitle.setText(reminderList.get(0).title)
            // Puts the cursor after the last character of the loaded title.
            binding.etReminderTitle.setSelection(reminderList.get(0).title.length)
            repeatMode = reminderList.get(0).rrule
            val dateTime = reminderList.get(0).dtStart
            // dtStart is used as epoch milliseconds through Date(long).
            val currentDate = Date(dateTime)
            selectDate = currentDate
            binding.tvReminderDate.setText(dateFormat.format(currentDate))
            binding.chooseDateView.setCurrentDate(currentDate)
            // The switch listener acts only when the switch is unchecked, so setting it to true
            // here deletes nothing.
            binding.switchReminder.setChecked(true)
            binding.llOpenRepeatMode.setVisibility(View.VISIBLE)
        } else {
            binding.llOpenRepeatMode.setVisibility(View.GONE)
        }
        // Runs in both branches, so with no saved events the form shows the default daily rule as
        // selected.
        updateRepeatViews()
    }

    override fun onClick(v: View?) {
        if (v == binding.btnRepeatEveryDay) {
            repeatMode = CalendarHelper.dailyRule
            updateRepeatViews()
        } else if (v == binding.btnRepeatEveryTwoDay) {
            repeatMode = CalendarHelper.everyTwoDaysRule
            updateRepeatViews()
        } else if (v == binding.btnRepeatEveryWeek) {
            repeatMode = CalendarHelper.weeklyRule
            updateRepeatViews()
        } else if (v == binding.btnRepeatEveryTwoWeek) {
            repeatMode = CalendarHelper.everyTwoWeeksRule
            updateRepeatViews()
            CalendarHelper.queryEvents(this)
        } else if (v == binding.btnRepeatEveryMonth) {
            repeatMode = CalendarHelper.monthlyRule
            updateRepeatViews()
            CalendarHelper.queryEvents(this)
        } else if (v == binding.llOpenRepeatMode) {
            // Tapping the row flips the switch; if the switch ends up off, the listener's
            // delete-and-reset path runs.
            binding.switchReminder.toggle()
        } else if (v == binding.llChooseRepeatMode) {
            // Expands or collapses the repeat options, turning the arrow to 90° or back to 0° over
            // 200 ms.
            if (binding.llRepeatMode.getVisibility() == View.VISIBLE) {
                binding.arrowRepeatMode.animate().rotation(0f).setDuration(200).start()
                binding.llRepeatMode.setVisibility(View.GONE)
            } else {
                binding.arrowRepeatMode.animate().rotation(90f).setDuration(200).start()
                binding.llRepeatMode.setVisibility(View.VISIBLE)
            }
        } else if (v == binding.llChooseDate) {
            if (binding.chooseDateView.getVisibility() == View.VISIBLE) {
                binding.arrowReminderDate.animate().rotation(0f).setDuration(200).start()
                binding.chooseDateView.setVisibility(View.GONE)
            } else {
                binding.arrowReminderDate.animate().rotation(90f).setDuration(200).start()
                binding.chooseDateView.setVisibility(View.VISIBLE)
                // The post waits until the picker that just became visible has been laid out, so
                // fullScroll can reach its real bottom.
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
        // The item with id menu_save_photo saves the reminder; super still gets the event
        // afterwards.
        if (itemId == R.id.menu_save_photo) {
            saveReminder()
        }
        return super.onOptionsItemSelected(item)
    }

    fun saveReminder() {
        // The row is visible only when reminders were loaded and the switch has not been turned
        // off. So with saved reminders and the switch unchecked, save returns without any message.
        if (binding.llOpenRepeatMode.getVisibility() == View.VISIBLE && !binding.switchReminder.isChecked()) {
            return
        }
        // A title with no characters shows a toast and stops before the permission request.
        if (TextUtils.isEmpty(binding.etReminderTitle.getText().toString())) {
            ToastUtils.showToastRes(R.string.reminder_cannot_empty)
            return
        }
        requestCalendarPermission(object : BaseActivityV2.PermissionResultListener {
            override fun onPermissionDenied(requestCode: Int) {
                ToastUtils.showToastRes(R.string.calendar_permission_tips)
            }

            override fun onPermissionDeniedPermanently(requestCode: Int) {
                openAppSettings()
            }

            // Deletion runs before addEvent, so the old events are gone whether or not the add
            // succeeds.
            override fun onPermissionGranted(requestCode: Int) {
                CalendarHelper.deleteEvents(this@EvveLiaAddReminderActivity, reminderList)
                // The second argument is always the empty string; only the title, selectDate and
                // repeatMode come from the form.
                if (CalendarHelper.addEvent(
                        this@EvveLiaAddReminderActivity,
                        binding.etReminderTitle.getText().toString(),
                        "",
                        selectDate,
                        repeatMode
                    )
                ) {
                    ToastUtils.showToastRes(R.string.add_event_success)
                    EventBus.getDefault().post(IdHolder(4))
                    finish()
                } else {
                    // When addEvent returns false, the permission tip text is shown and the screen
                    // stays open.
                    ToastUtils.showToastRes(R.string.calendar_permission_tips)
                }
            }
        })
    }

    fun updateRepeatViews() {
        val views = arrayOf(
            binding.btnRepeatEveryDay,
            binding.btnRepeatEveryTwoDay,
            binding.btnRepeatEveryWeek,
            binding.btnRepeatEveryTwoWeek,
            binding.btnRepeatEveryMonth
        )
        // Every button's drawables are cleared first and then only one is set again, so at most
        // one button shows the check.
        ViewUtils.clearAllDrawables(*views)
        var targetView: PressTextView? = null
        // Example: repeatMode equal to weeklyRule sets the repeat_weekly label and puts the check
        // on btnRepeatEveryWeek.
        if (repeatMode == CalendarHelper.dailyRule) {
            binding.tvRepeatMode.setText(R.string.repeat_daily)
            targetView = binding.btnRepeatEveryDay
        } else if (repeatMode == CalendarHelper.everyTwoDaysRule) {
            binding.tvRepeatMode.setText(R.string.repeat_every_two_days)
            targetView = binding.btnRepeatEveryTwoDay
        } else if (repeatMode == CalendarHelper.weeklyRule) {
            binding.tvRepeatMode.setText(R.string.repeat_weekly)
            targetView = binding.btnRepeatEveryWeek
        } else if (repeatMode == CalendarHelper.everyTwoWeeksRule) {
            binding.tvRepeatMode.setText(R.string.repeat_every_two_weeks)
            targetView = binding.btnRepeatEveryTwoWeek
        } else if (repeatMode == CalendarHelper.monthlyRule) {
            binding.tvRepeatMode.setText(R.string.repeat_monthly)
            targetView = binding.btnRepeatEveryMonth
        }
        ViewUtils.setDrawables(targetView, 0, 0, R.drawable.ic_check, 0)
    }

    /**
     * This screen takes nothing from the intent or the saved state; the form comes only from the
     * calendar query.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }
}
