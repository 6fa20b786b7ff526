/*
 * Holds every argument of one day-cell draw call and replays it. The constructor stores a
 * modifier, the date, five state flags, three styles, the click callback and three int flag words.
 * invoke hands all of them, plus the Composer and Integer it receives, to
 * CalendarWidgetKt.DayCellEntry and returns what that returns. Every field is final, so each call
 * repeats the same arguments.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.time.LocalDate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CalendarDayCellLambda implements Function2 {
    public final LocalDate $date;
    public final CalendarDayStyle $dayStyle;
    public final CalendarDayStyle $eventStyle;
    public final boolean $hasEvent;
    public final boolean $isEnabled;
    public final boolean $isInMonth;
    public final boolean $isSelected;
    public final boolean $isToday;
    public final boolean $isWeekend;
    public final Function0 $onClick;
    public final CalendarDayStyle $selectedStyle;
    /**
     * The Modifier given to DayCellEntry as its first argument.
     */
    public final Modifier $this_DayCellEntry;
    /**
     * changed, defaults and dirty are only passed through; nothing here reads or combines them.
     */
    public final int $$changed;
    public final int $$default;
    public final int $$dirty;

    /**
     * Parameter order must stay in step with the argument order in invoke. The adjacent booleans
     * isToday through isWeekend, and the three trailing ints, can be swapped without a compile
     * error and would then reach DayCellEntry in the wrong slots.
     */
    public CalendarDayCellLambda(Modifier modifier, LocalDate date, boolean isToday, boolean isSelected, boolean isInMonth, boolean isEnabled, boolean isWeekend, CalendarDayStyle dayStyle, boolean hasEvent, CalendarDayStyle eventStyle, CalendarDayStyle selectedStyle, Function0 onClick, int dirty, int defaults, int changed) {
        this.$this_DayCellEntry = modifier;
        this.$date = date;
        this.$isToday = isToday;
        this.$isSelected = isSelected;
        this.$isInMonth = isInMonth;
        this.$isEnabled = isEnabled;
        this.$isWeekend = isWeekend;
        this.$dayStyle = dayStyle;
        this.$hasEvent = hasEvent;
        this.$eventStyle = eventStyle;
        this.$selectedStyle = selectedStyle;
        this.$onClick = onClick;
        this.$$dirty = dirty;
        this.$$default = defaults;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The casts throw ClassCastException if the caller passes anything other than a Composer
        // and an Integer.
        return CalendarWidgetKt.DayCellEntry(this.$this_DayCellEntry, this.$date, this.$isToday, this.$isSelected, this.$isInMonth, this.$isEnabled, this.$isWeekend, this.$dayStyle, this.$hasEvent, this.$eventStyle, this.$selectedStyle, this.$onClick, this.$$dirty, this.$$default, this.$$changed, (Composer) composer, (Integer) flags);
    }
}
