/*
 * A date or time picker dialog whose result lives in calendar. The date-change listener writes
 * each picked day into calendar, and the time listener writes into currentHour and currentMin. The
 * caller's click listener, attached to confirm and the unknown-date label, reads these back, for
 * example through getDateSelected. Constructors record the starting calendar, and the baby-id form
 * also loads a baby record that showTVDate uses for an age title. onCreate reads minTime, maxTime,
 * justYM, dialogType and tag to bound the picker, hide the day column and pick the title.
 * setTimePicker and hideDay need onCreate to have run, and reflection on private picker fields
 * recolours the dividers and hides the day spinner.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends DialogForSolteFen {
    /**
     * Forced to false whenever babyId is 0.
     */
    private boolean ageVisible = true;

    private Calendar calendar;
    /**
     * The three selected fields are written only by the date-change listener, so they stay 0 until
     * the user changes the date.
     */
    private long selectedYear;
    private long selectedMonth;
    private long selectedDay;
    /**
     * The three enter fields are filled only by the baby-id constructor; the other constructors
     * leave them at 0.
     */
    private long enterYear;
    private long enterMonth;
    private long enterDay;
    private final long enterTime;
    /**
     * The value -1 means no bound; onCreate applies minDate only when the value is positive.
     */
    private long minTime = -1;

    private long maxTime = -1;

    private TextView btnTitle;

    /**
     * Public so the confirm listener can read the time. onCreate seeds it from calendar, and the
     * time listener updates it.
     */
    public int currentHour;
    public int currentMin;

    private String tag;

    private TextView unknownDateBtn;
    /**
     * Remembered so showUnknownDateBtn can be called before the view exists; onCreate reapplies
     * it.
     */
    private boolean unknownBtnShowFlag;
    /**
     * When set, the date listener's fallback branch stops replacing the title with the default
     * birthday title.
     */
    private String customTitle;
    View.OnClickListener onClickListener;

    DatePicker.OnDateChangedListener onDateChangedListener;
    TimePicker.OnTimeChangedListener onTimeChangedListener;

    /**
     * Read only in onCreate, so it must be set before the dialog is shown.
     */
    public boolean justYM = false;//只有年月；隐藏日

    private Baby baby;

    /**
     * Requires a non-null calendar, since it reads the start fields immediately. It looks the baby
     * up by id and leaves dialogType null.
     */
    public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, long babyId) {
        super(context, theme);
        setFocusDismiss(false);
        this.calendar = calendar;
        enterTime = calendar.getTimeInMillis();
        enterYear = calendar.get(Calendar.YEAR);
        enterMonth = calendar.get(Calendar.MONTH);
        enterDay = calendar.get(Calendar.DAY_OF_MONTH);
        baby = BabyProvider.getInstance().getBabyById(babyId);
        this.onClickListener = onClickListener;
    }

    public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, String tv_message, long minTime,String... t) {
        super(context, theme);
        setFocusDismiss(false);
        this.calendar = calendar;
        // A null calendar, or one earlier than a positive minTime, is replaced with the current
        // time, then moved to minTime when that is positive. For example, a start date before
        // minTime opens at minTime.
        if(this.calendar==null || (minTime>0 && this.calendar.getTimeInMillis()<minTime)){
            this.calendar = Calendar.getInstance();
            if(minTime > 0){
                this.calendar.setTimeInMillis(minTime);
            }
        }
        enterTime = this.calendar.getTimeInMillis();
        this.onClickListener = onClickListener;
        dialogType = tv_message;
        // Of the varargs strings, only the first is kept, as the subtitle tag.
        if (t != null && t.length > 0) {
            tag = t[0];
        }
        this.minTime = minTime;
    }

    /**
     * Unlike the minTime overload, this constructor needs a non-null calendar because it reads the
     * time right away.
     */
    public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, String tv_message, String... t) {
        super(context, theme);
        setFocusDismiss(false);
        this.calendar = calendar;
        enterTime = calendar.getTimeInMillis();
        this.onClickListener = onClickListener;
        dialogType = tv_message;
        if (t != null && t.length > 0) {
            tag = t[0];
        }

    }

    /**
     * Used only in onCreate, so it must be set before show.
     */
    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * @param isShowTimePick true 显示 TimePicker ,否则显示 DatePicker
     */
    public void setTimePicker(boolean isShowTimePick){
        // Only one picker is visible at a time. Both views are bound in onCreate, so calling this
        // earlier fails.
        if (isShowTimePick) {
            timePicker.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
        }
    }
    public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, boolean ageVisible, long babyId) {
        // The "user_birthday" type also makes the dialog ignore the Back key.
        this(context, theme, calendar, onClickListener, "user_birthday", ageVisible, babyId);
    }

    private String dialogType;

    /**
     * 选择生日的时候 dialogType = "user_birthday"
     *
     * @param context
     * @param theme
     * @param calendar
     * @param onClickListener
     * @param dialogType
     */
    public DateSelectDialog(Context context, int theme, Calendar calendar, View.OnClickListener onClickListener, String dialogType, boolean ageVisible, long babyId) {
        // A babyId of 0 turns the age title off whatever ageVisible says.
        this(context, theme, calendar, onClickListener, babyId);
        this.dialogType = dialogType;
        if (babyId == 0) {
            this.ageVisible = false;
        } else {
            this.ageVisible = ageVisible;
        }
    }

    /**
     * Returns calendar's time unless it lies before a fixed cutoff. In that case it rebuilds a
     * date in era 1 from selectedYear and the entry month and day, and returns it only if it falls
     * after the cutoff; otherwise it returns the raw calendar time.
     */
    public Date getDateSelected() {
        if (calendar.getTimeInMillis() < -2206254121149L) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.ERA, 1);
            calendar1.set((int) selectedYear, (int) enterMonth, (int) enterDay);
            long selectDate = calendar1.getTimeInMillis();
            if (selectDate > -2206254121149L) {
                return new Date(selectDate);
            }
        }
        return calendar.getTime();
    }

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select);

        unknownDateBtn = (TextView) findViewById(R.id.unknown_date_tv);
        unknownDateBtn.setOnClickListener(onClickListener);
        // Applies a visibility flag that may have been set before onCreate.
        showUnknownDateBtn(unknownBtnShowFlag);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        // Blocking descendant focus keeps the spinners' text fields from taking focus, so values
        // change by scrolling rather than typing.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        setDividerColor(datePicker);
        //最小日期设置
        if (minTime > 0) {
            datePicker.setMinDate(minTime);
        }
        //最大日期设置
        if (maxTime > 0) {
            datePicker.setMaxDate(maxTime);
        } else {
            // With no explicit maximum, the upper bound is minTime plus a fixed span; at minTime's
            // default of -1, that span is counted from just before the epoch.
            datePicker.setMaxDate(minTime + 3153600000000L);
        }


        if (justYM) {
            // hideDay reflects on the picker's internals, so it must run after the picker has been
            // found.
            hideDay();
        }
        btnTitle = (TextView) findViewById(R.id.tvTitle);
        // "important_day" shows tag under the date title, and "user_custom" hides the subtitle.
        // Any other type shows the age line when ageVisible is set, and otherwise the birthday
        // title.
        if ("important_day".equals(dialogType)) {
            setTitle(Global.getString(R.string.dlg_date_title));
            btnTitle.setText(tag);
            btnTitle.setVisibility(View.VISIBLE);
        } else if ("user_custom".equals(dialogType)) {
            setTitle(Global.getString(R.string.dlg_date_title));
            btnTitle.setVisibility(View.GONE);
        } else {
            if (ageVisible) {
                showTVDate();
            } else {
                setTitle(Global.getString(R.string.dlg_birthday_title));
                btnTitle.setVisibility(View.GONE);
            }
        }

        // 日期改变监听的事件
        onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // Only the date fields change; calendar keeps its hour and minute.
                calendar.set(year, month, day);
                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;
                calendar.set(year, month, day);
                // These three types keep the title set in onCreate. Any other type recomputes the
                // age line, or resets the title, on every change.
                if ("user_birthday".equals(dialogType)
                        || "user_custom".equals(dialogType)
                        || "important_day".equals(dialogType)) {
                } else if (ageVisible) {
                    showTVDate();
                } else {
                    if (customTitle == null) {
                        setTitle(Global.getString(R.string.dlg_birthday_title));
                    }
                    btnTitle.setVisibility(View.GONE);
                }
            }
        };
        onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                currentHour = hourOfDay;
                currentMin = minute;
            }
        };
        // Confirm and the unknown-date label share the caller's listener, so the caller tells them
        // apart by view id.
        getTvConfirm().setOnClickListener(onClickListener);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        try {
            // 初始化日历对象
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), onDateChangedListener);

            // Seeds the time picker and both fields from calendar, so confirming without scrolling
            // still yields the starting time.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            currentMin = calendar.get(Calendar.MINUTE);
            timePicker.setOnTimeChangedListener(onTimeChangedListener);
        }catch (Exception e) {
            // If any init step throws, it falls back to the current time and sets up only the date
            // picker; the hour and minute seeding and the time listener are skipped.
            calendar = Calendar.getInstance();
            // 初始化日历对象
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), onDateChangedListener);
        }
    }

    public void showTVDate() {
        this.setTitle(Global.getString(R.string.dlg_date_title));
        //只显示年月
        if (justYM && baby != null &&
                baby.getBirthday() != null &&
                baby.getBirthday().getTime() < calendar.getTime().getTime()) {

            String time = DateHelper.ymFromBirthday(baby.getBirthday(), calendar.getTime());
            btnTitle.setText(time);
        } else {
            //显示年月日
            if (baby != null) {
                btnTitle.setText(DateHelper.ymddayFromBirthday(baby.getBirthday(), calendar.getTime()));
            } else {
                btnTitle.setText(null);
            }
        }
    }

    /**
     * Looks up the private field mDaySpinner among the fields declared by the picker's runtime
     * class and hides that view. If no field has that name, nothing is hidden.
     */
    public void hideDay() {
        Field[] datePickerDialogFields = datePicker.getClass().getDeclaredFields();
        for (Field datePickerDialogField : datePickerDialogFields) {
            if ("mDaySpinner".equals(datePickerDialogField.getName())) {
                datePickerDialogField.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = datePickerDialogField.get(datePicker);
                } catch (Exception e) {
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For "user_birthday", Back is consumed so it does not close the dialog; every other type
        // keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("user_birthday".equals(dialogType)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assumes the picker's first child holds a layout whose children are all NumberPicker
     * spinners. For each spinner, it replaces the private divider drawable with the primary color
     * and stops at the first matching field.
     */
    private void setDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(ResourceUtils.getColorResource(R.color.colorPrimary)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Can be called before onCreate: the flag is stored and applied once the label exists.
     */
    public void showUnknownDateBtn(boolean isShow) {
        this.unknownBtnShowFlag = isShow;
        if (null != unknownDateBtn) {
            unknownDateBtn.setVisibility(this.unknownBtnShowFlag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Also stops the date listener from resetting the title to the birthday title.
     */
    public void setCustomTitle(String title) {
        customTitle = title;
        setTitle(customTitle);
    }
}
