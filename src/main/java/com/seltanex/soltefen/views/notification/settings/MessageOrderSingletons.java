/*
 * Builds the icon content once as a composable lambda, under the key the lambda uses for its trace
 * event, and getIconContent returns that same instance to every caller.
 */
package com.seltanex.soltefen.views.notification.settings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MessageOrderSingletons {
    public static final MessageOrderSingletons INSTANCE = new MessageOrderSingletons();

    public static Function2 iconContent = ComposableLambdaKt.composableLambdaInstance(2013130190, false, MessageOrderLambda.INSTANCE);

    public final Function2 getIconContent() {
        return iconContent;
    }
}
