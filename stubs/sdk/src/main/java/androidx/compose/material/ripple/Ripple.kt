/*
 * Stand-in for Compose Material's ripple (androidx.compose.material:material-ripple, not served):
 * the ripple node that Material 3's clickable components draw their press feedback with. It draws
 * the ripple colour, at the theme's alpha for the state, over the component while it is pressed,
 * focused, hovered or dragged (bounded: over its bounds; unbounded: a circle of the radius),
 * without the library's expanding animation.
 */
package androidx.compose.material.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

/** A ripple indication of the given bounds, radius and colour (the theme's when unspecified). */
@Composable
fun rememberRipple(
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    color: Color = Color.Unspecified
): Indication {
    val theme = LocalRippleTheme.current
    val themeColor = theme.defaultColor()
    val alpha = theme.rippleAlpha()
    val rippleColor = if (color.isSpecified()) color else themeColor
    return remember(bounded, radius, rippleColor, alpha) { RippleIndication(bounded, radius, rippleColor, alpha) }
}

private fun Color.isSpecified(): Boolean = this != Color.Unspecified

private class RippleIndication(
    val bounded: Boolean,
    val radius: Dp,
    val color: Color,
    val alpha: RippleAlpha
) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        createRippleModifierNode(interactionSource, bounded, radius, { color }, { alpha })

    override fun equals(other: Any?): Boolean = other is RippleIndication && bounded == other.bounded
            && radius == other.radius && color == other.color && alpha == other.alpha

    override fun hashCode(): Int = ((bounded.hashCode() * 31 + radius.hashCode()) * 31 + color.hashCode()) * 31 + alpha.hashCode()
}

/** The node that draws the ripple of the interactions in interactionSource. */
fun createRippleModifierNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
): DelegatableNode = RippleNode(interactionSource, bounded, radius, color, rippleAlpha)

private class RippleNode(
    private val interactionSource: InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer,
    private val rippleAlpha: () -> RippleAlpha
) : Modifier.Node(), DrawModifierNode {
    private val active = ArrayList<Interaction>()

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press, is FocusInteraction.Focus, is HoverInteraction.Enter,
                    is DragInteraction.Start -> active.add(interaction)
                    is PressInteraction.Release -> active.remove(interaction.press)
                    is PressInteraction.Cancel -> active.remove(interaction.press)
                    is FocusInteraction.Unfocus -> active.remove(interaction.focus)
                    is HoverInteraction.Exit -> active.remove(interaction.enter)
                    is DragInteraction.Stop -> active.remove(interaction.start)
                    is DragInteraction.Cancel -> active.remove(interaction.start)
                }
                invalidateDraw()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        val last = active.lastOrNull() ?: return
        val alphas = rippleAlpha()
        val alpha = when (last) {
            is PressInteraction.Press -> alphas.pressedAlpha
            is DragInteraction.Start -> alphas.draggedAlpha
            is FocusInteraction.Focus -> alphas.focusedAlpha
            else -> alphas.hoveredAlpha
        }
        val c = color().copy(alpha = alpha)
        if (bounded) {
            drawRect(c)
        } else {
            val r = if (radius == Dp.Unspecified) size.minDimension / 2f else radius.toPx()
            drawCircle(c, r, Offset(size.width / 2f, size.height / 2f))
        }
    }
}
