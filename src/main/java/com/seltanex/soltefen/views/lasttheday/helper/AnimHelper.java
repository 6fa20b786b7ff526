/*
 * Builds a one-second horizontal shake animator for a view, which the caller must start.
 */
package com.seltanex.soltefen.views.lasttheday.helper;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimHelper {

    public static ObjectAnimator tada(View v, float z) {
        // Keyframes at every tenth of the duration swing translationX between -3z and 3z and
        // return to 0 at the end; with z = 2 the view moves 6 pixels each way, one step per 100
        // ms.
        return ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.1f, -3 * z), Keyframe.ofFloat(0.2f, -3 * z), Keyframe.ofFloat(0.3f, 3 * z), Keyframe.ofFloat(0.4f, -3 * z), Keyframe.ofFloat(0.5f, 3 * z), Keyframe.ofFloat(0.6f, -3 * z), Keyframe.ofFloat(0.7f, 3 * z), Keyframe.ofFloat(0.8f, -3 * z), Keyframe.ofFloat(0.9f, 3 * z), Keyframe.ofFloat(1, 0)))
                .setDuration(1000);
    }
}
