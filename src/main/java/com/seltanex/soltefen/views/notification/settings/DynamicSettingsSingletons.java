/*
 * Holds the top bar content as one composable lambda, built when the class loads with the same key
 * that the lambda passes to its trace event, so every call to getTopBarContent returns that one
 * instance.
 */
package com.seltanex.soltefen.views.notification.settings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DynamicSettingsSingletons {
    public static final DynamicSettingsSingletons INSTANCE = new DynamicSettingsSingletons();

    public static Function2 topBarContent = ComposableLambdaKt.composableLambdaInstance(-1105276865, false, DynamicSettingsLambda.INSTANCE);

    public final Function2 getTopBarContent() {
        return topBarContent;
    }
}
