/*
 * Captures the arguments of one month-grid draw call and replays them to
 * CalendarWidgetKt.MonthGridEntry whenever invoke gets a Composer and an Integer. The constructor
 * stores a modifier, the month, the start and end dates, the first weekday, the min and max dates,
 * a week height, three display flags, three day styles, a date-click callback and three int flag
 * words. All fields are final, so every replay passes identical arguments.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarMonthLambda implements Function2 {
    public final LocalDate $endDate;
    public final DayOfWeek $firstDayOfWeek;
    public final LocalDate $maxDate;
    public final LocalDate $minDate;
    public final Modifier $modifier;
    public final YearMonth $month;
    public final Function1 $onDateClick;
    public final CalendarDayStyle $selectedStyle;
    public final LocalDate $startDate;
    public final float $weekHeight;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final boolean $isCompact;
    public final boolean $isEnabled;
    public final boolean $showHeader;
    public final CalendarDayStyle $dayStyle;
    public final CalendarDayStyle $eventStyle;

    /**
     * Constructor order is not field order. dayStyle comes between showHeader and isEnabled, and
     * eventStyle comes right after isEnabled, but both are stored last. invoke forwards them in
     * this constructor order, so the constructor and invoke must be edited together.
     */
    public CalendarMonthLambda(Modifier modifier, YearMonth month, LocalDate startDate, LocalDate endDate, DayOfWeek firstDayOfWeek, LocalDate minDate, LocalDate maxDate, float weekHeight, boolean isCompact, boolean showHeader, CalendarDayStyle dayStyle, boolean isEnabled, CalendarDayStyle eventStyle, CalendarDayStyle selectedStyle, Function1 onDateClick, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$month = month;
        this.$startDate = startDate;
        this.$endDate = endDate;
        this.$firstDayOfWeek = firstDayOfWeek;
        // minDate and maxDate share a type, as do startDate and endDate. Swapping either pair
        // compiles and silently hands MonthGridEntry the wrong bound.
        this.$minDate = minDate;
        this.$maxDate = maxDate;
        this.$weekHeight = weekHeight;
        this.$isCompact = isCompact;
        this.$showHeader = showHeader;
        this.$isEnabled = isEnabled;
        this.$selectedStyle = selectedStyle;
        this.$onDateClick = onDateClick;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$dayStyle = dayStyle;
        this.$eventStyle = eventStyle;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // changed, changed1 and changed2 reach MonthGridEntry untouched, ahead of the Composer and
        // the Integer.
        return CalendarWidgetKt.MonthGridEntry(this.$modifier, this.$month, this.$startDate, this.$endDate, this.$firstDayOfWeek, this.$minDate, this.$maxDate, this.$weekHeight, this.$isCompact, this.$showHeader, this.$dayStyle, this.$isEnabled, this.$eventStyle, this.$selectedStyle, this.$onDateClick, this.$$changed, this.$$changed1, this.$$changed2, (Composer) composer, (Integer) flags);
    }
}
