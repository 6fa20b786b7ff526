/*
 * Lets the user pick a reminder date and time for a task on four wheels (month, day, hour and
 * minute), toggle who gets reminded, and choose repeat and remind-later settings, then writes
 * those choices back into the task. A caller uses launchActivity, which posts a ViewModel as a
 * sticky EventBus event; the new activity removes that event before loading and finishes if there
 * is none. A single Calendar holds the picked moment: each wheel listener changes it and calls
 * refreshDate, which copies it into the ViewModel. The confirm button copies the ViewModel and the
 * repeat and remind beans into the task and posts a MissionSettingEvent with the task id.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.views.mission.event.MissionSettingEvent;
import com.seltanex.soltefen.views.im.views.mission.model.MissionAlarmRemindTimeBean;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionRepeatDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MissionSettingActivity extends ActivityBase {
    @BindView(R.id.wpMonth)
    WheelPicker wpMonth;
    @BindView(R.id.wpDay)
    WheelPicker wpDay;
    @BindView(R.id.wpHour)
    WheelPicker wpHour;
    @BindView(R.id.wpMinute)
    WheelPicker wpMinute;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.mission_setting_remind_later_tv1)
    TextView mIntervalTV1;
    @BindView(R.id.mission_setting_remind_later_tv2)
    TextView mIntervalTV2;
    @BindView(R.id.mission_setting_remind_later_tv3)
    TextView mRemindLaterTV1;
    @BindView(R.id.mission_setting_remind_later_tv4)
    TextView mRemindLaterTV2;
    @BindView(R.id.ivRemind1)
    ImageView ivRemind1;
    @BindView(R.id.ivRemind2)
    ImageView ivRemind2;
    @BindView(R.id.tvRepeat)
    TextView tvRepeat;
    @BindView(R.id.btnConfirmClock)
    TextView btnConfirmClock;

    /**
     * The wheel data lists are static, so every instance shares them; months and days are cleared
     * and refilled on each load, while hours and minutes are filled once in the static block.
     */
    private static final List<Integer> months = new ArrayList<>();
    private static final List<Integer> days = new ArrayList<>();
    private static final List<String> hours = new ArrayList<>();
    private static final List<String> minutes = new ArrayList<>();
    /**
     * Repeat choices in minutes, where 0 means none and 60 * 24 means daily; repeatItems holds the
     * matching labels from getRepeatStr, with null for 0.
     */
    private static final Integer[] repeatMinutes;
    private static final String[] repeatItems;
    /**
     * nowYear and nowMonth mark the first entry of the month wheel; wheel position p is p months
     * after that entry.
     */
    private int nowYear;
    private int nowMonth;
    /**
     * now is the moment of loading and is used for the today label; calendar holds the picked
     * reminder time and every wheel edits it in place.
     */
    private Calendar now,calendar;
    /**
     * mRepeat and mRemind hold the current repeat and remind-later choices, or null for none; they
     * reach the task only on confirm.
     */
    private MissionAlarmRemindTimeBean mRepeat;
    private MissionAlarmRemindTimeBean mRemind;
    private ViewModel vm;
    /**
     * The picked time in milliseconds at load, compared on back press to tell whether the date or
     * time was changed.
     */
    private long enterTime;
    static {
        for (int i = 0; i <= 23; i++) {
            hours.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }
        // 0-59
        for (int i = 0; i <= 59; i++) {
            minutes.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }
        repeatMinutes = new Integer[]{0, 10, 15, 30, 60, 60 * 24};
        repeatItems = new String[repeatMinutes.length];
        for (int i = 0; i < repeatMinutes.length; i++) {
            repeatItems[i] = getRepeatStr(repeatMinutes[i]);
        }
    }
    /**
     * Starts the ViewModel's new* values from the task's own reminder time and flags, and posts
     * the ViewModel before starting the activity so it is already waiting when
     * getIntentDataInActivityBase runs. The task instance itself is stored, so confirming changes
     * that same object.
     */
    public static void launchActivity(Context context, Task task) {
        Intent intent = new Intent(context, MissionSettingActivity.class);
        ViewModel vm = new ViewModel();
        vm.task = task;
        vm.newRemindAtTime = task.remindAtTime;
        vm.newRemindMe = task.remindMe;
        vm.newRemindMember = task.remindOther;
        // handed over to the new activity as a sticky event
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    /**
     * Carries the task and the edited values; the new* fields only reach the task when confirm is
     * pressed.
     */
    static class ViewModel {
        Task task;
        Date newRemindAtTime;
        boolean newRemindMe;
        boolean newRemindMember;
        int newRemindEveryMins;
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event keeps a later launch from picking up an old ViewModel; if none
        // was posted, vm is null and loadDataOnCreate finishes.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        getActionbarBase().hide();

    }

    @Override
    protected void loadDataOnCreate() {
        now = Calendar.getInstance();
        now.setTime(new Date());
        calendar = Calendar.getInstance();
        // With no ViewModel there is no task to edit, so the screen closes at once.
        if (vm == null) {
            finish();
            return;
        }
        if (vm.task.remindAtTime != null) {
            calendar.setTime(vm.task.remindAtTime);
        } else {
            // A task with no reminder time starts five minutes from now.
            calendar.setTime(new Date());
            calendar.add(Calendar.MINUTE, 5);
        }
        // Taken before any wheel is set up, so an untouched screen compares equal on back press.
        enterTime = calendar.getTimeInMillis();
        refreshDate();
        mRepeat = vm.task.getRepeatRemindBean();
        mRemind = vm.task.getRemindBean();

        nowYear = now.get(Calendar.YEAR);
        nowMonth = now.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // An existing reminder in an earlier month moves the first listed month back to it.
        if ((year - nowYear) * 12 + (month - nowMonth) < 0) {
            nowYear = year;
            nowMonth = month;
        }

        // 24 consecutive months starting at the first listed one, stored as 1-12. With nowMonth = 10
        // (November) the list reads 11, 12, 1, 2, and so on.
        months.clear();
        for (int i = 0; i < 24; i++) {
            months.add((nowMonth + i) % 12 + 1);
        }
        wpMonth.setData(months);
        // Selects the picked month's offset from the first listed month; with nowMonth 10 and a
        // picked month 1 of the next year this is 12 + (1 - 10) = 3, the entry that shows 2.
        wpMonth.setSelectedItemPosition((year - nowYear) * 12 + (month - nowMonth), false);
        wpMonth.setOnItemSelectedListener((picker, data, position) -> {
            // Turns the position back into a year and month: nowMonth 10 and position 3 give m =
            // 13, so the year is nowYear + 1 and the month is 13 % 12 = 1.
            int m = nowMonth + position;
            calendar.set(Calendar.YEAR, nowYear + m / 12);
            // The day is set to 1 before the month, so a day such as 31 can't roll the calendar
            // into the following month; refreshDays then restores the day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, m % 12);
            // 更新天数
            refreshDays(wpDay.getCurrentItemPosition());
            refreshDate();
        });

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds the day list for the picked month and selects the picked day at position day - 1.
        refreshDays(day - 1);
        wpDay.setOnItemSelectedListener((picker, data, position) -> {
            // Wheel positions start at 0 and days of the month at 1.
            calendar.set(Calendar.DAY_OF_MONTH, position + 1);
            refreshDate();
        });

        wpHour.setData(hours);
        wpHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY), false);
        wpHour.setOnItemSelectedListener((picker, data, position) -> {
            calendar.set(Calendar.HOUR_OF_DAY, position);
            refreshDate();
        });

        wpMinute.setData(minutes);
        wpMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE), false);
        wpMinute.setOnItemSelectedListener((picker, data, position) -> {
            calendar.set(Calendar.MINUTE, position);
            refreshDate();
        });

        refreshRepeat();
        refreshRemindLaterState();
        refreshRemind();
    }

    /**
     * Label for a repeat interval in minutes: null for 0, the daily string for 1440, and otherwise
     * the minute count formatted into the repeat item string.
     */
    private static String getRepeatStr(int value) {
        if (value == 0) return null;
        if (value == 60 * 24) {
            return ResourceUtils.getString(R.string.mission_setting_repeat_daily);
        }
        return ResourceUtils.getString(R.string.mission_setting_repeat_item, value);
    }

    private void refreshRepeat() {
        // The label is empty when no repeat is chosen.
        tvRepeat.setText(mRepeat == null ? null : mRepeat.getRepeatStr());
    }

    /**
     * Hides all four labels first, then shows the count pair when remind is above 0 and the
     * interval pair when interval is above 0; for remind 3 the count text is 3 followed by the
     * times string.
     */
    private void refreshRemindLaterState() {
        mIntervalTV1.setVisibility(View.GONE);
        mIntervalTV2.setVisibility(View.GONE);
        mRemindLaterTV1.setVisibility(View.GONE);
        mRemindLaterTV2.setVisibility(View.GONE);
        if (mRemind == null) return;

        if (mRemind.remind > 0) {
            mRemindLaterTV1.setVisibility(View.VISIBLE);
            mRemindLaterTV2.setText(mRemind.remind + Global.getString(R.string.times));
            mRemindLaterTV2.setVisibility(View.VISIBLE);
        }
        if (mRemind.interval > 0) {
            mIntervalTV1.setVisibility(View.VISIBLE);
            mIntervalTV2.setText(mRemind.interval + Global.getString(R.string.unit_Minute2));
            mIntervalTV2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checkbox images follow vm's flags, not the task's, so they show toggles that are not yet
     * saved.
     */
    private void refreshRemind() {
        if (vm.newRemindMe) {
            ivRemind1.setImageResource(R.drawable.chk_selected);
        } else {
            ivRemind1.setImageResource(R.drawable.chk_unselected_blue);
        }

        if (vm.newRemindMember) {
            ivRemind2.setImageResource(R.drawable.chk_selected);
        } else {
            ivRemind2.setImageResource(R.drawable.chk_unselected_blue);
        }
    }

    /**
     * Rewrites the date label from calendar and copies calendar's time into vm.newRemindAtTime, so
     * each wheel change is what confirm saves. The today label shows only when both the year and
     * the day of year match the load moment.
     */
    private void refreshDate() {
        tvDate.setText(ResourceUtils.getString(R.string.mission_setting_date, MissionHelper.getMissionTime(calendar.getTime())));
        tvDate.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            tvToday.setVisibility(View.VISIBLE);
        } else {
            tvToday.setVisibility(View.INVISIBLE);
        }
        vm.newRemindAtTime = calendar.getTime();
    }

    /**
     * Rebuilds days 1 to the month's length from calendar's current month, clamps defaultIndex to
     * the last day, selects it and writes that day back into calendar, so calendar's month must
     * already be set.
     */
    private void refreshDays(int defaultIndex) {
        days.clear();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(i);
        }
        wpDay.setData(days);
        if (defaultIndex >= days.size()) {
            defaultIndex = days.size() - 1;
        }
        wpDay.setSelectedItemPosition(defaultIndex, false);
        calendar.set(Calendar.DAY_OF_MONTH, defaultIndex + 1);
    }

    @Override
    public void onBackPressed() {
        // Only a change to the picked date and time counts here; toggles and repeat or
        // remind-later choices still let back press close at once.
        if (enterTime == calendar.getTimeInMillis()) {
            super.onBackPressed();
        } else {
            showChangedTipsDialog();
        }
    }

    private void showChangedTipsDialog() {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, null);
        // super.onBackPressed skips this class's override, so cancel closes without asking again;
        // save goes through the confirm button's click path.
        dialog.setCancelListener(v -> super.onBackPressed());
        dialog.setConfirmListener(v -> btnConfirmClock.callOnClick());
        dialog.setCancelContent(getString(R.string.btn_cancel));
        dialog.setConfirmContent(getString(R.string.btn_save));
        dialog.setDefMsgContent(getString(R.string.task_change_date_confirm));
        dialog.show();
    }

    /**
     * layoutPanel has no case in the switch, so its clicks do nothing here.
     */
    @OnClick({R.id.layoutRoot, R.id.btnCloseClock, R.id.mission_setting_remind_later_btn, R.id.layoutPanel, R.id.btnConfirmClock,
            R.id.layoutRepeat, R.id.layoutAvatar1, R.id.layoutAvatar2})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseClock:
            case R.id.layoutRoot:
                onBackPressed();
                break;
            case R.id.btnConfirmClock:
                // Writes the edited values into the task passed to launchActivity; a missing
                // repeat choice becomes null, and a missing remind-later choice becomes an
                // interval of 0 and a count of 0.
                vm.task.remindAtTime = vm.newRemindAtTime;
                vm.task.remindMe = vm.newRemindMe;
                vm.task.remindOther = vm.newRemindMember;
                vm.task.repeat_at = mRepeat != null ? mRepeat.getRemindServerKey() : null;
                vm.task.remind_interval = mRemind != null ? mRemind.interval : 0;
                vm.task.remind_number = mRemind != null ? mRemind.remind : 0;
                // The event carries only the task id.
                EventBus.getDefault().post(new MissionSettingEvent(vm.task.id));
                finish();
                break;
            case R.id.layoutRepeat:
                // The dialog gets a clone of the current choice, or a new bean for this task when
                // none exists; mRepeat changes only on success, and a failure leaves it as it was.
                MissionRepeatDialog.showDialog(getSupportFragmentManager(), mRepeat != null ? mRepeat.clone() : new MissionAlarmRemindTimeBean(null, vm.task), new DataCallback<MissionAlarmRemindTimeBean>() {

                    @Override
                    public void dataLoadSuccess(MissionAlarmRemindTimeBean object, Object... args) {
                        mRepeat = object;
                        refreshRepeat();
                    }

                    @Override
                    public void dataLoadFail(Object... args) {
                    }
                });
                break;
            case R.id.mission_setting_remind_later_btn:
                // Same pattern for remind-later, starting from interval 0 and count 0 when nothing
                // is set.
                MissionRepeatDialog.showDialog(getSupportFragmentManager(), mRemind != null ? mRemind.clone() : new MissionAlarmRemindTimeBean(0, 0), new DataCallback<MissionAlarmRemindTimeBean>() {

                    @Override
                    public void dataLoadSuccess(MissionAlarmRemindTimeBean object, Object... args) {
                        mRemind = object;
                        refreshRemindLaterState();
                    }

                    @Override
                    public void dataLoadFail(Object... args) {
                    }
                });
                break;
            case R.id.layoutAvatar1:
                // Toggles only the ViewModel flag; the task changes on confirm.
                vm.newRemindMe = !vm.newRemindMe;
                refreshRemind();
                break;
            case R.id.layoutAvatar2:
                vm.newRemindMember = !vm.newRemindMember;
                refreshRemind();
                break;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_setting;
    }
}
