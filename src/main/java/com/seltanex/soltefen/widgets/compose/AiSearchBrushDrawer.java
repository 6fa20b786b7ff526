/*
 * Bundles two color longs, a brush and three Compose State objects fixed when the drawer is built,
 * so that each call forwards all of them unchanged, together with the DrawScope, to
 * AiSearchKt.drawWaterWave$lambda$7, which does the drawing.
 */
package com.seltanex.soltefen.widgets.compose;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class AiSearchBrushDrawer implements Function1 {
    public final long startColor;
    public final long endColor;
    public final Brush brush;
    public final State startState;
    public final State endState;
    public final State progressState;

    public AiSearchBrushDrawer(long startColor, long endColor, Brush brush, State startState, State endState, State progressState) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.brush = brush;
        this.startState = startState;
        this.endState = endState;
        this.progressState = progressState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object drawScope) {
        // The untyped argument is cast to DrawScope, so any other argument type throws
        // ClassCastException. The State objects are passed on as they are, and no value is read
        // from them here.
        return AiSearchKt.drawWaterWave$lambda$7(this.startColor, this.endColor, this.brush, this.startState, this.endState, this.progressState, (DrawScope) drawScope);
    }
}
