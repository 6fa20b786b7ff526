/*
 * Lets the user pick a date, and a time on a 24-hour picker, in a dialog whose title and info line
 * depend on dateType and birthdayMode. The constructors only store state: the starting Calendar,
 * the click listener, an optional baby looked up by id, and date bounds. onCreate then builds the
 * pickers from that state, applies min and max dates and hides the day spinner when hideDay is
 * set. The pickers' listeners write each change back into calendar and the selected* fields. The
 * caller reads the result through getDate or those fields from the click listener, which both the
 * confirm and the OK button call.
 */
package app.dialog;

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
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import app.babies.BabyCache;

public class DateTimePickerDialog extends DialogForSolteFen {

    /**
     * Time of the calendar as the constructor received it, kept unchanged while the pickers later
     * change calendar.
     */
    public final long initialMillis;
    public Calendar calendar;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public Baby baby;
    public TextView infoText;
    public TextView confirmView;
    public DatePicker.OnDateChangedListener dateChangedListener;
    public TimePicker.OnTimeChangedListener timeChangedListener;
    /**
     * Set only by the babyId constructor; getDate uses baseMonth and baseDay when it rebuilds a
     * date, and they are 0 otherwise.
     */
    public long baseYear;
    public long baseMonth;
    public long baseDay;
    public long selectedYear;
    public long selectedMonth;
    public long selectedDay;
    public int selectedHour;
    public int selectedMinute;
    public View.OnClickListener clickListener;
    public boolean confirmVisible;
    public String dateType;
    /**
     * When true and dateType is not one of the three special types, the info line shows the baby's
     * age at the chosen date; the babyId constructors set it false when babyId is 0.
     */
    public boolean birthdayMode = true;
    /**
     * -1 means no bound; onCreate applies minDate or maxDate only when it is greater than 0.
     */
    public long minDate = -1L;
    public long maxDate = -1L;
    public String importantDayTitle;
    public String titleOverride;
    /**
     * Takes effect only if set before onCreate, which is the one place the day spinner is hidden;
     * it also makes updateInfo use formatAgeDiff.
     */
    public boolean hideDay = false;

    /**
     * Only the first importantDayTitle argument is kept; the info line shows it when dateType is
     * "important_day". calendar must be non-null here, since getTimeInMillis is called on it.
     */
    public DateTimePickerDialog(Context context, int theme, Calendar calendar, View.OnClickListener clickListener, String dateType, String... importantDayTitle) {
        super(context, theme);
        setCancelableOutside(false);
        this.calendar = calendar;
        this.initialMillis = calendar.getTimeInMillis();
        this.clickListener = clickListener;
        this.dateType = dateType;
        if (importantDayTitle != null && importantDayTitle.length > 0)
            this.importantDayTitle = importantDayTitle[0];
    }

    public DateTimePickerDialog(Context context, int theme, Calendar calendar, View.OnClickListener clickListener, String dateType, long minDate, String... importantDayTitle) {
        super(context, theme);
        setCancelableOutside(false);
        this.calendar = calendar;
        // A null calendar becomes the current time, moved to minDate when minDate is positive. A
        // calendar before a positive minDate is replaced the same way, so the picker starts at the
        // lower bound.
        if (calendar == null || (minDate > 0 && calendar.getTimeInMillis() < minDate)) {
            this.calendar = Calendar.getInstance();
            if (minDate > 0)
                this.calendar.setTimeInMillis(minDate);
        }
        // When a calendar was passed in, initialMillis keeps its own time even if it was replaced
        // for lying before minDate.
        this.initialMillis = calendar != null ? calendar.getTimeInMillis() : this.calendar.getTimeInMillis();
        this.clickListener = clickListener;
        this.dateType = dateType;
        if (importantDayTitle != null && importantDayTitle.length > 0)
            this.importantDayTitle = importantDayTitle[0];

        this.minDate = minDate;
    }

