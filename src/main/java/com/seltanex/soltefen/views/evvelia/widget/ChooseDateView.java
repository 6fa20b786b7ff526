/*
 * Shows four wheels (day, AM/PM, 12-hour hour, minute) and keeps a Calendar in step with what the
 * user picks, reporting each change to one listener. The day wheel lists days around the date
 * captured at construction, from 30 days before to 59 after, with position 30 as that day.
 * initData fills the wheels and then selects that day at 9:00. setCurrentDate moves the wheels to
 * a given Date when it falls inside that range.
 */
package com.seltanex.soltefen.views.evvelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ChooseDateView extends FrameLayout implements WheelPicker.OnItemSelectedListener {
    /**
     * Day wheel position p stands for the day offset p + minDayOffset, so position 0 is 30 days
     * back; setCurrentDate accepts an offset only when it is below maxDayOffset.
     */
    public final int minDayOffset = -30;
    public final int maxDayOffset = 60;

    public WheelPicker dayWheel;
    public WheelPicker ampmWheel;
    public WheelPicker hourWheel;
    public WheelPicker minuteWheel;

    /**
     * Holds the current selection; setDefultNineClock replaces it with a new instance, while the
     * three base fields below keep the construction date.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * These initializers run after calendar's, so they read the date at construction time.
     */
    public final int baseYear = calendar.get(Calendar.YEAR);
    public final int baseMonth = calendar.get(Calendar.MONTH);
    public final int baseDay = calendar.get(Calendar.DAY_OF_MONTH);

    public DateSelectedListener listener;

    public ChooseDateView(Context context) {
        this(context, null);
    }

    public ChooseDateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.viewgroup_choose_date_wheels, this);
        dayWheel = findViewById(R.id.wv_day);
        dayWheel.setOnItemSelectedListener(this);
        ampmWheel = findViewById(R.id.wv_ampm);
        ampmWheel.setOnItemSelectedListener(this);
        hourWheel = findViewById(R.id.wv_hour_12);
        hourWheel.setOnItemSelectedListener(this);
        minuteWheel = findViewById(R.id.wv_minute);
        minuteWheel.setOnItemSelectedListener(this);

        initData();
    }

    private void initData() {
        List<String> allDays = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat(Global.getStringResource(R.string.date_format_th), Locale.getDefault());
        // The loop walks calendar forward one day per entry from 30 days back, giving 90 labels;
        // offsets -1, 0 and 1 get fixed words instead of a formatted date.
        calendar.add(Calendar.DATE, minDayOffset);
        for(int i=minDayOffset; i < 60; i++) {
            if(i == -1) {
                allDays.add(Global.getStringResource(R.string.yesterday));
            }
            else if(i == 0) {
                allDays.add(Global.getStringResource(R.string.today));
            }
            else if(i == 1) {
                allDays.add(Global.getStringResource(R.string.tomorrow));
            }
            else {
                allDays.add(sdf.format(calendar.getTime()));
            }
            calendar.add(Calendar.DATE, 1);
        }
        dayWheel.setData(allDays);
        ampmWheel.setData(Arrays.asList(Global.getStringResource(R.string.date_wheel_am), Global.getStringResource(R.string.date_wheel_pm)));
        // Twelve hour entries match Calendar.HOUR's 0 to 11 range, and the two AM/PM entries match
        // AM_PM's 0 and 1, so wheel positions are used directly as field values.
        hourWheel.setData(Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"));
        List<String> allMinute = new ArrayList<>();
        for(int i = 0; i < 60; i++) {
            if(i < 10) {
                allMinute.add("0" + i);
            }
            else allMinute.add(String.valueOf(i));
        }
        minuteWheel.setData(allMinute);
        //set default time
        calendar.set(baseYear, baseMonth, baseDay);
        setDefultNineClock();
    }

    @Override
    public void onItemSelected(WheelPicker view, Object data, int position) {
        // Any wheel other than the first three is treated as the minute wheel.
        if(view == dayWheel) {
            // Resetting to the base date first makes the position absolute: position 31 gives base
            // + 1 day, keeping the time fields already chosen.
            calendar.set(baseYear, baseMonth, baseDay);
            calendar.add(Calendar.DATE, position + minDayOffset);
        }
        else if(view == ampmWheel) {
            calendar.set(Calendar.AM_PM, position);
        }
        else if(view == hourWheel) {
            calendar.set(Calendar.HOUR, position);
        }
        else calendar.set(Calendar.MINUTE, position);

        if(listener != null)
            listener.onDateChanged(calendar.getTime());
    }

    //如果date不在范围内，则失败
    public void setCurrentDate(@NotNull Date date) {
        // The difference is measured in whole days from the base date at the same time of day.
        // With diff = 1, the day wheel moves to position 31.
        Calendar base = Calendar.getInstance();
        base.setTime(date);
        base.set(baseYear, baseMonth, baseDay);
        // Rounding to whole days absorbs a daylight-saving hour: a 23-hour gap gives 0.958, which
        // rounds to 1.
        int diff = (int) Math.round((date.getTime() - base.getTimeInMillis()) / 86400000.0);
        // Outside offsets -30 to 59, neither calendar nor the wheels change and no error is
        // reported.
        if(diff >= minDayOffset && diff < maxDayOffset) {
            calendar.setTime(date);
            dayWheel.setSelectedItemPosition(diff - minDayOffset);
            ampmWheel.setSelectedItemPosition(calendar.get(Calendar.AM_PM));
            hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR));
            minuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
        }
    }

    public void setDefultNineClock() {
        // A fresh instance gives today's date at 09:00:00.000; day wheel position 30 is offset 0,
        // that same day.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,9);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        dayWheel.setSelectedItemPosition(30);
        ampmWheel.setSelectedItemPosition(calendar.get(Calendar.AM_PM));
        hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR));
        minuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
    }

    public void setOnItemSelectedListener(DateSelectedListener listener) {
        this.listener = listener;
        // The new listener receives the current selection at once, so it starts with the default
        // or the last chosen time; passing null stops notifications.
        if(listener != null)
            listener.onDateChanged(calendar.getTime());
    }

    public interface DateSelectedListener {
        void onDateChanged(Date date);
    }
}
