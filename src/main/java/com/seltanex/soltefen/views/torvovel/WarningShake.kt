/*
 * Shakes the value by snapping it to zero, then animating to minus, plus, minus and plus the
 * distance and back to zero. Each of the five steps takes 60 ms.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun warningShake(
    warningShakeOffset: Animatable<Float, AnimationVector1D>,
    warningShakeDistance: Float,
) {
    warningShakeOffset.snapTo(0f)
    listOf(
        -warningShakeDistance,
        warningShakeDistance,
        -warningShakeDistance,
        warningShakeDistance,
        0f
    ).forEach { target ->
        warningShakeOffset.animateTo(target, animationSpec = tween(60))
    }
}
