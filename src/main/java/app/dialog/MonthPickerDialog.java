/*
 * Offers three twelve-month ranges in a borderless dialog and reports the start date of the one
 * tapped. onCreate binds the views, makes this dialog their click handler, and then, through
 * initYears, computes the three start calendars and fills in the labels. onClick maps the tapped
 * view to its start calendar, and selectDate formats that date for the optional listener and
 * dismisses. The start calendars are fields shared by initYears and onClick, so clicks depend on
 * onCreate having run first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import java.util.Calendar;

public class MonthPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Start points of the three ranges; null until initYears runs.
     */
    public Calendar thisYearStart, nextYearStart, yearAfterStart;
    public View thisYearView, nextYearView, yearAfterView;
    public TextView thisYearDigit, yearAfterDigit;
    public TextView thisYearLabel, nextYearLabel, yearAfterLabel;
    public TextView thisYearRange, nextYearRange, yearAfterRange;
    public DateSelectListener selectListener;

    public MonthPickerDialog(Context context) {
        super(context);
    }

    public void onClick(View v) {
        int id = v.getId();
        // An unrecognised id reaches no selectDate call, so nothing is reported and the dialog
        // stays open.
        if (id != R.id.layout_this_year) {
            if (id != R.id.layout_after_year) {
                if (id == R.id.layout_next_year) {
                    selectDate(nextYearStart);
                }
            } else {
                selectDate(yearAfterStart);
            }
        } else {
            selectDate(thisYearStart);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_date_range);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        bindViews();
        setClickListeners();
        initYears();
    }

    public interface DateSelectListener {
        void onSelect(String date);
    }

    public final void selectDate(Calendar cal) {
        if (null != selectListener) {
            // %tF gives the year, month and day joined by hyphens; Locale.ROOT keeps the output
            // independent of the device locale.
            String day = String.format(java.util.Locale.ROOT, "%tF", cal);
            selectListener.onSelect(day);
        }
        // Dismisses whether or not a listener was set.
        dismiss();
    }


    public final void bindViews() {
        thisYearView = findViewById(R.id.layout_this_year);
        nextYearView = findViewById(R.id.layout_next_year);
        yearAfterView = findViewById(R.id.layout_after_year);
        thisYearDigit = findViewById(R.id.tv_this_year_digit);
        yearAfterDigit = findViewById(R.id.tv_after_year_digit);
        thisYearLabel = findViewById(R.id.tv_this_year_label);
        nextYearLabel = findViewById(R.id.tv_next_year_label);
        yearAfterLabel = findViewById(R.id.tv_after_year_label);
        thisYearRange = findViewById(R.id.tv_this_year);
        nextYearRange = findViewById(R.id.tv_next_year);
        yearAfterRange = findViewById(R.id.tv_after_year);
    }

    /**
     * Every calendar starts as "now", with the time of day kept. Each range ends 11 months after
     * its start, making twelve months in all. thisYearStart is January 1 of the current year.
     * nextYearStart is the first day of the following month, not a calendar year: in December it
     * is January 1 of the next year, the same day as yearAfterStart. yearAfterStart is January 1
     * of the next year.
     */
    public final void initYears() {
        thisYearStart = Calendar.getInstance();
        Calendar thisYearEnd = Calendar.getInstance();
        nextYearStart = Calendar.getInstance();
        Calendar nextYearEnd = Calendar.getInstance();
        yearAfterStart = Calendar.getInstance();
        Calendar yearAfterEnd = Calendar.getInstance();
        thisYearStart.set(Calendar.MONTH, 0);
        thisYearStart.set(Calendar.DAY_OF_MONTH, 1);
        thisYearEnd.setTime(thisYearStart.getTime());
        thisYearEnd.add(Calendar.MONTH, 11);
        nextYearStart.add(Calendar.MONTH, 1);
        nextYearStart.set(Calendar.DAY_OF_MONTH, 1);
        nextYearEnd.setTime(nextYearStart.getTime());
        nextYearEnd.add(Calendar.MONTH, 11);
        yearAfterStart.add(Calendar.YEAR, 1);
        yearAfterStart.set(Calendar.MONTH, Calendar.JANUARY);
        yearAfterStart.set(Calendar.DAY_OF_MONTH, 1);
        yearAfterEnd.setTime(yearAfterStart.getTime());
        yearAfterEnd.add(Calendar.MONTH, 11);
        String currentYear = String.valueOf(thisYearStart.get(Calendar.YEAR));
        String nextYear = String.valueOf(nextYearStart.get(Calendar.YEAR));
        String afterYear = String.valueOf(yearAfterStart.get(Calendar.YEAR));
        // Only the last digit of each year is shown, taken as the final character of the year
        // string.
        thisYearDigit.setText(currentYear.substring(currentYear.length() - 1));
        yearAfterDigit.setText(afterYear.substring(afterYear.length() - 1));
        thisYearLabel.setText(getContext().getString(R.string.date_range_this_year_label, currentYear));
        nextYearLabel.setText(getContext().getString(R.string.date_range_next_year_label, nextYear));
        yearAfterLabel.setText(getContext().getString(R.string.date_range_after_year_label, afterYear));
        // Formats each range as year.month-year.month; no Locale is passed, so the default locale
        // applies, unlike in selectDate.
        thisYearRange.setText(String.format("%1$tY.%1$tm-%2$tY.%2$tm", thisYearStart, thisYearEnd));
        nextYearRange.setText(String.format("%1$tY.%1$tm-%2$tY.%2$tm", nextYearStart, nextYearEnd));
        yearAfterRange.setText(String.format("%1$tY.%1$tm-%2$tY.%2$tm", yearAfterStart, yearAfterEnd));
    }

    public void setSelectListener(DateSelectListener listener) {
        this.selectListener = listener;
    }

    public final void setClickListeners() {
        thisYearView.setOnClickListener(this);
        nextYearView.setOnClickListener(this);
        yearAfterView.setOnClickListener(this);
    }
}
