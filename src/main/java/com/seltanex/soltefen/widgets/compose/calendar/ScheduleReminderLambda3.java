/*
 * Draws one picker label that places the padTwoDigits result for an integer into the
 * schedule_select_list_time_hint string. It is shown as medium-weight 18 sp text in a fixed color,
 * on one line with an ellipsis. The int invoke does the work, and the Object invoke unboxes its
 * arguments through Number.intValue and returns Unit.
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
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter;

import functions.ComposableFunction3;

import kotlin.Unit;

// Picker label for the list time hint with a two-digit value.
public final class ScheduleReminderLambda3 implements ComposableFunction3 {
    public static final ScheduleReminderLambda3 INSTANCE = new ScheduleReminderLambda3();

    public final void invoke(int it, Composer composer, int changed) {
        // With no change bits set by the caller (mask 6), the composer's own comparison sets 4 for
        // changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(it) ? 4 : 2;
        }
        // Drawing is skipped only when the masked flags equal 18 and the composer is skipping.
        // Incoming 0 with an unchanged value gives 2, and 2 & 19 = 2, so it still draws.
        if ((changed & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Start and end of the trace event sit under the same isTraceInProgress check, so
                // they pair up.
                ComposerKt.traceEventStart(-1199408721, changed, -1, "com.seltanex.soltefen.widgets.compose.calendar.ComposableSingletons$ScheduleReminderSettingKt.lambda-3.<anonymous> (ScheduleReminderSetting.kt:377)");
            }
            // There is no zero branch here, so 0 is formatted like any other value rather than
            // showing a cancel text.
            String stringResource = StringResources_androidKt.stringResource(R.string.schedule_select_list_time_hint, new Object[]{ReminderTimeFormatter.INSTANCE.padTwoDigits(it)}, composer, 6);
            TextKt.Text_Nvy7gAk(stringResource, null, ColorKt.Color(4281874489L), null, TextUnitKt.getSp(18), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer, 1597824, 24960, 241578);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On skip, the earlier text stays in place.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object value, Object composer, Object changed) {
        invoke(((Number) value).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
