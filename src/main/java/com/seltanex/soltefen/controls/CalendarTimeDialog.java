/*
 * Shows a dialog offering three twelve-month calendar ranges computed from today: the current
 * calendar year, the twelve months starting next month, and the next calendar year. onCreate
 * builds the borderless window, binds the views, makes this dialog the click handler of the three
 * buttons and then computes the ranges. The start fields are therefore filled before any click can
 * arrive. A click hands the chosen start date to the registered listener as a yyyy-MM-dd string
 * and closes the dialog.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import java.util.Calendar;

public class CalendarTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Renders a start and an end Calendar as year.month pairs in the default locale; a range from
     * 2016-07-01 to 2017-06-01 shows as 2016.07-2017.06.
     */
    private static final String DISPLAY_DATE_FORMATTER = "%1$tY.%1$tm-%2$tY.%2$tm";
    private static final String LISTENER_DATE_FORMATTER = "%tF";
    private View mThisYear, mCrossingYear, mNewYear;
    private TextView mThisYearTitle, mCrossingYearTitle, mNewYearTitle;
    private TextView mThisYearTime, mCrossingYearTime, mNewYearTime;
    private TextView mThisYearIcon, mNewYearIcon;
    /**
     * Start dates are kept as fields so onClick can report them; the matching end dates are only
     * needed for display and stay local to setCalendarTime.
     */
    private Calendar mThisYearStart, mCrossingYearStart, mNewYearStart;
    private OnSelectCalendarTimeListener mListener;

    public CalendarTimeDialog(Context context) {
        super(context);
    }

    public CalendarTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalendarTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar_time);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);

        initViews();
        setupListener();
        setCalendarTime();
    }

    private void initViews() {
        mThisYear = findViewById(R.id.btn_this_year_calendar);
        mCrossingYear = findViewById(R.id.btn_crossing_year_calendar);
        mNewYear = findViewById(R.id.btn_new_year_calendar);
        mThisYearIcon = (TextView) findViewById(R.id.this_year_icon);
        mNewYearIcon = (TextView) findViewById(R.id.new_year_icon);
        mThisYearTitle = (TextView) findViewById(R.id.this_year_title);
        mCrossingYearTitle = (TextView) findViewById(R.id.crossing_year_title);
        mNewYearTitle = (TextView) findViewById(R.id.new_year_title);
        mThisYearTime = (TextView) findViewById(R.id.this_year_calendar_time);
        mCrossingYearTime = (TextView) findViewById(R.id.crossing_year_calendar_time);
        mNewYearTime = (TextView) findViewById(R.id.new_year_calendar_time);
    }

    private void setupListener() {
        mThisYear.setOnClickListener(this);
        mCrossingYear.setOnClickListener(this);
        mNewYear.setOnClickListener(this);
    }

    /**
     * Each range ends eleven months after its start with the day pinned to 1, so the end names the
     * twelfth month. Taking today as 2016-06-06 gives 2016-01-01 to 2016-12-01, 2016-07-01 to
     * 2017-06-01, and 2017-01-01 to 2017-12-01. The time of day from getInstance is kept, but no
     * output shows it.
     */
    private void setCalendarTime() {
        mThisYearStart = Calendar.getInstance();
        Calendar thisYearEnd = Calendar.getInstance();
        mCrossingYearStart = Calendar.getInstance();
        Calendar crossingYearEnd = Calendar.getInstance();
        mNewYearStart = Calendar.getInstance();
        Calendar newYearEnd = Calendar.getInstance();

        mThisYearStart.set(Calendar.MONTH, 0);
        mThisYearStart.set(Calendar.DATE, 1);
        thisYearEnd.setTime(mThisYearStart.getTime());
        thisYearEnd.add(Calendar.MONTH, 11);

        // The month is moved before the day is set, so starting from Jan 31 the add clamps to the
        // end of February and DATE 1 then gives Feb 1; from any day in December it lands on 1
        // January of the next year.
        mCrossingYearStart.add(Calendar.MONTH, 1);
        mCrossingYearStart.set(Calendar.DATE, 1);
        crossingYearEnd.setTime(mCrossingYearStart.getTime());
        crossingYearEnd.add(Calendar.MONTH, 11);

        // The year rolls before the month is reset, so from any date this lands on 1 January of
        // the following year.
        mNewYearStart.add(Calendar.YEAR, 1);
        mNewYearStart.set(Calendar.MONTH, 0);
        mNewYearStart.set(Calendar.DATE, 1);
        newYearEnd.setTime(mNewYearStart.getTime());
        newYearEnd.add(Calendar.MONTH, 11);

        String thisYearYYYY = String.valueOf(mThisYearStart.get(Calendar.YEAR));
        // The icon shows only the year's last digit, so 2016 displays as 6.
        mThisYearIcon.setText(thisYearYYYY.substring(thisYearYYYY.length() - 1));
        String crossingYearYYYY = String.valueOf(mCrossingYearStart.get(Calendar.YEAR));
        String newYearYYYY = String.valueOf(mNewYearStart.get(Calendar.YEAR));
        mNewYearIcon.setText(newYearYYYY.substring(newYearYYYY.length() - 1));
        mThisYearTitle.setText(getContext().getString(R.string.this_year_calendar, thisYearYYYY));
        // This title takes the year of the range's start month, which is the current year except
        // when today falls in December.
        mCrossingYearTitle.setText(getContext().getString(R.string.crossing_year_calendar, crossingYearYYYY));
        mNewYearTitle.setText(getContext().getString(R.string.new_year_calendar, newYearYYYY));
        mThisYearTime.setText(String.format(DISPLAY_DATE_FORMATTER, mThisYearStart, thisYearEnd));
        mCrossingYearTime.setText(String.format(DISPLAY_DATE_FORMATTER, mCrossingYearStart, crossingYearEnd));
        mNewYearTime.setText(String.format(DISPLAY_DATE_FORMATTER, mNewYearStart, newYearEnd));
    }

    /**
     * Dismisses even when no listener is set, so each of the three buttons always closes the
     * dialog.
     */
    private void callListener(Calendar startTime) {
        if (mListener != null) {
            // Locale.ROOT keeps the digits plain ASCII regardless of the device locale, unlike the
            // display strings built in setCalendarTime.
            mListener.onSelect(String.format(java.util.Locale.ROOT, LISTENER_DATE_FORMATTER, startTime));
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three buttons fall through and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_this_year_calendar:
                callListener(mThisYearStart);
                break;

            case R.id.btn_crossing_year_calendar:
                callListener(mCrossingYearStart);
                break;

            case R.id.btn_new_year_calendar:
                callListener(mNewYearStart);
                break;
        }
    }

    /**
     * The listener is read only at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnSelectCalendarTimeListener(OnSelectCalendarTimeListener listener) {
        mListener = listener;
    }

    public interface OnSelectCalendarTimeListener {
        /**
         * @param time start date, e.g. 2016-06-06
         */
        void onSelect(String time);
    }
}
