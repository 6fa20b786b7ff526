/*
 * Blends two fixed ARGB colors per channel; getColor(0) gives the start color, getColor(1) the
 * end, and 0.5 the midpoint.
 */
package com.soltefen.thcommon.util;

import androidx.core.graphics.ColorUtils;

public class ColorGradientUtils {

    private final int mStartColor;
    private final int mEndColor;

    public ColorGradientUtils(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public int getColor(float fraction) {
        return ColorUtils.blendARGB(mStartColor, mEndColor, fraction);
    }
}
