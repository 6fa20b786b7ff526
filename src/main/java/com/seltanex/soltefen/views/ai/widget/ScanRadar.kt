/*
 * Draws a square radar widget by stacking a sweep image, a ball image, a logo and a native
 * ScanFaceRadarView. While scanning is true, one Animatable spins the sweep through 360 degrees
 * per cycle and the balls fade out over 500 ms. When scanning turns false, the angle snaps back to
 * 0 and the balls fade back in. Non-empty path values are passed to the native view through its
 * update block.
 */
package com.seltanex.soltefen.views.ai.widget

import android.text.TextUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.widgets.scan_radar.ScanFaceRadarView

@Composable
fun ScanRadar(
    modifier: Modifier = Modifier,
    scanning: Boolean = false,
    delayMillis: Int = 0,
    path: MutableState<String> = mutableStateOf(""),
    maxCircle: Int? = null,
) {
    val animatable = remember { Animatable(0f) }
    // Keyed on scanning, so each toggle cancels the running coroutine and starts the branch that
    // matches the new value.
    LaunchedEffect(scanning) {
        if (scanning) {
            // The tween's delay sits inside infiniteRepeatable, so it repeats on every turn: with
            // delayMillis 500, each turn takes 3500 ms.
            animatable.animateTo(
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(3000, delayMillis, LinearEasing),
                    repeatMode = RepeatMode.Restart
                ))
        } else {
            // Resetting the angle makes the next scan start from 0 degrees.
            animatable.snapTo(0f)
        }
    }
    val alpha = animateFloatAsState(targetValue = if (scanning) 0f else 1f, animationSpec = tween(500), label = "balls alpha")
    // maxCircle, when given, caps the radar's circle at that many dp across.
    Box(modifier = modifier
        .then(if (maxCircle != null) Modifier.widthIn(max = maxCircle.dp) else Modifier)
        .aspectRatio(1f),
        contentAlignment = Alignment.Center) {
        Image(painter = painterResource(id = R.drawable.basic_scan_radar),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                // When not scanning, no rotation is set, so the sweep is drawn upright.
                if (scanning) {
                    rotationZ = animatable.value
                    transformOrigin = TransformOrigin.Center
                }
            })
        Image(painter = painterResource(id = R.drawable.basic_scan_logo_balls),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                // Reading the state inside graphicsLayer lets alpha changes redraw only this
                // layer.
                this.alpha = alpha.value
            }
        )
        Image(painter = painterResource(id = R.drawable.basic_scan_logo),
            contentDescription = null)

        AndroidView(factory = {
            ScanFaceRadarView(it).apply {
                // Set in factory, so this runs once when the view is created.
                hideRadar()
            }
        },
            modifier = Modifier.fillMaxSize(),
            update = {
                if (!TextUtils.isEmpty(path.value)) {
                    // Empty strings are skipped, and reading path.value here makes the update
                    // block rerun when it changes.
                    it.addPath(path.value)
                }
            })
    }
}
