/*
 * Composable content that calls Icon_ww6aTOc_3 with a painter resource, no content description and
 * a color resource for the tint; MessageOrderSingletons wraps this one shared instance.
 */
package com.seltanex.soltefen.views.notification.settings;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageOrderLambda implements Function2<Composer, Integer, Unit> {
    public static final MessageOrderLambda INSTANCE = new MessageOrderLambda();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Drawing is skipped only when the low two bits of the flags are 2 and the composer can
        // skip, and then skipToGroupEnd reuses the previous output. Tracing calls run in start and
        // end pairs, and only while a trace is in progress.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2013130190, i, -1, "com.seltanex.soltefen.views.notification.settings.ComposableSingletons$MessageOrderActivityKt.lambda-1.<anonymous> (MessageOrderActivity.kt:255)");
            }
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(2131232124, composer, 6), null, null, ColorResources_androidKt.colorResource(2131100834, composer, 6), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
