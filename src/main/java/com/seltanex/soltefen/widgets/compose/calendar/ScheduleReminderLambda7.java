/*
 * Draws one integer as medium-weight 20 sp text in a fixed color, on one line with an ellipsis.
 * The int invoke holds the logic, and the Object invoke unboxes its arguments through
 * Number.intValue and returns Unit.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.TextUnitKt;

import functions.ComposableFunction3;

import kotlin.Unit;

// Picker label showing the plain number.
public final class ScheduleReminderLambda7 implements ComposableFunction3 {
    public static final ScheduleReminderLambda7 INSTANCE = new ScheduleReminderLambda7();

    public final void invoke(int it, Composer composer, int changed) {
        // If mask 6 is clear, the composer's comparison adds 4 when the value changed or 2 when it
        // did not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(it) ? 4 : 2;
        }
        // Drawing runs unless the masked flags equal 18 while the composer is skipping. Flags 0
        // with an unchanged value give 2, which is not 18, so it draws.
        if ((changed & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-683332880, changed, -1, "com.seltanex.soltefen.widgets.compose.calendar.ComposableSingletons$ScheduleReminderSettingKt.lambda-7.<anonymous> (ScheduleReminderSetting.kt:502)");
            }
            // The text is the bare decimal of the value, with no formatter or resource. For
            // example, 30 shows as "30".
            String valueOf = String.valueOf(it);
            TextKt.Text_Nvy7gAk(valueOf, null, ColorKt.Color(4281874489L), null, TextUnitKt.getSp(20), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer, 1597824, 24960, 241578);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On skip, the earlier number stays in place.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object value, Object composer, Object changed) {
        invoke(((Number) value).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
