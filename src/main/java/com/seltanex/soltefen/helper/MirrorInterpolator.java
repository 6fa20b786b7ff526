/*
 * Reverses animation progress: input t gives |1 − t|, so 0 maps to 1 and 1 to 0.
 */
package com.seltanex.soltefen.helper;

import android.view.animation.Interpolator;

/**
 * 镜像的Interpolator，作用是执行反插值
 */
public class MirrorInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return Math.abs(1 - input);
    }
}
