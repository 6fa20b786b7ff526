package com.seltanex.soltefen.widgets.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The on/off switch of a settings row; it is the app's [SoltefenSwitch].
 */
@Composable
fun SettingsSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    SoltefenSwitch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled
    )
}
