/*
 * Draws one picker label for an integer. A nonzero value fills the select_reminder_day_count
 * plural with itself, while zero falls back to the shared cancel string. The label is
 * medium-weight 18 sp text in a fixed color, kept to one line with an ellipsis. The Object invoke
 * unboxes both numbers through Number.intValue, so a null argument throws, and then returns Unit.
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

// Picker label for a reminder day count; zero shows the cancel text.
public final class ScheduleReminderLambda2 implements ComposableFunction3 {
    public static final ScheduleReminderLambda2 INSTANCE = new ScheduleReminderLambda2();

    public final void invoke(int it, Composer composer, int changed) {
        String stringResource;
        // If the caller left the change bits (mask 6) clear, the composer decides: 4 means the
        // value changed and 2 means it did not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(it) ? 4 : 2;
        }
        // Draws unless the composer is skipping and the masked flags equal 18. For example,
        // incoming 16 with an unchanged value becomes 18, so a skipping composer jumps to the
        // group end.
        if ((changed & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1291093843, changed, -1, "com.seltanex.soltefen.widgets.compose.calendar.ComposableSingletons$ScheduleReminderSettingKt.lambda-2.<anonymous> (ScheduleReminderSetting.kt:350)");
            }
            if (it == 0) {
                // Separate replace groups with distinct keys keep the zero branch and the plural
                // branch from sharing slots when the value crosses zero.
                composer.startReplaceGroup(1254559369);
                stringResource = StringResources_androidKt.stringResource(R.string.cancel_remind, composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1254695893);
                // The value is both the plural quantity and the format argument. Its change bits
                // are shifted into the next slot; changed 2 gives (16 & 112) | 6 = 22.
                stringResource = StringResources_androidKt.pluralStringResource(R.plurals.select_reminder_day_count, it, new Object[]{Integer.valueOf(it)}, composer, ((changed << 3) & 112) | 6);
                composer.endReplaceGroup();
            }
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
