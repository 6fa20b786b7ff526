/*
 * Draws the same 24 dp back icon as AppBarIconLambda2, also without a content description. It
 * takes no parameters and keeps no state.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.seltanex.soltefen.R

internal val AppBarIconLambda5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.back_icon),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
    )
}
