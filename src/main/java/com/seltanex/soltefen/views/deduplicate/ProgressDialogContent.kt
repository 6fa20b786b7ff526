/*
 * Renders a 120dp white rounded card holding a determinate circular progress ring and a loading
 * label. The progress comes from a pair whose first value is shown as a fraction of the second.
 * The class itself implements a composable lambda, so an instance can be passed wherever a
 * @Composable () -> Unit is expected, and invoke simply forwards to content.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

internal class ProgressDialogContent(private val pair: Pair<Int, Int>) : @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        content()
    }

    @Composable
    fun content() {
        Column(
            modifier = Modifier
                .size(120.dp)
                .background(Color.White, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The progress lambda is read at draw time, but the pair is fixed at construction, so
            // the ring only moves when a new instance with a new pair is composed.
            CircularProgressIndicator(
                progress = { progressFraction(pair) },
                color = Color.Black.copy(0.4f),
                strokeWidth = 2.dp,
                trackColor = Color.Black.copy(0.1f),
                strokeCap = ProgressIndicatorDefaults.CircularDeterminateStrokeCap
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(stringResource(R.string.str_loading), color = colorResource(R.color.font_black_3), fontSize = 14.sp)
        }
    }

    companion object {
        fun progressFraction(pair: Pair<Int, Int>): Float {
            // When first is 0 the ring shows a 0.01 sliver instead of an empty track, which also
            // keeps (0, 0) out of the division. Otherwise (3, 12) gives 3 / 12 = 0.25.
            return if (pair.first == 0) 0.01f else pair.first / pair.second.toFloat()
        }
    }
}
