/*
 * Composable content that calls BackTopAppBar with a title read from a string resource, held as
 * one shared instance that DynamicSettingsSingletons wraps.
 */
package com.seltanex.soltefen.views.notification.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.seltanex.soltefen.widgets.compose.AppBarKt2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DynamicSettingsLambda implements Function2<Composer, Integer, Unit> {
    public static final DynamicSettingsLambda INSTANCE = new DynamicSettingsLambda();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Skips drawing only when the low two bits of the flags equal 2 and the composer allows
        // skipping; in that case skipToGroupEnd keeps the earlier output. The trace start and end
        // calls are paired and run only while tracing is active.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1105276865, i, -1, "com.seltanex.soltefen.views.notification.settings.ComposableSingletons$DynamicSettingsActivityKt.lambda-1.<anonymous> (DynamicSettingsActivity.kt:72)");
            }
            AppBarKt2Kt.BackTopAppBar(StringResources_androidKt.stringResource(2131951646, composer, 6), null, null, composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
