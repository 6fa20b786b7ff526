package com.seltanex.soltefen.views.deduplicate

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.widgets.compose.BackTopAppBar

/**
 * Shared pieces of the dedup screen: the top bars of the VIP Plus and no-VIP-Plus layouts and the
 * label of the unlock button.
 */
internal object DeleteDialogButtons {

    /**
     * Transparent, so the dedup background image drawn behind the Scaffold shows through.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val noVipPlusTopBar = @Composable {
        BackTopAppBar(
            stringResource(id = R.string.deduplicate_title),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent
            )
        )
    }

    /** The plain back bar above the scan and the duplicate groups. */
    @OptIn(ExperimentalMaterial3Api::class)
    val vipPlusTopBar = @Composable {
        BackTopAppBar(stringResource(id = R.string.deduplicate_title))
    }

    /** Label of the button that opens VIP Plus from the locked dedup screen. */
    @Composable
    fun buttonContent() {
        Text(
            text = stringResource(id = R.string.vip_plus_dedup_unlock),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
