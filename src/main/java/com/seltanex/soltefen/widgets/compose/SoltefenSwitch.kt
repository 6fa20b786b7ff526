/*
 * Draws a pill-shaped on/off switch whose track color and thumb position animate over 300 ms when
 * checked changes, and reports a tap by passing the inverted value to the callback. One transition
 * drives both animations, while enabled only greys the thumb and gates the throttled click.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R
import uiutil.onThrottledClick

@Composable
fun SoltefenSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Keying on the checked/enabled pair reruns the transition when either changes, but only the
    // first element picks the target values.
    val transition = updateTransition(
        checked to enabled,
        label = "SwitchTransition"
    )
    val trackColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = 300) },
        label = "TrackColor"
    ) { state ->
        val isChecked = state.first
        if (isChecked) colorResource(R.color.theme_color) else colorResource(R.color.setting_text_color)
    }
    // 0 keeps the thumb at the start, 1 moves it fully to the end
    val thumbOffsetFraction by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 300) },
        label = "ThumbOffset"
    ) { state ->
        if (state.first) 1f else 0f
    }
    // Only the thumb shows the disabled state; the track color depends on checked alone.
    val thumbColor = if (enabled) Color.White else Color(0xFFE0E0E0)
    // Keyed on checked so a tap sends the current opposite value, not a stale one; with a null
    // callback a tap does nothing.
    val onClick = remember(onCheckedChange, checked) {
        {
            onCheckedChange?.invoke(!checked)
            Unit
        }
    }
    // Padding comes after background and click, so all 46x26 dp is colored and tappable while the
    // thumb sits in a 42x22 dp area.
    val clickableModifier = modifier
        .size(46.dp, 26.dp)
        .clip(RoundedCornerShape(50))
        .background(trackColor)
        .onThrottledClick(
            enabled = enabled,
            onClick = onClick,
        )
        .padding(2.dp)
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // The 20 dp range is 42 minus the 22 dp thumb, so a fraction of 1 puts the thumb flush
        // against the end.
        Box(
            modifier = Modifier
                .size(22.dp)
                .offset(x = 20.dp * thumbOffsetFraction)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}
