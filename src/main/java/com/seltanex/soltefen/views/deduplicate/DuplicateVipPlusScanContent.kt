package com.seltanex.soltefen.views.deduplicate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.ai.widget.ScanRadar
import functions.ComposableFunction3

/**
 * The state flag, read through DeduplicateActivity.readFlagState, decides whether the radar
 * animates.
 */
internal class DuplicateVipPlusScanContent(
    private val state: MutableState<Boolean>
) : ComposableFunction3<AnimatedVisibilityScope, Composer?, Int, Unit> {

    @Composable
    override fun invoke(containerScope: AnimatedVisibilityScope, composer: Composer?, i: Int) {
        // The scope is passed through but not used for any enter or exit animation.
        scanContent(containerScope)
    }

    @Composable
    fun scanContent(scope: AnimatedVisibilityScope) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Both children are centred in the Box. Shifting the radar up 60dp and the text down
            // 100dp keeps them apart.
            ScanRadar(
                modifier = Modifier.offset(y = (-60).dp),
                running = DeduplicateActivity.readFlagState(state),
                maxCircle = 200
            )

            Text(
                modifier = Modifier.offset(y = 100.dp),
                text = stringResource(R.string.vip_plus_dedup_can_unlock),
                color = Color(0xFF050505),
                fontSize = 15.sp
            )
        }
    }
}
