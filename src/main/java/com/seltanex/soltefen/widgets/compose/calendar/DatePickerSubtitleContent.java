/*
 * Renders a month number as one Material 3 Text line, formatted through the month_format string
 * resource. invoke unboxes its three Object arguments and calls renderSubtitle. renderSubtitle
 * follows the Compose calling convention: it settles whether the month changed, then either emits
 * the Text or skips the group.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.seltanex.soltefen.R;

import functions.ComposableFunction3;

import kotlin.Unit;

public final class DatePickerSubtitleContent implements ComposableFunction3 {
    public static final DatePickerSubtitleContent INSTANCE = new DatePickerSubtitleContent();

    @Override // functions.ComposableFunction3
    public Object invoke(Object month, Object composer, Object changed) {
        renderSubtitle(((Number) month).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void renderSubtitle(int month, Composer $composer, int $changed) {
        if (($changed & 6) == 0) {
            // If the caller left the month's state bits unset, the composer is asked, and the
            // answer sets 4 for changed or 2 for same. Example: $changed 0 with an unchanged month
            // becomes 2.
            $changed |= $composer.changed(month) ? 4 : 2;
        }
        // The group is skipped only when $changed & 19 equals exactly 18 and the composer is
        // skipping. With $changed 2, 2 & 19 is 2, so the Text is still emitted.
        if (($changed & 19) != 18 || !$composer.getSkipping()) {
            // Trace calls run only while a composition trace is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(97861706, $changed, -1, "com.seltanex.soltefen.widgets.compose.calendar.ComposableSingletons$DatePickerKt.lambda-2.<anonymous> (DatePicker.kt:322)");
            }
            // The month is the string's single format argument, and the result is drawn at 23 sp
            // in medium weight with a fixed ARGB color.
            TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.month_format, new Object[]{Integer.valueOf(month)}, $composer, 6), null, ColorKt.Color(4281545523L), null, TextUnitKt.getSp(23), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 1597824, 0, 262058);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Reached only when skipping, so the composer jumps past this group and keeps its earlier
        // output.
        $composer.skipToGroupEnd();
    }
}
