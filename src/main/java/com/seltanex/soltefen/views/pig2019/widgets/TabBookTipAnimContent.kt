/*
 * Plays a short "shake" tip animation on an image that Glide loads from a TabAnimationInfo.
 * TabBookTipAnimContent is the public entry point and forwards only data of type "shake" to
 * ShowShakeAnimation. There a coroutine advances one step counter every 300 ms, and that counter
 * drives three animated floats for scale, offset and rotation, which the image's modifiers read.
 */
package com.seltanex.soltefen.views.pig2019.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.raldevio.shop.beans.TabAnimationInfo
import kotlinx.coroutines.delay

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ShowShakeAnimation(modifier: Modifier = Modifier, data: TabAnimationInfo? = null) {
    // Steps: 0 is hidden and displaced, 1 is full size and in place, 2 swings the image, and 3
    // returns it to its resting angle.
    val animStep = remember { mutableIntStateOf(0) }
    val scale by animateFloatAsState(
        targetValue = if (animStep.intValue == 0) 0f else 1f
    )
    // At step 0, offsetY is -60, which the offset modifier turns into x = -30 dp and y = 60 dp, so
    // the image starts down and to the left and springs into place at step 1.
    val offsetY by animateFloatAsState(
        targetValue = if (animStep.intValue == 0) -60f else 0f
    )
    // Steps 0, 1 and 3 target 6 degrees and step 2 targets -15; each change of target runs three
    // 300 ms linear legs in Reverse mode.
    val rotate by animateFloatAsState(
        targetValue = if (animStep.intValue == 2) -15f else 6f,
        animationSpec = repeatable(
            iterations = 3,
            animation = tween(
                durationMillis = 300,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Keyed on data, so a new TabAnimationInfo restarts the sequence from step 0, and pending
    // delays are cancelled when data changes or the composable leaves composition.
    LaunchedEffect(data) {
        if(data==null){
            return@LaunchedEffect
        }
        animStep.intValue = 0
        delay(300)
        //第一阶段，宽高伸缩为1.0
        animStep.intValue = 1
        delay(300)
        //第二阶段，左右摇摆
        animStep.intValue = 2
        delay(300)
        //第二阶段延后300ms,跳转到第三阶段
        //第三阶段，摇摆回到初始角度
        animStep.intValue = 3
    }
    if(data==null){
        return
    }
    Box(modifier = modifier.size(width = data.width.dp, height = data.height.dp),) {
        GlideImage(
            model = data.url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .offset(x = (0.5f * offsetY).dp, y = (-offsetY).dp)
                .rotate(degrees = rotate)
        )
    }
}

@Composable
fun TabBookTipAnimContent(modifier: Modifier = Modifier, data: TabAnimationInfo? = null) {
    if (data == null) return
    // Any other type value renders nothing.
    if (data.type == "shake") {
        ShowShakeAnimation(modifier, data)
    }
}