    /**
     * Needs a non-null calendar. The baby is looked up once, here. dateType stays null, so
     * onCreate picks the title by birthdayMode alone.
     */
    public DateTimePickerDialog(Context context, int theme, Calendar calendar, View.OnClickListener clickListener, long babyId) {
        super(context, theme);
        setCancelableOutside(false);
        this.calendar = calendar;
        this.initialMillis = calendar.getTimeInMillis();
        this.baseYear = calendar.get(Calendar.YEAR);
        this.baseMonth = calendar.get(Calendar.MONTH);
        this.baseDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.baby = BabyCache.getInstance().getBaby(babyId);
        this.clickListener = clickListener;
    }

    public DateTimePickerDialog(Context context, int theme, Calendar calendar, View.OnClickListener clickListener, boolean isStartDate, long babyId) {
        this(context, theme, calendar, clickListener, "user_birthday", isStartDate, babyId);
    }

    /**
     * babyId 0 means no baby, so the age line is turned off; otherwise isStartDate decides. The
     * shorter overload passes "user_birthday", which also makes the Back key be ignored.
     */
    public DateTimePickerDialog(Context context, int theme, Calendar calendar, View.OnClickListener clickListener, String dateType, boolean isStartDate, long babyId) {
        this(context, theme, calendar, clickListener, babyId);
        this.dateType = dateType;
        if (babyId == 0L) {
            this.birthdayMode = false;
        } else {
            this.birthdayMode = isStartDate;
        }
    }

    /**
     * For a calendar earlier than the fixed cutoff -2206254121149 ms, builds a date in era 1 from
     * selectedYear, baseMonth and baseDay, and returns it only if it lands after the cutoff; in
     * every other case it returns calendar's time. If no date change has happened yet,
     * selectedYear is 0, the rebuilt date falls far before the cutoff, and calendar's own time is
     * returned.
     */
    public Date getDate() {
        if (this.calendar.getTimeInMillis() < -2206254121149L) {
            Calendar temp = Calendar.getInstance();
            temp.set(Calendar.ERA, 1);
            temp.set((int) selectedYear, (int) baseMonth, (int) baseDay);
            long millis = temp.getTimeInMillis();
            return millis > -2206254121149L ? new Date(millis) : calendar.getTime();
        }
        return calendar.getTime();
    }

