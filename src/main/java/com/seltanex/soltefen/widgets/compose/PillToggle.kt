/*
 * Draws a two-option pill switch with an indicator that slides between a left half and a right
 * half. The caller controls the selection. The composable only reads leftSelected and reports taps
 * through onSelectionChange, so the indicator moves only after the caller passes a new value back
 * in, and that change then animates the indicator's offset.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uiutil.onThrottledClick

/**
 * Each half is width wide, and the padding is added once on each outer edge. With the defaults the
 * pill is 50*2+3*2 = 106dp by 26dp.
 */
@Composable
fun PillToggle(
    enabled: Boolean = true,
    /** true=选中左 */
    leftSelected: Boolean,
    onSelectionChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = 50.dp,
    height: Dp = 26.dp,
    padding: Dp = 3.dp,
    backgroundColor: Color = Color(0xFFFFEB95),
    indicatorColor: Color = Color.White,
    selectedTextColor: Color = Color(0xFF333333),
    unselectedTextColor: Color = Color(0x80333333),
    textSize: TextUnit = 14.sp,
    leftText: String = "月",
    rightText: String = "日",
) {
    // A 50% corner radius rounds the short sides fully, which gives the pill and the indicator
    // their capsule ends.
    val shape = RoundedCornerShape(50)
    // The left target is padding (3dp) and the right target is width+padding (53dp). Because the
    // indicator also pads itself inside, its visible part spans 6..50dp or 56..100dp, which leaves
    // 6dp at each outer edge.
    val xPos by animateDpAsState(
        targetValue = if (leftSelected) padding else width + padding,
        animationSpec = tween(durationMillis = 250),
        label = "indicatorOffset"
    )

    // Alpha is applied to the whole box, so when enabled is false the indicator and both labels
    // are dimmed to 40% as well.
    Box(
        modifier = modifier
            .size(width = width * 2 + padding * 2, height = height)
            .clip(shape)
            .background(backgroundColor, shape)
            .alpha(if (enabled) 1f else 0.4f),
        contentAlignment = Alignment.TopStart
    ) {
        // 滑块
        Box(
            modifier = Modifier
                .offset(x = xPos)
                .size(width = width, height = height)
                .padding(PaddingValues(padding))
                .background(indicatorColor, shape)
        )

        // The two tap halves are each width+padding wide (53dp by default), so together they cover
        // the full 106dp.
        Box(
            modifier = Modifier.matchParentSize()
        ) {
            // 左半区：可点击
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(width = width + padding, height = height + padding * 2)
                    .clip(shape)
                    .onThrottledClick {
                        // Disabled taps are dropped here and are not blocked by the modifier. A
                        // tap on the side that is already selected still calls onSelectionChange
                        // with the same value.
                        if (!enabled) return@onThrottledClick
                        onSelectionChange(true)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = leftText,
                    color = if (leftSelected) selectedTextColor else unselectedTextColor,
                    fontSize = textSize,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // 右半区
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(width = width + padding, height = height + padding * 2)
                    .clip(shape)
                    .onThrottledClick {
                        if (!enabled) return@onThrottledClick
                        onSelectionChange(false)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The colour check is inverted from the left label's, so exactly one label uses
                // selectedTextColor.
                Text(
                    text = rightText,
                    color = if (!leftSelected) selectedTextColor else unselectedTextColor,
                    fontSize = textSize,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
