package click

import androidx.compose.ui.Modifier
import uiutil.onThrottledClick

/**
 * Click modifier of the app's Compose screens: no indication, and taps within 500 ms of the last
 * accepted one are dropped (see [onThrottledClick]).
 */
fun Modifier.appClickable(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = onThrottledClick(enabled = enabled, onClick = onClick)
