/*
 * Holds the two composable lambdas used for the date picker header, built once at class load from
 * the title and subtitle content singletons and exposed through getters.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction3;

public final class DatePickerComposables {
    public static final DatePickerComposables INSTANCE = new DatePickerComposables();
    /**
     * Each key equals the one its content class passes to traceEventStart. The false argument
     * makes the lambda untracked.
     */
    public static ComposableFunction3 titleLambda = ComposableLambdaKt.composableLambdaInstance(-946399469, false, DatePickerTitleContent.INSTANCE);
    public static ComposableFunction3 subtitleLambda = ComposableLambdaKt.composableLambdaInstance(97861706, false, DatePickerSubtitleContent.INSTANCE);

    public final ComposableFunction3 getTitleLambda() {
        return titleLambda;
    }

    public final ComposableFunction3 getSubtitleLambda() {
        return subtitleLambda;
    }
}