    /**
     * Finds a field named mDaySpinner among the fields declared by datePicker's runtime class and
     * hides that view. If reading the field throws, dayPicker stays a plain Object and the cast to
     * View throws ClassCastException.
     */
    public void hideDaySpinner() {
        for (Field field : datePicker.getClass().getDeclaredFields()) {
            if ("mDaySpinner".equals(field.getName())) {
                field.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = field.get(datePicker);
                } catch (Exception e) {
                    //Do nothing. Takes object initialized above
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the picked date into calendar and keeps calendar's hour and minute. For
     * "user_birthday", "user_custom" and "important_day" the title and info line stay as onCreate
     * set them. Otherwise birthdayMode refreshes the age text; without it, the generic title is
     * restored unless setTitleOverride was called.
     */
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        this.selectedYear = year;
        this.selectedMonth = monthOfYear;
        this.selectedDay = dayOfMonth;
        calendar.set(year, monthOfYear, dayOfMonth);
        if ("user_birthday".equals(dateType) || "user_custom".equals(dateType) || "important_day".equals(dateType)) {
        } else {
            if (birthdayMode)
                updateInfo();
            else {
                if (titleOverride == null)
                    setTitleText(Global.getStringResource(R.string.common_select_date));
                infoText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records only hour and minute, never into calendar. onCreate sets the starting time before
     * attaching this listener, so both fields stay 0 until the user moves the time picker.
     */
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        selectedHour = hourOfDay;
        selectedMinute = minute;
    }

    /**
     * onCreate always sets a title of its own, so an override takes visible effect only when
     * called after onCreate; the stored value still keeps onDateChanged from replacing the title.
     */
    public void setTitleOverride(String titleOverride) {
        this.titleOverride = titleOverride;
        setTitleText(titleOverride);
    }

    /**
     * Expects the DatePicker's first child's first child to be a LinearLayout of NumberPicker
     * spinners, and sets each spinner's private mSelectionDivider to a grey ColorDrawable. A
     * different view tree there throws ClassCastException, while a missing field is just skipped.
     */
    public final void tintPickerDividers(DatePicker mDatePicker) {
        LinearLayout llFirst = (LinearLayout) mDatePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int spn_index = 0; spn_index < mSpinners.getChildCount(); spn_index++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(spn_index);
            Field[] numPickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : numPickerFields) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        field.set(picker, new ColorDrawable(ResourceUtils.getColor(R.color.GreyColor)));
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

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * With hideDay and a baby born before the chosen date, shows formatAgeDiff. Otherwise any
     * known baby gets formatBabyAge, and no baby clears the text. Needs infoText, which onCreate
     * binds.
     */
    public void updateInfo() {
        setTitleText(Global.getStringResource(R.string.photo_info_date));
        if (hideDay && baby != null && baby.getBirthday() != null && baby.getBirthday().getTime() < calendar.getTime().getTime()) {
            String age = DateUtils2.formatAgeDiff(baby.getBirthday(), calendar.getTime());
            infoText.setText(age);
            return;
        }
        if (baby != null) {
            String age = DateUtils2.formatBabyAge(baby.getBirthday(), calendar.getTime());
            infoText.setText(age);
        } else {
            infoText.setText(null);
        }
    }

    /**
     * Safe to call before onCreate: the flag is kept and applied once onCreate finds the confirm
     * view.
     */
    public void setConfirmVisible(boolean v) {
        this.confirmVisible = v;
        if (confirmView != null)
            confirmView.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.date_time_picker_dialog);

        confirmView = findViewById(R.id.confirm);
        // The confirm button and the OK button share clickListener, so the caller tells them apart
        // by the clicked view.
        confirmView.setOnClickListener(clickListener);
        setConfirmVisible(confirmVisible);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);

        timePicker.setIs24HourView(true);

        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // tint date picker dividers
        tintPickerDividers(datePicker);

        // With no maxDate, the upper bound is minDate plus 3153600000000 ms, which is 36,500 days;
        // with minDate still -1, that span is counted from one millisecond before the epoch.
        if (minDate > 0)
            datePicker.setMinDate(minDate);
        if (maxDate > 0)
            datePicker.setMaxDate(maxDate);
        else
            datePicker.setMaxDate(minDate + 3153600000000L);

        if (hideDay) {
            hideDaySpinner();
        }
        infoText = (TextView) findViewById(R.id.info);
        // "important_day" shows importantDayTitle in the info line and "user_custom" hides it; any
        // other type goes by birthdayMode.
        if ("important_day".equals(dateType)) {
            setTitleText(Global.getStringResource(R.string.photo_info_date));
            this.infoText.setText(importantDayTitle);
            this.infoText.setVisibility(View.VISIBLE);
        } else if ("user_custom".equals(dateType)) {
            setTitleText(Global.getStringResource(R.string.photo_info_date));
            infoText.setVisibility(View.GONE);
        } else if (birthdayMode) {
            updateInfo();
        } else {
            setTitleText(Global.getStringResource(R.string.common_select_date));
            infoText.setVisibility(View.GONE);
        }

        dateChangedListener = (view, year, monthOfYear, dayOfMonth) -> onDateChanged(view, year, monthOfYear, dayOfMonth);
        timeChangedListener = (view, hourOfDay, minute) -> onTimeChanged(view, hourOfDay, minute);

        getOkButton().setOnClickListener(clickListener);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // If setting up the pickers throws, the dialog restarts from the current time and re-inits
        // only the date picker. The time picker then gets no change listener if the failure came
        // before it was attached.
        try {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);
            timePicker.setCurrentHour(this.calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(this.calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(timeChangedListener);
        } catch (Exception e) {
            calendar = Calendar.getInstance();
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);
        }
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Back is swallowed only for "user_birthday", so that dialog cannot be closed with Back;
        // every other key and type falls through to the default handling.
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                if ("user_birthday".equals(dateType))
                    return true;
            default:
                return super.onKeyDown(key, event);
        }
    }
}
