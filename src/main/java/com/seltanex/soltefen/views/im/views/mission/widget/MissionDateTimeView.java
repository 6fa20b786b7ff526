/*
 * Lets the user pick a month, day, hour and minute on four wheels and keeps the picked moment in
 * one Calendar, which starts five minutes after construction time. Each wheel's selection listener
 * writes its field into that Calendar, updates the today marker and passes the same Calendar
 * object to the registered listener. The month wheel covers 24 months from the current one, and
 * refreshDays rebuilds the day wheel whenever the month changes. setTime moves all four wheels to
 * a given date.
 */
package com.seltanex.soltefen.views.im.views.mission.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MissionDateTimeView extends FrameLayout {
    /**
     * Shared by every instance and refilled by each init; entry i is the 1-based month number i
     * months after nowMonth, wrapping after December.
     */
    private static final List<Integer> months = new ArrayList<>();
    /**
     * Rebuilt by refreshDays to hold 1 to the month's last day, so wheel position p means day p+1.
     */
    private final List<Integer> days = new ArrayList<>();
    private static final List<String> hours = new ArrayList<>();
    private static final List<String> minutes = new ArrayList<>();
    static {
        // Entry i is hour i or minute i, so the listeners write the wheel position straight into
        // the Calendar.
        for(int i = 0; i <= 23; i++) {
            hours.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }
        for(int i = 0; i <= 59; i++) {
            minutes.add(ResourceUtils.getString(R.string.mission_setting_hour_minute, i));
        }
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChange(Calendar calendar);
    }

    private OnDateTimeChangedListener dateTimeChangedListener;
    public void setDateTimeChangeListener(OnDateTimeChangedListener l) {
        dateTimeChangedListener = l;
    }

    @BindView(R.id.wpMonth)
    WheelPicker wpMonth;
    @BindView(R.id.wpDay)
    WheelPicker wpDay;
    @BindView(R.id.wpHour)
    WheelPicker wpHour;
    @BindView(R.id.wpMinute)
    WheelPicker wpMinute;
    @BindView(R.id.tvToday)
    TextView tvToday;

    public MissionDateTimeView(@NonNull Context context) {
        super(context);

        init(context,null,0);
    }

    public MissionDateTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);

        init(context,attrs,0);
    }

    public MissionDateTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        init(context,attrs,defStyleAttr);
    }

    /**
     * now anchors the month wheel and the today check; calendar is the live selection, handed to
     * the listener as a mutable object that later wheel moves keep changing.
     */
    private Calendar now;
    private Calendar calendar;
    private int nowYear, nowMonth;

    public void setTime(Date d) {
        calendar.setTime(d);

        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        // Position counts months since construction: with nowMonth 10 (November) and February of
        // the next year, 12*1 + (1-10) = 3, the fourth entry, labelled 2.
        wpMonth.setSelectedItemPosition(12*(y-nowYear) + (m-nowMonth), false);
        refreshDays(calendar.get(Calendar.DAY_OF_MONTH)-1);
        wpHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY), false);
        wpMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE), false);

        refreshTodayUI();
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_mission_date_time, this);
        ButterKnife.bind(this,this);

        now = Calendar.getInstance();
        now.setTime(new Date());
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 5);

        refreshTodayUI();

        nowYear = now.get(Calendar.YEAR);
        nowMonth = now.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        months.clear();
        for(int i = 0; i < 24; i++) {
            months.add((nowMonth+i)%12+1);
        }
        wpMonth.setData(months);
        wpMonth.setSelectedItemPosition(12*(y-nowYear) + (m-nowMonth), false);
        wpMonth.setOnItemSelectedListener((picker, data, position) -> {
            // Inverse of the position formula: nowMonth 10 and position 3 give p = 13, so year
            // nowYear+1 and month index 1.
            int p = nowMonth+position;
            calendar.set(Calendar.YEAR, nowYear + p/12);
            calendar.set(Calendar.DAY_OF_MONTH, 1);//先设为1号，避免切换月份时日期溢出到下个月
            calendar.set(Calendar.MONTH, p%12);
            // The previously shown day is restored and clamped: position 30 (the 31st) becomes 27
            // (the 28th) in a 28-day February.
            refreshDays(wpDay.getCurrentItemPosition());
            refreshTodayUI();
            if(dateTimeChangedListener != null)
                dateTimeChangedListener.onDateTimeChange(calendar);
        });

        refreshDays(calendar.get(Calendar.DAY_OF_MONTH)-1);

        wpDay.setOnItemSelectedListener((picker, data, position) -> {
            calendar.set(Calendar.DAY_OF_MONTH, position+1);
            refreshTodayUI();
            if(dateTimeChangedListener != null)
                dateTimeChangedListener.onDateTimeChange(calendar);
        });

        wpHour.setData(hours);
        wpHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY), false);
        wpHour.setOnItemSelectedListener((picker, data, position) -> {
            calendar.set(Calendar.HOUR_OF_DAY, position);
            refreshTodayUI();
            if(dateTimeChangedListener != null)
                dateTimeChangedListener.onDateTimeChange(calendar);
        });
        wpMinute.setData(minutes);
        wpMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE), false);
        wpMinute.setOnItemSelectedListener((picker, data, position) -> {
            calendar.set(Calendar.MINUTE, position);
            refreshTodayUI();
            if(dateTimeChangedListener != null)
                dateTimeChangedListener.onDateTimeChange(calendar);
        });
    }

    private void refreshTodayUI() {
        // Year and day-of-year must both match the construction day; INVISIBLE keeps the label's
        // layout space.
        if(calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            tvToday.setVisibility(VISIBLE);
        else
            tvToday.setVisibility(INVISIBLE);
    }

    private void refreshDays(int currentDay) {
        days.clear();
        // getActualMaximum reads the month and year already in calendar, so callers must set those
        // first.
        for(int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(i);
        }
        wpDay.setData(days);
        // A day past the new month's end falls back to its last day, e.g. index 30 becomes 29 in a
        // 30-day month; the result is also written back into calendar.
        if(currentDay >= days.size())
            currentDay = days.size()-1;
        wpDay.setSelectedItemPosition(currentDay, false);
        calendar.set(Calendar.DAY_OF_MONTH, 1+currentDay);
    }
}
