/*
 * Stand-in for MPAndroidChart 1.x's XLabels (com.github.PhilJay:MPAndroidChart, JitPack only):
 * where and in which colour a chart draws its x labels.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class XLabels {

    public enum XLabelPosition {
        TOP, BOTTOM
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private int textColor = Color.BLACK;

    public XLabelPosition getPosition() {
        return position;
    }

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
