/*
 * Stand-in for MPAndroidChart 1.x's YLabels (com.github.PhilJay:MPAndroidChart, JitPack only):
 * where and in which colour a chart draws its y labels.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class YLabels {

    public enum YLabelPosition {
        /** Outside the content, on the left. */
        LEFT,
        /** Outside the content, on both sides. */
        BOTH_SIDED,
        /** Inside the content, along its left edge. */
        LEFT_INSIDE
    }

    private YLabelPosition position = YLabelPosition.LEFT;
    private int textColor = Color.BLACK;

    public YLabelPosition getPosition() {
        return position;
    }

    public void setPosition(YLabelPosition position) {
        this.position = position;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
