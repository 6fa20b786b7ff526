/*
 * Stores the twenty arguments of a CalendarWidgetEntry call and replays them, in the same order,
 * each time invoke receives a Composer and an Integer. These include a MonthPagerController, a
 * nested content Function2 and an item List. All fields are final, so the same objects are
 * forwarded on every call.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarWeekLambda implements Function2 {
    public final float $cellHeight;
    public final Function2 $content;
    public final CalendarDayStyle $dayStyle;
    public final CalendarDayStyle $eventStyle;
    public final LocalDate $maxDate;
    public final LocalDate $minDate;
    public final Modifier $modifier;
    public final Function1 $onDateClick;
    public final CalendarDayStyle $selectedStyle;
    public final boolean $showHeader;
    public final boolean $showWeekNumbers;
    public final LocalDate $startDate;
    public final DayOfWeek $firstDayOfWeek;
    public final List $items;
    public final float $spacing;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    /**
     * The controller and the items list are kept as the same references the caller passed. Changes
     * made to those objects elsewhere are seen by later replays.
     */
    public final MonthPagerController $state;
    public final boolean $isCompact;

    /**
     * Constructor order equals the argument order used in invoke, so adding or moving a parameter
     * means changing both. spacing and cellHeight are both float, and several booleans and styles
     * sit side by side, so a swap compiles without warning.
     */
    public CalendarWeekLambda(LocalDate startDate, Function1 onDateClick, Modifier modifier, MonthPagerController state, LocalDate minDate, LocalDate maxDate, DayOfWeek firstDayOfWeek, float spacing, CalendarDayStyle dayStyle, CalendarDayStyle eventStyle, CalendarDayStyle selectedStyle, boolean showHeader, boolean showWeekNumbers, boolean isCompact, float cellHeight, Function2 content, List items, int changed, int changed1, int changed2) {
        this.$startDate = startDate;
        this.$onDateClick = onDateClick;
        this.$modifier = modifier;
        this.$state = state;
        this.$minDate = minDate;
        this.$maxDate = maxDate;
        this.$firstDayOfWeek = firstDayOfWeek;
        this.$spacing = spacing;
        this.$dayStyle = dayStyle;
        this.$eventStyle = eventStyle;
        this.$selectedStyle = selectedStyle;
        this.$showHeader = showHeader;
        this.$showWeekNumbers = showWeekNumbers;
        this.$isCompact = isCompact;
        this.$cellHeight = cellHeight;
        this.$content = content;
        this.$items = items;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // content is only forwarded, never called here; CalendarWidgetEntry alone decides when to
        // run it.
        return CalendarWidgetKt.CalendarWidgetEntry(this.$startDate, this.$onDateClick, this.$modifier, this.$state, this.$minDate, this.$maxDate, this.$firstDayOfWeek, this.$spacing, this.$dayStyle, this.$eventStyle, this.$selectedStyle, this.$showHeader, this.$showWeekNumbers, this.$isCompact, this.$cellHeight, this.$content, this.$items, this.$$changed, this.$$changed1, this.$$changed2, (Composer) composer, (Integer) flags);
    }
}
