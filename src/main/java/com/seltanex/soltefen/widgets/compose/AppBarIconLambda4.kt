/*
 * An empty composable slot that emits nothing, for an app-bar position left blank.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.runtime.Composable

internal val AppBarIconLambda4: @Composable () -> Unit = {
}
