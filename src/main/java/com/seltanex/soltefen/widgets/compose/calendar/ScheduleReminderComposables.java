/*
 * Builds seven composable lambda wrappers once, when the class initialises, each from the INSTANCE
 * of the matching ScheduleReminderLambda class. It exposes them through getters reached via the
 * shared INSTANCE. Each wrapper key equals the key its lambda passes to traceEventStart, so
 * wrappers and trace events pair up one to one.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction3;

public final class ScheduleReminderComposables {
    public static final ScheduleReminderComposables INSTANCE = new ScheduleReminderComposables();
    /**
     * The statics are set in declaration order, and setting lambda1 loads ScheduleReminderLambda1
     * and reads its INSTANCE. These fields are not final, so the getters return whatever was last
     * assigned.
     */
    public static ComposableFunction3 lambda1 = ComposableLambdaKt.composableLambdaInstance(393442890, false, ScheduleReminderLambda1.INSTANCE);
    public static ComposableFunction3 lambda2 = ComposableLambdaKt.composableLambdaInstance(1291093843, false, ScheduleReminderLambda2.INSTANCE);
    public static ComposableFunction3 lambda3 = ComposableLambdaKt.composableLambdaInstance(-1199408721, false, ScheduleReminderLambda3.INSTANCE);
    public static ComposableFunction3 lambda4 = ComposableLambdaKt.composableLambdaInstance(1738089766, false, ScheduleReminderLambda4.INSTANCE);
    public static ComposableFunction3 lambda5 = ComposableLambdaKt.composableLambdaInstance(-1064365384, false, ScheduleReminderLambda5.INSTANCE);
    public static ComposableFunction3 lambda6 = ComposableLambdaKt.composableLambdaInstance(91762671, false, ScheduleReminderLambda6.INSTANCE);
    public static ComposableFunction3 lambda7 = ComposableLambdaKt.composableLambdaInstance(-683332880, false, ScheduleReminderLambda7.INSTANCE);

    /**
     * The getters are instance methods over static fields, so every instance returns the same
     * wrapper objects.
     */
    public final ComposableFunction3 getLambda1() {
        return lambda1;
    }

    public final ComposableFunction3 getLambda2() {
        return lambda2;
    }

    public final ComposableFunction3 getLambda3() {
        return lambda3;
    }

    public final ComposableFunction3 getLambda4() {
        return lambda4;
    }

    public final ComposableFunction3 getLambda5() {
        return lambda5;
    }

    public final ComposableFunction3 getLambda6() {
        return lambda6;
    }

    public final ComposableFunction3 getLambda7() {
        return lambda7;
    }
}
