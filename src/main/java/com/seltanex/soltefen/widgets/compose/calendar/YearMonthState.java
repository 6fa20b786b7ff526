package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import coroutine.debug.BooleanBoxing;

import coroutines.Continuation;

import functions.LazyItemContent;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class YearMonthState {
    public final MutableIntState month;
    public LazyItemContent listener;
    public final MutableIntState year;

    public YearMonthState(int year, int month) {
        // Snapshot int states, so composables reading year or month recompose when either is set.
        this.year = SnapshotIntStateKt.mutableIntStateOf(year);
        this.month = SnapshotIntStateKt.mutableIntStateOf(month);
    }

    public final void setListener(LazyItemContent listener) {
        this.listener = listener;
    }

    public final int getYear() {
        return this.year.getIntValue();
    }

    public final void setYear(int year) {
        // Changes only the state; the listener is not told.
        this.year.setIntValue(year);
    }

    public final Object updateDate(int year, int month, Continuation continuation) {
        // Does not change year or month itself; it only forwards to the listener with selected
        // false.
        Object result = dispatchChange(year, month, false, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final int getMonth() {
        return this.month.getIntValue();
    }

    public final void setMonth(int month) {
        this.month.setIntValue(month);
    }

    public final Object selectDate(int year, int month, Continuation continuation) {
        // Forwards with selected true and, like updateDate, leaves year and month unchanged.
        Object result = dispatchChange(year, month, true, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    // Forwards the change to the listener, if one is set; selected is true for selectDate.
    public final Object dispatchChange(int year, int month, boolean selected, Continuation continuation) {
        // Read once into a local so the null check and the call use the same listener.
        LazyItemContent listener = this.listener;
        if (listener != null) {
            Object result = listener.invoke(BooleanBoxing.boxInt(year), BooleanBoxing.boxInt(month), BooleanBoxing.boxBoolean(selected), continuation);
            // A suspended result is passed up so the caller suspends too.
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
        // With no listener the call completes at once and never suspends.
        return Unit.INSTANCE;
    }
}
