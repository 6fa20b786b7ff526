/*
 * Compose modifier helpers. One paints a drawable resource behind content, stretched to the layout
 * size. The other makes an element clickable with no press indication and ignores clicks that come
 * within throttleMs of the last accepted one.
 */
package uiutil

import android.content.Context
import android.graphics.Rect
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.core.content.ContextCompat

fun Modifier.drawBehindDrawable(
    context: Context,
    @DrawableRes drawableId: Int
): Modifier {
    return drawBehind {
        drawDrawableInScope(context, drawableId, this)
    }
}

/**
 * The drawable is looked up on every draw pass; if the lookup returns null, nothing is drawn.
 */
fun drawDrawableInScope(context: Context, drawableId: Int, drawScope: DrawScope) {
    val canvas: Canvas = drawScope.drawContext.canvas
    val drawable = ContextCompat.getDrawable(context, drawableId)
    drawable?.let {
        // Bounds are reset to the current size on each pass, so the drawable follows size changes.
        it.bounds = Rect(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
        it.draw(canvas.nativeCanvas)
    }
}

fun Modifier.onThrottledClick(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    throttleMs: Long = 500L,
    onClick: () -> Unit
): Modifier = this.then(
    Modifier.composed {
        // The timestamp is remembered across recompositions and starts at 0, so the first click
        // passes.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }
        // Example with 500 ms: clicks at 1000 and 1500 run, but one at 1300 is dropped. A new
        // throttleMs or onClick rebuilds the lambda, but the last click time is kept.
        val throttledClick = remember(throttleMs, onClick) {
            {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.longValue >= throttleMs) {
                    lastClickTime.longValue = currentTime
                    onClick()
                }
            }
        }
        // A null indication means no ripple or other press feedback is shown.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = throttledClick
        )
    }
)
