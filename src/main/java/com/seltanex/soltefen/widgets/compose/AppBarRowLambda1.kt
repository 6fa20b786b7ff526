/*
 * Empty row-scoped slot content, so the row it fills gets no children.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val AppBarRowLambda1: @Composable RowScope.() -> Unit = {
}
