/*
 * Draws one picker label for an integer. Any value other than zero fills the select_reminder_count
 * plural with itself. The label is medium-weight 18 sp text in a fixed color, kept to one line and
 * ended with an ellipsis. The Object invoke unboxes both numbers through Number.intValue, so a
 * null argument throws, and then returns Unit.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.TextUnitKt;

import com.seltanex.soltefen.R;

import functions.ComposableFunction3;

import kotlin.Unit;

// Picker label for a reminder count; zero shows the cancel text.
public final class ScheduleReminderLambda1 implements ComposableFunction3 {
    public static final ScheduleReminderLambda1 INSTANCE = new ScheduleReminderLambda1();

    public final void invoke(int it, Composer composer, int changed) {
        String stringResource;
        // If the caller has not said whether the value changed (both bits of mask 6 clear), ask
        // the composer; 4 marks it changed and 2 marks it the same.
        if ((changed & 6) == 0) {
            changed |= composer.changed(it) ? 4 : 2;
        }
        // Draws unless the composer is skipping and the masked flags equal 18. For example,
        // incoming flags 0 with an unchanged value become 2, and 2 & 19 = 2 is not 18, so the
        // label is still drawn.
        if ((changed & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(393442890, changed, -1, "com.seltanex.soltefen.widgets.compose.calendar.ComposableSingletons$ScheduleReminderSettingKt.lambda-1.<anonymous> (ScheduleReminderSetting.kt:324)");
            }
            if (it == 0) {
                // Each branch gets its own replace group and key, so a switch between zero and a
                // nonzero value replaces the group instead of reusing the other branch's slots.
                composer.startReplaceGroup(1763661098);
                stringResource = StringResources_androidKt.stringResource(R.string.cancel_remind, composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1763797653);
                // The value serves as both the plural quantity and the format argument. The shift
                // moves its change bits up one slot; changed 4 gives (32 & 112) | 6 = 38.
                stringResource = StringResources_androidKt.pluralStringResource(R.plurals.select_reminder_count, it, new Object[]{Integer.valueOf(it)}, composer, ((changed << 3) & 112) | 6);
                composer.endReplaceGroup();
            }
            TextKt.Text_Nvy7gAk(stringResource, null, ColorKt.Color(4281874489L), null, TextUnitKt.getSp(18), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer, 1597824, 24960, 241578);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The skip path keeps the text emitted by the last full run.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object value, Object composer, Object changed) {
        invoke(((Number) value).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
