/*
 * Two reusable composable lambdas for the VIP page: a BackTopAppBar titled with the vip string
 * over a transparent container, and a blank 130 dp list entry.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.seltanex.soltefen.R
import com.seltanex.soltefen.widgets.compose.BackTopAppBar

internal object VipPlusComposables {

    /**
     * The opt-in is needed because TopAppBarDefaults.topAppBarColors is marked experimental in
     * Material 3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val topBarTitle = @Composable {
        BackTopAppBar(
            stringResource(id = R.string.vip),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent
            )
        )
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as an item body.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(130.dp))
    }
}
