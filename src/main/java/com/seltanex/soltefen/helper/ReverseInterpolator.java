/*
 * Maps animation progress t to |t - 1|, so an animation plays backwards from its end.
 */
package com.seltanex.soltefen.helper;

import android.view.animation.Interpolator;

public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float paramFloat) {
        return Math.abs(paramFloat - 1f);
    }
}
