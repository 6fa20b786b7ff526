package com.pribevia.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevia.calendar.model.THCalendar;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;

/**
 * The baby calendar as one view: the weekday header ({@link WeekStartView}) over the scrolling
 * list of months ({@link CalenderRecyclerView}). The shown range of days and the birthday are
 * set from times in ms and kept in the view's {@link CalendarConfig}; {@link #reloadUI} builds the
 * months again from it. The range stays null until it is first set.
 */
public class CalendarVerticalView extends LinearLayout {

    public final CalendarConfig config = new CalendarConfig();
    public final WeekStartView weekStartView;
    public final CalenderRecyclerView calenderRV;
    /** Start and end of the shown days in ms, or null before setRange. */
    public long[] range;
    public boolean weekHeaderInitialized;

    public CalendarVerticalView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarVerticalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        weekStartView = new WeekStartView(context);
        addView(weekStartView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The list sits in its own frame, where its drag handle and top bar are added next to it.
        FrameLayout listFrame = new FrameLayout(context);
        addView(listFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        calenderRV = new CalenderRecyclerView(context);
        listFrame.addView(calenderRV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The settings the calendar is drawn with. */
    public CalendarConfig getCalendarStyle() {
        return config;
    }

    public CalenderRecyclerView getCalenderRV() {
        return calenderRV;
    }

    public void setBirthdayCalendar(long birthdayMillis) {
        config.setBirthday(birthdayMillis);
    }

    public long[] getRange() {
        return range;
    }

    /** Sets the first and last day shown (range[0], range[1], in ms); a reload shows them. */
    public void setRange(long[] range) {
        this.range = range;
        if (range != null && range.length >= 2) {
            config.setStartDate(range[0]);
            config.setEndDate(range[1]);
        }
    }

    /** Builds the weekday header (once) and the months of the range again. */
    public void reloadUI() {
        if (!weekHeaderInitialized) {
            weekStartView.init(config);
            weekHeaderInitialized = true;
        }
        calenderRV.init(config, calenderRV.itemDrawListener, calenderRV.itemClickListener);
    }

    /** Redraws the days already built, with their current marks and covers. */
    public void refreshUI() {
        calenderRV.refreshUI();
    }

    public void refreshToday() {
        calenderRV.refreshToday();
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        calenderRV.setOnCalendarDateListener(listener);
    }

    public void setLoadImageImpl(LoadImageImpl loadImageImpl) {
        calenderRV.setLoadImageImpl(loadImageImpl);
    }

    public void setOnCalendarItemClickListener(DayListener listener) {
        calenderRV.setOnItemClickListener(listener);
    }

    public void setOnCalendarItemDrawListener(CalendarListener listener) {
        calenderRV.setOnItemDrawListener(listener);
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        calenderRV.addOnScrollListener(listener);
    }

    /** Jumps to the first item, the newest month. */
    public void scrollToTop() {
        calenderRV.targetPosition = -1;
        if (calenderRV.layoutManager != null) {
            calenderRV.layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    public void scrollToTime(Long timeInMillis) {
        calenderRV.scrollToTime(timeInMillis);
    }

    public void scrollToTime(long timeInMillis, boolean smooth) {
        calenderRV.scrollToTime(timeInMillis, smooth);
    }

    /** Jumps to the item at rate (0 = top, 1 = bottom) of the list. */
    public void scrollToRate(float rate) {
        RecyclerView.Adapter adapter = calenderRV.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || calenderRV.layoutManager == null) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, rate));
        int position = Math.round(clamped * (adapter.getItemCount() - 1));
        calenderRV.targetPosition = -1;
        calenderRV.layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** The month shown at the top of the list; needs reloadUI to have run. */
    public THCalendar getCurrentHeaderItem() {
        return calenderRV.getCurrentHeaderItem();
    }
}
