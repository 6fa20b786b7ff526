/*
 * Holds the timing and target offset for one animated move, and turns its timing into a Compose
 * tween spec.
 */
package ui.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

data class OffsetStrategy(
    val delay:Int,
    val offset:IntOffset = IntOffset.Zero,
    val duration: Int = 1000,
    val easing: Easing = LinearEasing
) {

    /**
     * The type parameter is free, so one instance can give a spec for any animated value type.
     */
    fun <E> toTweenSpec():TweenSpec<E>{
        return tween(durationMillis = duration, delayMillis = delay, easing = easing)
    }
}
