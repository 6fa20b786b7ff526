/*
 * Stores the arguments of one reminder selector slot and forwards them, with the Composer and
 * Integer given to invoke, to ScheduleReminderSettingKt.reminderSelectorRowEntry. Unlike the
 * calendar holders, it carries no int flag words of its own.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.time.LocalDateTime;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReminderTimeSlotLambda implements Function2 {
    public final int $columns;
    public final int $count;
    public final LocalDateTime $dateTime;
    public final int $index;
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final Function1 $onClick;
    public final Modifier $this_reminderSelectorRowEntry;
    public final int $rows;

    /**
     * count, index, columns and rows are all int, so constructor order and invoke order must match
     * exactly. A swap compiles but passes, for example, the column count where the slot index is
     * expected.
     */
    public ReminderTimeSlotLambda(Modifier modifier, int count, boolean isSelected, boolean isEnabled, LocalDateTime dateTime, int index, Function1 onClick, int columns, int rows) {
        this.$this_reminderSelectorRowEntry = modifier;
        this.$count = count;
        this.$isSelected = isSelected;
        this.$isEnabled = isEnabled;
        this.$dateTime = dateTime;
        this.$index = index;
        this.$onClick = onClick;
        this.$columns = columns;
        this.$rows = rows;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return ScheduleReminderSettingKt.reminderSelectorRowEntry(this.$this_reminderSelectorRowEntry, this.$count, this.$isSelected, this.$isEnabled, this.$dateTime, this.$index, this.$onClick, this.$columns, this.$rows, (Composer) composer, (Integer) flags);
    }
}
