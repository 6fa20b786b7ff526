/*
 * Overlays a radar animation and an unlock hint, both centred in a full-width Box. Reading
 * scanning.value during composition makes this recompose whenever the caller flips the flag, and
 * ScanRadar receives only the plain Boolean.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.ai.widget.ScanRadar

/**
 * Scan overlay of the VIP Plus dedup screen: the radar animates while the scanning flag is true.
 */
@Composable
internal fun DuplicateVipPlusScanContent(scanning: MutableState<Boolean>) {
        // Offsets shift drawing only, not measurement. The radar is moved 60dp up and the text
        // 100dp down, and the Box still sizes itself as if both sat centred.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            ScanRadar(
                modifier = Modifier.offset(y = (-60).dp),
                scanning = scanning.value,
                maxCircle = 200
            )

            // The text colour is a fixed ARGB literal rather than a colour resource like the other
            // texts in these views.
            Text(
                modifier = Modifier.offset(y = 100.dp),
                text = stringResource(R.string.vip_plus_dedup_can_unlock),
                color = Color(0xFF050505),
                fontSize = 15.sp
            )
        }
}
