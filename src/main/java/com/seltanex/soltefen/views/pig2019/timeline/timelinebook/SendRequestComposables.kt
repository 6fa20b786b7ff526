/*
 * Keeps three ready-made composable lambdas for slot parameters in one internal object: a 24 dp
 * baby outline icon, a white medium-weight send-request label, and an empty placeholder.
 */
package com.seltanex.soltefen.views.pig2019.timeline.timelinebook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

internal object SendRequestComposables {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_baby_outline),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
    /**
     * Typed as a RowScope extension so it fits row-based slots, such as a Button's content.
     */
    val buttonLabelLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.family_send_request),
            color = colorResource(id = R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
    /**
     * Draws nothing, for slots that require a composable but should stay empty.
     */
    val emptyPlaceholderLambda: @Composable () -> Unit = { }
}
