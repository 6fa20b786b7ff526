/*
 * Lets the user choose when a letter capsule opens, either on a picked date or after a number of
 * offline days, for a new, edited or insurance letter. The static launchers build a
 * TimeSettingState and hand it over as a sticky EventBus event. getIntentDataInActivityBase takes
 * that event and registers the screen for events. Picker callbacks change only that state. The
 * capsule is written only by saveStateToCapsule, from btnNext in the new-letter flow or from the
 * save menu in the edit flow. An ActivityCloseEvent or PostObmeTixEvent closes the screen.
 */
package com.seltanex.soltefen.views.letter.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.views.future_letter.beans.events.PostObmeTixEvent;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;
import com.raldevio.shop.R;

import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;

import app.ui.daypicker.DayRangePickerDialog;

import app.listholder.ActivityCloseEvent;

import com.seltanex.soltefen.views.letter.time.event.LetterTimeUpdatedEvent;

import analytics.EventTracker;

import java.util.Calendar;
import java.util.Date;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.obmetix.ObmeTixAccidentsCache;

public class LetterTimeSettingActivity extends ActivityBase {

    @BindView(R.id.layoutSetDate)
    View layoutSetDate;
    @BindView(R.id.layoutNoDate)
    View layoutNoDate;
    @BindView(R.id.tvSendTitle)
    TextView tvSendTitle;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvNoDateHint)
    TextView tvNoDateHint;
    @BindView(R.id.btnToggle)
    TextView btnToggle;
    @BindView(R.id.btnNext)
    TextView btnNext;

    /**
     * Set only for a new insurance letter when ObmeTixAccidentsCache reports a first time. While
     * it is true, the back key is ignored and the header back button and right text are hidden, so
     * btnNext or a close event is the way out.
     */
    public boolean insuranceLocked = false;
    /**
     * Built on first use and then reused, so it keeps the calendar it was created with even if
     * revealDate changes later.
     */
    public DateTimePickerDialog datePicker;
    /**
     * Also built once, with the offlineDays value current at that moment.
     */
    public DayRangePickerDialog dayPicker;
    public TextView saveMenuView;
    public TimeSettingState settings;

    public static void startNew(Context context) {
        ObmeTix capsule = ObmeTixHelper.createCapsule();
        launch(context, capsule, true);
    }

    public static void startEdit(Context context, ObmeTix capsule) {
        launch(context, capsule, false);
    }

    /**
     * Copies the capsule's reveal_on and reveal_offline_days into the state, so picker changes
     * leave the capsule untouched until saveStateToCapsule runs.
     */
    public static void launch(Context context, ObmeTix capsule, boolean newLetter) {
        TimeSettingState state = new TimeSettingState();
        state.capsule = capsule;
        state.revealDate = capsule.reveal_on;
        state.offlineDays = capsule.reveal_offline_days;
        state.isNew = newLetter;
        // A capsule with no offline days opens in date mode. For example, reveal_offline_days of
        // 30 gives noDate false and the day-count layout.
        state.noDate = state.offlineDays == null;

        Intent intent = new Intent(context, LetterTimeSettingActivity.class);
        // The Intent carries no extras. The state goes to EventBus.getDefault().postSticky and is read back in
        // getIntentDataInActivityBase.
        EventBus.getDefault().postSticky(state);
        context.startActivity(intent);
    }

    public static void startInsurance(Context context) {
        ObmeTix capsule = ObmeTixHelper.createCapsule();
        // initForInsurance runs before launch, so isInsurance is already true when
        // initActivityBaseView checks it.
        capsule.initForInsurance();
        launch(context, capsule, true);
    }

    @Override
    public int onCreateBase() {
        return 2131558405;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event means it is delivered only once. Registering here lets the
        // close events reach this screen until onDestroy unregisters it.
        settings = EventBus.getDefault().removeStickyEvent(TimeSettingState.class);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setElevation(0.0F);
        // Covers a missing sticky event, which leaves settings null.
        if (settings == null || settings.capsule == null) {
            ToastUtils.showToastRes(2131953342);
            finish();
            return;
        }

        // Visible by default and hidden below only for insurance letters, which cannot switch
        // modes.
        btnToggle.setVisibility(View.VISIBLE);

        if (settings != null && settings.capsule != null && settings.capsule.isInsurance()) {
            btnToggle.setVisibility(View.GONE);
            // 仅新建保险信时情况适用
            if (settings.isNew) {
                insuranceLocked = ObmeTixAccidentsCache.isInsuranceLetterFirstTime();
                if (insuranceLocked) {
                    getHeaderHelper().setBackButtonVisible(false);
                    getHeaderHelper().setRightText(null);
                }
            }
        }

        refreshDateViews();
        // A new letter moves on through btnNext and gets header text unless it is locked. An edit
        // hides btnNext and saves through the options menu instead.
        if (settings.isNew) {
            btnNext.setVisibility(View.VISIBLE);
            if (!insuranceLocked) {
                getHeaderHelper().setRightText(ResourceUtils.getString(2131953283));
            }
        } else {
            btnNext.setVisibility(View.GONE);
            getHeaderHelper().setRightText(null);
        }
        updateNextEnabled();
    }

    @Override
    public void onBackPressed() {
        // 禁止返回
        if (insuranceLocked)
            return;

        super.onBackPressed();
    }

    @OnClick({R.id.btnToggle, R.id.tvSendTime, R.id.btnNext})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnToggle) {
            // 切换
            settings.noDate = !settings.noDate;
            refreshDateViews();
        } else if (viewId == R.id.tvSendTime) {
            ActivityBaseHelper.hideKeyboard(LetterTimeSettingActivity.this, tvSendTime);
            // noDate true means date mode, so the date-time dialog opens. Otherwise the day-range
            // dialog opens.
            if (settings.noDate) {
                // With no date stored yet, the picker starts at the current time.
                Date showDate = settings.revealDate != null ? settings.revealDate : new Date();
                if (datePicker == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(showDate);
                    datePicker = new DateTimePickerDialog(LetterTimeSettingActivity.this, 2132018524, calendar, this::onDatePicked, "user_custom", System.currentTimeMillis(), new String[0]);
                }
                datePicker.show();
            } else {
                if (dayPicker == null) {
                    dayPicker = new DayRangePickerDialog(LetterTimeSettingActivity.this, 2132018524, settings.offlineDays, this::onDayCountPicked);
                }
                dayPicker.show();
            }
        } else if (viewId == R.id.btnNext) {
            // The capsule must hold the chosen time before it is handed to the next screen.
            saveStateToCapsule();
            if (settings.capsule.isInsurance()) {
                EventTracker.trackEvent(null, "letter_insurance_set_date_next");
                FutureLetterWriteActivity.launchEditor(this, settings.capsule, "accident");
            } else {
                // Each check tracks its own type. A picker callback clears the other value, so
                // after a pick only one of them fires.
                if (settings.capsule.reveal_on != null && settings.capsule.reveal_on.getTime() > 0) {
                    EventTracker.trackEventWithSource(null, "letter_new_date_next", "type", "specific");
                }
                if (settings.capsule.reveal_offline_days != null && settings.capsule.reveal_offline_days > 0) {
                    EventTracker.trackEventWithSource(null, "letter_new_date_next", "type", "unexpect");
                }
                LetterConsigneeSettingActivity.start(this, settings.capsule, true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the edit flow gets the save menu, whose action view is a TextView wired to
        // onSaveMenuClick. Returning true in both cases keeps the menu shown.
        if (!settings.isNew) {
            getMenuInflater().inflate(2131689472, menu);
            MenuItem item = menu.findItem(com.seltanex.soltefen.R.id.textView);
            saveMenuView = (TextView) item.getActionView();
            saveMenuView.setText(ResourceUtils.getString(2131951997));
            saveMenuView.setOnClickListener(this::onSaveMenuClick);
        }
        return true;
    }

    private void onSaveMenuClick(View view) {
        // Saving first means the capsule already holds the new time when LetterTimeUpdatedEvent is
        // posted.
        saveStateToCapsule();
        EventBus.getDefault().post(new LetterTimeUpdatedEvent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus.getDefault().register(this) call in getIntentDataInActivityBase.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostObmeTixEvent event) {
        finish();
    }

    /**
     * Stores the picked date and clears offlineDays, so saveStateToCapsule writes only a date.
     */
    public final void onDatePicked(View view) {
        settings.revealDate = datePicker.getDate();
        settings.offlineDays = null;
        tvSendTime.setText(DateUtils2.formatDateUs(settings.revealDate));
        datePicker.dismiss();
        updateNextEnabled();
    }

    /**
     * For example, picking 7 days sets revealDate to null and offlineDays to 7, and shows 7
     * through the formatted day-count string.
     */
    public final void onDayCountPicked(View view) {
        int days = dayPicker.getSelectedDays();
        settings.revealDate = null;
        settings.offlineDays = days;
        tvSendTime.setText(ResourceUtils.getFormattedString(2131953304, settings.offlineDays));
        dayPicker.dismiss();
        updateNextEnabled();
    }

    /**
     * 决定锁定时间选项时，是否允许进入下一步
     */
    public final void updateNextEnabled() {
        // Date mode needs a revealDate and day mode needs offlineDays. In the edit flow btnNext is
        // hidden and left as it is.
        if (settings.isNew) {
            if (settings.noDate) {
                btnNext.setEnabled(settings.revealDate != null);
            } else {
                btnNext.setEnabled(settings.offlineDays != null);
            }
        }
    }

    /**
     * 将时间信息保存到胶囊中
     */
    public final void saveStateToCapsule() {
        // Both fields are written, so whichever value the pickers left null is also cleared on the
        // capsule.
        settings.capsule.reveal_on = settings.revealDate;
        settings.capsule.reveal_offline_days = settings.offlineDays;
    }

    /**
     * 刷新日期、Label、按钮的显示状态
     */
    public final void refreshDateViews() {
        // Cleared first, so text from the other mode does not remain when this mode has no valid
        // value.
        tvSendTime.setText(null);
        if (settings.noDate) {
            layoutSetDate.setVisibility(View.VISIBLE);
            layoutNoDate.setVisibility(View.GONE);

            tvSendTitle.setText(2131953317);
            tvSendTime.setHint(2131955014);
            // A date at or before the epoch counts as unset and leaves only the hint.
            if (settings.revealDate != null && settings.revealDate.getTime() > 0) {
                tvSendTime.setText(DateUtils2.formatDateUs(settings.revealDate));
            }
            tvNoDateHint.setVisibility(View.INVISIBLE);
            btnToggle.setText(2131953301);
        } else {
            layoutSetDate.setVisibility(View.GONE);
            layoutNoDate.setVisibility(View.VISIBLE);

            tvSendTitle.setText(2131953299);
            tvSendTime.setHint(2131953300);
            // Null or 0 days leave only the hint.
            if (settings.offlineDays != null && settings.offlineDays > 0) {
                tvSendTime.setText(ResourceUtils.getFormattedString(2131953304, settings.offlineDays));
            }
            tvNoDateHint.setVisibility(View.VISIBLE);
            btnToggle.setText(2131953319);
        }
    }

    /**
     * Carries what the screen needs from launch into the activity through the event bus, and is
     * edited in place afterwards.
     */
    public static class TimeSettingState {

        public ObmeTix capsule;
        public boolean isNew;
        /**
         * True selects the date layout and date picker. False selects the offline-days layout and
         * day picker.
         */
        public boolean noDate;
        public Date revealDate;
        public Integer offlineDays;
    }
}
