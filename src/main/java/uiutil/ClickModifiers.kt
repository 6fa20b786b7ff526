package uiutil

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/*
 * Click modifiers of the Compose screens, next to onThrottledClick in ViewModifiers.kt. The
 * throttled / debounced ones all go through onThrottledClick: clicks within 500 ms of the last
 * accepted one are dropped.
 */

/** Throttled click without indication; same as [onThrottledClick]. */
fun Modifier.throttleClick(
    enabled: Boolean = true,
    throttleMs: Long = 500L,
    onClick: () -> Unit
): Modifier = onThrottledClick(enabled = enabled, throttleMs = throttleMs, onClick = onClick)

/** Throttled click without indication; same as [onThrottledClick]. */
fun Modifier.throttledClick(
    enabled: Boolean = true,
    throttleMs: Long = 500L,
    onClick: () -> Unit
): Modifier = onThrottledClick(enabled = enabled, throttleMs = throttleMs, onClick = onClick)

/** Click that ignores repeated taps within [debounceMs]; no indication. */
fun Modifier.debounceClickable(
    enabled: Boolean = true,
    debounceMs: Long = 500L,
    onClick: () -> Unit
): Modifier = onThrottledClick(enabled = enabled, throttleMs = debounceMs, onClick = onClick)

/** Throttled click of an action button, without indication. */
fun Modifier.clickableAction(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = onThrottledClick(enabled = enabled, role = Role.Button, onClick = onClick)

/** Plain click without ripple or throttling, e.g. to catch taps on a scrim or a panel. */
fun Modifier.onClick(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

/** Click with the default ripple. */
fun Modifier.ripple(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = LocalIndication.current,
        enabled = enabled,
        onClick = onClick
    )
}

/** Click of a list row: ripple, throttled like [onThrottledClick]. */
fun Modifier.clickableItem(
    enabled: Boolean = true,
    throttleMs: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val last = remember { longArrayOf(0L) }
    this.clickable(
        interactionSource = interactionSource,
        indication = LocalIndication.current,
        enabled = enabled,
        role = Role.Button
    ) {
        val now = System.currentTimeMillis()
        if (now - last[0] >= throttleMs) {
            last[0] = now
            onClick()
        }
    }
}
